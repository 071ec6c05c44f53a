package com.renvenix.x431pro.activity.golo.others;

/**
 * An entry of the friend search list: a local friend (source type 1) or a user found on the
 * network (source type 2). SearchFriendAdapter groups the entries by source type.
 */
public interface InfaceItemInfo {
    int SRC_TYPE_LOCAL = 1;
    int SRC_TYPE_WEB = 2;

    int getSrcType();

    String getUserID();

    String getName();

    String getSignature();

    /** 1 for male, another value for female, null when unknown. */
    Integer getSex();

    boolean isFriend();

    void setFriend(boolean friend);
}
