/*
 * String keys under which a start and a current item position and image position are stored.
 */
package com.evnodex.module.diagnose.view.constans;

public interface PostionContast {
    String START_ITEM_POSITION = "start_item_position";
    String START_IAMGE_POSITION = "start_item_image_position";
    String CURRENT_ITEM_POSITION = "current_item_position";
    String CURRENT_IAMGE_POSITION = "current_item_image_position";
}
