/*
 * Declares a mixed service contract: photo selection and image viewing, entry to the home page and
 * to diagnose history, Uri-to-path conversion, and queries about a conversation activity and
 * whether a target id may open an IM conversation. selectPhoto returns nothing; success or failure
 * comes back through the onSelectPhotoListener set with setonSelectPhotoListener.
 */
package com.evtavo.thinkbase.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface Common {

    void selectPhoto(Activity activity, Fragment fragment, String imageToShareUri);

    void openImg(Activity activity, List<String> url, boolean isShowDel, int pos);

    void setonSelectPhotoListener(onSelectPhotoListener selectPhotoListener);

    void showHomePage();

    String getPath(Context context, Uri uri);

    void enterHistoryDiagnose();


    boolean isConversationActivityExist();

    Activity getConversationActivity();

    boolean isCanGotoImConversation(String targetid);

    boolean isCanGotoImConversationInNarrow(String targetid);


}
