/*
 * Provides the shared frame for the setup-guide selection screens. It inflates a layout with a
 * title, a message or custom content area and up to three buttons, and reports the user's choice
 * to the host activity through a callback interface. Subclasses configure the screen in
 * onCreateView after calling the superclass, by setting the message and attaching per-button
 * listeners. The single onClick dispatcher routes each button tap to the matching stored listener.
 * The host activity must implement the callback, which is captured in onAttach and cleared in
 * onDetach.
 */
package com.renvenix.x431pro.module.rtu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;

public abstract class BaseSelectFragment extends Fragment implements View.OnClickListener {

    /**
     * 确认是否老用户
     */
    public static final int CONFIRM_EXISTING_CUSTOMER = 9;
    /**
     * 忽略当前步骤
     */
    public static final int CONFIRM_COMMON_SKIP = 10;
    /**
     * 开始试用
     */
    public static final int CONFIRM_START_TRIAL = 11;
    /**
     * 确认是否老用户--新用户
     */
    public static final int CONFIRM_NEW_CUSTOMER = 8;
    /**
     * 工厂模式
     */
    public static final int CONFIRM_FACTORY_PATTERN = 7;
    /**
     * 临时使用-是
     */
    public static final int CONFIRM_TRIAL_YES = 5;
    /**
     * 临时使用-否
     */
    public static final int CONFIRM_TRIAL_NO = 6;
    /**
     * 设备使用WIFI
     */
    public static final int CONFIRM_INTERNET_TYPE_WIFI = 3;
    /**
     * 设备使用线缆上网
     */
    public static final int CONFIRM_INTERNET_TYPE_CABLE = 4;
    /**
     * 设备可以连接网络
     */
    public static final int CONFIRM_INTERNET_ACCESS_YES = 1;
    /**
     * 设备不可以连接网络
     */
    public static final int CONFIRM_INTERNET_ACCESS_NO = 2;
    private TextView tvTitle;
    private View mMessagePanle;
    private TextView mContentMessage;
    protected FrameLayout mContentCustom;
    private View mBottomButtonLayout;
    protected Context mContext;

    private ImageView mInfoIndicator;

    protected OnBaseSelectFragmentInteractionListener mListener;
    private Button btnAlpha, btnBeta, btnGamma;
    /**
     * Time of the last counted tap on the info icon, or zero when no tap sequence is in progress.
     * Together with mInfoClickCount it drives the five-tap gesture.
     */
    private long mInfoClickTime;
    private int mInfoClickCount;
    private View.OnClickListener mAlphaClickListener;
    private View.OnClickListener mBetaClickListener;
    private View.OnClickListener mGammaClickListener;
    
    public static final int BUTTON_ALPHA = 1;
    public static final int BUTTON_BETA = 2;
    public static final int BUTTON_GAMMA = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInfoClickTime = 0;
        mInfoClickCount = 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mContext = activity;
            // The cast fails unless the host activity implements the callback interface; the
            // rethrow only replaces the message.
            mListener = (OnBaseSelectFragmentInteractionListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnInternetAccessSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host activity once detached; mListener is set again on the next onAttach.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run before createContentView, because setContentView adds into mContentCustom,
        // which init looks up.
        final View rootView = inflater.inflate(R.layout.layout_rtu_base_select_fragment, container, false);
        init(rootView);
        final View content = createContentView();
        // Exactly one of the two areas stays shown. Custom content hides the message panel, while
        // a null result from createContentView hides the custom frame so the setMessage text is
        // what appears.
        if (content != null) {
            mMessagePanle.setVisibility(View.GONE);
            setContentView(content);
        } else {
            mContentCustom.setVisibility(View.GONE);
        }
        return rootView;
    }

