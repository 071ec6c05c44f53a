/*
 * Builds the tile grid for the repair-information screen. initView sets the title. createIcons
 * returns the tiles in display order, and some tiles are added only when a region, feature or
 * device check passes. Each tile carries its own click handler. The handler usually logs a
 * statistics key and then opens a screen or a web page, and some handlers first require a network
 * connection or a login.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Intent;
import android.view.View;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseIconsFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.repairHelp.RepairHelpUtil;
import com.renvenix.x431pro.module.techTrain.TechTrainUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.SerialNoUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.BaseView;
import com.renvenix.x431pro.widget.BaseViewUtils;
import com.evtavo.main.ui.repair.RepairInfoDtcActivity;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairInfoActivityFragment extends BaseIconsFragment {

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.repair_info_tittle);
    }

    @Override
    protected int[] getRowColumnConfig() {
        return new int[]{3, 5, 5, 4};
    }

    @Override
    protected List<BaseView> createIcons() {
        List<BaseView> views = new ArrayList();
        // Read once when the icons are built. The learning tile's click handler captures this
        // value, so a later change to the preference is not seen until createIcons runs again.
        String appSoftName = PreferencesManager.getInstance(mContext).get("apk_soft_name");
        // The first two tiles exist only when AppUtils.isCN() is true. Otherwise every later tile
        // moves up two places in the grid.
        if (AppUtils.isCN()) {
            views.add(new BaseView(getActivity()).icon(R.drawable.cy_info_selector).title(R.string.launch_repair_infomation).listener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsUtils.click("key_click_school_file");
                    // Without a connection the tap shows a short toast and does not launch
                    // anything; the click is still logged first.
                    if (CommonUtils.isNetworkConnected(RepairInfoActivityFragment.this.mContext)) {
                        CyUtil.startCy(RepairInfoActivityFragment.this.getActivity());
                    } else {
                        NToast.shortToast(RepairInfoActivityFragment.this.mContext, R.string.common_network_unavailable);
                    }
                }
            }));
            views.add(new BaseView(getActivity()).icon(R.drawable.cy_query_and_renew).title(R.string.cy_query_and_renew).listener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsUtils.click("key_click_school_buy");
                    // The login check comes before the network check. When LoginTools.isLogin
                    // returns false, this handler does nothing more, so the network toast is shown
                    // only to a logged-in user.
                    if (LoginTools.isLogin(RepairInfoActivityFragment.this.mContext, 1)) {
                        if (CommonUtils.isNetworkConnected(RepairInfoActivityFragment.this.mContext)) {
                            CyUtil.startQueryAndRenew(RepairInfoActivityFragment.this.getActivity());
                        } else {
                            NToast.shortToast(RepairInfoActivityFragment.this.mContext, R.string.common_network_unavailable);
                        }
                    }
                }
            }));
        }
        // Each optional tile from BaseViewUtils is added only when its own check passes, so the
        // number and positions of later tiles depend on these checks.
        if (RepairHelpUtil.RepairGuide.enable(this.mContext)) {
            views.add(BaseViewUtils.getBaseView(getActivity(), 36));
        }
        // This tile needs the ecology check to pass and the device to be none of the three
        // variants excluded here.
        if (Tools.isPADIIIEcology(this.mContext) && !GDApplication.isPadIII() && !GDApplication.isPadIII2018() && !Tools.isPadiiiCZW(this.mContext)) {
            views.add(BaseViewUtils.getBaseView(getActivity(), 5));
        }
        if (TechTrainUtil.enable()) {
            views.add(BaseViewUtils.getBaseView(getActivity(), 37));
        }
        // From this tile to the end of the method, every tile is added unconditionally.
        views.add(new BaseView(getActivity()).icon(R.drawable.cy_obd_error).title(R.string.odb_error_code).listener(view -> {
            StatisticsUtils.click("key_click_school_odb_library");
            startActivity(new Intent(mainActivity, RepairInfoDtcActivity.class));
        }));
        AppUtils.isCN();
        LangManager.getLanguage().equals("zh");
        AppUtils.isCN();
        views.add(new BaseView(getActivity()).icon(R.drawable.cy_car).title(R.string.cy_car_list).listener(view -> {
            // The coverage list opens only when SerialNoUtils.isNotSn() is false. Otherwise the
            // tap does nothing, and no statistics key is logged, because the click is recorded
            // after the page starts.
            if (!SerialNoUtils.isNotSn()) {
                NormalWebActivity.start(mContext, Tools.getCoverageListUrl(getContext()), getString(R.string.cy_car_list));
                StatisticsUtils.click("key_click_school_car_list");
            }
        }));
        views.add(new BaseView(getActivity()).icon(R.drawable.cy_learn).title(R.string.cy_learn).listener(view -> {
            StatisticsUtils.click("key_click_school_learn");
            // CommonUtils.Url.getUrl receives the base address followed by name/value pairs for
            // logintype, lang and app_name. The lang value joins the language and the lowercased
            // country with a hyphen, so language zh and country CN give zh-cn.
            NormalWebActivity.start(mContext, CommonUtils.Url.getUrl(new String[]{"http://studymachine.example/#/diagnosticstudy", "logintype", "androidapp", "lang", LangManager.getLanguage() + "-" + LangManager.getCountry().toLowerCase(), "app_name", appSoftName}), RepairInfoActivityFragment.this.getString(R.string.cy_learn));
        }));
        // These last two tiles open fixed external pages in NormalWebActivity with a literal
        // title, and they log no statistics key.
        views.add(new BaseView(getActivity()).icon(R.drawable.ic_youtube).title("YouTube").listener(view -> {
            NormalWebActivity.start(mContext, "https://www.youtube.com", "YouTube");
        }));
        views.add(new BaseView(getActivity()).icon(R.drawable.ic_facebook).title("Facebook").listener(view -> {
            NormalWebActivity.start(mContext, "https://www.facebook.com", "Facebook");
        }));
        return views;
    }
}
