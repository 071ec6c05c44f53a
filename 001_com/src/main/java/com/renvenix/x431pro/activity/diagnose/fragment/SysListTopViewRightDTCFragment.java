/*
 * Shows the fault codes of one system from the V-shaped system list, with a header giving the
 * system name and code count, plus a button that sends a feedback message carrying the system ID
 * to the hosting diagnose activity. setData must be called before the activity is created, because
 * initView reads the stored bean. When translation is offered, the translate button runs
 * translate() as a background request, keeps the result in translationMap and hands it to the
 * adapter, which swaps each description for its translated text. Later presses toggle between
 * original and cached translated text without a new request. Progress and failure reach the wait
 * dialog through mUIHandler.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.diagnose.TranslationUtil;
import com.renvenix.x431pro.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SysListTopBean携带的故障码信息显示, 对应V字型系统列表的右侧所显示的DTC。此类专用，不具有通用性
 */
public class SysListTopViewRightDTCFragment extends BaseFragment {

    BasicSysListTopSystemInfoBean mSysListTopBean;// 存储对应系统列表的信息

    private ListView mlistview;
    private TextView tvHead, show_dtc_number;
    private Button btn_diagnose, btnTranslate;
    View mContentView;
    private DrawerSysListDTCAdapter adapter;

    private Handler mUIHandler;
    private WaitDialog waitDialog;
    private ProgressBar horiBar;
    private final int MSG_UPDATE_PROGRESS = 121212;
    /**
     * Request id passed to request() and matched again in doInBackground, onSuccess and onFailure.
     */
    private final int TRANSLATION_TEXT = 10086;
    private final int MSG_TRANSLATE_FAIL = 131313;
    /**
     * True while the adapter is meant to show translated text; the translate button flips it.
     */
    private boolean isTranslated = false;
    /**
     * Set by the failure callback; it stops the translate loop and keeps doInBackground from
     * storing a result.
     */
    private boolean isTranslateFailed;
    /**
     * Cached result of a completed translation run; once set, later presses reuse it instead of
     * requesting again.
     */
    private SerializableMap translationMap;
    int translateProgress = 0;

    /**
     * Must run before onActivityCreated, since initView and the adapter read this bean.
     */
    public void setData(BasicSysListTopSystemInfoBean sysListTopBean) {
        mSysListTopBean = sysListTopBean;
    }

