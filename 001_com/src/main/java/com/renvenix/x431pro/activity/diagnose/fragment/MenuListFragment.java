/*
 * Shows a diagnostic menu passed in the fragment arguments and turns the chosen item into a
 * feedback message or event sent to the diagnostic software through the callback. onAttach reads
 * the menu list and, under an English UI on qualifying devices, checks whether all four core
 * function titles are present. If they are, initView builds a tiled grid in place of the ListView
 * adapter. Grid taps, list taps and speech commands all go through onMenuItemClick to onItemClick,
 * where the message format depends on menu type, frame mode and diagnose status. An optional
 * translation button runs translate() as a background request, reports progress to a UI Handler
 * and caches the title map for the adapter.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.EventInfo;
import com.renvenix.diagnosemodule.bean.LogInfo;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagLogUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.MenuListAdapter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.speech.util.SpeechDiagUtil;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.TranslationUtil;
import com.renvenix.x431pro.utils.print.PrintDataUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.WaitDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MenuListFragment extends BaseDiagnoseFragment implements MenuListAdapter.OnMenuItemClick {
    private ListView mListView;
    private MenuListAdapter mAdapter = null;
    private ArrayList<BasicMenuBean> menuList = null;
    private ProgressBar horiBar;
    private String mStrTitle;
    private String mHelpStr;
    private String mType;
    private boolean mIsSubMenu = false;
    private MessageDialog helpDialog;
    /**
     * Index passed in the arguments as "FirstItem"; it sets the initial list selection and is
     * appended to the automatic demo feedback.
     */
    int mFirstItem = 0;
    /**
     * False until 500 ms after onActivityCreated and for 1000 ms after each selection; while
     * false, onKeyDown consumes every key.
     */
    private boolean allowExitFlag = false;
    private int menuSelectIndex = 0;
    /**
     * Appended after the item index in the feedback data of the legacy and "330"/"340" paths, and
     * given to the adapter.
     */
    int mFirstItemToDiag = 0;

    private boolean isTranslating = false;  // 正在翻译标志
    private boolean isTranslateFailed;  // 翻译失败标志
    private WaitDialog waitDialog;
    private Handler mUIHandler;
    /**
     * Cache of translated titles; once set, later toggles of the translation button reuse it
     * without a new request.
     */
    private SerializableMap translationMap;
    // 翻译进度（百分比）
    int j = 0;
    // 车型适配
    private ArrayList<String> arrFunMenu = new ArrayList<String>();
    /**
     * Lists the secondary function titles found in the menu; dosthForGrapMenu hides each fixed
     * secondary tile whose title is missing here.
     */
    private ArrayList<String> arrFunMatchMenu2 = new ArrayList<String>();
    private ArrayList<String> arrFunMenu2 = new ArrayList<String>();
    /**
     * Title-to-position lookup for grid taps, so a tile's text can be turned back into a menu
     * index.
     */
    private HashMap<String, Integer> mapMenuTitle2Pos = new HashMap<String, Integer>();
    /**
     * Menu beans that match neither title list; they are laid out as generic grid rows.
     */
    private ArrayList<BasicMenuBean> menuNotMatchList = new ArrayList<BasicMenuBean>();
    /**
     * Set only by checkMenuDataFindFunItem and read in initView, so the check must run first;
     * onAttach does this before onActivityCreated.
     */
    private boolean needShowGrapMenu = false;
    private LinearLayout mGraphMenu;//grap menu;
    private LinearLayout ll_read_dtc;

    private LinearLayout ll_clear_dtc;
    private LinearLayout ll_read_ds;
    private LinearLayout ll_actuation_test;
    private LinearLayout ll_special_function;
    private LinearLayout ll_read_freeze_frame;
    private LinearLayout ll_version_information;

    /**
     * Counts how many of the four core titles appear in the menu and sorts every other title into
     * the secondary matches or the unmatched beans. Example: titles Read Fault Code, Clear Fault
     * Code, Read Data Stream, Actuation Test, Special Function, Body give iFound 4, so the grid is
     * chosen, with Special Function as a secondary match and Body unmatched. A menu shorter than
     * four items skips the loop, and iFound 0 then selects the list.
     */
    private void checkMenuDataFindFunItem() {
        // Returning here leaves needShowGrapMenu at its current value, which is false unless an
        // earlier call set it.
        if (!LangManager.getLanguage().equalsIgnoreCase("EN")) {//不是英文环境不做适配。
            return;
        }
        initArrFunMenu();
        mapMenuTitle2Pos.clear();
        menuNotMatchList.clear();
        arrFunMatchMenu2.clear();
        int iFound = 0;
        ArrayList<String> foundTitles = new ArrayList<String>();
        if (menuList != null && menuList.size() >= arrFunMenu.size()) {
            for (int i = 0; i < menuList.size(); i++) {
                BasicMenuBean bean = menuList.get(i);
                // Titles are trimmed only for matching; the position map stores the untrimmed
                // titles.
                String strTitle = bean.getTitle().trim();
                boolean bIsInMatchMenu = false;
                for (int j = 0; j < arrFunMenu.size(); j++) {
                    if (strTitle.equals(arrFunMenu.get(j))) {
                        // Counts distinct names, so a title listed twice counts once toward the
                        // total.
                        if (!foundTitles.contains(strTitle)) {
                            foundTitles.add(strTitle);
                            iFound++;
                        }
                        bIsInMatchMenu = true;
                        break;
                    }
                }

                if (!bIsInMatchMenu) {
                    if (arrFunMenu2.contains(strTitle)) {
                        arrFunMatchMenu2.add(strTitle);
                    } else {
                        menuNotMatchList.add(bean);
                    }

                }

            }
        }

        // With a null menu iFound stays 0, so this branch, which iterates menuList, is never
        // reached.
        if (iFound == arrFunMenu.size()) {
            needShowGrapMenu = true;

            for (int i = 0; i < menuList.size(); i++) {
                mapMenuTitle2Pos.put(menuList.get(i).getTitle(), i);
            }
        } else {
            needShowGrapMenu = false;
        }
    }

    /**
     * The order of arrFunMenu2 matters because dosthForGrapMenu reads indices 0, 1 and 2 to decide
     * which secondary tiles to hide.
     */
    private void initArrFunMenu() {
        arrFunMenu.clear();
        arrFunMenu2.clear();

        arrFunMenu.add("Read Fault Code");
        arrFunMenu.add("Clear Fault Code");
        arrFunMenu.add("Read Data Stream");
        arrFunMenu.add("Actuation Test");

        arrFunMenu2.add("Special Function");
        arrFunMenu2.add("Read Freeze Frame");
        arrFunMenu2.add("Version Information");
    }

    private final int MSG_UPDATE_PROGRESS = 121212;
    /**
     * Request code passed to request(), which comes back to doInBackground, onSuccess and
     * onFailure.
     */
    private final int TRANSLATION_TEXT = 10086;
    private final int MSG_TRANSLATE_FAIL = 131313;

    /**
     * Creates the progress dialog, its bar and the handler that translate() and onTranslationClick
     * use. It is called only from setHelpBtnState when the translation button is made visible.
     */
    private void initUIHandler() {
        waitDialog = new WaitDialog(getActivity(), false, "", getString(R.string.diag_tip_translating), true);
        waitDialog.setCanceledOnTouchOutside(false);
        horiBar = waitDialog.getHoriBar();
        // A Handler built without a Looper binds to the creating thread's looper; initView runs
        // from onActivityCreated, so progress and failure messages sent from translation callbacks
        // are handled on the UI thread.
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        horiBar.setProgress(msg.arg1);
                        break;
                    // Setting the failure flag stops the translate loop and keeps doInBackground
                    // from building a map. The translation button is then unchecked and enabled
                    // again.
                    case MSG_TRANSLATE_FAIL:
                        NToast.shortToast(mContext, R.string.translation_failure);
                        waitDialog.dismiss();
                        isTranslateFailed = true;
                        setBottomRightCheck(0, false);
                        resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                        break;
                }
            }

        };
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == TRANSLATION_TEXT) {
            Map<String, String> map = translate();
            if (!isTranslateFailed) {
                translationMap = new SerializableMap();
                translationMap.setMap(map);
            }
        }
        return 0;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            // 如果当前Fragment已经销毁，不进行接口返回数据处理
            return;
        }
        if (requestCode == TRANSLATION_TEXT) {
            waitDialog.dismiss();
            // If translation failed, translationMap is still null here, so the adapter gets the
            // same null value the reset branch uses.
            mAdapter.setTranslationMap(translationMap);
            mAdapter.notifyDataSetChanged();
            if (isAdded()) {
                resetBottomRightEnableByText(getString(R.string.btn_translation), true);
            }
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (!isAdded()) {
            // 如果当前Fragment已经销毁，不进行接口返回数据处理
            return;
        }
        if (requestCode == TRANSLATION_TEXT) {
            waitDialog.dismiss();
            setBottomRightCheck(0, false);
            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
        }
        super.onFailure(requestCode, state, result);
    }

    /**
     * Toggles on the checked state of bottom button 0. A checked button is reset to the original
     * titles; an unchecked one either starts a request or reuses the cached map.
     */
    private void onTranslationClick() {
        if (getBottomIsCheck(0)) {
            // 还原原始界面
            mAdapter.setTranslationMap(null);
            mAdapter.notifyDataSetChanged();
            setBottomRightCheck(0, false);
            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
        } else {
            // With no titles the button is left unchecked and nothing is requested.
            if (menuList == null || menuList.size() == 0) {
                return;
            }
            setBottomRightCheck(0, true);
            if (translationMap == null) {
                // The flag is cleared before the request, so a failure from an earlier attempt
                // doesn't stop the new translate loop at its first check.
                isTranslateFailed = false;
                horiBar.setProgress(0);
                waitDialog.show();
                request(TRANSLATION_TEXT);
                // The button stays disabled while the request runs; onSuccess, onFailure or the
                // failure message enables it again.
                resetBottomRightEnableByText(getString(R.string.btn_translation), false);
            } else {
                mAdapter.setTranslationMap(translationMap);
                mAdapter.notifyDataSetChanged();
                resetBottomRightEnableByText(getString(R.string.btn_translation), true);
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化界面
        initView();

        // A background thread sets the flag after 500 ms, so key presses that arrive just as the
        // fragment appears are consumed by onKeyDown.
        new Thread() {
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                allowExitFlag = true;
            }
        }.start();

    }

    /**
     * Prefixes each title in place with its 1-based position, e.g. "ECU" at index 0 becomes
     * "[1]ECU". Later title lookups, speech matching and translation keys then see the prefixed
     * text.
     */
    private void addHeadSN() {
        if (menuList != null) {
            for (int i = 0; i < menuList.size(); i++) {
                BasicMenuBean bean = menuList.get(i);
                bean.setTitle("[" + (i + 1) + "]" + menuList.get(i).getTitle());
            }
        }
    }

    @Override
    public boolean needSpeechListener() {
        return Tools.isSupportSpeech(mContext);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuList = (ArrayList<BasicMenuBean>) bundle
                    .getSerializable("MenuList");
            // The core-title check runs before addHeadSN, so matching uses the titles without the
            // "[n]" prefixes.
            if (Tools.isMM3(getActivity()) && !GDApplication.isMaxLite()) {
                //车型适配  只有mm3支持
                checkMenuDataFindFunItem();
            }
            if (needSpeechListener())
                addHeadSN();

            mFirstItem = bundle.getInt("FirstItem");
            mFirstItemToDiag = bundle.getInt("FirstItemForDiag");
            mType = bundle.getString("MenuType");
            mStrTitle = bundle.getString("MenuTitle");
            mHelpStr = bundle.getString("MenuHelp");
            if (bundle.containsKey("isSubMenu")) {
                mIsSubMenu = bundle.getBoolean("isSubMenu", false);
                // mIsSubMenu also selects the event base in onItemClick; the parent label is
                // hidden only when the flag is true.
                if (mIsSubMenu) {
                    View tv = activity.findViewById(R.id.sub_label_parent_layout);
                    if (tv != null) {
                        tv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public boolean onSpeechDataSuccess(int cmdid, Object object) {
        // Spoken order numbers are 1-based, like the "[n]" prefixes, so order 3 selects index 2. A
        // number past the end falls through to the base class.
        if (cmdid == -1 && object instanceof SpeechDiagUtil.SpeakerCmdParseBean) {
            SpeechDiagUtil.SpeakerCmdParseBean parseBean = (SpeechDiagUtil.SpeakerCmdParseBean) object;
            SpeechDiagUtil.SpeakOrderBean orderBean = parseBean.getArrCmdAtt().get(0);
            int orderID = orderBean.getOrderId() - 1;
            if (orderID < menuList.size()) {
                onMenuItemClick(orderID);
                return true;
            }
        }
        return super.onSpeechDataSuccess(cmdid, object);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true here consumes the key, so back presses during the timed windows do
        // nothing.
        if (!allowExitFlag) {
            return true;
        }
        // Every back press returns true in all three modes, so the base class never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In web remote mode, diagnosis is exited unless a data stream recording is running.
            if (MainActivity.isWebRemoteFlag()) {
                if (!getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
                    getCallBack().exitDiagnoseRunning(0);
                }
            } else if (MainActivity.isRemoteFlag()) {
                // At status 1, code 5 is sent only if a message from the diagnostic side was
                // received, and that flag is cleared first, so repeated presses don't resend it.
                if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                    if (DiagnoseUtils.getInstance().isReceiveMsgFromDiag()) {
                        DiagnoseUtils.getInstance().setReceiveMsgFromDiag(false);
                        getCallBack().SendFeedbackMessage(null, null, 5);
                    }
                } else if (!getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
                    getCallBack().exitDiagnoseRunning(0);
                }
            } else {
                // Outside remote modes, every back press sends feedback code 5 with no type and no
                // data.
                getCallBack().SendFeedbackMessage(null, null, 5);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 设置帮助按钮
     */
    private void setHelpBtnState() {
        // Bottom buttons are created with translation at index 0 and help at index 1, the same
        // indices rightBottomClickEvent switches on. mType must be non-null because equals is
        // called on it.
        initBottomView(new String[]{}, R.string.btn_translation, R.string.btn_help);
        if (mType.equals("310") || mType.equals("320")) {
        } else {
            resetBottomRightVisibility(1, false);
        }

        // The translation button is shown only when the diagnose status is above 1, the
        // is_provides_translation preference is true, and the UI language is not one of the listed
        // Chinese or English codes.
        if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() > 1
                && PreferencesManager.getInstance(getActivity()).get("is_provides_translation", false)) {

            String curLang = LangManager.getLanguage();

            if (curLang.equalsIgnoreCase("ZH") || curLang.equalsIgnoreCase("TW") || curLang.equalsIgnoreCase("HK")
                    || curLang.equalsIgnoreCase("EN") || curLang.equalsIgnoreCase("CN")) {

                // 中文和英文不显示
                resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
            } else {
                resetBottomRightVisibilityByText(getString(R.string.btn_translation), true);
                initUIHandler();
            }

        } else {
            resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
        }
    }

    @Override
    public boolean hasHelpInfo() {
        // Same type test that setHelpBtnState uses to keep the help button visible.
        if (mType.equals("310") || mType.equals("320")) {
            return true;
        }
        return false;
    }

    @Override
    public String getHelpInfo() {
        return mHelpStr;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    /**
     * Binds the seven fixed tiles and one shared listener, hides absent secondary tiles, and
     * appends rows of three for the unmatched titles. The position map is filled again here.
     */
    private void dosthForGrapMenu() {
        ll_read_dtc = (LinearLayout) mContentView.findViewById(R.id.ll_read_dtc);
        ll_clear_dtc = (LinearLayout) mContentView.findViewById(R.id.ll_clear_dtc);
        ll_read_ds = (LinearLayout) mContentView.findViewById(R.id.ll_read_ds);
        ll_actuation_test = (LinearLayout) mContentView.findViewById(R.id.ll_actuation_test);
        ll_special_function = (LinearLayout) mContentView.findViewById(R.id.ll_special_function);
        ll_read_freeze_frame = (LinearLayout) mContentView.findViewById(R.id.ll_read_freeze_frame);
        ll_version_information = (LinearLayout) mContentView.findViewById(R.id.ll_version_information);


        // The listener reads the text of each tile's child at index 1, so every tile layout must
        // keep a TextView at that position whose text equals a menu title.
        View.OnClickListener mItemsOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String szClickMenuName = "";
                if (view instanceof LinearLayout) {
                    View viewTmp = ((LinearLayout) view).getChildAt(1);
                    szClickMenuName += ((TextView) viewTmp).getText();
                }

                // A tap whose text is not a key in the map does nothing.
                if (mapMenuTitle2Pos.containsKey(szClickMenuName)) {
                    onMenuItemClick(mapMenuTitle2Pos.get(szClickMenuName));
                }
            }
        };

        ll_read_dtc.setOnClickListener(mItemsOnClick);
        ll_clear_dtc.setOnClickListener(mItemsOnClick);
        ll_read_ds.setOnClickListener(mItemsOnClick);
        ll_actuation_test.setOnClickListener(mItemsOnClick);
        ll_special_function.setOnClickListener(mItemsOnClick);
        ll_read_freeze_frame.setOnClickListener(mItemsOnClick);
        ll_version_information.setOnClickListener(mItemsOnClick);


        // Core tiles are never hidden, because the grid is built only when all four core titles
        // were found.
        if (!arrFunMatchMenu2.contains(arrFunMenu2.get(0))) {
            ll_special_function.setVisibility(View.GONE);
        }
        if (!arrFunMatchMenu2.contains(arrFunMenu2.get(1))) {
            ll_read_freeze_frame.setVisibility(View.GONE);
        }
        if (!arrFunMatchMenu2.contains(arrFunMenu2.get(2))) {
            ll_version_information.setVisibility(View.GONE);
        }

        // Also maps the titles as currently shown, which may carry "[n]" prefixes.
        for (int i = 0; i < menuList.size(); i++) {
            mapMenuTitle2Pos.put(menuList.get(i).getTitle(), i);
        }
        int iSize = menuNotMatchList.size();
        // Lays out unmatched titles three per row. Example: 5 titles give a row at i=0 with items
        // 0, 1 and 2, and a row at i=3 with items 3 and 4, where the third slot keeps its layout
        // default.
        for (int i = 0; i < iSize; i += 3) {
            View viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_list_grap_menu, null);
            View llFirst = viewItem.findViewById(R.id.ll_first);
            llFirst.setOnClickListener(mItemsOnClick);
            TextView tvFirst = ((TextView) viewItem.findViewById(R.id.tv_first));
            tvFirst.setText(menuNotMatchList.get(i).getTitle());

            int index = i + 1;
            if (index < iSize) {
                viewItem.findViewById(R.id.iv_second).setVisibility(View.VISIBLE);
                View tvSecond = viewItem.findViewById(R.id.ll_second);
                tvSecond.setOnClickListener(mItemsOnClick);
                ((TextView) viewItem.findViewById(R.id.tv_second)).setText(menuNotMatchList.get(index).getTitle());
                index++;
                if (index < iSize) {
                    viewItem.findViewById(R.id.iv_three).setVisibility(View.VISIBLE);
                    View tvThree = viewItem.findViewById(R.id.ll_three);
                    tvThree.setOnClickListener(mItemsOnClick);
                    ((TextView) viewItem.findViewById(R.id.tv_three)).setText(menuNotMatchList.get(index).getTitle());
                }
            }

            mGraphMenu.addView(viewItem);

        }
    }

    /**
     * Builds either the tile grid or the list adapter, and then the bottom buttons. The list path
     * runs only when the menu has at least one item.
     */
    private void initView() {
        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
        mListView = (ListView) getActivity().findViewById(R.id.gridview_menu);

        if (needShowGrapMenu) {//车型适配新菜单
            mGraphMenu = (LinearLayout) getActivity().findViewById(R.id.grap_menu);
            mListView.setVisibility(View.GONE);

            getActivity().findViewById(R.id.sv_menu).setVisibility(View.VISIBLE);
            mGraphMenu.setVisibility(View.VISIBLE);
            dosthForGrapMenu();
        } else {

            if (menuList != null && menuList.size() > 0) {
                mAdapter = new MenuListAdapter(menuList,
                        getActivity());
                mAdapter.setCallback(getCallBack());
                mAdapter.setmFirstItem(mFirstItem);
                mAdapter.setmFirstItemToDiag(mFirstItemToDiag);
                mAdapter.setmType(mType);
                // Demo auto-selection runs only when list items are clickable.
                if (isOnClickable()) {
                    mAdapter.setOnClickListener(this);
                    // 判断demo是否启用
                    boolean isAuto = PreferencesManager.getInstance(mContext).get("demo_isauto", false);
                    NLog.i("kevin", "MenuListFragment：initView()：isAuto:" + isAuto);
                    // In automatic demo mode, a selection is sent immediately when the subtitle
                    // contains one of the two checked phrases. Each feedback is a hex-encoded
                    // selector (1 or 0) followed by the hex-encoded mFirstItem.
                    if (isAuto) {
                        // demo处理
                        String title = getCallBack().getDiagnoseRunningInfo().getSubTitle();
                        NLog.i("kevin", "MenuListFragment：initView()：title:" + title);
                        if (!StringUtils.isEmpty(title)) {
                            if (title.contains("Demo & Self-Test") || title.contains("演示和测试")) {
                                String feedbackData = ByteHexHelper.intToHexBytes(String.valueOf(1))
                                        + ByteHexHelper.intToHexBytes(String.valueOf(mFirstItem));
                                // 默认选中演示和测试的第一项
                                getCallBack().SendFeedbackMessage(FeedbackUtil.getMenuListType(),
                                        feedbackData, 3);
                            } else if (title.contains("Select Test Item") || title.contains("请选择测试项目")) {
                                // 默认选中请选择测试项目的第一项
                                String feedbackData = ByteHexHelper.intToHexBytes(String.valueOf(0))
                                        + ByteHexHelper.intToHexBytes(String.valueOf(mFirstItem));
                                getCallBack().SendFeedbackMessage(FeedbackUtil.getMenuListType(),
                                        feedbackData, 3);
                            }
                        }
                    }
                }
                mListView.setAdapter(mAdapter);
                // In landscape the selected position is mFirstItem / 2, with integer division, so
                // 7 selects 3.
                int orientation = mContext.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mListView.setSelection(mFirstItem / 2);
                } else {
                    mListView.setSelection(mFirstItem);
                }
                if (GDApplication.isFocusAdapt()) {
                    mListView.setItemsCanFocus(true);
                }
            }
        }

        // Runs after the adapter is set, and may call initUIHandler when translation is offered.
        setHelpBtnState();
    }

    @Override
    public void onResume() {
        super.onResume();
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(),
                false);
        // 设置焦点
        mListView.requestFocus();
    }

    @Override
    public void onMenuItemClick(int item) {
        String curSn = getCallBack().getDiagnoseRunningInfo().getSoftPackageid();
        if (curSn.contains("TESLA")) {
            String title = menuList.get(item).getTitle();
            if (title != null && title.contains("LAN")) {
                // 特斯拉LAN提示升级
                if (com.evnodex.utils.Tools.isSupportTeslaLan()) {
                    onItemClick(item);
                } else {
                    new MessageDialog(mContext, getString(R.string.custom_diaglog_title), getString(R.string.tesla_lan_sys_upgrade), true).show();
                }
            } else {
                onItemClick(item);
            }
        } else {
            onItemClick(item);
        }

    }

    private void onItemClick(int item) {
        menuSelectIndex = item;
        // Constants.MENU_SELECT_INDEX is static and shared; choosing a different item resets it to
        // -2.
        if (item != Constants.MENU_SELECT_INDEX) {
            Constants.MENU_SELECT_INDEX = -2;
        }
        getCallBack().getDiagnoseRunningInfo().setMenuSelectIndex(menuSelectIndex);
        // Blocks keys for 1000 ms after a selection, using the same sleeper-thread pattern as
        // onActivityCreated.
        allowExitFlag = false;
        new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                allowExitFlag = true;
            }
        }.start();
        // For types "330" and "340", sends type "78" with "0", the two-hex item and the two-hex
        // mFirstItemToDiag, then returns before the remote dialog is shown.
        if (mType.equals("330") || mType.equals("340")) {
            getCallBack().SendFeedbackMessage("78", "0"
                    + ByteHexHelper.intToTwoHexString(item)
                    + ByteHexHelper.intToTwoHexString(mFirstItemToDiag), 3);
            return;
        }
        getCallBack().showRemoteDialog(1);
        if (getCallBack().isNewFrame()) {
            // In new-frame mode the event id is the base plus the index with an empty payload,
            // e.g. item 5 gives 0xB005 in a sub-menu and 0xC005 otherwise.
            int base = mIsSubMenu ? 0xB000 : 0xC000;
            getCallBack().SendEventData2DiagSoft(base + menuSelectIndex, new byte[0]);
        } else {
            // Below status 2, the decimal index string is sent with code 17. Otherwise the hex
            // item and mFirstItemToDiag are sent with code 3, after a log entry whose event
            // command is the index.
            if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
                String feedbackData = String.valueOf(item);
                getCallBack().SendFeedbackMessage(
                        FeedbackUtil.getMenuListType(), feedbackData, 17);
            } else {
                String feedbackData = ByteHexHelper
                        .intToHexBytes(String.valueOf(item))
                        + ByteHexHelper.intToHexBytes(String
                        .valueOf(mFirstItemToDiag));
                LogInfo logInfo = new LogInfo();
                logInfo.setType(1);
                EventInfo eventInfo = new EventInfo();
                eventInfo.setType("1");
                eventInfo.setCommand(String.valueOf(item));
                logInfo.setContent(new Gson().toJson(eventInfo));
                DiagLogUtils.getInstance(mContext).writeLogFile(logInfo, null);
                getCallBack()
                        .SendFeedbackMessage(FeedbackUtil.getMenuListType(),
                                feedbackData, 3);
            }
        }
    }


    @Override
    public String getMainTitle() {
        // Uses mStrTitle only when the library path flag is set and the title is non-empty;
        // otherwise uses the default menu title string.
        String title = PathUtils.getMenuShowTitleBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH) && !TextUtils.isEmpty(mStrTitle) ? mStrTitle : getString(R.string.fragment_title_diagnosemenu);
        return title;
    }

    @Override
    public String getPrintData() {
        if (menuList == null || menuList.size() == 0) {
            return super.getPrintData();
        } else {
            // The print data comes from the titles as currently stored, including any "[n]"
            // prefixes.
            return PrintDataUtils.getPrintData(getActivity(),menuList);
        }
    }

    @Override
    public void rightBottomClickEvent(int leftClickIndex, View view) {
        super.rightBottomClickEvent(leftClickIndex, view);
        // Indices follow the button order given to initBottomView in setHelpBtnState.
        switch (leftClickIndex) {
            case 0://翻译
                onTranslationClick();
                break;
            case 1://帮助
                helpDialog = new MessageDialog(getActivity());
                helpDialog.show(getString(R.string.dialog_title_help), getHelpInfo());
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String speechGotoModel(String text) {
        String string = "";
        if (menuList != null) {
            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.get(i).getTitle().contains(text) || text.contains(menuList.get(i).getTitle())) {
                    onMenuItemClick(i);
                    return "";
                }
            }
            string = menuList.get(0).getTitle();
        }
        return string;
    }

    /**
     * Runs on the request's background thread. Each non-empty title not yet in the map is passed
     * trimmed to the translator, while results are keyed by the untrimmed title to match the
     * adapter's titles.
     */
    private Map<String, String> translate() {
        NLog.i("yuandong", "local lang： " + LangManager.getLanguage());
        final Map<String, String> map = new HashMap<String, String>();
        j = 0;
        for (int i = 0; i < menuList.size(); i++) {
            if (isTranslateFailed) {
                break;
            }
            final String title = menuList.get(i).getTitle();
            final int temp = i;
            if (!"".equals(title) && !map.containsKey(title)) {

                TranslationUtil.getInstance().translate(title.trim(), new TranslationUtil.TranslateCallback() {

                    @Override
                    public void onTranslatSuccess(String result) {
                        map.put(title, result);
                    }

                    @Override
                    public void onTranslateComplete() {
                        // Progress is (index + 1) * 100 / size with integer division, e.g. index 2
                        // of 8 gives 37.
                        j = ((temp + 1) * 100) / menuList.size();
                        Message message = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, j, 0);
                        mUIHandler.sendMessage(message);
                    }

                    @Override
                    public void onTranslateFail() {
                        // The flag stops the loop at its next check and keeps doInBackground from
                        // storing the map.
                        isTranslateFailed = true;
                        Message message = mUIHandler.obtainMessage(MSG_TRANSLATE_FAIL);
                        mUIHandler.sendMessage(message);
                    }
                });
            } else {
                // Skipped titles still advance the progress bar, so it can reach 100 even when
                // some titles are not translated.
                j = ((i + 1) * 100) / menuList.size();
                Message message = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, j, 0);
                mUIHandler.sendMessage(message);
            }
        }
        return map;
    }
}
