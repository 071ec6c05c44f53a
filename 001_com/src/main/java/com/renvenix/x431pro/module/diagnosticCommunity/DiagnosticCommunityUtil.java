/*
 * Gathers the static helpers behind the diagnostic community: the home URL, a preference switch
 * that gates the feature, the experience button on diagnosis pages and a share entry for share
 * lists. Experiences builds a query URL from a car's series, name, model and year, while Share
 * uses a fixed share URL. Both paths end in DiagnosticCommunityActivity.start, which opens the
 * page. isEnable feeds isShowBtn, so turning the preference off hides the experience button.
 */
package com.renvenix.x431pro.module.diagnosticCommunity;

import android.app.Activity;
import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.share.ResolveInfoLink;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import java.util.ArrayList;

/**
 * 诊断社区辅助类
 *
 */
public class DiagnosticCommunityUtil {

    private static class Debug {
        public static final String TEST_URL = "http://172.16.65.26/";
        public static final String OFFICAL_URL = "http://community.example/forum/";
        private final static boolean IS_OPEN_LOG = false;
        private final static boolean IS_TEST_PARAMS = false;
        private final static boolean IS_TEST_URL = false;
    }

    public static void log(String msg) {
    }
    public static String getUrlHome() {
        return CommonUtils.Url.getUrl(Constants.Url.WEB_DIAG_BBS_HOME);
    }

    /**
     * 是否可以显示诊断社区
     */
    public static boolean isEnable(Context context) {
        // Reads the enable_diagnostic_community preference; an unset preference counts as false,
        // so the feature is off by default.
        return PreferencesManager.getInstance(context).get("enable_diagnostic_community", false);
    }

    /**
     * 诊断页面 顶部经验中心按钮点击相关
     */
    public static class Experiences {

        public final static int BTN_ICON_RES_ID = R.drawable.selector_diagnostic_community_experiences_btn;
        /**
         * The value that changeIndexOnTopBtnClick puts in place of index 1.
         */
        public final static int BTN_VIEW_ID = -1;
        private final static String URL_KEY_CAR_SERIAL = "carSerial";
        private final static String URL_KEY_CAR_SERIAL_NAME = "carSerialName";
        private final static String URL_KEY_CAR_MODLE = "carModel";
        private final static String URL_KEY_CAR_YEAR = "carYear";

        public static String getUrl() {
            return CommonUtils.Url.getUrl(Constants.Url.WEB_DIAG_BBS_EXPERIENCE);
        }

        public static boolean isShowBtn(Context context, BaseFragment fragment) {
            // Also false for a null fragment, since instanceof fails on null.
            boolean show = DiagnosticCommunityUtil.isEnable(context) && fragment instanceof BaseDiagnoseFragment;
            return show;
        }

        public static void experiences(Activity activity) {
            // Uses the car info currently held by DiagnoseUtils; when none is set, nothing is
            // opened.
            DiagCarInfo diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
            if (diagCarInfo != null) {
                String carSerial = diagCarInfo.getCar_series();
                String carSerialName = diagCarInfo.getCarName();
                String carModel = diagCarInfo.getModel();
                String carYear = diagCarInfo.getYear();
                String url = getUrl(carSerial, carSerialName, carModel, carYear);
                DiagnosticCommunityActivity.start(activity, url, null);
            }
        }

        public static void experiences(Activity activity, String carSerial, String carSerialName, String carModel, String carYear) {
            String url = getUrl(carSerial, carSerialName, carModel, carYear);
            DiagnosticCommunityActivity.start(activity, url, null);
        }

        public static String getUrl(String carSerial, String carSerialName, String carModel, String carYear) {
            // Each key is paired with the value after it and added to the experience base URL by
            // CommonUtils.Url.getUrl. Any of the four values may be null, and how they are encoded
            // is left to that method.
            String url = CommonUtils.Url.getUrl(getUrl(), URL_KEY_CAR_SERIAL, carSerial, URL_KEY_CAR_SERIAL_NAME, carSerialName,
                    URL_KEY_CAR_MODLE, carModel, URL_KEY_CAR_YEAR, carYear);
            return url;
        }
        /**
         * index 为 1 时换成 BTN_VIEW_ID，大于 1 时减一
         */
        public static int changeIndexOnTopBtnClick(int index) {
            // Example: 1 becomes -1, 3 becomes 2 and 5 becomes 4, while 0 and negative values, -1
            // included, come back unchanged.
            if (index == 1) {
                index = DiagnosticCommunityUtil.Experiences.BTN_VIEW_ID;
            } else if (index > 1) {
                index--;
            }
            return index;
        }
    }

    /**
     * 截图分享相关工具方法
     */
    public static class Share {

        public final static int BTN_NAME_RES_ID = R.string.diagnostic_community_share_btn_name;
        public final static int BTN_ICON_RES_ID = R.drawable.diagnostic_community_share_btn;

        public static String getUrl() {
            return CommonUtils.Url.getUrl(Constants.Url.WEB_DIAG_BBS_SHARE);
        }

        public static boolean isBtnBean(Context context, ResolveInfoLink bean) {
            // Matches by display name, so any entry whose name equals the localized button label
            // counts as the share button; a null bean gives false.
            boolean isBtnBean = bean != null && context.getString(DiagnosticCommunityUtil.Share.BTN_NAME_RES_ID).equals(bean.getName());
            return isBtnBean;
        }

        public static ArrayList<ResolveInfoLink> addBtnBeanToList(Context context, ArrayList<ResolveInfoLink> list) {
            // A null list is replaced by a new one; otherwise the caller's list is changed in
            // place and returned.
            if (list == null) {
                list = new ArrayList<>();
            }
            ResolveInfoLink bean = new ResolveInfoLink();
            bean.setName(context.getString(DiagnosticCommunityUtil.Share.BTN_NAME_RES_ID));
            bean.setIcon(DiagnosticCommunityUtil.Share.BTN_ICON_RES_ID);
            bean.setLink(true);
            // Nothing checks for an existing entry, so each call appends one more share button.
            list.add(bean);
            return list;
        }

        public static void share(Activity activity) {
            // No screenshot path is given, so the share page opens with a null file path extra.
            share(activity, null);
        }

        public static void share(Activity activity, String filePath) {
            DiagnosticCommunityActivity.start(activity, DiagnosticCommunityUtil.Share.getUrl(), filePath);
        }

    }

}
