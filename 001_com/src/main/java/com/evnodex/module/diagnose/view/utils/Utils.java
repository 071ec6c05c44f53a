/*
 * Builds per-image names that are unique across a list.
 */
package com.evnodex.module.diagnose.view.utils;

public class Utils {


    /**
     * The name is the item position, an underscore, then the Name constant for the image index, so
     * item 3, image 4 gives "3_4".
     */
    public static String getNameByPosition(int itemPosition, int imagePosition) {
        // This default covers any index outside 0 to 8: item 3 with index 9 or -1 gives "3_0".
        String name = itemPosition + "_" + Name.IMAGE_1;
        switch (imagePosition) {
            case 0:
                name = itemPosition + "_" + Name.IMAGE_1;
                break;
            case 1:
                name = itemPosition + "_" + Name.IMAGE_2;
                break;
            case 2:
                name = itemPosition + "_" + Name.IMAGE_3;
                break;
            case 3:
                name = itemPosition + "_" + Name.IMAGE_4;
                break;
            case 4:
                name = itemPosition + "_" + Name.IMAGE_5;
                break;
            case 5:
                name = itemPosition + "_" + Name.IMAGE_6;
                break;
            case 6:
                name = itemPosition + "_" + Name.IMAGE_7;
                break;
            case 7:
                name = itemPosition + "_" + Name.IMAGE_8;
                break;
            case 8:
                name = itemPosition + "_" + Name.IMAGE_9;
                break;
        }
        return name;
    }

}
