/*
 * Builds the entries for a grid of chat actions and lets callers find or drop an entry by its
 * action code. Each entry is a map holding a string resource id under "name", a theme-resolved
 * resource under "image" and an integer code under "what". The lookup methods compare only "what".
 */
package com.renvenix.im.adapter;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectProvider {
    public static final String IMAGE = "image";
    public static final String NAME = "name";
    public static final String WHAT = "what";

    public static ArrayList<Map<String, Integer>> getModeList(Context context) {
        // The three arrays are parallel: index i of each forms one entry, so they must keep the
        // same length and order, and the loop's length comes from this array.
        int[] temp = new int[]{R.string.add_friends, R.string.check_server_file_txt, R.string.chat_select_grid_picture, R.string.dialog_remotediag_handler_title, R.string.tool_item_name_photograph};
        int[] hasLicence = new int[]{Tools.getThemeRes(context, R.attr.mode_btn_add_friend), Tools.getThemeRes(context, R.attr.mode_btn_file), Tools.getThemeRes(context, R.attr.mode_btn_pic), Tools.getThemeRes(context, R.attr.mode_btn_help), Tools.getThemeRes(context, R.attr.mode_btn_take_phote)};
        int[] what = new int[]{100005, 100004, 100003, 100010, 100021};
        ArrayList<Map<String, Integer>> items = new ArrayList();
        for (int i = 0; i < temp.length; i++) {
            Map<String, Integer> item = new HashMap();
            item.put("name", Integer.valueOf(temp[i]));
            item.put("image", Integer.valueOf(hasLicence[i]));
            item.put("what", Integer.valueOf(what[i]));
            items.add(item);
        }
        return items;
    }

    public static void remove(ArrayList<Map<String, Integer>> list, int what) {
        int index = getIndex(list, what);
        // A missing code or a null list gives -1, so the list is left unchanged.
        if (index > -1) {
            list.remove(index);
        }
    }

    /**
     * Returns the first entry whose "what" equals the code; with the list from getModeList, code
     * 100004 gives index 1.
     */
    public static int getIndex(ArrayList<Map<String, Integer>> list, int what) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (((Integer) ((Map) list.get(i)).get("what")).intValue() == what) {
                    return i;
                }
            }
        }
        return -1;
    }
}
