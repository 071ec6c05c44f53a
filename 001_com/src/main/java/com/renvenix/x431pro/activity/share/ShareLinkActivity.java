/*
 * Dialog-styled activity that lists the share targets for a report URL and passes the URL to the
 * matching share helper when one is tapped. onCreate reads the URL from the launching intent,
 * builds the target list from the device's country setting and sizes the window. The grid position
 * of a tap then selects the helper, so the list order and the switch in onItemClick must stay in
 * step.
 */
package com.renvenix.x431pro.activity.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseDialogActivity;
import com.renvenix.x431pro.activity.share.adapter.ShareLinkAdapter;
import com.renvenix.x431pro.module.report.model.ShareLinkInfo;

import java.util.ArrayList;

public class ShareLinkActivity extends BaseDialogActivity implements AdapterView.OnItemClickListener {

    private Context mContext;
    private GridView gridShare = null;
    private String url = "";
    private String mVerLocal;
    private ArrayList<ShareLinkInfo> shareinfoList;

    public ShareLinkActivity() {
        shareinfoList = new ArrayList<ShareLinkInfo>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        mContext = this;
        initDialogSize();
        Intent mIntent = getIntent();
        if (null != mIntent) {
            // getStringExtra returns null when the extra is absent, so url can end up null despite
            // its empty-string default.
            url = mIntent.getStringExtra("url");
        }
        // When the country is not CN, the list is Facebook at 0 and Twitter at 1; in CN it holds
        // only WeChat at 0, so position 1 is never offered there.
        if (!LangManager.getCountry().equalsIgnoreCase("CN")) {
            shareinfoList.add(new ShareLinkInfo(mContext.getString(R.string.facebook), R.drawable.share_facebook));
            shareinfoList.add(new ShareLinkInfo(mContext.getString(R.string.twitter),R.drawable.share_twitter));
        } else {
            shareinfoList.add(new ShareLinkInfo(mContext.getString(R.string.wechat), R.drawable.share_weiixn));
        }
        gridShare = (GridView) findViewById(R.id.lv_share);
        gridShare.setAdapter(new ShareLinkAdapter(shareinfoList, this));
        gridShare.setOnItemClickListener(this);

        TextView tv_shareisnull = (TextView) findViewById(R.id.tv_shareisnull);
        // Swaps the grid for the empty-list message when no target was added.
        if (null == shareinfoList || shareinfoList.size() == 0) {
            tv_shareisnull.setVisibility(View.VISIBLE);
            gridShare.setVisibility(View.GONE);
        } else {
            tv_shareisnull.setVisibility(View.GONE);
            gridShare.setVisibility(View.VISIBLE);
        }
    }

    private void initDialogSize() {
        int mWidthSize = this.getResources().getInteger(R.integer.share_width_size);
        int mHeightSize = this.getResources().getInteger(R.integer.share_height_size);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Assigning flags replaces any flags already set on the window attributes rather than
        // adding to them.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.4f;
        // Sizes are percentages of the display: with share_width_size 80 on a 1080-pixel-wide
        // display, the width is 1080 * 80 / 100 = 864. Multiplying before dividing keeps integer
        // division from truncating the percentage to zero.
        window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth() * mWidthSize / 100,
                window.getWindowManager().getDefaultDisplay().getHeight() * mHeightSize / 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                if (!LangManager.getCountry().equalsIgnoreCase("CN")) {
                    FaceBookShareUtils.getInstance().share(url,this);
                } else {
                    WeChatShareUtils.getInstance().shareLink(url,mContext.getString(R.string.fragment_title_reprot_remote),mContext.getString(R.string.report_share_info),R.drawable.ic_launcher);
                }
                break;
            case 1:
                TwitterShareUtils.getInstance().ShareLink(this,mContext.getString(R.string.report_share_info),url);
                break;
            default:
                break;
        }
        // Closes the dialog whatever was tapped, including positions the switch ignores.
        finish();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the window size because the display's width and height change, for example on
        // rotation.
        initDialogSize();
    }
}
