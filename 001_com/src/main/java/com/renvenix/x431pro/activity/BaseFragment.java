/*
 * Abstract base fragment that ties each screen into its host activity's shared chrome: the
 * right-hand title button menu, the bottom button bar, the bottom-left info text, speech commands
 * and direction-key or pointer-scroll input. Call order matters. onActivityCreated fills mContext,
 * the async manager and the fragment manager, which the request, replaceFragment and other
 * navigation helpers all need. onDestroyView unregisters the title and bottom listeners only when
 * the matching setup method raised its flag. Many chrome helpers return early unless the host is a
 * BaseActivity and otherwise forward to it, while topButtonMap turns logical button names into the
 * title-menu positions chosen in addRightTopButton. Title and bottom taps come back through two
 * listener fields and reach overridable hooks such as onPrintClick, exitDiag and
 * rightBottomClickEvent. A second bottom bar can also be built inside the fragment's own layout,
 * tracked in views_fragment and laid out by resetBottomRight.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.common.ActivityPageManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiUtil;
import com.renvenix.x431pro.activity.golo.listenter.OnGoloKeyDownListener;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingActivity;
import com.renvenix.x431pro.activity.speech.OnSpeechDataListener;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.activity.speech.listener.ISpeechCmdListener;
import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;
import com.renvenix.x431pro.activity.speech.util.SpeechCmdController;
import com.renvenix.x431pro.activity.speech.util.SpeechDiagUtil;
import com.renvenix.x431pro.logic.PointerScrollEventInterface;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.logic.RightTitleClickInterface;
import com.renvenix.x431pro.module.diagnosticCommunity.DiagnosticCommunityUtil;
import com.renvenix.x431pro.module.directionKey.DirectionKeyUtil;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment基类
 * 
 * */
public abstract class BaseFragment extends Fragment implements OnDataListener, OnGoloKeyDownListener, OnSpeechDataListener, ISpeechCmdListener {
    /**
     * Set in onActivityCreated from AsyncTaskManager.getInstance(mContext); every request and
     * cancelRequest overload dereferences it, so they may only be called after that callback.
     */
    private AsyncTaskManager mAsyncTaskManager;
    /**
     * The host activity's support fragment manager, assigned in onActivityCreated; the replace,
     * add and delete helpers build transactions on it directly, and only popBackStack checks it
     * for null first.
     */
    protected FragmentManager fragmentManager;
    /**
     * Host activity, assigned in onActivityCreated and used as the Context for toasts, reflective
     * fragment instantiation and resource lookups; it is null before that callback, which is why
     * onFailure checks it.
     */
    public Activity mContext;
    /**
     * Parent of the host activity cast to MainActivity, assigned in onActivityCreated; it is null
     * when the host has no parent activity.
     */
    public MainActivity mainActivity;
    /**
     * Extra data handed over by the replace and add helpers through setBundle; it is a plain
     * field, separate from the fragment's arguments.
     */
    protected Bundle bundle;
    /**
     * 是否设置底部按钮
     */
    private boolean bsetBottomBtn = false;
    /**
     * 是否设置顶部按钮
     */
    protected boolean bsetRightTopBtn = false;