    /**
     * 创建一个布局Fragment到主Activity中
     *
     * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 解析布局xml, 显示成View
        mContentView = inflater.inflate(R.layout.fragment_system_list_dtc_drawer, container, false);
        return mContentView;
    }

    private void initView() {
        mlistview = (ListView) mContentView.findViewById(R.id.list_dtc_drawer);
        tvHead = (TextView) mContentView.findViewById(R.id.drawer_title);
        tvHead.setText(mSysListTopBean.getSystemName());// 设置主体标题

        show_dtc_number = (TextView) mContentView.findViewById(R.id.show_dtc_number);
        int status = mSysListTopBean.getScanStatus();
        // With 3 fault codes, an abnormal finish shows the dtcs string followed by ": 3" in red.
        if (status == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL) {
            int dtc_number = mSysListTopBean.getSystemFaultCodeBean().size();
            show_dtc_number.setTextColor(getResources().getColor(R.color.red_500));
            show_dtc_number.setText(getResources().getString(R.string.dtcs) + ": " + dtc_number);
        } else if (status == BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL) {
            show_dtc_number.setTextColor(getResources().getColor(R.color.green));
            show_dtc_number.setText(getResources().getString(R.string.no_dtc));
        } else {
            show_dtc_number.setVisibility(View.GONE);
        }
        btn_diagnose = (Button) mContentView.findViewById(R.id.btn_diagnose);
        btn_diagnose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is only sent when the host is a DiagnoseActivity, which is then used
                // as an IFragmentCallback.
                if (getActivity() instanceof DiagnoseActivity) {
                    String mSystemID = mSysListTopBean.getSystemID();
                    byte[] systemIdBuffer = ByteHexHelper.hexStringToBytes(mSystemID);
                    // Ten bytes: a fixed six-byte prefix followed by the first four bytes decoded
                    // from the hex system ID string.
                    byte[] bytes = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x07, (byte) 0x01, (byte) 0x00, (byte) 0x01, systemIdBuffer[0], systemIdBuffer[1], systemIdBuffer[2], systemIdBuffer[3]};
                    ((IFragmentCallback) getActivity()).SendByteDataFeedbackMessage("82", bytes);
                }
            }
        });
        adapter = new DrawerSysListDTCAdapter();
        mlistview.setAdapter(adapter);

        btnTranslate = mContentView.findViewById(R.id.btn_translate);
        if (isShowTranslate()) {
            btnTranslate.setVisibility(View.VISIBLE);
            btnTranslate.setOnClickListener(view -> {
                // A press while translated clears the adapter's map so the original texts return;
                // the fragment keeps its cached translationMap for the next press.
                if (isTranslated && translationMap != null) {
                    adapter.setTranslationMap(null);
                    adapter.notifyDataSetChanged();
                    isTranslated = false;
                    return;
                }
                // With no fault codes there is nothing to translate, and isTranslated stays as it
                // was.
                if (mSysListTopBean.getSystemFaultCodeBean() == null || mSysListTopBean.getSystemFaultCodeBean().size() == 0) {
                    return;
                }
                isTranslated = true;
                // First translation: clear the failure flag, show the dialog at 0% and start the
                // background request; the button stays disabled until onSuccess, onFailure or the
                // failure message re-enables it.
                if (translationMap == null) {
                    isTranslateFailed = false;
                    waitDialog.show();
                    horiBar.setProgress(0);
                    request(TRANSLATION_TEXT);
                    btnTranslate.setEnabled(false);
                } else {
                    adapter.setTranslationMap(translationMap);
                    adapter.notifyDataSetChanged();
                }
            });
            // The dialog, progress bar and handler are created only here, so they exist only when
            // translation is offered; the translate path depends on them.
            initUIHandler();
        } else {
            btnTranslate.setVisibility(View.GONE);
        }
    }

    /**
     * The check ignores case, so with the preference flag on, "de" gives true while "en" or "Cn"
     * gives false.
     */
    private boolean isShowTranslate() {
        String language = LangManager.getLanguage();
        return PreferencesManager.getInstance(getActivity()).get("is_provides_translation", false)
                && !(language.equalsIgnoreCase("ZH") || language.equalsIgnoreCase("TW") || language.equalsIgnoreCase("HK")
                || language.equalsIgnoreCase("EN") || language.equalsIgnoreCase("CN"));
    }