    private void init(View rootView) {
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mInfoIndicator = (ImageView) rootView.findViewById(R.id.linear_contentIconIndicator);
        mInfoIndicator.setVisibility(View.VISIBLE);

        mInfoIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap starts a sequence with a count of one. Each later tap within 1500
                // ms of the previous tap increments the count. A gap longer than 1500 ms resets
                // both fields, and that tap itself is not counted. Example: taps at 0, 400, 900,
                // 1300 and 1700 ms give counts 1 to 5, which fires the factory-pattern callback,
                // after which the sequence resets.
                if (mInfoClickTime == 0) {
                    mInfoClickTime = System.currentTimeMillis();
                    mInfoClickCount++;
                } else {
                    if ((System.currentTimeMillis() - mInfoClickTime) > 1500) {
                        mInfoClickTime = 0;
                        mInfoClickCount = 0;
                    } else {
                        mInfoClickTime = System.currentTimeMillis();
                        mInfoClickCount++;
                        if (mInfoClickCount == 5) {// 连续快速点击5次进入工厂模式
                            mListener.OnBaseSelectFragmentInteractiond(CONFIRM_FACTORY_PATTERN);
                            mInfoClickTime = 0;
                            mInfoClickCount = 0;
                        }
                    }
                }
            }
        });
        mContentCustom = (FrameLayout) rootView.findViewById(R.id.fl_content);
        mContentMessage = (TextView) rootView.findViewById(R.id.dialog_message);
        mMessagePanle = rootView.findViewById(R.id.linear_contentPanel);

        btnAlpha = (Button) rootView.findViewById(R.id.button1);
        btnBeta = (Button) rootView.findViewById(R.id.button2);
        btnGamma = (Button) rootView.findViewById(R.id.button3);
        btnAlpha.setOnClickListener(this);
        btnBeta.setOnClickListener(this);
        btnGamma.setOnClickListener(this);

        mBottomButtonLayout = rootView.findViewById(R.id.linearlayout_bottom_btn);
        // Each screen starts with the user-guide title and with the second and third buttons given
        // the grey unselected background.
        setTitle(R.string.user_guide);
        setButtonBackground(BUTTON_BETA);
        setButtonBackground(BUTTON_GAMMA);
    }

    /**
     * An empty string for the resource leaves the current title unchanged.
     */
    protected void setTitle(int id) {
        final String title = getResources().getString(id);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    protected void setContentView(View content) {
        // Content is stretched to fill the frame; a second call adds another child rather than
        // replacing the first.
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentCustom.addView(content);
    }

    protected void setBottomLayoutGone() {
        mBottomButtonLayout.setVisibility(View.GONE);
    }

    protected void setMessage(int resId) {
        mContentMessage.setText(resId);
    }

    protected void setMessage(String message) {
        mContentMessage.setText(message);
    }

    /**
     * The resource text is parsed as HTML, so markup tags in it are rendered as styled text
     * instead of shown literally.
     */
    protected void setDialogHtmlMessage(int rId) {
        final String message = getResources().getString(rId);
        mContentMessage.setText(Html.fromHtml(message));
    }

    /**
     * Sets the label and makes the button visible; the listener is only stored here and is invoked
     * later from onClick through doningAlphaClick. The beta and gamma setters follow the same
     * pattern.
     */
    protected void setAlphaOnClickListener(int id, View.OnClickListener listener) {
        btnAlpha.setText(id);
        btnAlpha.setVisibility(View.VISIBLE);
        mAlphaClickListener = listener;
    }

    protected void setBetaOnClickListener(int id, View.OnClickListener listener) {
        btnBeta.setText(id);
        btnBeta.setVisibility(View.VISIBLE);
        mBetaClickListener = listener;
    }

    protected void setGammaOnClickListener(int id, View.OnClickListener listener) {
        btnGamma.setText(id);
        btnGamma.setVisibility(View.VISIBLE);
        mGammaClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Routes by view id to the hook for that button; taps on other views are ignored.
        switch (v.getId()) {
            case R.id.button1:
                doningAlphaClick(v, BUTTON_ALPHA);
                break;
            case R.id.button2:
                doningBetaClick(v, BUTTON_BETA);
                break;
            case R.id.button3:
                doningGammaClick(v, BUTTON_GAMMA);
                break;
        }
    }

    /**
     * Does nothing if no listener was set for this button. Subclasses may override these hooks to
     * react to the button index instead.
     */
    protected void doningAlphaClick(View v, int type) {
        if (mAlphaClickListener != null) {
            mAlphaClickListener.onClick(v);
        }
    }

    protected void doningBetaClick(View v, int type) {
        if (mBetaClickListener != null) {
            mBetaClickListener.onClick(v);
        }
    }

    protected void doningGammaClick(View v, int type) {
        if (mGammaClickListener != null) {
            mGammaClickListener.onClick(v);
        }
    }

    /**
     * 主要用来设置没有选中状态的按钮
     * @param button :按钮序号 (BUTTON_ALPHA / BUTTON_BETA / BUTTON_GAMMA)
     */
    protected void setButtonBackground(int button) {
        // Index values other than the three button constants change nothing.
        if (button == BUTTON_ALPHA) {
            btnAlpha.setBackgroundResource(R.drawable.select_btn_dialog_grey);
        } else if (button == BUTTON_BETA) {
            btnBeta.setBackgroundResource(R.drawable.select_btn_dialog_grey);
        } else if (button == BUTTON_GAMMA) {
            btnGamma.setBackgroundResource(R.drawable.select_btn_dialog_grey);
        }
    }
    
    /**
     * The default returns null, so the screen shows the message panel; override this to supply
     * custom content.
     */
    public View createContentView() {
        return null;
    }

    /**
     * 选择结果回调接口
     */
    public interface OnBaseSelectFragmentInteractionListener {
        /**
         * Receives one of the CONFIRM_ codes describing the user's choice.
         */
        void OnBaseSelectFragmentInteractiond(int type);
    }
}
