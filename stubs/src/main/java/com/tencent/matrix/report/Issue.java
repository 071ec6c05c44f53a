// Stand-in for Tencent Matrix's Issue: one report of a plugin, its content as JSON.
package com.tencent.matrix.report;

import org.json.JSONObject;

public class Issue {
    private final JSONObject content;

    public Issue(JSONObject content) {
        this.content = content;
    }

    public JSONObject getContent() {
        return content;
    }
}
