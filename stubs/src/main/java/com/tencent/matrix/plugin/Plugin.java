// Stand-in for Tencent Matrix's Plugin base: a plugin that Matrix starts and that reports issues to its listener.
package com.tencent.matrix.plugin;

import com.tencent.matrix.report.Issue;

public abstract class Plugin {
    private PluginListener listener;
    private boolean started;

    public void init(PluginListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        if (listener != null) {
            listener.onStart(this);
        }
    }

    public boolean isPluginStarted() {
        return started;
    }

    public void onDetectIssue(Issue issue) {
        if (listener != null) {
            listener.onReportIssue(issue);
        }
    }
}
