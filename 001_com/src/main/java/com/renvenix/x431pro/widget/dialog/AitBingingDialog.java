/*
 * A dialog that collects binding data in one of two ways: a language, a 12-character serial and a
 * verification code, or an account and a password. The constructor inflates the outer layout and
 * both page views, and loads two language arrays that run in parallel. It also wires the click
 * handlers and calls initTabView to put the pages in a ViewPager behind a tab strip. Each bind
 * button checks its input and the login state, then passes the values to an abstract callback that
 * a subclass implements. setInputMessage can fill the fields in after construction.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.history.adapter.HistoryIndexPagerAdpter;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;

import java.util.ArrayList;

/**
 * Subclasses supply OnSnBindClick and OnAccountBindClick. The dialog listens for page changes so
 * it can track which page is current.
 */
public abstract class AitBingingDialog extends BaseDialog implements
        ViewPager.OnPageChangeListener {

    private Context mContext;

    private View contentView = null;
    private View mSNView = null;
    private View mAccountView = null;

    private ViewPager viewPager = null;

    private HistoryIndexPagerAdpter historyIndexPagerAdpter = null;

    private ArrayList<View> pageViews = new ArrayList<View>();

    private PagerSlidingTabStripMatco ait_binging_tabs;

    private ImageView btn_help_sn;
    private ImageView btn_help_code;
    private ListDropDownEditText edit_select_language;
    private ClearEditText edit_ait_sn;
    private ClearEditText edit_verification_code;
    private Button btn_binging_sn;

    private ClearEditText edit_account;
    private ClearEditText edit_password;
    private Button btn_binging_account;

    /**
     * Index of the page last reported to onPageSelected; 0 is the serial page and 1 is the account
     * page when it is present.
     */
    private int mSelectViewType = 0;
    /**
     * When true, initTabView leaves out the account page and hides the tab strip, so only the
     * serial form is shown.
     */
    private boolean mIsBingingAccount = false;
    /**
     * The help dialog currently open, if any; a new one replaces it on each tap of a help icon.
     */
    private RoxieBindingHelpDialog roxieBindingHelpDialog;

    /**
     * Display names shown in the language drop-down. The entry at the same index in
     * mLanguageList_en is the value sent out, so both resource arrays must line up index by index.
     */
    private ArrayList<String> mLanguageList = new ArrayList<String>();
    /**
     * Language values matched by setInputMessage and passed to OnSnBindClick, indexed the same way
     * as mLanguageList.
     */
    private ArrayList<String> mLanguageList_en = new ArrayList<String>();

    public AitBingingDialog(Context context, boolean isBingingAccount) {
        super(context);
        mContext = context;
        mIsBingingAccount = isBingingAccount;
        // The bottom button bar is hidden because each page carries its own bind button.
        this.setBottomLayoutGone();
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_ait_binding, null);
        mSNView = LayoutInflater.from(context).inflate(R.layout.layout_ait_sn_binding, null);

        btn_help_sn = (ImageView) mSNView.findViewById(R.id.btn_help_sn);
        btn_help_code = (ImageView) mSNView.findViewById(R.id.btn_help_code);
        edit_select_language = (ListDropDownEditText) mSNView.findViewById(R.id.edit_select_language);
        edit_ait_sn = (ClearEditText) mSNView.findViewById(R.id.edit_ait_sn);
        edit_verification_code = (ClearEditText) mSNView.findViewById(R.id.edit_verification_code);
        btn_binging_sn = (Button) mSNView.findViewById(R.id.btn_binging_sn);

        edit_select_language.setView(edit_select_language);
        String[] languages = mContext.getResources().getStringArray(R.array.ait_language_array);
        if (languages != null) {
            int size = languages.length;
            for (int i = 0; i < size; i++) {
                mLanguageList.add(languages[i]);
            }
        }

        String[] languages_en = mContext.getResources().getStringArray(R.array.ait_language_en_array);
        if (languages_en != null) {
            int size = languages_en.length;
            for (int i = 0; i < size; i++) {
                mLanguageList_en.add(languages_en[i]);
            }
        }

        // The drop-down shows display names only; its selected position is later used to index
        // mLanguageList_en.
        edit_select_language.setList(mLanguageList);

        mAccountView = LayoutInflater.from(context).inflate(R.layout.layout_ait_account_binding, null);
        edit_account = (ClearEditText) mAccountView.findViewById(R.id.edit_account);
        edit_password = (ClearEditText) mAccountView.findViewById(R.id.edit_password);
        btn_binging_account = (Button) mAccountView.findViewById(R.id.btn_binging_account);

        // Must run after mSNView and mAccountView are inflated, because initTabView adds them to
        // the pager.
        initTabView();

        btn_binging_sn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that MyTools.isFastClick reports within its 2000 ms window are dropped, so
                // one press does not send two bind requests.
                if (MyTools.isFastClick(2000L, 37170)) {
                    return;
                }
                // A position of -1 means no language has been picked yet.
                if (edit_select_language.getSelectItemPostion() == -1) {
                    NToast.shortToast(mContext, R.string.ait_input_language_tip);
                    return;
                }
                // Maps the chosen display position to its value; for example, picking the third
                // entry sends mLanguageList_en.get(2).
                String language = mLanguageList_en.get(edit_select_language.getSelectItemPostion());
                String sn = edit_ait_sn.getText().toString();
                // The serial must be exactly 12 characters. With 11 or 13 characters the tip is
                // shown and nothing is sent.
                if (TextUtils.isEmpty(sn) || sn.length() != 12) {
                    NToast.shortToast(mContext, R.string.ait_intput_sn_tip);
                    return;
                }
                String code = edit_verification_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    NToast.shortToast(mContext, R.string.ait_input_verification_code_tip);
                    return;
                }
                // If LoginTools.isLogin returns false, the click ends here and no callback runs.
                if (!LoginTools.isLogin(mContext, 1)) {
                    return;
                }
                // This is reached only after the language, serial, code and login checks all pass.
                OnSnBindClick(language, sn, code);
            }
        });

        // Unlike the serial button, this handler has no fast-click guard; it only checks for empty
        // fields and login.
        btn_binging_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = edit_account.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    NToast.shortToast(mContext, R.string.ait_input_account_tip);
                    return;
                }
                String password = edit_password.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    NToast.shortToast(mContext, R.string.ait_input_password_tip);
                    return;
                }
                if (!LoginTools.isLogin(mContext, 1)) {
                    return;
                }
                OnAccountBindClick(account, password);
            }
        });

        btn_help_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open help dialog is closed before a new one is made, so two are never
                // stacked.
                if (roxieBindingHelpDialog != null && roxieBindingHelpDialog.isShowing()) {
                    roxieBindingHelpDialog.dismiss();
                    roxieBindingHelpDialog = null;
                }
                roxieBindingHelpDialog = new RoxieBindingHelpDialog(mContext,
                        R.drawable.serial_number_code_detail_1);
                roxieBindingHelpDialog.showDialog();
            }
        });

        // Shows the same help image as the verification-code icon.
        btn_help_sn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roxieBindingHelpDialog != null && roxieBindingHelpDialog.isShowing()) {
                    roxieBindingHelpDialog.dismiss();
                    roxieBindingHelpDialog = null;
                }
                roxieBindingHelpDialog = new RoxieBindingHelpDialog(mContext,
                        R.drawable.serial_number_code_detail_1);
                roxieBindingHelpDialog.showDialog();
            }
        });
    }

    /**
     * Prefills the forms; a null or empty argument leaves its field unchanged. The language is
     * matched case-sensitively against mLanguageList_en, so if it equals entry 3 the drop-down
     * selects position 3, and a value not found leaves the selection as it is.
     */
    public void setInputMessage(String language, String sn, String code, String account, String password) {
        if (!TextUtils.isEmpty(language)) {
            int index = -1;
            for (int i = 0; i < mLanguageList_en.size(); i++) {
                if (language.equals(mLanguageList_en.get(i))) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                edit_select_language.setSelectItemPostion(index);
            }
        }
        if (!TextUtils.isEmpty(sn)) {
            edit_ait_sn.setText(sn);
        }
        if (!TextUtils.isEmpty(code)) {
            edit_verification_code.setText(code);
        }
        if (!TextUtils.isEmpty(account)) {
            edit_account.setText(account);
        }
        if (!TextUtils.isEmpty(password)) {
            edit_password.setText(password);
        }
    }

    /**
     * Builds the pager pages, styles the tab strip and links the two. The serial page is always
     * page 0.
     */
    private void initTabView() {
        pageViews = new ArrayList<View>();
        pageViews.add(mSNView);
        ait_binging_tabs = (PagerSlidingTabStripMatco) contentView.findViewById(R.id.ait_binging_tabs);
        ait_binging_tabs.setShouldExpand(true);
        ait_binging_tabs.setOnPageChangeListener(this);
        ait_binging_tabs.setIsdividerPaddingShow(false);
        ait_binging_tabs.updateTabTextStyles(0);
        ait_binging_tabs.setTextColor(Tools.getThemeColorRes(mContext, R.attr.matco_text_color));
        ait_binging_tabs.setIndicatorColor(Tools.getThemeColorRes(mContext, R.attr.matco_text_color));
        ait_binging_tabs.setIndicatorHeight(5);
        ait_binging_tabs.setTextSize(18);
        // Account mode shows only the serial page with the normal title. Otherwise both pages are
        // tabs and the title bar is hidden, since the tabs name the pages.
        if (!mIsBingingAccount) {
            pageViews.add(mAccountView);
            setTitleLyoutVisiable(false);
        } else {
            ait_binging_tabs.setVisibility(View.GONE);
            // The listener is cleared so that the hidden strip forwards no page events.
            ait_binging_tabs.setOnPageChangeListener(null);
            setTitle(R.string.ait_binding);
        }
        // Both tab titles are passed even when only the serial page exists.
        historyIndexPagerAdpter = new HistoryIndexPagerAdpter(pageViews,
                mContext.getString(R.string.ait_binding_by_serial),
                mContext.getString(R.string.ait_binding_by_account));
        viewPager = (ViewPager) contentView.findViewById(R.id.ait_pager);
        viewPager.setAdapter(historyIndexPagerAdpter);
        // Tab text styles are refreshed again after binding the pager so that tab 0 shows as
        // selected.
        ait_binging_tabs.setViewPager(viewPager);
        ait_binging_tabs.updateTabTextStyles(0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int postion) {
        // Moves focus to the pager child at that index if it exists, then records the position.
        if (viewPager != null) {
            View view = viewPager.getChildAt(postion);
            if (view != null) {
                view.requestFocus();
            }
        }
        mSelectViewType = postion;
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    /**
     * Turns off dismissal by outside touch, so the dialog closes only by its own controls, then
     * shows it.
     */
    public void showDialog() {
        this.setCanceledOnTouchOutside(false);
        show();
    }

    public abstract void OnAccountBindClick(String account, String password);

    public abstract void OnSnBindClick(String language, String sn, String code);

}
