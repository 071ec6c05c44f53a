package com.renvenix.x431pro.activity.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseDialogActivity;
import com.renvenix.x431pro.activity.share.adapter.ShareAdapter;
import com.renvenix.x431pro.module.diagnosticCommunity.DiagnosticCommunityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares a report file (extra "FilePath") with the apps that take it; with "isContainLink" and a
 * "remoteReportURL" the remote report's link is offered first (ShareLinkActivity).
 */
public class ShareActivity extends BaseDialogActivity implements AdapterView.OnItemClickListener {

    private Context mContext;
    private String filePath;
    private String remoteReportURL;
    private boolean isContainLink;
    private final ArrayList<ResolveInfoLink> shareList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        mContext = this;
        initDialogSize();
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            filePath = extras.getString("FilePath");
            remoteReportURL = extras.getString("remoteReportURL");
            isContainLink = extras.getBoolean("isContainLink", false);
        }
        if (isContainLink && !TextUtils.isEmpty(remoteReportURL)) {
            ResolveInfoLink link = new ResolveInfoLink();
            link.setName(getString(R.string.fragment_title_reprot_remote));
            link.setIcon(R.drawable.share_facebook);
            link.setLink(true);
            shareList.add(link);
        }
        for (ResolveInfo info : queryTargets()) {
            ResolveInfoLink item = new ResolveInfoLink();
            item.setResolveInfo(info);
            shareList.add(item);
        }
        GridView gridShare = (GridView) findViewById(R.id.lv_share);
        gridShare.setAdapter(new ShareAdapter(shareList, this));
        gridShare.setOnItemClickListener(this);
        TextView tvShareIsNull = (TextView) findViewById(R.id.tv_shareisnull);
        tvShareIsNull.setVisibility(shareList.isEmpty() ? View.VISIBLE : View.GONE);
        gridShare.setVisibility(shareList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private Intent buildSendIntent() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("*/*");
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            Uri uri;
            try {
                uri = FileProvider.getUriForFile(mContext, getPackageName() + ".utilcode.fileprovider", file);
            } catch (IllegalArgumentException e) {
                uri = Uri.fromFile(file);
            }
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return send;
    }

    private List<ResolveInfo> queryTargets() {
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(buildSendIntent(), 0);
        return list == null ? new ArrayList<ResolveInfo>() : list;
    }

    private void initDialogSize() {
        int mWidthSize = getResources().getInteger(R.integer.share_width_size);
        int mHeightSize = getResources().getInteger(R.integer.share_height_size);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.4f;
        window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth() * mWidthSize / 100,
                window.getWindowManager().getDefaultDisplay().getHeight() * mHeightSize / 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResolveInfoLink item = shareList.get(position);
        if (DiagnosticCommunityUtil.Share.isBtnBean(mContext, item)) {
            DiagnosticCommunityUtil.Share.share(this);
        } else if (item.isLink()) {
            Intent intent = new Intent(mContext, ShareLinkActivity.class);
            intent.putExtra("url", remoteReportURL);
            startActivity(intent);
        } else {
            Intent send = buildSendIntent();
            send.setClassName(item.getResolveInfo().activityInfo.packageName, item.getResolveInfo().activityInfo.name);
            startActivity(send);
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initDialogSize();
    }
}
