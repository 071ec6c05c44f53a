// Stand-in for the EaseUI 3.x chat kit (com.hyphenate.easeui source module, not served), on the served hyphenate-chat SDK:
// the groups whose messages mention the current user.
package com.hyphenate.easeui.model;

import java.util.HashSet;
import java.util.Set;

public class EaseAtMessageHelper {
    private static EaseAtMessageHelper instance;
    private final Set<String> atMeGroups = new HashSet<>();

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
