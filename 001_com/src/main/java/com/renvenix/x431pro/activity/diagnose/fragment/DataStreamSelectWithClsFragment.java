/*
 * Shows a grouped, searchable checklist of data stream items taken from the fragment arguments and
 * sends the chosen item serial numbers back to the diagnosis flow. The argument list feeds an
 * expandable list adapter and the total and selected counters. Every selection action goes through
 * the adapter and then refreshes the selected-count label. Confirming hands the serials to the
 * JSON-driven top-view helper, sends a remote message, or packs them into a length-prefixed byte
 * frame sent with the "82" feedback type. In some languages a translate button starts a background
 * request that translates item titles and group names, reporting progress and failure through a UI
 * handler to a wait dialog; expanded groups are kept in expendList and applied again on resume and
 * configuration change.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.remotediag.RemoteCmdUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamSelectWithClsListAdapter;
import com.renvenix.x431pro.activity.golo.others.GoloTextWatcher;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.LearnUtil;
import com.renvenix.x431pro.utils.diagnose.TranslationUtil;
import com.renvenix.x431pro.utils.print.PrintDataUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.WaitDialog;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Row and group-checkbox taps from the adapter come back through the implemented callback
 * interface, where isOnClickable() gates them.
 */
public class DataStreamSelectWithClsFragment extends BaseDiagnoseFragment implements DataStreamSelectWithClsListAdapter.OnDatastreamSelectItemClick {

    private ClearEditText edit_search_ds;
    private ExpandableListView mListView;
    private TextView tv_totalNum, tv_currSelectNum;
    private DataStreamSelectWithClsListAdapter mAdapter = null;
    // 传递进来的数据流列表
    private ArrayList<BasicSelectDSWithClsBean> mSelectList = null;
    private boolean checkAll = false; // 是否全选
    /**
     * Replaced in onActivityCreated by the jump type stored in the diagnose running info.
     */
    private String mJumpType = "menu";
    /**
     * Read from the running info before initView, because the adapter constructor takes this
     * index.
     */
    private int mMenuSelectIndex = 0;
    private String sortStr = null;

    /**
     * Left null when the arguments carry no "SelectList" key.
     */
    private ArrayList<String> lstChoice;
    private String dataType = "";
    /**
     * Group positions to expand; initExpendListData fills it with every group index, and onResume
     * and onConfigurationChanged expand each entry.
     */
    public ArrayList<Integer> expendList = new ArrayList<Integer>();
    private Handler mUIHandler;
    /**
     * Message codes for mUIHandler: the progress message carries a 0 to 100 percentage in arg1,
     * and the failure message shows a toast and closes the dialog.
     */
    private final int MSG_UPDATE_PROGRESS = 121212;
    private final int TRANSLATION_TEXT = 10086;
    private final int TRANSLATION_TITLE = 10087;
    private WaitDialog waitDialog;
    private ProgressBar horiBar;
    private final int MSG_TRANSLATE_FAIL = 131313;
    /**
     * Set from translation callbacks and checked by both translate loops so they stop early;
     * onTranslationClick resets it before each request.
     */
    private boolean isTranslateFailed;
    private boolean isTranslating = false;
    /**
     * Percentage reached by the current pass, computed from the index of the group being handled.
     */
    int translateProgress = 0;
    /**
     * Cached item-title translations keyed by the untrimmed title; null until a request finishes
     * with no failure, then reused each time translation is switched back on.
     */
    private SerializableMap translationMap;
    /**
     * Cached translations of group names, keyed by the untrimmed class name.
     */
    private SerializableMap translationMap2;

