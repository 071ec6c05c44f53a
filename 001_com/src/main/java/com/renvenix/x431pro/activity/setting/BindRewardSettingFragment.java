/*
 * Lets a user bind a reward payout account, either by scanning a QR code to link WeChat or by
 * entering an Alipay name and account. On creation it builds the QR code from a server-supplied or
 * fallback URL, then asks the server for the current bind status in a background request.
 * onSuccess and onFailure turn the reply into the isBindWechat/isBindAlipay flags, and refreshView
 * rebuilds the pager from those flags. A successful Alipay submission starts a fresh status
 * request, so the screen is redrawn from the server's answer rather than from the typed fields.
 * The title menu opens a detail page or a claim-rules page, and onResume leaves for an info
 * fragment when the user is logged out or offline.
 */
package com.renvenix.x431pro.activity.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.setting.action.RewardAction;
import com.renvenix.x431pro.activity.setting.model.RewardStatusResponse;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.logic.RightTitleClickInterface;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.QRCode.QRCodeUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.util.ArrayList;

public class BindRewardSettingFragment extends BaseFragment implements OnDataListener, ViewPager.OnPageChangeListener {
    /**
     * Request codes passed to request(); doInBackground, onSuccess and onFailure each switch on
     * them, so the two values must stay distinct.
     */
    private final int REQ_ALIPAY_ACCOUNT_BIND_CODE = 401;
    private final int REQ_ACCOUNT_BIND_STATUS_CODE = 402;

