/*
 * Static list of request ids held as locks and shared by every caller; the same id can be added
 * more than once.
 */
package com.renvenix.x431pro.activity.golo.others;

import java.util.ArrayList;

public class AsyLock {

    private static ArrayList<Integer> lockList = new ArrayList<Integer>();

    public static boolean isLocked(int reqId){
        return lockList.contains(reqId);
    }

    public static void putAsyLock(int reqId){
            lockList.add(reqId);
    }

    /**
     * Removes only the first matching entry, so an id added twice stays locked until it is removed
     * a second time.
     */
    public static void removeAsyLock(int reqId){
        if(isLocked(reqId)){
            int i = 0;
            for (i = 0; i < lockList.size();i++) {
                if(reqId == lockList.get(i)){
                    break;
                }
            }
            lockList.remove(i);
        }
    }
}