    /**
     * Subclasses build and return their content view here; onCreateView stores the result in
     * mContentView, which onDestroy later releases.
     */
    public abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                                 Bundle savedInstanceState);
    
    /**
     * Root view returned by onCreateFragmentView; onDestroy passes it to
     * ActivityPageManager.unbindReferences and then sets it to null.
     */
    protected View mContentView;
    
    /**
     * Value returned by Tools.getThemeColorRes for the diagnoseMainTextColor attribute, refreshed
     * at the start of every onCreateView.
     */
    private int fitThemeColor = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fitThemeColor = Tools.getThemeColorRes(getActivity(),R.attr.diagnoseMainTextColor);
        // The subclass view becomes mContentView so onDestroy can unbind it later.
        mContentView = onCreateFragmentView(inflater, container, savedInstanceState);
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment as the speech command target, passing it as both arguments, on
        // every resume; skipped when the device does not support speech or a remote car user
        // session is active.
        if(Tools.isSupportSpeech(mContext) && !isRemoteCarUserFlag()){
            SpeechCmdController.getInstance().setCmdListener(this, this);
        }
        NLog.i("hhz", "---Activity:" + getActivity().getClass().getName() + " fragment:" + getClass().getName());
        // On builds matched by isThrottle, isPADIIIUSA or isMM3, a host that is a BaseWebActivity
        // or WifiPrintSettingActivity has its top-right menu hidden each time this fragment
        // resumes.
        if((GDApplication.isThrottle() || GDApplication.isPADIIIUSA() || Tools.isMM3(mContext))&&getActivity() instanceof BaseActivity && (getActivity() instanceof BaseWebActivity || getActivity() instanceof WifiPrintSettingActivity)){
            setTopRightMenuVisibility(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nothing to undo for non-BaseActivity hosts, since every setup method here that raises
        // the flags below returns early for such hosts.
        if (!isBaseActivity()) return;
        // Only fragments that installed a title menu through addRightTopButton or
        // resetTitleRightMenu detach rightTitleClickInterface and hide the top-right menu, so a
        // fragment that never touched the menu leaves it alone.
        if (bsetRightTopBtn) {
            ((BaseActivity) getActivity()).unSetRightTitleClickInterface(rightTitleClickInterface);

            ((BaseActivity) getActivity()).setTopRightMenuVisibility(false);
        }
        // Same rule for the bottom bar; the flag is raised by initBottomView and by the
        // resetBottomRightMenu overloads.
        if (bsetBottomBtn) {
            // 重置底部按钮监听
            ((BaseActivity) getActivity()).unSetRightBottomClickInterface(rightBottomClickInterface);
            // 重置底部按钮可见性
            setBottomMenuVisibility(false);
        }

        // Clears the bottom-left text that onActivityCreated filled for fragments that opt in
        // through needShowLeftBottomTexts.
        if (needShowLeftBottomTexts()) {
            hideBottomLeftText();
        }

        // Pairs with addSpeechDataListener in onActivityCreated; both steps test
        // needSpeechListener, so an override must return the same value for the whole life of the
        // fragment.
        if (this.needSpeechListener()) {
            SpeechDiagManager.getInstance().removeSpeechListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityPageManager.unbindReferences(mContentView);
        mContentView = null;
    }

    /**
     * 添加右上角按钮
     */
    public void addRightTopButton() {
        //恢复出厂设置测试时 不显示右上角按钮
        if (AppUtils.sIsFactory) return;
        if (!isBaseActivity()) return;

        // Raised before the menu is built so that onDestroyView later detaches
        // rightTitleClickInterface and hides the menu.
        bsetRightTopBtn = true;
        ((BaseActivity) getActivity()).setRightTitleClickInterface(rightTitleClickInterface);

        // Picks one of five button layouts. In each one the index stored in topButtonMap matches
        // the position of the drawable passed to resetTitleRightMenu, which lets resetRightEnable
        // and resetRightVisible address a button by name. For example, in the layout used when
        // printing is disabled, home, IM and exit sit at 0, 1 and 2, so
        // resetRightEnable(EXIT_BUTTON, false) acts on index 2.
        if (DiagnosticCommunityUtil.Experiences.isShowBtn(mContext, this)) {

            // Study-diagnosis mode swaps in the gray drawables but keeps every button at the same
            // position.
            if (DiagnoseConstants.isStudyDiag) {
                resetTitleRightMenu(R.drawable.select_right_top_btn_home_gray,
                        R.drawable.select_right_top_btn_immediate_im_gray,
                        DiagnosticCommunityUtil.Experiences.BTN_ICON_RES_ID,
                        R.drawable.select_right_top_btn_print_gray,
                        R.drawable.select_right_top_btn_exit_diag_gray);
            } else {
                resetTitleRightMenu(R.drawable.select_right_top_btn_home,
                        R.drawable.select_right_top_btn_immediate_im,
                        DiagnosticCommunityUtil.Experiences.BTN_ICON_RES_ID,
                        R.drawable.select_right_top_btn_print,
                        R.drawable.select_right_top_btn_exit_diag);
            }
            // Entries are only added or overwritten here; this class never clears topButtonMap.
            topButtonMap.put(HOME_BUTTON, 0);
            topButtonMap.put(IMMEDIATE_IM, 1);
            topButtonMap.put(COMMUNITY_BUTTON, 2);//Diagnostic Experiences
            topButtonMap.put(PRINT_BUTTON, 3);
            topButtonMap.put(EXIT_BUTTON, 4);

        } else {
            // With printing disabled the menu has three buttons and no print position is written.
            if (!Tools.isPrintEnable(mContext)) {
                if (DiagnoseConstants.isStudyDiag) {
                    resetTitleRightMenu(R.drawable.select_right_top_btn_home_gray,
                            R.drawable.select_right_top_btn_immediate_im,
                            R.drawable.select_right_top_btn_exit_diag_gray);
                } else {
                    resetTitleRightMenu(R.drawable.select_right_top_btn_home,
                            R.drawable.select_right_top_btn_immediate_im,
                            R.drawable.select_right_top_btn_exit_diag);
                }
                topButtonMap.put(HOME_BUTTON, 0);
                topButtonMap.put(IMMEDIATE_IM, 1);
                topButtonMap.put(EXIT_BUTTON, 2);
            } else if (Tools.isJohnson(mContext)) {
                resetTitleRightMenu(R.drawable.select_right_top_btn_home,
                        R.drawable.select_right_top_btn_exit_diag);
                topButtonMap.put(HOME_BUTTON, 0);
                topButtonMap.put(EXIT_BUTTON, 1);
            } else if(BeimaiUtil.enable(mContext)){
                resetTitleRightMenu(R.drawable.select_right_top_btn_home,
                        R.drawable.select_right_top_btn_cart,
                        R.drawable.select_right_top_btn_immediate_im,
                        R.drawable.select_right_top_btn_print,
                        R.drawable.select_right_top_btn_exit_diag);
                topButtonMap.put(HOME_BUTTON, 0);
                topButtonMap.put(BEIMAI_BUTTON, 1);
                topButtonMap.put(IMMEDIATE_IM, 2);
                topButtonMap.put(PRINT_BUTTON, 3);
                topButtonMap.put(EXIT_BUTTON, 4);
            }else {
                // Default layout: home, IM, print and exit at 0 to 3.
                if (DiagnoseConstants.isStudyDiag) {
                    resetTitleRightMenu(R.drawable.select_right_top_btn_home_gray,
                            R.drawable.select_right_top_btn_immediate_im_gray,
                            R.drawable.select_right_top_btn_print_gray, R.drawable.select_right_top_btn_exit_diag_gray);
                } else {
                    resetTitleRightMenu(R.drawable.select_right_top_btn_home,
                            R.drawable.select_right_top_btn_immediate_im, R.drawable.select_right_top_btn_print,
                            R.drawable.select_right_top_btn_exit_diag);
                }
                topButtonMap.put(HOME_BUTTON, 0);
                topButtonMap.put(IMMEDIATE_IM, 1);
                topButtonMap.put(PRINT_BUTTON, 2);
                topButtonMap.put(EXIT_BUTTON, 3);

            }
        }
        // 是否开启打印
        if (!hasPrintInfo() || MainActivity.isRemoteFlag() || MainActivity.isWebRemoteFlag()) {
            // Print stays off when the subclass reports no print info or either remote flag on
            // MainActivity is set. When GDApplication.is_matco() is true, the print entry is
            // addressed by its localized label and set to View.GONE instead of being disabled by
            // index.
            if(GDApplication.is_matco()){
                resetRightEnableForMatco(getActivity().getString(R.string.print), false, View.GONE);
            }else {
                resetRightEnable(PRINT_BUTTON, false);
            }
        }
        // Exit is disabled unless the subclass overrides hasCanDiagVechInfo to return true.
        if (!hasCanDiagVechInfo()) {
            resetRightEnable(EXIT_BUTTON, false);
        }
        // Diagnosis fragments hide the IM button.
        if (this instanceof BaseDiagnoseFragment) {
            BaseDiagnoseFragment fragment = (BaseDiagnoseFragment) this;
            resetRightVisible(IMMEDIATE_IM, false);
        }
        // In AUTOCODE_DIAG diagnosis home, print, IM and cart are disabled; names with no entry in
        // topButtonMap are ignored by resetRightEnable.
        if (DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTOCODE_DIAG)) {
            resetRightEnable(HOME_BUTTON, false);
            resetRightEnable(PRINT_BUTTON, false);
            resetRightEnable(IMMEDIATE_IM, false);
            resetRightEnable(BEIMAI_BUTTON, false);
        }

    }
    /**
     * 发送网络请求
     * @param requsetCode
     */
    public void request(int requsetCode) {
        // Defaults isCheckNetwork to true and passes this fragment as the listener, so the
        // subclass's doInBackground, onSuccess and onFailure overrides receive this requestCode.
        request(requsetCode, true);
    }
    /**
     * 发送网络请求
     * @param requsetCode
     * @param listener
     */
    public void request(int requsetCode, OnDataListener listener){
        // Same network-check default, with a listener supplied by the caller.
        request(requsetCode, true, listener);
    }
    /**
     * 发送网络请求
     * @param requsetCode
     * @param isCheckNetwork
     */
    public void request(int requsetCode, boolean isCheckNetwork) {
        mAsyncTaskManager.request(requsetCode, isCheckNetwork, this);
    }
    /**
     * 发送网络请求
     * @param requsetCode
     * @param isCheckNetwork
     * @param listener
     */
    public void request(int requsetCode, boolean isCheckNetwork, OnDataListener listener){
        mAsyncTaskManager.request(requsetCode, isCheckNetwork, listener);
    }
    /**
     *
     * 取消某一次网络请求
     * @param requsetCode
     */
    public void cancelRequest(int requsetCode) {
        // Cancels the request started under this code on mAsyncTaskManager; like the request
        // overloads it needs onActivityCreated to have run.
        mAsyncTaskManager.cancelRequest(requsetCode);
    }
    
    /**
     *
     * 取消所有网络请求
     */
    public void cancelRequest() {
        mAsyncTaskManager.cancelRequest();
    }

    /**
     * Empty default; subclasses that issue requests handle results here, per requestCode.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {

    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // By default there is no background work and null is returned; subclasses override it for
        // each requestCode they send.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are not consumed by default.
        return false;
    }

    @Override
    public boolean onSpeechDataSuccess(int cmdid, Object obj) {
        // Only command id -6 is handled, and only while the fragment is visible; every other id, a
        // hidden fragment or any other payload type gives false. The first parsed order word goes
        // to the host's onSpeechListenerByTitle, and that boolean becomes the answer.
        if (this.needSpeechListener()) {
            if (cmdid != -6 || !isVisible()) {
                return false;
            }

            if (obj instanceof SpeechDiagUtil.SpeakerCmdParseBean) {
                // Only the first entry of the parsed command list is used, and the cast below
                // needs a BaseActivity host.
                SpeechDiagUtil.SpeakOrderBean order = ((SpeechDiagUtil.SpeakerCmdParseBean) obj).getArrCmdAtt().get(0);
                String be = order.getOrderWord();

                return ((BaseActivity) getActivity()).onSpeechListenerByTitle(be);
            }
        }
        return false;
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Maps failure states to toasts: -999 and -200 share the network-error text, -400 shows
        // the network-unavailable text through NToast.showToast, and any other state is silent.
        // Each branch checks mContext first.
        switch (state) {
            case -999:
                if (mContext != null) {
                    NToast.shortToast(mContext, R.string.common_network_error);
                }
                break;
            case -200:
                if (mContext != null) {
                    NToast.shortToast(mContext, R.string.common_network_error);
                }
                break;
            case -400:
                if (mContext != null) {
                    NToast.showToast(mContext, getString(R.string.common_network_unavailable), Toast.LENGTH_SHORT, true);
                }
                break;
        }
    }

    /**
     * 顶部导航标题
     * @param titleId
     */
    public void setTitle(int titleId) {
        // The title goes to the host's left title menu, the same path resetTitleLeftMenu uses.
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).resetTitleLeftMenu(titleId);
    }
    
    /**
     * 顶部导航标题
     * @param title
     */
    public void setTitle(String title) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).resetTitleLeftMenu(title);

    }

    public void setLeftImage(Drawable drawable) {

        // The left image is replaced only when LangManager's country is not CN, compared without
        // case; for CN the current background stays.
        if (!LangManager.getCountry().equalsIgnoreCase("CN")) {
            if (!isBaseActivity()) return;
            ((BaseActivity) getActivity()).leftView.setBackgroundDrawable(drawable);
        }

    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Defaults to an empty Bundle and a back-stack entry.
     */
    public void replaceFragment(String fragmentClassName) {
        replaceFragment(fragmentClassName, new Bundle());
    }

    public void replaceFragment(String fragmentClassName, Bundle bundle) {
        replaceFragment(fragmentClassName, bundle, true);
    }

    /**
     * Reuses the fragment already registered under the class name as tag, otherwise creates it by
     * reflection; the class must extend BaseFragment because of the casts. Arguments are set only
     * on a new instance, while setBundle runs in both cases, so a reused fragment still sees the
     * latest bundle. The back-stack entry is named after the class as well.
     */
    public void replaceFragment(String fragmentClassName, Bundle bundle, boolean isback) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClassName);
        NLog.i("BaseFragment", "Fragment Tag=" + fragmentClassName);
        if (fragment == null) {
            fragment = Fragment.instantiate(mContext, fragmentClassName);
            ((BaseFragment) fragment).setArguments(bundle);
            NLog.i("BaseFragment", "Fragment is not find");
        }else{
            NLog.i("BaseFragment", "Fragment is  find");
        }
        ((BaseFragment) fragment).setBundle(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, fragmentClassName);
        if(isback){
            transaction.addToBackStack(fragmentClassName);
        }
        // commitAllowingStateLoss lets the switch happen after the host has saved its state, at
        // the cost of the transaction not being restored if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public void deleteAndAddFragment(String fragmentClassName, Bundle bundle) {
        // Defaults to no back-stack entry.
        deleteAndAddFragment(fragmentClassName, bundle, false);
    }

    /**
     * Always builds a fresh instance. An existing fragment with the same tag is first detached in
     * its own transaction, then the new one replaces the container content. setArguments is never
     * called here, so the new fragment gets its data only through setBundle.
     */
    public void deleteAndAddFragment(String fragmentClassName, Bundle bundle, boolean isAddStack) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClassName);
        if (fragment == null) {
            fragment = Fragment.instantiate(mContext, fragmentClassName);
        } else {
            fragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss();
            fragment = Fragment.instantiate(mContext, fragmentClassName);
        }
        ((BaseFragment) fragment).setBundle(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, fragmentClassName);
        if (isAddStack) {
            transaction.addToBackStack(fragmentClassName);
        }
        transaction.commitAllowingStateLoss();
    }
    
    public TextView addMsgButton() {

        // Casts the host without the BaseActivity check most helpers use, so it needs a
        // BaseActivity host.
        return ((BaseActivity) getActivity()).addMsgButton();

    }

    /**
     * Same reuse-by-tag logic without setArguments, always adds a back-stack entry and uses
     * commit(), which throws IllegalStateException once the host has saved its state.
     */
    public void replaceFragment(String fragmentClassName, Bundle bundle, int transitionType) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClassName);
        if (fragment == null) {
            fragment = Fragment.instantiate(mContext, fragmentClassName);
        }
        ((BaseFragment) fragment).setBundle(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, fragmentClassName);
        transaction.addToBackStack(fragmentClassName);
        transaction.commit();
    }

    public void replaceFragment(String fragmentClassName, int transitionType) {
        replaceFragment(fragmentClassName, new Bundle(), transitionType);
    }

    public void replaceFragment(String fragmentClassName, int transitionType, boolean isAddStack) {
        replaceFragment(fragmentClassName, new Bundle(), transitionType, isAddStack);
    }

    public void addFragment(String fragmentClassName) {
        addFragment(fragmentClassName, new Bundle());
    }

    /**
     * Never looks up an existing fragment, so each call creates a new instance; the operation is
     * still a replace of the container, added to the back stack.
     */
    public void addFragment(String fragmentClassName, Bundle bundle) {
        Fragment fragment;
        NLog.e("Base", "fragmentClassName == " + fragmentClassName);
        fragment = Fragment.instantiate(mContext, fragmentClassName);
        ((BaseFragment) fragment).setBundle(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, fragmentClassName);
        transaction.addToBackStack(fragmentClassName);
        transaction.commitAllowingStateLoss();
    }

    public void popBackStack(){
        if ( fragmentManager != null ) {
            try {
                // popBackStackImmediate pops right away; any exception it throws, such as after
                // the state has been saved, is printed and swallowed.
                fragmentManager.popBackStackImmediate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuse-by-tag variant with an optional back-stack entry and a commit that allows state loss;
     * a reused fragment keeps its old arguments and gets the new data only through setBundle.
     */
    public void replaceFragment(String fragmentClassName, Bundle bundle, int transitionType, boolean isAddStack) {
        Fragment fragment;
        fragment = fragmentManager.findFragmentByTag(fragmentClassName);
        if (fragment == null) {
            fragment = Fragment.instantiate(mContext, fragmentClassName);
        }
        ((BaseFragment) fragment).setBundle(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, fragmentClassName);
        if (isAddStack) {
            transaction.addToBackStack(fragmentClassName);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mContext is assigned inside the argument, so the dismiss call already uses the host
        // activity; this must come first because later steps here and in onResume read mContext.
        LoadDialog.dismiss(mContext = getActivity());
        mainActivity = (MainActivity) getActivity().getParent();
        // 获取异步管理器
        mAsyncTaskManager = AsyncTaskManager.getInstance(mContext);
        // Undone in onDestroyView under the same needSpeechListener check.
        if (this.needSpeechListener()) {
            SpeechDiagManager.getInstance().addSpeechDataListener(this);
        }
        fragmentManager = getActivity().getSupportFragmentManager();
        // Fragments returning true from needShowLeftBottomTexts get the vehicle info text set here
        // and hidden in onDestroyView.
        if(needShowLeftBottomTexts()){
            setData2BottomLeftText();
        }
        // When GDApplication.is_matco() is true, the title click listener is attached as soon as
        // the activity exists, unless the subclass opts out through
        // getFragmentNeedSetRightTitleClickInterface. This path does not raise bsetRightTopBtn, so
        // onDestroyView does not detach it.
        if ((GDApplication.is_matco() && getActivity() instanceof BaseActivity )&& getFragmentNeedSetRightTitleClickInterface()) {
            ((BaseActivity) getActivity()).setRightTitleClickInterface(rightTitleClickInterface);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Replaces the host's title listener with the given one; casts without a BaseActivity check.
     */
    public void setRightTitleClickInterface(RightTitleClickInterface rightTitleClickInterface) {
        ((BaseActivity) getActivity()).setRightTitleClickInterface(rightTitleClickInterface);
    }

    protected void gotoHomePage() {
        // Prefers a MainActivity parent of the host and falls back to the host itself when it is a
        // BaseActivity; with no activity attached nothing happens.
        if (getActivity() != null && getActivity().getParent() instanceof MainActivity) {
            ((MainActivity) getActivity().getParent()).showHomePage();
        } else if(getActivity() != null && getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).showHomePage();
        }
    }

    private void gotoMine() {
        // When the host has a parent, that parent must be a MainActivity for this cast.
        if (getActivity() != null && getActivity().getParent() != null) {
            ((MainActivity) getActivity().getParent()).showSelectedActivity(MineActivity.class, null);
        }
    }
    
    /**
     * 右上角菜单点击
     */
    protected RightTitleClickInterface rightTitleClickInterface = new RightTitleClickInterface() {
        
        @Override
        public void rightTitleClick(int clickIndex, View v) {
            // Index 999 marks an item identified by a String tag and goes to
            // rightTitleClickEventPlus; every other index goes to rightTitleClickEvent, which
            // identifies the button by its resource tag, not by the index.
            if (clickIndex == 999) {
                String tag = (String) v.getTag();
                rightTitleClickEventPlus(tag, v);
            }else {
                rightTitleClickEvent(clickIndex, v);
            }
        }
    };

    // 返回打印按钮
    protected String PRINT_BUTTON = "print";
    // 返回退出诊断按钮
    protected String EXIT_BUTTON = "exit";
    // 返回首页按钮
    protected String HOME_BUTTON = "home";

    //诊断圈按钮
    protected String COMMUNITY_BUTTON = "community";

    /**
     * Key of the IM button in topButtonMap; taps on it reach showIm.
     */
    protected String IMMEDIATE_IM = "immediate_im";

    /**
     * Key of the cart button, which addRightTopButton maps only in its BeimaiUtil.enable layout.
     */
    protected String BEIMAI_BUTTON = "beimai";

    /**
     * Maps a logical button name to its position in the host's right title menu; addRightTopButton
     * fills it, and resetRightEnable and resetRightVisible read it. A lookup with a missing key
     * does nothing.
     */
    protected Map<String, Integer> topButtonMap = new HashMap<>();

    protected RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {
        @Override
        public void rightBottomClick(int clickIndex, View v) {
            // Bottom taps that Tools.isFastClick reports as too quick are dropped before they
            // reach rightBottomClickEvent.
            if (Tools.isFastClick()) {
                return;
            }
            rightBottomClickEvent(clickIndex, v);
        }
    };

    /**
     * 显示部分右上角菜单
     *
     * @param icons
     */
    public void showRightTopPopMenu(int[] icons, int[] strings) {
        // Attaches this fragment's title listener before the pop menu appears, so taps on its
        // items reach this fragment's dispatch.
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).setRightTitleClickInterface(rightTitleClickInterface);
        ((BaseActivity) getActivity()).showRightTopPopMenu(icons, strings);
    }

    public void setEnableMultitasking(boolean enableMultitasking){
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).setEnableMultitasking(enableMultitasking);
    }

    // 点击右上方按钮: 能点到这里来的只有指定的几个图片
    public void rightTitleClickEvent(int clickIndex, View v) {
        if (v != null) {
            try {
                // The key is the resource id stored under R.id.view_tag_menu, a drawable, string
                // or attribute id, so one action can be matched by icon and by label; tags that
                // are not Integer are ignored. Tools.isFastClick gets 2000 ms and the key, and a
                // fast click returns before any dispatch.
                Object object = v.getTag(R.id.view_tag_menu);
                if (object instanceof Integer) {
                    int key = (int)object;
                    if(Tools.isFastClick(2000L,key))return; // 连续2秒可以一个接着一个
                    // 首页按钮
                    if (key == R.drawable.select_right_top_btn_home_gray
                            || key == R.drawable.select_right_top_btn_home
                            || key == R.string.back_root
                            || key == R.attr.home_btn) {
                        gotoHomePage();
                    } else if(key == DiagnosticCommunityUtil.Experiences.BTN_ICON_RES_ID){
                        // The experiences button is matched by the shared icon id from
                        // DiagnosticCommunityUtil.Experiences, the same id addRightTopButton put
                        // in the menu.
                        experiences();
                    }else if (key == R.drawable.select_right_top_btn_print_gray
                            || key == R.drawable.select_right_top_btn_print
                            || key == R.string.print) {//打印
                        onPrintClick();
                    } else if(key == R.drawable.select_right_top_btn_exit_diag_gray
                            || key == R.drawable.select_right_top_btn_exit_diag
                            ||key == R.string.btn_home){
                        // 退出诊断
                        exitDiag();
                    } else if(key == R.drawable.select_right_top_btn_immediate_im ||
                            key == R.drawable.select_right_top_btn_immediate_im_gray) {
                        showIm();
                    } else if(key == R.drawable.select_right_top_btn_cart) {
                        showBeiMaiWeb();
                    } else if(key == R.drawable.select_right_top_btn_share) {
                        // Share, refresh and translate go to hooks that are empty unless a
                        // subclass overrides them; a key that matches no branch does nothing.
                        topRightShare();
                    } else if(key == R.drawable.select_right_top_btn_refresh) {
                        topRightRefresh();
                    } else if(key == R.drawable.select_right_top_btn_translate) {
                        showTranslate();
                    }
                }
            } catch (Exception e) {
                // An exception from the tag cast or from a handler is printed and swallowed, and
                // the tap then has no effect.
                e.printStackTrace();
            }
        }
    }

    /**
     * Hook for items routed by String tag through click index 999; empty by default.
     */
    protected void rightTitleClickEventPlus(String tag, View v) {
        
    }

    /**
     * Empty hooks reached from the refresh and share icons in rightTitleClickEvent.
     */
    public void topRightRefresh() {

    }

    public void topRightShare() {

    }

    /**
     * Forwards a name-to-resource map for the host's extra right menu; the LinkedHashMap keeps
     * entries in the order they were put.
     */
    public void resetTitleRightPlus(LinkedHashMap<String, Integer> rightMenu) {
        FragmentActivity p = getActivity();
        if (p instanceof BaseActivity) {
            ((BaseActivity) p).resetTitleRightPlus(rightMenu);
        }
    }

    public void hideTitleRightPlus() {
        FragmentActivity p = getActivity();
        if (p instanceof BaseActivity) {
            ((BaseActivity) p).hideTitleRightPlus();
        }
    }

    public void showTitleRightPlus() {
        FragmentActivity p = getActivity();
        if (p instanceof BaseActivity) {
            ((BaseActivity) p).showTitleRightPlus();
        }
    }

    /**
     * 退出诊断
     */
    public void exitDiag() {
    }

    public void showInputReportDialog(int onItemClickListener) {

    }

    /**
     * 即时通讯
     */
    public void showIm() {

    }

    /**
     * Empty hook reached from the cart icon.
     */
    public void showBeiMaiWeb() {

    }

    /**
     *
     * 显示翻译
     */
    public void showTranslate(){

    }

    /**
     * Opens the diagnostic experiences feature for the host activity; rightTitleClickEvent calls
     * it for the experiences icon.
     */
    protected void experiences() {
        DiagnosticCommunityUtil.Experiences.experiences(getActivity());
    }

    /**
     * 改变首页按钮的事件标识
     *
     * @param key_which_eventkey
     */
    public void resetTitleLeftMenu(Object key_which_eventkey) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).resetTitleLeftMenu(key_which_eventkey);
    }

    public void resetTitleRightMenu(int... resID) {
        if (AppUtils.sIsFactory) return;
        if (!isBaseActivity()) return;
        // Skipped in factory mode and for non-BaseActivity hosts. When GDApplication.is_matco() is
        // true, a request for only the home drawable is ignored entirely. A call with no ids still
        // passes an empty, non-null array, so the flag and listener are set even then.
        if (GDApplication.is_matco() && resID != null && resID.length == 1 && resID[0] == R.drawable.select_right_top_btn_home){
            return;
        }
        ((BaseActivity) getActivity()).resetTitleRightMenu(resID);
        if(resID != null){
            bsetRightTopBtn = true;
            ((BaseActivity) getActivity()).setRightTitleClickInterface(rightTitleClickInterface);
        }
    }

    /**
     * Puts a custom view into the right title area; unlike the resource-id overload it neither
     * attaches the listener nor raises bsetRightTopBtn.
     */
    public void resetTitleRightMenu(View rightTempView) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).resetTitleRightMenu(rightTempView);
    }

    /**
     * Looks up the position stored under strButton and forwards it; names absent from topButtonMap
     * are ignored.
     */
    public void resetRightEnable(String strButton, boolean isEnable) {
        if (!isBaseActivity()) return;
        if (topButtonMap.containsKey(strButton)) {
            ((BaseActivity) getActivity()).resetRightEnable(
                    topButtonMap.get(strButton), isEnable);
        }
    }

    /**
     * Shows or hides a button by name through the same topButtonMap lookup.
     */
    public void resetRightVisible(String strButton, boolean visible) {
        if (!isBaseActivity()) return;
        if (topButtonMap.containsKey(strButton)) {
            ((BaseActivity) getActivity()).resetRightTitleMenuVisible(visible, topButtonMap.get(strButton));
        }
    }

    /**
     * 重置右上角背景
     */
    public void resetRightBackground(int index, int resId) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).resetRightBackground(index, resId);
    }

    /**
     * 设置右上角多个按钮是否可见
     *
     * @param visible
     * @param ids
     */
    public void resetRightTitleMenuVisible(boolean visible, int... ids) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).resetRightTitleMenuVisible(visible, ids);
    }

    /**
     * 设置所有右上角按钮是否可见
     *
     * @param visible
     */
    public void resetRightTitleMenuVisible(boolean visible) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).resetRightTitleMenuVisible(visible);
    }

    /**
     * 设置左上角按钮是否可见
     *
     * @param visibility
     */
    public void setLetfMenuVisibility(int visibility) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).setLetfMenuVisibility(visibility);
    }

    public void initBottomView(String[] arry_bottom_left, int... resIDs) {
        if (!isBaseActivity()) return;

        // Raises bsetBottomBtn and attaches rightBottomClickInterface, so bottom taps reach
        // rightBottomClickEvent and are detached again in onDestroyView.
        bsetBottomBtn = true;
        ((BaseActivity) getActivity()).initBottomView(arry_bottom_left, resIDs);
        ((BaseActivity) getActivity()).setRightBottomClickInterface(rightBottomClickInterface);
    }

    /** The bottom bar without left text or right buttons (the screen draws its own buttons). */
    public void initBottomView() {
        initBottomView(new String[0]);
    }

    public void initBottomView(String[] arry_bottom_left, String[] arry_bottom_right) {
        if (!isBaseActivity()) return;
        bsetBottomBtn = true;
        ((BaseActivity) getActivity()).initBottomView(arry_bottom_left, arry_bottom_right);
        ((BaseActivity) getActivity()).setRightBottomClickInterface(rightBottomClickInterface);
    }

    public List<View> getViews() {
        // A host that is not a BaseActivity yields a new empty list instead of null.
        if (!isBaseActivity()) return new ArrayList<>();

        return ((BaseActivity) getActivity()).getViews();
    }

    /**
     * 改变底部右边button
     */
    public void resetBottomRightMenu(String... arry_bottom_right) {
        if (!isBaseActivity()) return;

        bsetBottomBtn = true;
        ((BaseActivity) getActivity()).resetBottomRightMenu(arry_bottom_right);
        ((BaseActivity) getActivity()).setRightBottomClickInterface(rightBottomClickInterface);
    }
    
    /**
     * Unlike the other overloads, this one raises bsetBottomBtn without attaching the bottom click
     * listener.
     */
    public void resetBottomRightMenu() {
        if (!isBaseActivity()) return;

        bsetBottomBtn = true;
        ((BaseActivity) getActivity()).resetBottomRightMenu();
    }

    /**
     * 改变底部右边button
     */
    public void resetBottomRightMenu(int index, List<? extends BasicButtonBean> list) {
        if (!isBaseActivity()) return;

        bsetBottomBtn = true;
        ((BaseActivity) getActivity()).resetBottomRightMenu(index, list);
        ((BaseActivity) getActivity()).setRightBottomClickInterface(rightBottomClickInterface);
    }
    public void resetBottomRightMenu(int... arry_bottom_right) {
        if (!isBaseActivity()) return;

        bsetBottomBtn = true;
        ((BaseActivity) getActivity()).resetBottomRightMenu(arry_bottom_right);
        ((BaseActivity) getActivity()).setRightBottomClickInterface(rightBottomClickInterface);
    }

    // 传入检测已结束的BasicButtonBean
    public void resetBottomRightMenu(int index, ArrayList<BasicButtonBean> list) {
        if (!isBaseActivity()) return;

        bsetBottomBtn = true;
        ((BaseActivity) getActivity()).resetBottomRightMenu(index, list);
        ((BaseActivity) getActivity()).setRightBottomClickInterface(rightBottomClickInterface);
    }

    /**
     * 改变底部右边button 用于在Fragment内部更新重置底部按钮
     */
    private List<View> views_fragment = new ArrayList<>();

    /**
     * Builds the fragment's own bottom bar inside bottom_layout_fragment instead of the host's, so
     * these buttons report taps to rbci, not rightBottomClickEvent, with the button's index as
     * clickIndex. views_fragment is rebuilt and visCountFragment set to its size, then
     * resetBottomRight lays the row out, so bottom_layout_fragment must be a LinearLayout holding
     * R.id.bottom.
     */
    public void resetBottomRightMenuByFragment(final ViewGroup bottom_layout_fragment, final RightBottomClickInterface rbci, int... bg_arry_resID_items) {
        // A null id array counts as zero buttons, which empties the row and hides the container.
        int cnt = bg_arry_resID_items == null ? 0 : bg_arry_resID_items.length;
        views_fragment.clear();
        if (bottom_layout_fragment != null) {
            LinearLayout bottom = (LinearLayout) bottom_layout_fragment.findViewById(R.id.bottom);
            if (bottom != null) {
                bottom.removeAllViews();
                bottom_layout_fragment.setVisibility(cnt > 0 ? View.VISIBLE : View.GONE);

                for (int i = 0; i < cnt; i++) {
                    // Button views come from the host's menu factory, so the host must be a
                    // BaseActivity; the ByText helpers below expect each view to be a
                    // RelativeLayout whose first child is the label TextView.
                    final View view = ((BaseActivity) getActivity()).getMenuCreate().getBottomButtonView(bg_arry_resID_items[i]);
                    if (GDApplication.isMaxLite()){
                        view.setMinimumWidth(180);
                    }
                    view.setTag(i);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            rbci.rightBottomClick((Integer) v.getTag(), v);

                        }
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Every button but the last gets a right gap of 7 on MaxLite or
                    // WindowUtils.px2dip(10) otherwise; the last gets 0 or 5. Top and bottom
                    // margins are 5 for all.
                    if (i != cnt - 1) {
                        view.setLayoutParams(params);
                        params.setMargins(0, 5,GDApplication.isMaxLite() ? 7: WindowUtils.px2dip(10), 5);
                    }else{
                        params.setMargins(0, 5, GDApplication.isMaxLite() ? 0 : 5, 5);
                    }

                    views_fragment.add(view);
                    bottom.addView(view, params);
                }
                // Every button counts as visible right after building;
                // resetBottomRightVisibilityByText adjusts the count later.
                visCountFragment = views_fragment.size();
                resetBottomRight((LinearLayout) bottom_layout_fragment);
            }
        }
    }

    /**
     * Guard used by the chrome helpers; when the fragment is detached getActivity() returns null,
     * which also fails the instanceof test.
     */
    protected boolean isBaseActivity() {
        return (getActivity() instanceof BaseActivity);
    }

    public void resetBottomRightEnable(int index, boolean isEnable) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).resetBottomRightEnable(index, isEnable);
    }

    public int getBottomRightVisibleNum() {
        if (!isBaseActivity()) return 0;

        return ((BaseActivity) getActivity()).getBottomRightVisibleNum();
    }

    /**
     * Updates both the host's enabled state and its enabled background for the button whose label
     * equals str.
     */
    public void resetBottomRightEnableByText(String str, boolean isEnable) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).resetBottomRightEnableByText(str, isEnable);
        ((BaseActivity) getActivity()).resetBottomRightEnableByTextBg(str, isEnable);
    }

    /**
     * Number of visible buttons in views_fragment; resetBottomRight uses it to size the buttons.
     */
    private int visCountFragment = 0;

    /**
     * 按照fragment来区分的底部按钮
     * @param mContentView
     * @param str
     * @param isEnable
     */
    public void resetBottomRightEnableByText(ViewGroup mContentView,String str, boolean isEnable) {
        // Matches the fragment's bottom buttons by their displayed text, so str must equal the
        // label as shown. A match gets its text size reset and its enabled state set. Its label
        // turns white when enabled; when disabled it uses R.color.bottom_text_disable, or
        // R.color.dark_gray_matco when Tools.isMatcoAndPadxPro() is true. No relayout follows.
        for (int i = 0; i < views_fragment.size(); i++) {
            TextView tv = (TextView) ((RelativeLayout) views_fragment.get(i)).getChildAt(0);
            if (tv == null) {
                continue;
            }
            if (str.equals(tv.getText().toString())) {
                tv.setTextSize(CommonUtils.getXmlDef(mContext, R.dimen.common_text_size));
                View view = views_fragment.get(i);
                if (view != null) {
                    view.setEnabled(isEnable);
                    if (isEnable) {
                        tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        if(Tools.isMatcoAndPadxPro()){
                            tv.setTextColor(mContext.getResources().getColor(R.color.dark_gray_matco));
                        }else {
                            tv.setTextColor(mContext.getResources().getColor(R.color.bottom_text_disable));
                        }
                    }
                }
            }
        }
    }

    /**
     * 按照fragment来区分的底部按钮
     * @param mContext
     * @param mContentView
     * @param str
     * @param isEnable
     */
    public void resetBottomRightEnableByText(Context mContext,LinearLayout mContentView,String str, boolean isEnable) {
        // Same matching as the ViewGroup overload but with the given Context. When enabled, the
        // second setTextColor sets the final colour: white when isMatcoAndPadxPro is true and
        // isThrottle is false, black otherwise. Each match re-runs resetBottomRight on
        // mContentView, which must be the fragment bar container.
        for (int i = 0; i < views_fragment.size(); i++) {
            TextView tv = (TextView) ((RelativeLayout) views_fragment.get(i)).getChildAt(0);
            if (str.equals(tv.getText().toString())) {
                tv.setTextSize(CommonUtils.getXmlDef(mContext, R.dimen.common_text_size));
                View view = views_fragment.get(i);
                if (view != null) {
                    view.setEnabled(isEnable);
                    if (isEnable) {
                        tv.setTextColor(mContext.getResources().getColor(R.color.white));
                        tv.setTextColor(mContext.getResources().getColor((Tools.isMatcoAndPadxPro() && !GDApplication.isThrottle()) ? R.color.white : R.color.black));
                    } else {
                        if(Tools.isMatcoAndPadxPro()){
                            tv.setTextColor(mContext.getResources().getColor(R.color.dark_gray_matco));
                        }else {
                            tv.setTextColor(mContext.getResources().getColor(R.color.bottom_text_disable));
                        }
                    }
                    try {
                        resetBottomRight(mContentView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void resetBottomRightVisibility(int index, boolean isVisibility) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).resetBottomRightVisibility(index, isVisibility);
    }

    public void resetBottomRightVisibilityByText(String str, boolean isVisibility) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).resetBottomRightVisibilityByText(str, isVisibility);
    }

    /**
     * 按照fragment来切分按钮
     * @param mContentView
     * @param str
     * @param isVisibility
     */
    public void resetBottomRightVisibilityByText(LinearLayout mContentView,String str, boolean isVisibility) {
        // Shows or hides matching buttons and keeps visCountFragment equal to the visible count by
        // changing it only when the visibility really flips. With 4 visible, hiding a visible
        // button gives 3, and hiding it again leaves 3. Each match re-runs resetBottomRight so
        // rows and widths follow the new count.
        for (int i = 0; i < views_fragment.size(); i++) {
            TextView tv = (TextView) ((RelativeLayout) views_fragment.get(i)).getChildAt(0);
            if (tv == null) {
                continue;
            }
            if (str.equals(tv.getText().toString())) {
                tv.setTextSize(CommonUtils.getXmlDef(mContext, R.dimen.common_text_size));
                View view = views_fragment.get(i);
                if (view != null) {
                    if (isVisibility) {
                        if (view.getVisibility() != View.VISIBLE) {
                            visCountFragment++;
                        }
                        view.setVisibility(View.VISIBLE);
                        try {
                            resetBottomRight(mContentView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (view.getVisibility() == View.VISIBLE) {
                            visCountFragment--;
                        }
                        view.setVisibility(View.GONE);
                        try {
                            resetBottomRight(mContentView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public View getBottomRightView(int i) {
        // A host that is not a BaseActivity gets a new placeholder View built on mContext instead
        // of null.
        if (!isBaseActivity()) return new View(mContext);

        return ((BaseActivity) getActivity()).getBottomRightView(i);
    }

    public View getBottomRightViewByText(String bottomStr) {
        if (!isBaseActivity()) return new View(mContext);

        return ((BaseActivity) getActivity()).getBottomRightViewByText(bottomStr);
    }

    public String getBottomRightViewText(int i) {
        if (!isBaseActivity()) return "";

        return ((BaseActivity) getActivity()).getBottomRightViewText(i);
    }

    /**
     * 按照fragment来切分按钮文字
     * @param mContentView
     * @param i
     */
    public String getBottomRightViewText(ViewGroup mContentView,int i) {
        // An index at or past the list size yields an empty string; reading the label also resets
        // its text size.
        if (views_fragment.size() <= i) {
            return "";
        }
        RelativeLayout view = (RelativeLayout) views_fragment.get(i);
        if (view != null) {
            TextView tv = (TextView) view.getChildAt(0);
            tv.setTextSize(CommonUtils.getXmlDef(mContext, R.dimen.common_text_size));
            return tv.getText().toString();
        } else {
            return "";
        }
    }

    public void resetBottomRightViewText(int i, String o) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).resetBottomRightViewText(i, o);
    }

    public void resetBottomRightViewText(int i, int o) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).resetBottomRightViewText(i, o);
    }
    public void resetBottomRightViewTextByStrId(String oldStrId, String newStrId) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).resetBottomRightViewTextByStrId(oldStrId, newStrId);
    }

    /***
     * 按照fragment来区分底部按钮UI
     * @param mContentView
     * @param oldStrId
     * @param newStrId
     */
    public void resetBottomRightViewTextByStrId(ViewGroup mContentView,String oldStrId, String newStrId) {
        // Renames every button whose current label equals oldStrId; both arguments are label
        // texts, compared with the TextView and then written to it.
        for (int i = 0; i < views_fragment.size(); i++) {
            TextView tv = (TextView) ((RelativeLayout) views_fragment.get(i)).getChildAt(0);
            if (tv == null) {
                continue;
            }
            if (oldStrId.equals(tv.getText().toString())) {
                tv.setTextSize(CommonUtils.getXmlDef(mContext, R.dimen.common_text_size));
                tv.setText(newStrId);
            }
        }
    }

    public void resetBottomBackground(int i, int o) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).resetBottomBackground(i, o);
    }

    public void setBottomRightCheck(int i, boolean isCheck) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).setBottomRightCheck(i, isCheck);
    }
    
    /**
     * Check state keyed by button label, written by the fragment-bar overload of
     * setBottomRightCheckByText.
     */
    Map<Object, Boolean> map = new HashMap<>();

    /**
     * Host-bar version; the ViewGroup overload below works on the fragment's own bar.
     */
    public void setBottomRightCheckByText(String str, boolean isCheck) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).setBottomRightCheckByText(str, isCheck);
    }

    /**
     * 按照fragment来区分checkButton参数
     * @param mContentView
     * @param str
     * @param isCheck
     */
    public void setBottomRightCheckByText(ViewGroup mContentView,String str, boolean isCheck) {
        // Switches the background of matching fragment buttons between pressed and normal. When
        // Tools.isMatcoAndPadxPro() is true it uses the theme-based backgrounds, with
        // GDApplication.isFocusAdapt() choosing the pressed selector drawable over the themed
        // resource. Otherwise it uses the common black pressed and normal backgrounds. The new
        // state is recorded in map.
        for (int i = 0; i < views_fragment.size(); i++) {
            TextView tv = (TextView) ((RelativeLayout) views_fragment.get(i)).getChildAt(0);
            if (tv == null) {
                continue;
            }
            if (str.equals(tv.getText().toString())) {
                View view = views_fragment.get(i);
                if (view != null) {
                    if (isCheck) {
                        if(Tools.isMatcoAndPadxPro() ){
                            if(GDApplication.isFocusAdapt()){
                                view.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bottom_btn_bg_press_selector));
                            }else {
                                view.setBackgroundResource(Tools.getThemeRes(mContext,R.attr.bottom_button_bg_pressed));
                            }
                        }else {
                            view.setBackgroundResource(R.drawable.button_common_black_press_bg); // 按下的背景
                        }
                    } else {

                        if (Tools.isMatcoAndPadxPro() ) {
                            view.setBackgroundDrawable(Tools.initBottomButtonBgSelector(getActivity()));
                        } else {
                            view.setBackgroundResource(R.drawable.button_common_black_normal); // 默认的背景
                        }

                        if (!view.isEnabled()) {
                            view.setEnabled(false);
                        }
                    }
                    map.put(str, isCheck);
                }
            }
        }
    }

    public void removeBottomRightClick(int i) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).removeBottomRightClick(i);
    }

    public void setBottomRightClick(int i) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).setBottomRightClick(i);
    }

    /**
     * onDestroyView also calls this with false when bsetBottomBtn is raised.
     */
    public void setBottomMenuVisibility(boolean visibility) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).setBottomMenuVisibility(visibility);
    }

    public boolean getBottomIsCheck(int i) {
        if (!isBaseActivity()) return false;

        return ((BaseActivity) getActivity()).getBottomIsCheck(i);
    }

    public boolean getBottomIsCheck(String str) {
        if (!isBaseActivity()) return false;

        return ((BaseActivity) getActivity()).getBottomIsCheck(str);
    }

    /**
     * 底部按钮点击
     *
     * @param i
     */
    public void rightBottomClickEvent(int i, View v) {
        
    }

    /**
     * 根据字符串改变背景色
     *
     * @param str
     * @param color_type
     */
    public void resetBottomBackgroundByStrId(String str, int color_type) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).resetBottomBackgroundByStrId(str, color_type);
    }

    public void resetBottomMenuWidth(int width) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).resetBottomMenuWidth(width);
    }

    /**
     * Default false; returning true makes onActivityCreated fill the bottom-left text and
     * onDestroyView hide it.
     */
    public boolean needShowLeftBottomTexts() {
        return false;
    }

    /**
     * Fills the bottom-left area with vehicle info through DiagnoseUtils; onActivityCreated calls
     * it when needShowLeftBottomTexts is true.
     */
    public void setData2BottomLeftText(){
        DiagnoseUtils.getInstance().initBottomLeftTextVehicleInfo();
    }

    /**
     * 控制底部左下角文件显示
     */
    public void updataBottomLeftText(String[] str) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).updataBottomLeftText(str);
    }

    public void updateBottomLeftFirstText(String str) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).updateBottomLeftFirstText(str);
    }

    public void updateBottomLeftSecondText(String str) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).updateBottomLeftSecondText(str);
    }

    public void updateIMBottomLeftText(String[] str) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).updateIMBottomLeftText(str);
    }

    /**
     * Casts without the BaseActivity guard; onDestroyView reaches it only after its own guard.
     */
    public void hideBottomLeftText(){
        ((BaseActivity)getActivity()).hideBottomLeftText();
    }

    /**
     * Casts without the BaseActivity guard, so it needs a BaseActivity host.
     */
    public void setCanZoomTextView(boolean isCanZoomTextViews){
        ((BaseActivity)getActivity()).setCanZoomTextView(isCanZoomTextViews);
    }

    /**
     * 动态更改title_layout里面的中间内容
     *
     * @param middle_view
     */
    public void resetTitleMiddleMenu(View middle_view) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).resetTitleMiddleMenu(middle_view);
    }

    /**
     * 设置右上角按钮是否可见
     * @param isVisibility
     */
    public void setTopRightMenuVisibility(boolean isVisibility) {
        // onResume also uses it to hide the menu for web and Wi-Fi print setting hosts on some
        // builds.
        if(!isBaseActivity()) return;

        ((BaseActivity)getActivity()).setTopRightMenuVisibility(isVisibility);
    }

    /***
     * 设置右上角监听器
     * @param listener
     */
    public void setTopRightAreaListener(View.OnClickListener listener) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).setTopRightAreaListener(listener);
    }

    /***
     * 设置顶部中间部分监听器
     * @param listener
     */
    public void setTopMiddleAreaListener(View.OnClickListener listener) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).setTopMiddleAreaListener(listener);
    }

    public void setTopLeftMenuVisibility(boolean isVisibility) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).setTopLeftMenuVisibility(isVisibility);
    }

    public void setTopMiddleMenuVisibility(boolean isVisibility) {
        if (!isBaseActivity()) return;

        ((BaseActivity) getActivity()).setTopMiddleMenuVisibility(isVisibility);
    }

    /**
     * Empties the host's bottom_right_layout; the cast needs a BaseActivity host or none at all.
     */
    public void resetBottomRight() {
        BaseActivity baseActivity = (BaseActivity)getActivity();
        if(baseActivity != null){
            if(baseActivity.bottom_right_layout != null) {
                baseActivity.bottom_right_layout.removeAllViews();
            }
        }
    }

    /**
     * Lays out the fragment bar built by resetBottomRightMenuByFragment. R.id.bottom is the main
     * row and R.id.bottom_top_layout an extra row; in portrait both must exist whenever the main
     * row does. Portrait splits more than five buttons over the two rows and sizes buttons from
     * the screen width, while landscape keeps a single row. One shared params object is then set
     * on every button.
     */
    public void resetBottomRight(LinearLayout mContentView) {
        LinearLayout ll = (LinearLayout)mContentView.findViewById(R.id.bottom);
        LinearLayout llt = (LinearLayout)mContentView.findViewById(R.id.bottom_top_layout);
        LinearLayout.LayoutParams paramsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.home_page_bottom_menu_height));
        paramsTop.gravity= Gravity.RIGHT;
        LinearLayout.LayoutParams paramsT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.home_page_bottom_menu_height_top));
        paramsT.setMargins((int)getResources().getDimension(R.dimen.bottom_button_margin), 0, (int)getResources().getDimension(R.dimen.bottom_button_margin), 0);
        paramsT.gravity= Gravity.RIGHT;
        LinearLayout.LayoutParams params = null;
        int currentOritentation = getResources().getConfiguration().orientation;
        if (currentOritentation == Configuration.ORIENTATION_PORTRAIT) {

            if (ll != null ) {
                // Portrait with more than five buttons: visible ones go to first and hidden ones
                // to second, each in list order.
                if (views_fragment.size()>5 ){

                    List<View> first = new ArrayList<>();
                    List<View> second  = new ArrayList<>();

                    RelativeLayout.LayoutParams relativelayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mContentView.setLayoutParams(relativelayoutParams);

                    // Both rows are emptied first because a view can have only one parent before
                    // it is added again.
                    ll.removeAllViews();
                    llt.removeAllViews();

                    llt.setVisibility(View.VISIBLE);
                    llt.setLayoutParams(paramsT);  //=>重新设置当前底部按钮外容器的布局
                    for (int i = 0; i < views_fragment.size(); i++) {
                       if (views_fragment.get(i).getVisibility()== View.VISIBLE){
                           first.add(views_fragment.get(i));
                       }else {
                           second.add(views_fragment.get(i));
                       }
                    }


                    // More than five visible: the first five visible go to the extra row, and the
                    // rest followed by all hidden ones go to the main row. With 8 visible buttons,
                    // 0 to 4 land in bottom_top_layout and 5 to 7 in bottom.
                    if (first.size()>5){
                        for (int i=0;i<5;i++ ){
                            llt.addView(first.get(i));
                        }
                        for (int i=0;i<first.size()-5;i++ ){
                            ll.addView(first.get(i+5));
                        }
                        for (int i=0;i<second.size();i++ ){
                            ll.addView(second.get(i));
                        }

                    }else{
                        // Five or fewer visible: the extra row is hidden and the main row is
                        // filled up to five children with hidden buttons, the other hidden ones
                        // parked in the hidden extra row. With 7 buttons and 3 visible, bottom
                        // gets the 3 visible plus 2 hidden and bottom_top_layout the last 2
                        // hidden.
                        llt.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams relativelayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.home_page_bottom_menu_height));
                        relativelayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        mContentView.setLayoutParams(relativelayoutParams1);//=>重新设置当前底部按钮外容器的布局
                        for (int i=0;i<first.size();i++ ){
                            ll.addView(first.get(i));
                        }
                        for (int i=0;i<5-first.size();i++ ){
                            ll.addView(second.get(i));
                        }
                        for (int i=0;i<second.size()-(5-first.size());i++ ){
                            llt.addView(second.get(5-first.size()+i));
                        }
                    }


                }else{

                    // With five or fewer buttons the views stay where
                    // resetBottomRightMenuByFragment put them; only the extra row is hidden and
                    // the container height goes back to wrap content.
                    List<View> first = new ArrayList<>();

                    for (int i = 0; i < views_fragment.size(); i++) {
                        if (views_fragment.get(i).getVisibility()== View.VISIBLE){
                            first.add(views_fragment.get(i));
                        }
                    }
                    llt.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams relativelayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativelayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mContentView.setLayoutParams(relativelayoutParams1);  //=>重新设置当前底部按钮外容器的布局
                }



                ll. setGravity(Gravity.CENTER_VERTICAL);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.home_page_bottom_menu_height));
                params.gravity=Gravity.RIGHT;
                params.setMargins((int)getResources().getDimension(R.dimen.bottom_button_margin), 0, (int)getResources().getDimension(R.dimen.bottom_button_margin), 0);
                ll.setLayoutParams(params);
                // One visible button wraps its content. With n visible buttons, the screen width
                // minus a margin on both sides of n+1 slots is split evenly: with a 1080 px
                // screen, a 10 px margin and 4 visible, each gets (1080 - 10*5*2)/4 = 245 px.
                if (visCountFragment == 1) {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                } else if(visCountFragment >1){
                    int screenWidth = WindowUtils.getDisplayScreenWidthAndHeight(getActivity())[0];
                    int width = 0;
                    width = (screenWidth - (int)getResources().getDimension(R.dimen.bottom_button_margin) * (visCountFragment + 1) * 2) / (visCountFragment);
                    params = new LinearLayout.LayoutParams(width, (int)getResources().getDimension(R.dimen.home_page_bottom_menu_height_item));
                    params.setMargins((int)getResources().getDimension(R.dimen.bottom_button_margin), 0, (int)getResources().getDimension(R.dimen.bottom_button_margin), 0);
                } else {
                    params = null;
                }


            }


        } else if (currentOritentation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape with more than five buttons puts all of them back into the main row in
            // list order, hidden ones included; the extra row is always hidden.
            if (ll != null) {
                if (views_fragment.size()>5 ){
                    ll.removeAllViews();
                    llt.removeAllViews();
                    for (View view : views_fragment) {
                        ll.addView(view);
                    }
                }
            }
            if (llt != null) {
                llt.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams relativelayoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativelayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mContentView.setLayoutParams(relativelayoutParams3);  //=>重新设置当前底部按钮外容器的布局
            paramsTop.setMargins(0, 0, (int)getResources().getDimension(R.dimen.home_page_item_padding_value), 0);
            if(ll != null) {
                ll.setLayoutParams(paramsTop);
                ll.setGravity(Gravity.CENTER_VERTICAL);
            }
            // Six or more visible buttons share the container's current width minus n+1 margins: a
            // 1200 px container, a 10 px margin and 6 visible give (1200 - 70)/6 = 188 px after
            // integer division. Fewer buttons wrap their content.
            if (visCountFragment >= 6) {
                int width = 0;
                // 根据可见的按钮个数获取宽度
                width = (mContentView.getWidth() - (int)getResources().getDimension(R.dimen.bottom_button_margin) * (visCountFragment + 1)) / (visCountFragment);
                params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // PadXPro builds add 10 to the top and bottom margins and to the right margin.
            int pad = 0;
            if(GDApplication.isPadXPro()){
                pad = 10;
            }
            params.setMargins(0, pad, (int)getResources().getDimension(R.dimen.home_page_item_margin_value) + pad, pad);
        }
        // The same params object is set on every button, hidden ones included; this step is
        // skipped when GDApplication.is_matco() is true.
        if(ll != null && !GDApplication.is_matco()) {
            for (int i = 0; i < views_fragment.size(); i++) {
                views_fragment.get(i).setLayoutParams(params);
            }
        }
    }

    /**
     * Besides the host's disableSession, hides the title layout through resetTitleLayout(false);
     * showSession reverses both.
     */
    public void disableSession() {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).disableSession();
        resetTitleLayout();
    }

    /**
     * 重置base_activity title_layout是否显示
     */
    private void resetTitleLayout() {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).resetTitleLayout(false);
    }



    /**
     * 设置是否需要margin
     *
     * @param isNoMargin
     */
    public void setBGNoTransparent(boolean isNoMargin) {
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).setBGNoTransparent(isNoMargin);
    }


    /**
     * 显示base_activity title_layout
     */
    public void showSession() {
        // Shows the session area and the title layout, the reverse of disableSession.
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).showSession();
        ((BaseActivity) getActivity()).resetTitleLayout(true);
    }

    /**
     * The speech command defaults below do nothing and report no result (null, false, 0 or an
     * empty string), except print, exit, previous page and home, which call the fragment's own
     * actions.
     */
    @Override
    public SpeechCMDResult speechCMD(int type) {
        return null;
    }

    /**
     * Default true: the fragment registers with SpeechDiagManager in onActivityCreated, answers
     * onSpeechDataSuccess and unregisters in onDestroyView.
     */
    public boolean needSpeechListener(){
        return true;
    }

    @Override
    public boolean speechViewPageByNum(int cmdType) {
        return false;
    }

    @Override
    public boolean speechDeleteSth(String strBean) {
        return false;
    }

    @Override
    public int speechDelete(){
        return 0;
    }

    @Override
    public boolean speechShareReport() {
        return false;
    }

    @Override
    public String speechGotoModel(String sothing) {
        return "";
    }

    @Override
    public String speechEnterSystem(String sothing) {
        return "";
    }


    @Override
    public void speechCreateReport() {

    }

    @Override
    public void speechRecord() {

    }

    @Override
    public void speechHelp() {

    }

    @Override
    public void speechRefresh() {

    }

    @Override
    public void speechSaveReport() {

    }

    @Override
    public void speechCombination() {

    }

    @Override
    public void speechGraphic() {

    }

    @Override
    public void speechValue() {

    }

    @Override
    public void speechClearFaultCode() {

    }

    @Override
    public void speechGotoRepairReport() {

    }

    @Override
    public void speechGotoAiDiagnose() {

    }

    @Override
    public boolean speechDownLoadSoft(String strObj) {
        return false;
    }

    @Override
    public void speechSelectAll() {

    }

    @Override
    public void speechUnSelect() {

    }

    @Override
    public boolean speechComfirm(){
        return false;
    }

    @Override
    public SpeechCMDResult speechGotoTraditionDiagnose(String strSoftName) {
        return null;
    }

    @Override
    public void speechPrintInfo(){
        onPrintClick();
    }

    @Override
    public void speechExitDiagnose(){
        exitDiag();
    }

    @Override
    public void speechGotoPrepage(){
        // Sends a Back key-down to the host; when the fragment is detached, SpeechCmdController's
        // current activity receives it instead, so the back step still happens.
        if (getActivity()==null) {
            SpeechCmdController.getInstance().getCurrentActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }

    @Override
    public void speechGotoHome(){
        gotoHomePage();
    }

    /**
     * 打印
     */
    public void onPrintClick() {
    }
    
    /**
     * Default false keeps print disabled in addRightTopButton; printing subclasses override it
     * together with onPrintClick.
     */
    public boolean hasPrintInfo() {
        return false;
    }
    
    /**
     * Default false disables the exit button in addRightTopButton.
     */
    public boolean hasCanDiagVechInfo() {
        return false;
    }

    public void hideXiaoYuan() {
        FragmentActivity p = getActivity();
        if (p instanceof BaseActivity) {
            ((BaseActivity) p).hideXiaoYuan();
        }
    }

    public void showXiaoYuan() {
        FragmentActivity p = getActivity();
        if (p instanceof BaseActivity) {
            ((BaseActivity) p).showXiaoYuan();
        }
    }

    /**
     * A response code of 0 counts as success; any other value does not.
     */
    public boolean isSuccess(int code) {
        return code == 0;
    }

    public boolean isRemoteCarUserFlag() {
        return DiagnoseUtils.getInstance().isRemoteCarUserFlag();
    }

    /**
     * True when diagnose running info exists and its status is 1; isRemoteTechFlag applies the
     * same test.
     */
    public boolean isOldRemoteCarUserFlag(){
        return DiagnoseUtils.getInstance().getDiagnoseRunningInfo() != null && DiagnoseUtils.getInstance().getDiagnoseRunningInfo().getDiagnoseStatue() == 1;
    }

    public boolean isRemoteTechFlag(){
        return DiagnoseUtils.getInstance().getDiagnoseRunningInfo() != null && DiagnoseUtils.getInstance().getDiagnoseRunningInfo().getDiagnoseStatue() == 1;
    }

    /*
     * 获取导航栏高度
     * */
    public int getTitleBarHeight(){
        // Casts without a guard and returns the current laid-out height of the host's layout_head.
        return (((BaseActivity)getActivity()).layout_head.getHeight());
    }

    /**
     * 设置右上角自定义按钮
     * **/
    public void setTitleRightMenu(View rightTempView) {
        // Replaces every child of the host's title_right_layout with the given view; other hosts
        // are ignored.
        if(getActivity() instanceof  BaseActivity){
            BaseActivity baseActivity = (BaseActivity)getActivity();
            baseActivity.title_right_layout.removeAllViews();
            baseActivity.title_right_layout.addView(rightTempView);
        }
    }

    /**
     * Default true lets onActivityCreated attach the title listener early when
     * GDApplication.is_matco() is true; return false to skip that.
     */
    public boolean getFragmentNeedSetRightTitleClickInterface() {
        return true;
    }

    /**
     * Forwards pointer scroll events to the two overridable hooks; it gets events only after
     * initPointerScrollEvent hands it to a BaseActivity host.
     */
    protected PointerScrollEventInterface pointerScrollEventInterface = new PointerScrollEventInterface() {
        @Override
        public void pointerScrollDown() {
            pointerScrollDownFragment();
        }

        @Override
        public void pointerScrollUp() {
            pointerScrollUpFragment();
        }
    };

    /**
     * Empty by default; pointerScrollEventInterface calls these two hooks.
     */
    public void pointerScrollDownFragment(){

    }

    public void pointerScrollUpFragment(){

    }

    public void initPointerScrollEvent(){
        if (getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).setPointerScrollEventInterface(pointerScrollEventInterface);
        }
    }

    public void setBackGround(int color){
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).setBackGround(color);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start while DirectionKeyUtil.enable() is true, passing this fragment and
        // true.
        if(DirectionKeyUtil.enable()){
            DirectionKeyUtil.initFragment(this, true);
        }
    }

    public void onSelectReportFormatBack(){

    }

    public void setBGMarginBottom(){
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).setBGMarginBottom();
    }

    /**
     * 设置右上角部分按钮是否可见--匹配特殊布局
     * @param strButton
     * @param isEnable
     * @param visiable
     */
    public void resetRightEnableForMatco(String strButton, boolean isEnable, int visiable) {
        // Targets a title button by its label text, not by a topButtonMap index; addRightTopButton
        // uses it for print when GDApplication.is_matco() is true.
        if (!isBaseActivity()) return;
        ((BaseActivity) getActivity()).resetRightEnableForMatco(strButton, isEnable,visiable);
    }

    public void showActivity(Class className) {
        // Starts the given activity class with an explicit Intent built from the host, so the
        // fragment must be attached.
        Intent intent = new Intent(getActivity(), className);
        startActivity(intent);
    }
}