    /**
     * Fallback QR target, used only when action.getWeChatBindURL() returns empty or throws;
     * GDApplication.isRewardDebug() picks the debug or release entry.
     */
    private final String URL_REQ_BIND_REWARD_WECHAT_OATH_DEBUG = "http://reward-test.example/LearningMachine/Playback/wechatOauth";//绑定微信扫码地址
    private final String URL_REQ_BIND_REWARD_WECHAT_OATH_RELEASE = "http://reward.example/LearningMachine/Playback/wechatOauth";
    /**
     * Fallback claim-rules page, chosen the same way when action.getClaimURL() yields nothing.
     */
    private final String URL_REQ_BIND_REWARD_CLAIM_DEBUG = "http://claim-test.example:8000/static/collection/rule.html"; //领取规则url
    private final String URL_REQ_BIND_REWARD_CLAIM_RELEASE = "https://claim.example/static/collection/rule.html";

    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager = null;
    private PagerAdapter mAdapter;
    /**
     * Pages for the current adapter; refreshView clears and refills it on every status result,
     * reusing the same two inflated views.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    private ClearEditText edt_bind_alipay_name, edt_bind_alipay_account;
    private RewardAction action;

    private Button btn_bind_alipay_submit, btn_bind_wechat_success;
    View wechatView, alipayView;
    ImageView ivQRCode;
    Drawable QRCode;
    private TextView tv_bind_phone, tv_bind_wechat_user;
    /**
     * phone comes from the fragment arguments and is sent with every request; name and account
     * hold the Alipay values returned by the status reply.
     */
    String phone = "", wechatNickName = "", name, account;
    /**
     * isCheckSatus is set only by the "bind succeeded" button, so that a status reply that is
     * still unbound shows a failure toast exactly once.
     */
    Boolean isBindWechat = false, isBindAlipay = false, isCheckSatus = false;
    private LinearLayout ll_wechat_bind_way, ll_bind_wechat_notice;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If there are no arguments or no "phone" key, phone stays "" and that empty value goes
        // into the QR payload and the requests.
        Bundle bundle = getBundle();
        if (bundle != null && bundle.getString("phone") != null) {
            phone = bundle.getString("phone");
        }
        setTitle(R.string.bind_reward_mine_reward);
        action = new RewardAction(mContext);
        // The label order fixes the positions that rightTitleClickInterface switches on: 0 opens
        // the detail page and 1 opens the claim rules.
        resetTitleRightMenu(R.string.bind_reward_detail, R.string.bind_reward_claim);
        setRightTitleClickInterface(rightTitleClickInterface);
        String url;
        // A thrown HttpException is treated like an empty answer, so the fallback URL below is
        // used instead.
        try {
            url = action.getWeChatBindURL();
        } catch (HttpException e) {
            url = "";
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(url)) {
            if (GDApplication.isRewardDebug()) {
                url = URL_REQ_BIND_REWARD_WECHAT_OATH_DEBUG;
            } else {
                url = URL_REQ_BIND_REWARD_WECHAT_OATH_RELEASE;
            }
        }
        // The QR payload is url?phone=..&cc=..&sign=.., where cc is the stored user_id and sign is
        // the MD5 of phone followed by the stored token; with phone "138" and token "abc", sign is
        // MD5("138abc"). The 300x300 image is kept and shown only while nothing is bound.
        QRCode = BitmapUtils.bitmap2Drawable(QRCodeUtils.createQRImage(300, 300,
                url + "?phone=" + phone + "&cc=" + PreferencesManager.getInstance(mContext).get("user_id") + "&sign=" + MD5Utils.encrypt(phone + PreferencesManager.getInstance(mContext).get("token"))));
        // initView must run after QRCode is built and the content view exists, because it looks up
        // views in mContentView and fires the first status request.
        initView();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_bind_reward_setting, container, false);
    }

    public void initView() {
        tabs = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tab_reward_setting);
        tabs.setShouldExpand(true);
        tabs.setTabBackgroundNormal(R.drawable.tab_selected_bg_white);
        tabs.setOnPageChangeListener(this);
        tabs.updateTabTextStyles(0);
        tabs.setIndicatorHeight(0);
        tabs.setIsdividerPaddingShow(false);
        tabs.setTextSize(22);
        tabs.setTabMarginRight(80);
        viewPager = (ViewPager) mContentView.findViewById(R.id.vp_reward_setting);
        tv_bind_phone = (TextView) mContentView.findViewById(R.id.tv_bind_phone);

        // Both pages are inflated without a parent; the pager adapter attaches whichever ones
        // refreshView puts in pageViews.
        LayoutInflater lf = getActivity().getLayoutInflater();
        wechatView = lf.inflate(R.layout.setting_bind_reward_wechat, null);
        ivQRCode = (ImageView) wechatView.findViewById(R.id.iv_qr_code);
        ll_wechat_bind_way = (LinearLayout) wechatView.findViewById(R.id.ll_wechat_bind_way);
        ll_bind_wechat_notice = (LinearLayout) wechatView.findViewById(R.id.ll_bind_wechat_notice);
        tv_bind_wechat_user = (TextView) wechatView.findViewById(R.id.tv_bind_wechat_user);
        btn_bind_wechat_success = (Button) wechatView.findViewById(R.id.btn_bind_wechat_success);
        // The button does no check on the device; it only re-queries the bind status with
        // isCheckSatus set, and refreshView toasts a failure if the reply is still unbound.
        btn_bind_wechat_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckSatus = true;
                request(REQ_ACCOUNT_BIND_STATUS_CODE);
            }
        });
        tv_bind_phone.setText(phone);

        alipayView = lf.inflate(R.layout.setting_bind_reward_alipay, null);
        edt_bind_alipay_name = (ClearEditText) alipayView.findViewById(R.id.edt_bind_alipay_name);
        edt_bind_alipay_account = (ClearEditText) alipayView.findViewById(R.id.edt_bind_alipay_account);
        btn_bind_alipay_submit = (Button) alipayView.findViewById(R.id.btn_bind_alipay_submit);
        btn_bind_alipay_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks only guard against empty fields; doInBackground reads the fields
                // again on the worker thread, so it sends whatever they hold at that moment.
                String name = edt_bind_alipay_name.getText().toString();
                String account = edt_bind_alipay_account.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    NToast.shortToast(mContext, R.string.bind_reward_alipay_name_null);
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    NToast.shortToast(mContext, R.string.bind_reward_alipay_account_null);
                    return;
                }
                // The dialog is dismissed by onSuccess or onFailure for
                // REQ_ALIPAY_ACCOUNT_BIND_CODE.
                LoadDialog.show(mContext);
                request(REQ_ALIPAY_ACCOUNT_BIND_CODE);
            }
        });

        // The pager gets no adapter here; it is filled only when the first status reply arrives in
        // refreshView.
        pageViews = new ArrayList<>();
        request(REQ_ACCOUNT_BIND_STATUS_CODE);
        // Shown right after the request is queued and closed by either result handler for the
        // status code.
        LoadDialog.show(getActivity());
    }

    @Override
    public void onPageSelected(int position) {
        // Moves focus to the pager child at the selected index, if such a child exists.
        if (viewPager != null) {
            View v = viewPager.getChildAt(position);
            if (v != null) {
                if (position == 0) {
                    v.requestFocus();
                } else {
                    v.requestFocus();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public Object doInBackground(int code) throws HttpException {
        switch (code) {
            case REQ_ACCOUNT_BIND_STATUS_CODE:
                return action.getRewardAccountBindStatus(phone);
            case REQ_ALIPAY_ACCOUNT_BIND_CODE:
                String name = edt_bind_alipay_name.getText().toString();
                String account = edt_bind_alipay_account.getText().toString();
                // The bind call sends the phone from the arguments together with the current field
                // text; its BaseResponse is checked in onSuccess.
                return action.bindRewardAlipayAccount(phone, name, account);
        }
        return super.doInBackground(code);
    }

    @Override
    public void onSuccess(int code, Object result) {
        // A null result or a code other than 10000 is treated as "nothing bound", which shows both
        // tabs.
        super.onSuccess(code, result);
        switch (code) {
            case REQ_ACCOUNT_BIND_STATUS_CODE:
                LoadDialog.dismiss(getActivity());
                if (result != null) {
                    RewardStatusResponse response = ((RewardStatusResponse) result);
                    if (response.getCode() == 10000) {
                        // WeChat wins: if the nick name is non-empty, the Alipay fields are
                        // ignored even when the reply carries them, and only the WeChat page is
                        // shown.
                        if (!StringUtils.isEmpty(response.getData().getNick_name())) {//有微信
                            wechatNickName = response.getData().getNick_name();
                            isBindWechat = true;
                            isBindAlipay = false;
                        } else if (!StringUtils.isEmpty(response.getData().getAlipay_account())) {//支付宝
                            name = response.getData().getName();
                            account = response.getData().getAlipay_account();
                            isBindWechat = false;
                            isBindAlipay = true;
                        } else {//未绑定
                            isBindWechat = false;
                            isBindAlipay = false;
                        }
                    } else {
                        isBindWechat = false;
                        isBindAlipay = false;
                    }
                } else {
                    isBindWechat = false;
                    isBindAlipay = false;
                }
                refreshView();
                break;
            case REQ_ALIPAY_ACCOUNT_BIND_CODE:
                LoadDialog.dismiss(mContext);
                if (result != null) {
                    BaseResponse baseResponse = (BaseResponse) result;
                    // Only code 10000 starts a new status request, which then redraws the page as
                    // bound; any other code closes the dialog and leaves the form unchanged
                    // without a message.
                    if (baseResponse.getCode() == 10000) {
                        request(REQ_ACCOUNT_BIND_STATUS_CODE);
                    }
                }
                break;
        }
    }

    // Shows the WeChat page, the Alipay page, or both tabs when nothing is bound yet
    private void refreshView() {
        // Each branch clears pageViews and sets a new adapter, because the same wechatView and
        // alipayView objects are reused across refreshes.
        if (isBindWechat) {
            pageViews.clear();
            mAdapter = null;
            tabs.setVisibility(View.GONE);
            ll_wechat_bind_way.setVisibility(View.GONE);
            ll_bind_wechat_notice.setVisibility(View.VISIBLE);
            btn_bind_wechat_success.setVisibility(View.GONE);
            tv_bind_wechat_user.setText(wechatNickName);
            // The success image replaces the QR code in the same ImageView; the unbound branch
            // puts QRCode back.
            ivQRCode.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bind_reward_wechat_success));
            pageViews.add(wechatView);
            mAdapter = new RewardSettingAdapter(pageViews, getString(R.string.bind_reward_wechat_way));
            viewPager.setAdapter(mAdapter);
        } else if (isBindAlipay) {
            pageViews.clear();
            mAdapter = null;
            // Only non-empty values overwrite the fields, so a partial reply keeps whatever the
            // user typed.
            if (!StringUtils.isEmpty(account))
                edt_bind_alipay_account.setText(account);
            if (!StringUtils.isEmpty(name))
                edt_bind_alipay_name.setText(name);
            edt_bind_alipay_account.setClearIconVisible(false);
            edt_bind_alipay_name.setClearIconVisible(false);
            // Fields and button are disabled so a bound account can't be resubmitted; they are not
            // re-enabled anywhere else on this screen.
            edt_bind_alipay_account.setEnabled(false);
            edt_bind_alipay_name.setEnabled(false);
            btn_bind_alipay_submit.setClickable(false);
            btn_bind_alipay_submit.setEnabled(false);
            btn_bind_alipay_submit.setText(getResources().getString(R.string.bind_reward_alipay_is_bind));
            tabs.setVisibility(View.GONE);
            pageViews.add(alipayView);
            mAdapter = new RewardSettingAdapter(pageViews, getString(R.string.bind_reward_alipay_way));
            viewPager.setAdapter(mAdapter);
        } else {
            pageViews.clear();
            mAdapter = null;
            ivQRCode.setImageDrawable(QRCode);
            pageViews.add(wechatView);
            pageViews.add(alipayView);
            mAdapter = new RewardSettingAdapter(pageViews, getString(R.string.bind_reward_wechat_way), getString(R.string.bind_reward_alipay_way));
            viewPager.setAdapter(mAdapter);
            // The tab strip is bound to the pager only in this branch; the two bound branches hide
            // it and show a single page.
            tabs.setViewPager(viewPager);
            // isCheckSatus is reset before the toast, so later refreshes without a button press
            // stay silent.
            if (isCheckSatus) {
                isCheckSatus = false;
                NToast.shortToast(mContext, getResources().getString(R.string.bind_reward_bind_wechat_fail));
            }
        }
    }

    /**
     * Supplies the page titles from the varargs, in page order: the title at index i belongs to
     * page i.
     */
    public class RewardSettingAdapter extends ViewPagerAdapter {
        private String names[] = new String[]{};

        public RewardSettingAdapter(ArrayList<View> views, String... s) {
            super(views);
            // A null varargs array keeps the empty default.
            if (s != null) {
                names = s;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position > names.length) {
                return "NULL TITLE";
            }
            // With the two titles given in the unbound branch, position 1 returns the Alipay
            // title.
            return names[position];
        }
    }

    @Override
    public void onFailure(int code, int state, Object result) {
        // A failed status request is shown as unbound, so the user can still bind by either route;
        // a failed bind only shows a toast and leaves the form editable.
        super.onFailure(code, state, result);
        switch (code) {
            case REQ_ACCOUNT_BIND_STATUS_CODE:
                LoadDialog.dismiss(getActivity());
                isBindWechat = false;
                isBindAlipay = false;
                refreshView();
                break;
            case REQ_ALIPAY_ACCOUNT_BIND_CODE:
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext, getResources().getString(R.string.regist_merchant_bind_failed));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out or offline users are sent to the info fragment once, after any open loading
        // dialog is closed.
        if (!LoginTools.isLogin(mContext) || !CommonUtils.isNetworkConnected(mContext)) {
            if (LoadDialog.isShow()) {
                LoadDialog.dismiss(mContext);
            }
            deleteAndAddFragment(BindRewardInfoFragment.class.getName(), null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Position 0 opens the detail page with the phone in its arguments; position 1 resolves the
     * claim URL with the same server-then-fallback order used for the QR code.
     */
    protected RightTitleClickInterface rightTitleClickInterface = new RightTitleClickInterface() {
        @Override
        public void rightTitleClick(int position, View v) {
            switch (position) {
                case 0:
                    Bundle bundle0 = new Bundle();
                    bundle0.putString("phone", phone);
                    replaceFragment(BindRewardDetailFragment.class.getName(), bundle0);
                    break;
                case 1:
                    String claimUrl = "";
                    try {
                        // getClaimURL may throw HttpException; as with the QR URL, this counts as
                        // empty and the fallback is used.
                        claimUrl = action.getClaimURL();
                    } catch (HttpException e) {
                        claimUrl = "";
                        e.printStackTrace();
                    }
                    if (StringUtils.isEmpty(claimUrl)) {
                        if (GDApplication.isRewardDebug()) {
                            claimUrl = URL_REQ_BIND_REWARD_CLAIM_DEBUG;
                        } else {
                            claimUrl = URL_REQ_BIND_REWARD_CLAIM_RELEASE;
                        }
                    }
                    // BindRewardClaimFragment.getArgs wraps the chosen URL into the new fragment's
                    // arguments.
                    replaceFragment(BindRewardClaimFragment.class.getName(),
                            BindRewardClaimFragment.getArgs(claimUrl));
                    break;
                default:
                    break;
            }
        }
    };
}
