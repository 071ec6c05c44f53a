// Stand-in for Tencent Matrix's PluginListener: told of plugin starts and of reported issues.
package com.tencent.matrix.plugin;

import com.tencent.matrix.report.Issue;

public interface PluginListener {
    void onStart(Plugin plugin);

    void onReportIssue(Issue issue);
}
