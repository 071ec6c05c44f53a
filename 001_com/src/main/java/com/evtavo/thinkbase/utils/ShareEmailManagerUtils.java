/*
 * Keeps a short list of email strings in SharedPreferences, most recent first, stored under one
 * SPUtils key as a single string joined by "######". saveEmail moves a repeated email to the front
 * or adds a new one there, keeping at most five; deleteEmail rewrites the string without matching
 * entries; getEmailList splits it back into a list. All three methods parse the same stored
 * string, so its joined format is the state they share.
 */
package com.evtavo.thinkbase.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareEmailManagerUtils {

    private static final String SHARE_EMAIL_CACHE_KEY = "SHARE_EMAIL_CACHE_KEY";
    private static final String SHARE_EMAIL_SPLIT = "######";
    /**
     * saveEmail keeps the newest email plus at most four older entries.
     */
    private static final int MAX_COUNT_FOR_EMAIL_CAN_SAVED = 5;



    public static List<String> getEmailList(){//get emailList from local cache:sharedPrefrences
        List<String> cache=new ArrayList<>();
        String shareEmailCache= SPUtils.getInstance().getString(SHARE_EMAIL_CACHE_KEY);
        if(!TextUtils.isEmpty(shareEmailCache)){
            // Arrays.asList gives a fixed-size view over the split array, so callers cannot add to
            // or remove from the returned list.
            cache= Arrays.asList(shareEmailCache.split(SHARE_EMAIL_SPLIT));
        }
        return cache;
    }


    public static void saveEmail(String email ){//save single email to sharedPrefrences
        // A null or empty email is ignored and the stored list is left as it was.
        if(TextUtils.isEmpty(email)){
            return;
        }
        List<String> cache=new ArrayList<>();
        String shareEmailCache= SPUtils.getInstance().getString(SHARE_EMAIL_CACHE_KEY);
        if(!TextUtils.isEmpty(shareEmailCache)){

            //不重复缓存（如果email已存在于cache则先删除，再重新加到最前面）
            List<String> oldCache=new ArrayList<>(Arrays.asList(shareEmailCache.split(SHARE_EMAIL_SPLIT)));
            if(oldCache.remove(email)){//只删除与email完全相同的项
                // Rejoining the remaining items keeps the neighbours joined by a single separator.
                shareEmailCache=getEmailStrFromList(oldCache);
            }
            cache= Arrays.asList(shareEmailCache.split(SHARE_EMAIL_SPLIT));
            if(cache.size()>0){//cache非空则最新email放在第一位
                List<String> newCache = new ArrayList<>();
                //如果cache item不超过4（MAX_COUNT_FOR_EMAIL_CAN_SAVED-1），则将第一个位置空出来，放新的email；如果超过了则只保留前4个 把第一个位置空出来放新的email
                if(cache.size()<=MAX_COUNT_FOR_EMAIL_CAN_SAVED-1){//将最新的email放在第一个位置 排序 最新的放在最前面 依次排列
                    newCache.add(email);
                    for(String obi:cache){
                        newCache.add(obi);
                    }
                }else{//将最新的email放在第一个位置 并后移 多余的删除
                    newCache.add(email);
                    for(int i=0;i<MAX_COUNT_FOR_EMAIL_CAN_SAVED-1;i++){
                        newCache.add(cache.get(i));
                    }
                }
                SPUtils.getInstance().put(SHARE_EMAIL_CACHE_KEY,getEmailStrFromList(newCache));
            }else{//cache为空则直接添加
                SPUtils.getInstance().put(SHARE_EMAIL_CACHE_KEY,email);
            }

        }else{
            // With nothing stored yet, the email alone becomes the whole stored string.
            SPUtils.getInstance().put(SHARE_EMAIL_CACHE_KEY,email);
        }
    }

    /**
     * Puts the separator only between items, so there is none at the end; a null or empty list
     * gives "".
     */
    private static String getEmailStrFromList(List<String> dataList){
        StringBuilder builder=new StringBuilder();
        if(dataList!=null&&dataList.size()>0){
            for (int i=0;i<dataList.size();i++){
                if(i==dataList.size()-1){
                    builder.append(dataList.get(i));
                }else{
                    builder.append(dataList.get(i)).append(SHARE_EMAIL_SPLIT);
                }
            }
        }
        return builder.toString();
    }


    public static void deleteEmail(String email ){//delete single email from sharedPrefrences
        List<String> cache=new ArrayList<>();
        List<String> newCache = new ArrayList<>();
        String shareEmailCache= SPUtils.getInstance().getString(SHARE_EMAIL_CACHE_KEY);
        if(!TextUtils.isEmpty(shareEmailCache)){
            cache= Arrays.asList(shareEmailCache.split(SHARE_EMAIL_SPLIT));
            if(cache.size()>0){
                for(String obi:cache){
                    // Every entry equal to email is dropped, along with any empty entries left
                    // over from splitting.
                    if(!TextUtils.isEmpty(obi)&&!obi.equals(email)){
                        newCache.add(obi);
                    }
                }
                // If the last entry is removed, "" is stored, which getEmailList reads as an empty
                // list.
                SPUtils.getInstance().put(SHARE_EMAIL_CACHE_KEY,getEmailStrFromList(newCache));
            }
        }
    }
}