    /**
     * 文本变化监听
     */
    private GoloTextWatcher textWatcher;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read in onAttach, before any view exists; without a bundle mSelectList
        // stays null and initView builds no adapter.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mSelectList =  (ArrayList<BasicSelectDSWithClsBean>) bundle.getSerializable("DataStreamSelect");
            checkAll = bundle.getBoolean("CheckAll");
            sortStr = bundle.getString("IS_SORT");
            // The containsKey checks keep the field defaults (null list, empty dataType) when a
            // key is missing.
            if (bundle.containsKey("SelectList")) {
                lstChoice = bundle.getStringArrayList("SelectList");
            }
            if (bundle.containsKey("dataType")) {
                dataType = bundle.getString("dataType");
            }
        }
		getCallBack().getDiagnoseRunningInfo().setSubTitle(getString(R.string.fragment_title_datastreamselect));
    }
    /**
     * Only initView calls this, and only when the translate button is shown, so waitDialog,
     * horiBar and mUIHandler are null otherwise; onTranslationClick and both translate loops need
     * them.
     */
    private void initUIHandler() {
        waitDialog = new WaitDialog(getActivity(), false, "",
                getString(R.string.diag_tip_translating), true);
        waitDialog.setCanceledOnTouchOutside(false);
        horiBar = waitDialog.getHoriBar();
        // The no-argument Handler binds to the looper of the creating thread, so progress and
        // failure messages posted from translation callbacks are handled on the UI thread.
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        horiBar.setProgress(msg.arg1);
                        break;
                    // Marks the run as failed so the loops stop and doInBackground keeps no
                    // partial maps, then unchecks the translate button.
                    case MSG_TRANSLATE_FAIL:
                        NToast.shortToast(mContext, R.string.translation_failure);
                        waitDialog.dismiss();
                        isTranslateFailed = true;
                        setBottomRightCheck(0, false);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode==TRANSLATION_TEXT) {
            Map<String, String> translationMap = translate();
            Map<String, String> translationMap2 = translateTitle();
            // After a failure the fields stay null, so the next click in onTranslationClick
            // requests translation again instead of showing partial results.
            if (!isTranslateFailed) {
                this.translationMap = new SerializableMap();
                this.translationMap.setMap(translationMap);
                this.translationMap2 = new SerializableMap();
                this.translationMap2.setMap(translationMap2);
            }
        }
        return 0;
    }
    @Override
    public void onSuccess(int requestCode, Object result) {
        // The background result can arrive after the fragment is detached, so nothing is touched
        // then.
        if (!isAdded()) return;
        if (requestCode==TRANSLATION_TEXT) {
            waitDialog.dismiss();
            // Passes both cached maps to the adapter and re-enables the translate button, which
            // was disabled when the request started.
            mAdapter.setTranslationMap(translationMap);
            mAdapter.setTranslationMap2(translationMap2);
            mAdapter.notifyDataSetChanged();
            if (isAdded())
                resetBottomRightEnableByText(getString(R.string.btn_translation), true);
        }
        super.onSuccess(requestCode, result);
    }
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // On failure the translate button is unchecked and enabled again so the user can retry.
        if (!isAdded())
            return;
        if (requestCode == TRANSLATION_TEXT) {
            waitDialog.dismiss();
            setBottomRightCheck(0,false);
            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
        }
        super.onFailure(requestCode, state, result);
    }
    /**
     * Walks every item of every group and asks TranslationUtil for the trimmed title, storing the
     * result under the untrimmed title. A title already present in the map as a key, or an empty
     * one, is not sent again. Progress example: with 4 groups, an item in group index 1 reports
     * (1+1)*100/4 = 50.
     */
    private Map<String, String> translate() {
        NLog.i("kbrandt", "local lang： " + LangManager.getLanguage());
        final Map<String, String> map = new HashMap<String, String>();
        translateProgress = 0;
        for (int i = 0 ; i < mSelectList.size(); i ++) {
            // The inner condition stops every later group's items once a failure is flagged; the
            // outer loop still runs but does nothing more.
            for (int j = 0 ; j < mSelectList.get(i).getArrayListSelect().size() && !isTranslateFailed; j ++) {
                final String title = mSelectList.get(i).getArrayListSelect().get(j).getTitle();
                // The loop index is copied into a final local because the anonymous callback
                // cannot read the changing i.
                final int temp = i;
                if (!"".equals(title) && !map.containsKey(title)) {
                    TranslationUtil.getInstance().translate(title.trim(), new TranslationUtil.TranslateCallback() {
                        @Override
                        public void onTranslatSuccess(String translation) {
                            map.put(title, translation);
                        }
                        @Override
                        public void onTranslateComplete() {
                            translateProgress = (temp +1)*100/mSelectList.size();
                            Message progressMessage = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, translateProgress, 0);
                            mUIHandler.sendMessage(progressMessage);

                        }
                        @Override
                        public void onTranslateFail() {
                            isTranslateFailed = true;
                            Message message = mUIHandler.obtainMessage(MSG_TRANSLATE_FAIL);
                            mUIHandler.sendMessage(message);

                        }
                    });
                    // For a sent title, progress is reported from onTranslateComplete instead of
                    // the lines below.
                    continue;
                }
                // Empty or already-mapped titles still advance the progress bar.
                translateProgress = (i +1)*100/mSelectList.size();
                Message progressMessage = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, translateProgress, 0);
                mUIHandler.sendMessage(progressMessage);
            }
        }
        return map;
    }

    /**
     * Same walk as translate but for each group's class name, so the name is checked once per item
     * of its group and sent only while it is not yet a key. A group with no items never has its
     * name sent. The bar starts from zero again for this second pass.
     */
    private Map<String, String> translateTitle() {
        NLog.i("kbrandt", "local lang： " + LangManager.getLanguage());
        final Map<String, String> map = new HashMap<String, String>();
        translateProgress = 0;
        for (int i = 0 ; i < mSelectList.size(); i ++) {
            for (int j = 0 ; j < mSelectList.get(i).getArrayListSelect().size() && !isTranslateFailed; j ++) {
                final String clsName = mSelectList.get(i).getClsName();
                final int temp = i;
                if (!"".equals(clsName) && !map.containsKey(clsName)) {
                    TranslationUtil.getInstance().translate(clsName.trim(), new TranslationUtil.TranslateCallback() {
                        @Override
                        public void onTranslatSuccess(String translation) {
                            map.put(clsName, translation);
                        }
                        @Override
                        public void onTranslateComplete() {
                            translateProgress = (temp +1)*100/mSelectList.size();
                            Message progressMessage = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, translateProgress, 0);
                            mUIHandler.sendMessage(progressMessage);

                        }
                        @Override
                        public void onTranslateFail() {
                            isTranslateFailed = true;
                            Message message = mUIHandler.obtainMessage(MSG_TRANSLATE_FAIL);
                            mUIHandler.sendMessage(message);

                        }
                    });
                    continue;
                }
                translateProgress = (i +1)*100/mSelectList.size();
                Message progressMessage = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, translateProgress, 0);
                mUIHandler.sendMessage(progressMessage);
            }
        }
        return map;
    }

    /**
     * Marks every group index from 0 to size-1 as expanded, so the list opens fully expanded on
     * resume.
     */
    private void initExpendListData() {
        expendList.clear();
        for (int i = 0; i < mSelectList.size(); i++) {
            expendList.add(i);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For remote car users, a "remote_94_stream_select" command checks the received serials in
        // the adapter and then confirms through button index 3, the same path as a local confirm.
        if (isRemoteCarUserFlag()) {
            RemoteCmdUtils.getInstance().setiRemoteCMDCallback(new RemoteCmdUtils.IRemoteCMDCallback() {
                @Override
                public void remoteCMDFunction(String cmdStr, Object params) {
                    if ("remote_94_stream_select".equals(cmdStr)) {
                        ArrayList<Integer> remoteSelectSerial = (ArrayList<Integer>) params;
                        mAdapter.selectItemsCheck(remoteSelectSerial);
                        rightBottomClickEvent(3,null);
                    }
                }
            });
        }
        // These values must be read before initView, because the adapter is created there with
        // mMenuSelectIndex.
        mJumpType = getCallBack().getDiagnoseRunningInfo().getDataStreamSelectJumpType();
        mMenuSelectIndex = getCallBack().getDiagnoseRunningInfo().getMenuSelectIndex();
        initView();
        if (mAdapter != null) {
            // In study diagnosis the adapter's clickable flag is left as the adapter sets it.
            if (!DiagnoseConstants.isStudyDiag) {
                mAdapter.setOnClickable(isOnClickable());
            }
        }
    }
    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        return inflater.inflate(R.layout.fragment_datastream_select, container,
                false);
    }

    /**
     * Counts every item in every group, checked or not, for the total label; for example groups of
     * 3 and 5 items give 8, and a null or empty list gives 0.
     */
    private int getSelectDSCount(){
        int amount = 0;
        if (mSelectList == null || mSelectList.size() == 0){
            return 0;
        }
        for (BasicSelectDSWithClsBean group : mSelectList) {
            for (BasicSelectMenuBean item : group.getArrayListSelect()) {
                amount += 1;
            }
        }
        return amount;
    }

    private void initView() {
        // The translate button, and the handler and dialog it needs, appear only outside CN
        // builds, when the diagnose status is above 1, the "is_provides_translation" preference is
        // on, and the language is not one of the listed codes.
        if (AppUtils.isCN()) {
            resetTitleRightMenu(R.drawable.select_right_top_btn_home,
                    R.drawable.select_right_top_btn_exit_diag);
        } else {
            if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() > 1
                    && PreferencesManager.getInstance(getActivity()).get("is_provides_translation", false)) {
                String language = LangManager.getLanguage();
                if (language.equalsIgnoreCase("ZH") || language.equalsIgnoreCase("TW")
                        || language.equalsIgnoreCase("HK")  || language.equalsIgnoreCase("EN")
                        || language.equalsIgnoreCase("CN")) {
                    resetTitleRightMenu(
                            R.drawable.select_right_top_btn_home,R.drawable.select_right_top_btn_exit_diag);
                } else {
                    initUIHandler();
                    resetTitleRightMenu(R.drawable.select_right_top_btn_translate,
                            R.drawable.select_right_top_btn_home,R.drawable.select_right_top_btn_exit_diag);
                }
            }
        }

        // The plain grid is hidden and the expandable list shown in the same layout.
        this.getActivity().findViewById(R.id.gridview_select).setVisibility(View.GONE);
        mListView = (ExpandableListView) this.getActivity().findViewById(R.id.gridview_select_with_cls);
        mListView.setVisibility(View.VISIBLE);
        // Labels are given in order for bottom indices 0 to 3, which rightBottomClickEvent
        // switches on.
        initBottomView(new String[]{},
                R.string.btn_pageselectall,
                R.string.btn_selectall,
                R.string.common_unselect,
                R.string.btn_confirm);

        // With an empty or missing list no adapter is built, so mAdapter stays null and the
        // selected count shows 0.
        if (this.mSelectList != null && this.mSelectList.size() != 0) {
            this.mAdapter = new DataStreamSelectWithClsListAdapter(this.mSelectList,
                    "DataStream",getActivity(), mMenuSelectIndex);
            this.mAdapter.setItemCheckChange(this);
            this.initExpendListData();
            this.mAdapter.setDatastreamSelectOnClickListen(this);
            this.mListView.setAdapter(this.mAdapter);
            if (GDApplication.isFocusAdapt()) {
                mListView.setItemsCanFocus(true);
            }
        }

        tv_currSelectNum = (TextView) getActivity().findViewById(R.id.tv_sel_number_current);
        tv_totalNum = (TextView) getActivity().findViewById(R.id.tv_datastream_number_total);
        tv_totalNum.setText(getSelectDSCount() + "");
        tv_currSelectNum.setText((mAdapter != null ? mAdapter.getSelectNum() : 0) + "");
        resetBottomRightVisibility(0, false);
        resetBottomRightEnable(0, isOnClickable());
        resetBottomRightEnable(1, isOnClickable());
        resetBottomRightEnable(2, isOnClickable());
        resetBottomRightEnable(3, isOnClickable());

        // The activity may return no search view, in which case no filter or focus listener is
        // installed.
        edit_search_ds = ((BaseActivity) getActivity()).addSearchView();
        if (edit_search_ds != null) {
            edit_search_ds.setVisibility(View.VISIBLE);
            edit_search_ds.setHint(R.string.please_input_key);
            textWatcher = new GoloTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Filters through the list's adapter when it is Filterable, then refreshes
                    // mAdapter.
                    if (mListView.getAdapter() instanceof Filterable) {
                        ((Filterable) mListView.getAdapter()).getFilter().filter(s.toString());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            };
            edit_search_ds.addTextChangedListener(textWatcher);

            edit_search_ds.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Hides the soft keyboard when the search field loses focus.
                    if (hasFocus == false) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
        }
    }

    @Override
    public void showTranslate() {
        onTranslationClick();
    }

    private void onTranslationClick() {
        // Turning translation off only detaches the maps from the adapter; the cached maps are
        // kept for the next toggle.
        if (getBottomIsCheck(0)) {
            mAdapter.setTranslationMap(null);
            mAdapter.setTranslationMap2(null);
            mAdapter.notifyDataSetChanged();
            setBottomRightCheck(0, false);
            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
        } else {
            // With nothing to translate the button is left unchecked.
            if (mSelectList == null || mSelectList.size() == 0) {
                return;
            }
            setBottomRightCheck(0, true);
            // With no cache, starts a background request and disables the button until onSuccess
            // or onFailure enables it again; otherwise shows the cached translations at once.
            if (translationMap == null && translationMap2 == null) {
                isTranslateFailed = false;
                horiBar.setProgress(0);
                waitDialog.show();
                request(TRANSLATION_TEXT);
                resetBottomRightEnableByText(getString(R.string.btn_translation), false);
            } else {
                mAdapter.setTranslationMap(translationMap);
                mAdapter.setTranslationMap2(translationMap2);
                mAdapter.notifyDataSetChanged();
                resetBottomRightEnableByText(getString(R.string.btn_translation), true);
            }
        }
    }
    /**
     * Updates the selected-count label from the adapter's current count.
     */
    public void checkBoxClick() {
        tv_currSelectNum.setText("" + mAdapter.getSelectNum());
    }

    @Override
    public String getMainTitle() {
        return getString(R.string.fragment_title_datastreamselect);
    }

    @Override
    public String getPrintData(){
        if (mSelectList != null && mSelectList.size() != 0){
            return PrintDataUtils.getPrintData(getActivity(),mSelectList);
        }
        return super.getPrintData();
    }

    @Override
    public void rightBottomClickEvent(int btnIndex, View v) {
        // The base handler runs first for every bottom button.
        super.rightBottomClickEvent(btnIndex, v);
        switch (btnIndex) {
            case 0: // 选中本页
                // Passes the first and last visible flat positions of the expandable list, which
                // count group rows as well as child rows.
                mAdapter.selectPageItem(mListView.getFirstVisiblePosition(),
                        mListView.getLastVisiblePosition());
                tv_currSelectNum.setText("" + mAdapter.getSelectNum());
                break;
            case 1: //全选
                mAdapter.selectAllItem();
                tv_currSelectNum.setText("" + mAdapter.getSelectNum());
                break;
            case 2: // 全不选

                mAdapter.unSelectItem();
                tv_currSelectNum.setText("" + mAdapter.getSelectNum());
                break;
            case 3: // 确定
                // Confirm stores the first checked position, jump type 0 and the selected count in
                // the running info, then requires at least one checked item.
                LearnUtil.resetDSCMDGetDataNo();
                getCallBack().getDiagnoseRunningInfo().setDatastreamSelectIndex(mAdapter.getCheckFirstPosition());
                getCallBack().getDiagnoseRunningInfo().setDataStreamJumpType(0);
                int selectDSCount = mAdapter.getSelectMaskCount();
                getCallBack().getDiagnoseRunningInfo().setDataStreamCount(selectDSCount);

                if (selectDSCount == 0) {
                    NToast.longToast(getActivity(), R.string.toast_need_one_item);
                } else {
                    // Called before the selection is sent, on both the JSON and the byte-frame
                    // path.
                    getCallBack().showRemoteDialog(1);
                    ArrayList<Integer> selectListSerialNo = mAdapter.getSelectListSerialNo();
                    DiagnoseProcessInfoUtil.getInstance().setListAllReqDataStreamSN(selectListSerialNo);
                    // In JSON-driven selection the serials go to the top-view helper and the byte
                    // frame is not sent.
                    if (SysListTopViewUtils.getInstance().isDSSelDSFromJson) {
                        SysListTopViewUtils.getInstance().retSigSysDSChoice(selectListSerialNo);
                        return;
                    }
                    retDiagDataForDataStreamSelect94Type(selectListSerialNo);
                }
                break;

        }

    }

    /**
     * Frame layout: byte 0 is 0x00, bytes 1-2 hold drawNum big-endian, byte 3 is 0x01, bytes 4-5
     * hold the item count big-endian, then two big-endian bytes per serial, giving 6 + 2n bytes.
     * Example: serials [5, 300] give n=2, drawNum=7 and the 10 bytes 00 00 07 01 00 02 00 05 01
     * 2C. Only the low 16 bits of each serial and of the count are kept.
     */
    private void retDiagDataForDataStreamSelect94Type(ArrayList<Integer> selectArSerialNo) {
        int reqItemCount = selectArSerialNo.size();
        int drawNum = 3 + reqItemCount * 2;
        byte[] dataBuf = new byte[3 + drawNum];

        int beginIndex = 0x00;
        dataBuf[beginIndex + 0] = 0x00;
        dataBuf[beginIndex + 1] = (byte) ((drawNum >> 8) & 0xFF);
        dataBuf[beginIndex + 2] = (byte) (drawNum & 0xFF);

        beginIndex = 0x00 + 3;
        dataBuf[beginIndex + 0] = (byte) (0x01);

        beginIndex = 0x00 + 4;
        dataBuf[beginIndex + 0] = (byte) ((reqItemCount >> 8) & 0xFF);
        dataBuf[beginIndex + 1] = (byte) (reqItemCount & 0xFF);

        beginIndex = 0x00 + 6;
        for (int index = 0; index < reqItemCount; index++) {
            int sn = selectArSerialNo.get(index);
            dataBuf[beginIndex++] = (byte) ((sn >> 8) & 0xFF);
            dataBuf[beginIndex++] = (byte) (sn & 0xFF);
        }

        // 判断是否是远程诊断
        if (isRemoteTechFlag()) {
            ArrayList<BasicSelectDSWithClsBean> data = mAdapter.getData();
            StringBuffer ds = new StringBuffer();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    ArrayList<BasicSelectMenuBean> arrayListSelect = data.get(i).getArrayListSelect();
                    for (int j = 0; j < arrayListSelect.size(); j++) {
                        BasicSelectMenuBean item = arrayListSelect.get(j);
                        if (item.isCheck()) {
                            ds.append(item.getDiagSn() + "-");
                        }
                    }
                }
            }
            RemoteCmdUtils.getInstance().sendRemoteMessage("remote_94_stream_select", ds.toString());
        } else {
            // The local path sends the frame with the "82" feedback type.
            getCallBack().SendByteDataFeedbackMessage("82", dataBuf);
        }

    }

    @Override
    public void onDatastreamSelectItemClick(int bigpos, int childPosition) {
        if (isOnClickable()) {
            mAdapter.setItemCheck(bigpos, childPosition);
            tv_currSelectNum.setText("" + mAdapter.getSelectNum());
        }
    }

    @Override
    public void onDatastreamSelectClsItemClick(int i) {
        if (isOnClickable()) {
            mAdapter.onClsCheckBoxClick(i);
            tv_currSelectNum.setText("" + mAdapter.getSelectNum());
        }
    }

    /**
     * Returning false leaves child clicks to the list's default handling.
     */
    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            return false;
        }
    };

    @Override
    public void speechSelectAll() {
        rightBottomClickEvent(1, null);
    }

    @Override
    public void speechUnSelect() {
        rightBottomClickEvent(2, null);
    }

    @Override
    public boolean speechComfirm() {
        // Checked here as well so the voice layer gets false when nothing is selected;
        // rightBottomClickEvent repeats the check.
        if (mAdapter.getSelectMaskCount() == 0) {
            NToast.longToast(getActivity(), R.string.toast_need_one_item);
            return false;
        }
        rightBottomClickEvent(3, null);
        return true;
    }

    /**
     * Toggles groupPosition in expendList, removing by value through the Object cast rather than
     * by index, then expands group i only when its getDsPos() value is in the list, and collapses
     * it otherwise.
     */
    public void onGroupItemClick (int groupPosition,ArrayList<BasicSelectDSWithClsBean> mSelectList) {
        if (!expendList.contains(groupPosition)) {
            expendList.add(groupPosition);
        } else {
            expendList.remove((Object)groupPosition);
        }
        for (int i = 0; i < mSelectList.size(); i++) {
            if (expendList.contains(mSelectList.get(i).getDsPos())) {
                mListView.expandGroup(i);
            } else {
                mListView.collapseGroup(i);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView();
        mListView.requestFocus();
        for (int i = 0; i < expendList.size(); i++) {
            mListView.expandGroup(expendList.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        mListView.requestFocus();
        // Expands the stored groups again, because the list does not keep its expanded state
        // across a pause.
        for (int i = 0; i < expendList.size(); i++) {
            mListView.expandGroup(expendList.get(i));
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: the JSON path reports the key to the top-view helper, otherwise a
        // fixed 4-byte frame is sent with the "82" feedback type.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SysListTopViewUtils.getInstance().isDSSelDSFromJson) {
                SysListTopViewUtils.getInstance().retDiagKeyBack();
            } else {
                byte[] dataBuf = new byte[4];
                dataBuf[0] = 0x00;
                dataBuf[1] = 0x00;
                dataBuf[2] = 0x01;
                dataBuf[3] = 0x00;
                getCallBack().SendByteDataFeedbackMessage("82", dataBuf);
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the remote callback, the default selections and the JSON flag, so later screens
        // start on the byte-frame path.
        RemoteCmdUtils.getInstance().setiRemoteCMDCallback(null);
        DiagnoseProcessInfoUtil.getInstance().clearDefaultSelected();
        SysListTopViewUtils.getInstance().isDSSelDSFromJson = false;
    }
}