    private void initUIHandler() {
        waitDialog = new WaitDialog(getActivity(), false, "", getString(R.string.diag_tip_translating), true);
        waitDialog.setCanceledOnTouchOutside(false);
        horiBar = waitDialog.getHoriBar();
        // Handles progress updates and failure reports posted from translate() and its callbacks.
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        horiBar.setProgress(msg.arg1);
                        break;
                    // Failure shows a toast, closes the dialog, marks the run failed and lets the
                    // user press translate again.
                    case MSG_TRANSLATE_FAIL:
                        NToast.shortToast(getActivity(), R.string.translation_failure);
                        waitDialog.dismiss();
                        isTranslateFailed = true;
                        btnTranslate.setEnabled(true);
                        break;
                }
            }
        };
    }

    /**
     * Builds a map from each original description to its translated text, skipping empty texts and
     * texts already in the map. Progress is (i + 1) * 100 / size with integer division: with 3
     * codes, the second one gives 200 / 3 = 66.
     */
    private Map<String, String> translate() {
        Map<String, String> map = new HashMap<>();
        translateProgress = 0;
        ArrayList<BasicFaultCodeBean> faultCodeList = mSysListTopBean.getSystemFaultCodeBean();
        // The loop also ends early once a failure has set isTranslateFailed.
        for (int i = 0; i < faultCodeList.size() && !isTranslateFailed; i++) {
            String title = faultCodeList.get(i).getContext();
            if ("".equals(title) || map.containsKey(title)) {
                translateProgress = (i + 1) * 100 / faultCodeList.size();
                Message message = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, translateProgress, 0);
                mUIHandler.sendMessage(message);
                continue;
            }

            // A copy of i that the callback can capture, so each completion reports progress for
            // its own item.
            int temp = i;
            // The text is sent trimmed, but the result is stored under the untrimmed title, which
            // is the key the adapter looks up.
            TranslationUtil.getInstance().translate(title.trim(), new TranslationUtil.TranslateCallback() {
                @Override
                public void onTranslatSuccess(String result) {
                    map.put(title, result);
                }

                @Override
                public void onTranslateComplete() {
                    translateProgress = (temp + 1) * 100 / faultCodeList.size();
                    Message message = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, translateProgress, 0);
                    mUIHandler.sendMessage(message);
                }

                @Override
                public void onTranslateFail() {
                    // The flag is set before posting, so the loop and doInBackground see the
                    // failure directly rather than through the handler.
                    isTranslateFailed = true;
                    Message message = mUIHandler.obtainMessage(MSG_TRANSLATE_FAIL);
                    mUIHandler.sendMessage(message);
                }
            });
        }
        return map;
    }

    @Override
    public Object doInBackground(int requestId) throws HttpException {
        switch (requestId) {
            case TRANSLATION_TEXT:
                // The map is kept only when no failure was flagged; the returned 0 is not read by
                // onSuccess.
                Map<String, String> translationTextResults = translate();
                if (!isTranslateFailed) {
                    translationMap = new SerializableMap();
                    translationMap.setMap(translationTextResults);
                }
                break;
        }
        return 0;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case TRANSLATION_TEXT:
                waitDialog.dismiss();
                // If the run failed, translationMap may still be null here and the adapter then
                // shows the original texts.
                adapter.setTranslationMap(translationMap);
                adapter.notifyDataSetChanged();
                btnTranslate.setEnabled(true);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case TRANSLATION_TEXT:
                waitDialog.dismiss();
                btnTranslate.setEnabled(true);
                break;
        }
        // The base class still handles the failure after the dialog is closed.
        super.onFailure(requestCode, state, result);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs both the inflated content view and the activity, so it runs here.
        initView();
    }

    /**
     * Reads the fault code list from mSysListTopBean on each call. It keeps its own translation
     * map, separate from the fragment's cache, so setting it to null hides translations without
     * discarding them.
     */
    private class DrawerSysListDTCAdapter extends BaseAdapter {

        ViewHolder viewHolder = null;
        private SerializableMap translationMap;

        public DrawerSysListDTCAdapter() {

        }

        public void setTranslationMap(SerializableMap translationMap) {
            this.translationMap = translationMap;
        }

        @Override
        public int getCount() {
            return mSysListTopBean.getSystemFaultCodeBean().size();
        }

        @Override
        public Object getItem(int position) {
            return mSysListTopBean.getSystemFaultCodeBean().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when none is recycled; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_sys_list_dtc, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.context = (TextView) convertView.findViewById(R.id.context);
                viewHolder.status = (TextView) convertView.findViewById(R.id.status);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            BasicFaultCodeBean basicFaultCodeBean = (BasicFaultCodeBean) getItem(position);
            viewHolder.title.setText(basicFaultCodeBean.getTitle());
            String backString = basicFaultCodeBean.getContext();
            // This fixed text is replaced by a localized string and is never looked up in the
            // translation map.
            if (backString.equals("CONSULT HANDBOOK")) {
                backString = getString(R.string.diagnose_consult_handbook);
            } else {
                // The translation is used only when the map has a non-empty entry for this exact
                // description; otherwise the original text stays.
                if (translationMap != null && translationMap.getMap() != null
                        && !TextUtils.isEmpty(translationMap.getMap().get(backString))) {
                    backString = translationMap.getMap().get(backString);
                }
            }
            viewHolder.context.setText(backString);
            viewHolder.status.setText(basicFaultCodeBean.getStatus());
            return convertView;
        }

        class ViewHolder {
            TextView title;
            TextView context;
            TextView status;
        }
    }
}
