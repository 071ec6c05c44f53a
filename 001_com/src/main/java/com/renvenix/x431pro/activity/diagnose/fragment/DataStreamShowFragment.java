/*
 * Drives the live data-stream screen. Item lists arrive through updateDataStreamListener, are
 * sorted and masked, and go to an X431DataStreamManager, while two BottomActionBar tabs swap a
 * text-list child and a graph-grid child; onSetDataToFragment, called with the static mode codes,
 * reshapes the buttons for each mode. Each update also feeds an active recording: a JNI file that
 * gets basics once and then one row per update, or a sample collection kept in
 * DiagnoseProcessInfoUtil. Translation, report and print paths read the same list, and because
 * much state is static or in singletons, onDestroy must undo what onAttach sets.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.mycar.jni.JniX431FileTest;
import com.renvenix.remotediag.RemoteCmdUtils;
import com.renvenix.remotediag.RemotePerformClick;
import com.renvenix.services.DataStreamRecordService;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudReportUploadUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.ReportInputDialogManager;
import com.renvenix.x431pro.activity.diagnose.datastream.BottomActionBar;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamManager;
import com.renvenix.x431pro.activity.diagnose.datastream.ICallKeyDownFragment;
import com.renvenix.x431pro.activity.diagnose.datastream.IDataStreamSelectionRecorder;
import com.renvenix.x431pro.activity.diagnose.datastream.IDataStreamSelector;
import com.renvenix.x431pro.activity.diagnose.datastream.X431DataStreamManager;
import com.renvenix.x431pro.activity.diagnose.listenter.IUploadReportListener;
import com.renvenix.x431pro.activity.diagnose.listenter.TabListener;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.pdf.PDFReportsUtils;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.common.BtnUtil;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.DataStreamConfiguration;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.diagnose.GraphConfiguration;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.module.matco.MatcoDatabaseUtil;
import com.renvenix.x431pro.module.report.ReportProduceTool;
import com.renvenix.x431pro.module.report.action.ReportAction;
import com.renvenix.x431pro.utils.DTCDSUtils;
import com.renvenix.x431pro.utils.LearnUtil;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.SampleDSUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.WaterMarkUtil;
import com.renvenix.x431pro.utils.conversion.MeasureConversion;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.ReportDBUtils;
import com.renvenix.x431pro.utils.diagnose.TranslationUtil;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.print.PrintDataUtils;
import com.renvenix.x431pro.utils.thread.FixedThreadPool;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectSampleDSFileDialog;
import com.renvenix.x431pro.widget.dialog.TipDialog;
import com.renvenix.x431pro.widget.dialog.WaitDialog;
import com.evnodex.eventbus.CommonEvent;
import com.evnodex.module.report.utils.TCarReportUtils;
import com.evnodex.module.thinkfile.ThinkFileManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.StatisticsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 数据流显示界面
 */
public class DataStreamShowFragment extends BaseDiagnoseFragment implements
        View.OnClickListener, IDataStreamSelectionRecorder,
        ICallKeyDownFragment, CompoundButton.OnCheckedChangeListener,
        OnActivityResultListenter, SelectSampleDSFileDialog.SelectItemCallBack, IUploadReportListener {
    private static final String TAG = "DataStreamShowFragment";
    /**
     * Mode-transition codes handled by onSetDataToFragment; each code picks one branch that
     * reshapes the bottom buttons and the back-key rule. doSthForShowCanZoom treats any code below
     * 7 as a graph view: 3 (grid to single graph) turns zoom on, while 7 (single graph to text) or
     * 11 (help item chosen) turns it off.
     */
    public static int IntoChoiceMode = 12;// 进入选择模式
    public static int ChoiceMode2MultiGraph = 14;// 从选择模式进入分格显示模式
    public static int ChoiceMode2TextList = 13;// 从选择模式进入文本列表显示模式
    public static int ChoiceMode2CustomCombineGraph = 15;// 从选择模式进入自定义曲线显示模式
    public static int MultiGraph2SingleLargeGraph = 3;// 从分格显示进入单格显示模式
    public static int MultiGraph2SingleLargeGraphNoUnit = 4;// 从分格显示进入单格显示模式(添加标志表示单位为null)
    public static int MultiGraph2CustomCombineGraph = 5;// 从分格显示进入自定义曲线显示模式
    public static int MultiGraph2CustomCombineGraphNoUnitAndMoreThanOne = 6;// 从分格显示进入自定义曲线显示模式(添加标志表示不止一个没有选择单位,并且单位为null)
    public static int SingleLargeGraph2TextList = 7;// 从单格显示进入文本列表显示
    public static int SingleLargeGraph2MultiGraph = 8;// 从单格显示进入分格显示
    public static int CustomCombineGraph2TextList = 9;// 自定义曲线进入文本列表显示
    public static int CustomCombineGraph2MultiGraph = 10;// 自定义曲线进入分格显示
    public static int SetSelectionItem = 11;// 选择帮助项目
    /**
     * Has no initializer, so its value is 0; no other code uses 0, and being below 7 it counts as
     * a graph view for zoom.
     */
    public static int TextList2SingleLargeGraph;// 文本列表显示进入单格显示
    public static int TextList2CustomCombineGraph = 1;// 文本显示进入自定义曲线显示
    public static int TextList2CustomCombineGraphNoUnitAndMoreThanOne = 2;// 文本显示进入自定义曲线显示
    /**
     * Sent to the text-list child with a key event whose code is 1 when a sample comparison is
     * applied and 0 when it is removed.
     */
    public static int ChoiceSampleDS2TextList = 16;// 从采样数据流选择界面返回这次选择的结果数据
    /**
     * Sent by refreshStream after the translation map is set or cleared in the manager, so the
     * child redraws its titles.
     */
    public static int TranslateCompleted = 17;// 翻译完成，刷新数值数据流界面
    /**
     * Static, so shared by every instance: they are created only when a 94-type stream is attached
     * and cleared in onDestroy only for that type, and they stay null until the first such screen.
     */
    public static ArrayList<Integer> arrBold;
    public static ArrayList<Integer> arrRed;
    public static ArrayList<Integer> arrTop;
    /**
     * Set in onAttach of a 94-type screen when any item carries sub-items, and reset only in
     * onDestroy of a 94-type screen; while true the text modes hide the sample and graph buttons.
     */
    public static boolean bHaveSubItemDataStream; // 当前数据流是否含有下级数据流
    /**
     * Set in onAttach when SysListTopViewUtils asks for it and cleared in onDestroy; being static,
     * the value outlives this instance until that point.
     */
    public static boolean bSHowDTC;
    /**
     * Preference keys for the two tip dialogs; each stores the inverse of the dialog's check box,
     * so ticking it saves false and the tip is skipped afterwards.
     */
    public static final String isShowTip_comp_sample_ds = "is_show_tip_comp_sample_ds";
    public static final String isShowTip_sample_ds = "is_show_tip_sample_ds";

    private LinearLayout mVWDatastreamLayout;// vw choice层
    private IDataStreamSelector mDataStreamSelector;// 维护当前的选择情况
    /**
     * Expected number of items in a full list. For the 810 and 800 types it is the list size (810
     * refreshes it on each update); other types take it from the running info or the bundle. The
     * recording helper thread waits until the list reaches this size, and sample recording
     * discards its data while sizes differ.
     */
    private int mDataStreamCount;// 数据流数量
    /**
     * Shared with both TabListeners; TabChangedPostAction rewrites its keys with the current mask,
     * type, count, page and value status.
     */
    private Bundle mBundle = new Bundle();
    /**
     * onDestroy resets this to 0 and stores it in the running info, and onAttach reads it back
     * from there, so a later screen opens in text mode. Any value other than 0 or 1 makes
     * onKeyDown send the exit command at once instead of offering the key to a child.
     */
    private int mJumpType = 0;// 0: 文本显示, 1: 分格显示
    /**
     * Index of the item chosen for help, -1 for none. onSelectionItem and the SetSelectionItem
     * code set it, the text tab resets it, and its readers guard against -1 or an index past the
     * list.
     */
    private int helpIndex = -1;
    /**
     * One empty list per item, built once in onAttach and handed to the manager's constructor.
     */
    private List<ArrayList<BasicDataStreamBean>> dataList = new ArrayList<ArrayList<BasicDataStreamBean>>();

    /**
     * Latest item list; updateDataStreamListener replaces it, getPintList replaces it with a
     * unit-converted copy, and the recording helper thread, help, translation and report paths all
     * read it.
     */
    private ArrayList<BasicDataStreamBean> dataStreamList = null;
    private String mCurrentDatastreamType;// 当前数据流的类型,分为普通型和vw型,其中vw型稍有差别
    private DataStreamManager mDSManager;// 控制数据流显示的类
    private String mHaveValueStatus;
    private String date;
    /**
     * Decided once in onAttach from a GDApplication flag; when false, record file names drop the
     * brand prefix and the save dialog puts the brand in front of the typed name.
     */
    private boolean isSupportModifyCarBrand = true;
    private Comparator<BasicDataStreamBean> mCollator = null;
    private ArrayList<BasicSystemStatusBean> systemStatusList = null;
    /**
     * Whether incoming lists are sorted by title with SortRuleCollator; fixed in onAttach.
     */
    private boolean isSort = true;
    private DiagReportOrHistoryInfo reportInfo;
    private MessageDialog recordShortDialog;
    /**
     * Created in initUIHandler; translation callbacks post progress and failure messages to it.
     */
    private Handler mUIHandler;
    private View subView;
    private Button btnVWUpChannel, btnVWNextChannel, btnVWExit;
    /**
     * Chooses the output of savePdf: 2 sends plain text to ReportIntentService, 1 serializes the
     * report and asks the service for a PDF, other values do neither.
     */
    private int reportFormat = 1;
    private WaitDialog waitDialog;
    /**
     * Set by a failed translation callback; translate then stops at the next item and
     * doInBackground leaves translationMap null. Reset before each new request.
     */
    private boolean isTranslateFailed;
    /**
     * Stays false for about a second after the tabs are built; until then the exit path of
     * onKeyDown swallows the key.
     */
    private boolean allowExitFlag = false;
    /**
     * Starts true and is set true again when a single-graph or custom-graph mode opens; tab
     * switches and the text, grid and choice modes set it false. While recording, back is blocked
     * with a toast unless it is true, which lets back leave a graph view.
     */
    private boolean canBackWhileRecord = true;
    private InputDialog inputDialog;
    /**
     * Time of the latest blocked back press and of the latest recording toast; a press within 2000
     * ms of the toast shows nothing.
     */
    private long startTimeShowToast, endTimeShowToast = 0;
    /**
     * Message codes for mUIHandler and the request code for the background translation; sender and
     * handler must use the same values.
     */
    private final int MSG_UPDATE_PROGRESS = 121212;
    private final int TRANSLATION_TEXT = 10086;
    private final int MSG_TRANSLATE_FAIL = 131313;
    /**
     * Latest zoom state from doSthForShowCanZoom; gotoSaveSampleDS hides the zoom label when it is
     * set.
     */
    private boolean bShowCanZoom = false;

    private long mRecoredFileId = 0;// 如果文件创建不成功,则不执行写数据流数据操作;
    private String mRecoredFileName;
    /**
     * Handle returned by the JNI init, passed to creatFile and again to writeEndCloseFile.
     */
    private long mRecoredInit;
    private JniX431FileTest mJniFile = null;
    private long mRecoredGroupID;// 数据流数据书写需要的参数
    private String mRecoredDate; // 数据流数据书写需要的参数
    /**
     * Default name offered in the save dialog; in sample mode it becomes brand, sample title and
     * date and is passed to ModifySampleDSFragment.
     */
    private String mRecoredFileNameNoSuffix;

    private String mDataStreamFileSuffix = "";
    private InfaceFragmentParent infaceFragmentParent = null;

    /**
     * Current child mode fragment, set through setFragment; sample comparison data reaches it only
     * when it is a TextListFragment.
     */
    private ICallKeyDownFragment mCallKeyDownFragment;

    private BottomActionBar actionBar = null;
    private BottomActionBar.Tab multipleGraphTab;
    private BottomActionBar.Tab textListTab;
    private BottomActionBar.Tab combineGraphTab;

    /**
     * One character per item, '1' meaning selected. It starts as all ones (three items give
     * "111"), onSelectionChanged replaces it, and the grid tab refuses to open when it holds no
     * '1'.
     */
    private String mMaskString = "";
    private String mCarBrand;

    /**
     * True while a sample collection runs instead of a file recording; it changes the record-short
     * threshold, the toast texts and the save path.
     */
    private boolean recordSampleDS = false;
    private boolean enable_sample_ds = false;
    private boolean enable_valid_data = false;
    private boolean enable_show_DrawBtn = false;
    private boolean bShowMaxFixBtn = true;
    private boolean bHaveHelpBtn = true;

    /**
     * Reference samples chosen from a file or received by broadcast; added to the print data only
     * while bSetSample is true.
     */
    ArrayList<BasicSampleDataStreamBean> arChoiceSampleDS;
    Vector<SampleDSUtils.SampleDSFileInfo> listSampleDSFile;
    private SelectSampleDSFileDialog selectSampleDSFileDialog;
    private PreferencesManager preferManager;
    /**
     * Set by the helper thread from startRecord once the list is full; the next update then writes
     * the item basics through recordUnit, which clears it again.
     */
    private boolean isRecordUnit = false;
    private ReportInputDialogManager reportInputDialogManager;

    private TipDialog tipDialog;

    /**
     * Maps a bottom button position to its label resource, in the order the labels are passed to
     * initBottomView; rightBottomClickEvent uses it to find the pressed action, so both orders
     * must match.
     */
    private HashMap<Integer, Integer> mapPos2FuncStrID = new HashMap<>();
    /**
     * Set when a channel button sends its command; the next update re-clicks the last tab and
     * resets the manager instead of adding data, then clears it.
     */
    private boolean channgelChanged = false;
    /**
     * Counts failed unit checks during sample recording; 3 stops further checks.
     */
    int iCheckTime = 0;
    /**
     * Result of ifSameData for the latest update; false drops the translation and rebuilds the
     * mask.
     */
    boolean isSameLists = false;
    /**
     * True while a reference sample is shown in the text list; getPrintData adds the samples only
     * then.
     */
    boolean bSetSample = false;

    /**
     * 翻译的显示
     **/
    private ProgressBar horiBar;
    /**
     * Latest translation progress percent, written from translation callbacks.
     */
    int j = 0;

    /**
     * Title to translated title for the current list; null means not yet translated, and a list
     * with different titles sets it back to null.
     */
    private SerializableMap translationMap;
    /**
     * Whether the translate toggle is on; doSthForTranslation restores the toggle from it after
     * the tabs are built.
     */
    private boolean isTranslationStatus = false;

    // 切换到图形显示(类型小于7)时可缩放
    private void doSthForShowCanZoom(int type) {
        // Runs first in every onSetDataToFragment call, so codes without a branch there, such as
        // 16 and 17, still switch zoom off.
        bShowCanZoom = type < 7;
        setCanZoomTextView(bShowCanZoom);
    }

    /**
     * Reads the launch bundle and global settings before any view exists. It fixes sorting, the
     * expected item count and the mask, registers the list with the report producer, prepares the
     * manager with one slot per item, and sets up 94-type globals that onDestroy must clear. The
     * bundle must carry DataStreamShow_Type, since later code compares it directly.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = getActivity();
        isSupportModifyCarBrand = !GDApplication.is_matco();
        bShowMaxFixBtn = BtnUtil.enableMatcoDatabaseInIMStream();
        enable_valid_data = PreferencesManager.getInstance(getActivity()).get("is_enable_valid_data", false);
        enable_sample_ds = PreferencesManager.getInstance(getActivity()).get("is_enable_sample_ds", false);
        enable_show_DrawBtn = Tools.isMM3(mContext);
        // Built here so resetURL and getUploadReportUrl have an object before any report is made;
        // savePdf rebuilds it.
        reportInfo = getDiagReportOrHistoryInfo("", "", 2);

        // Paired with unregisterReceiver in onDestroy.
        registerBroadcastReceiver();
        // Sorting is off when DiagnoseConstants.IS_SORT is false; with a status below 2 it is
        // always on; otherwise the is_sort preference decides.
        if (!DiagnoseConstants.IS_SORT) {
            isSort = false;
        } else {
            if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
                isSort = true;
            } else {
                isSort = PreferencesManager.getInstance(getActivity()).get("is_sort", false);
            }
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mHaveValueStatus = bundle.getString("DataStreamShow_HaveValueStatus", "0");
            mCurrentDatastreamType = bundle.getString("DataStreamShow_Type");
            dataStreamList = (ArrayList<BasicDataStreamBean>) bundle.getSerializable("DataStreamShow");
            getCallBack().getDiagnoseRunningInfo().setDataStreamSelectJumpType("datastream");
            // For 810 and 800 the count is the list size; other types take the running-info count
            // and fall back to the bundle's DataStreamShow_Count string only when that is 0 or
            // less. The result is written back so the running info stays in step.
            if (mCurrentDatastreamType.equals("810") || mCurrentDatastreamType.equals("800")) {
                mDataStreamCount = dataStreamList.size();
            } else {
                mDataStreamCount = getCallBack().getDiagnoseRunningInfo().getDataStreamCount();
                if (mDataStreamCount <= 0) {
                    mDataStreamCount = Integer.parseInt(bundle.getString(
                            "DataStreamShow_Count", null));
                }
            }

            getCallBack().getDiagnoseRunningInfo().setDataStreamCount(
                    mDataStreamCount);

            // Every type except 94 adds its list to ReportProduceTool: always when the status is
            // below 2, otherwise only with the is_upload_report preference.
            if (!mCurrentDatastreamType
                    .equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {  //选择94之外的数据流
                String sysName = DiagnoseInfo.getInstance().getSysId();
                String stackPath = "";
                // The path joins the current diagnose path and the subtitle: path "A" with
                // subtitle "B" gives "A > B", an empty path gives "B", and an empty result falls
                // back to the report_null_diangnose_name text.
                if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
                    if (!StringUtils.isEmpty(DiagnoseConstants.DIAGNOSE_CURRENT_PATH)) {
                        stackPath = stackPath + DiagnoseConstants.DIAGNOSE_CURRENT_PATH + " > ";
                    }
                    stackPath = stackPath + getCallBack().getDiagnoseRunningInfo().getSubTitle();
                    ReportProduceTool.getInstall().addDataStreamList(dataStreamList, TextUtils.isEmpty(sysName) ? getString(R.string.report_null_diangnose_name) : sysName, TextUtils.isEmpty(stackPath) ? getString(R.string.report_null_diangnose_name) : stackPath);
                } else {
                    if (PreferencesManager.getInstance(activity).get("is_upload_report", false)) {
                        if (!StringUtils.isEmpty(DiagnoseConstants.DIAGNOSE_CURRENT_PATH)) {
                            stackPath = stackPath + DiagnoseConstants.DIAGNOSE_CURRENT_PATH + " > ";
                        }
                        stackPath = stackPath + getCallBack().getDiagnoseRunningInfo().getSubTitle();
                        ReportProduceTool.getInstall().addDataStreamList(dataStreamList, TextUtils.isEmpty(sysName) ? getString(R.string.report_null_diangnose_name) : sysName, TextUtils.isEmpty(stackPath) ? getString(R.string.report_null_diangnose_name) : stackPath);
                    }
                }
            }
        }
        // The 810 type keeps its incoming order; every other type is sorted by title when sorting
        // is on.
        if (isSort) {
            if (!mCurrentDatastreamType.equals("810")) {
                mCollator = new SortRuleCollator();
                Collections.sort(dataStreamList, mCollator);
            }
        }
        // One empty slot and one mask '1' per item; the serial numbers go to
        // DiagnoseProcessInfoUtil only when isNewFrame returns true.
        if (dataStreamList != null) {
            ArrayList<Integer> arSN = new ArrayList<Integer>();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < dataStreamList.size(); i++) {
                dataList.add(new ArrayList<BasicDataStreamBean>());
                builder.append("1");
                arSN.add(dataStreamList.get(i).getSn());
            }

            /**
             * 填充掩码字符串,目的在于暂时不考虑离散数据的情况, 因为离散的数据流只在选择的时候是存在的, 一旦进入数据流显示界面,目的在于简化逻辑
             */
            mMaskString = builder.toString();
            if (getCallBack().isNewFrame()) {
                DiagnoseProcessInfoUtil.getInstance().updateIndexDataStream(arSN);
            }
        }
        // The manager starts with the empty slots; the items are added only after the 94-type
        // globals below are set.
        mDSManager = new X431DataStreamManager(dataList, 0);
        mDSManager.setData_type("DATASTREAM");
        if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            arrTop = new ArrayList<Integer>();
            arrBold = new ArrayList<Integer>();
            arrRed = new ArrayList<Integer>();

            // Stops at the first item with sub-items.
            for (BasicDataStreamBean bean : dataStreamList) {
                if (bean instanceof BasicDataStreamWithSubItemBean) {
                    bHaveSubItemDataStream = true;
                    break;
                }
            }
            DiagnoseProcessInfoUtil.getInstance().setbShowSubItemFor94Type(
                    bHaveSubItemDataStream);
            DiagnoseProcessInfoUtil.getInstance().setiStartPos(0);
            GraphConfiguration.isDataStreamFor94 = true;

            /**
             * 根据94传递过来的属性,决定是否有help按钮
             */
            bHaveHelpBtn = (DiagnoseProcessInfoUtil.getInstance()
                    .getType94AllDSAtt() & 0x08) == 0x08;
        }
        if (dataStreamList != null) {
            mDSManager.addDataStreamItem(dataStreamList);
        }
        // Restores the last display mode; initBottomActionBar clicks the matching tab.
        mJumpType = getCallBack().getDiagnoseRunningInfo().getDataStreamJumpType();
        getCallBack().getDiagnoseRunningInfo().setSubTitle(getString(R.string.fragment_title_datastreamshow));

        // A new screen always starts with recording off.
        getCallBack().getDiagnoseRunningInfo().setDatastreamRecord(false);
        if (PreferencesManager.getInstance(mContext).get("is_combined_grap_no_select", false)) {
            DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
        }
        // For the 810 type with pending channel data, the DTC-and-stream file is marked for
        // saving; doSthForDTCDS writes it in onDestroy.
        if (SysListTopViewUtils.getInstance().getShowDTCInDataStreamShow()) {
            bSHowDTC = true;
            if (mCurrentDatastreamType.equals("810")) {
                if (!DiagnoseConstants.VWCHNAL_DATA.isEmpty()) {
                    DTCDSUtils.getInstance().setNeedSave(true);
                }
            }
        }
    }


    /**
     * Saves the current list into the DTC-and-stream file when DTCDSUtils asks for it. The entry
     * takes the current serial number and its list is cleared and refilled with the current items;
     * for the 810 type each item's id is first set to the pending channel data, which is then
     * emptied so it applies once. The write and the copy to the temp folder run on the fixed
     * thread pool, and the flag is cleared at once so a second call does nothing.
     */
    private void doSthForDTCDS() {
        if (DTCDSUtils.getInstance().isNeedSave()) {
            final DTCDSUtils.DTCDSFileInfo tmp = DTCDSUtils.getInstance().getCurrUseFileInfo();
            tmp.setSn(getCallBack().getDiagnoseRunningInfo().getSerialNum());
            tmp.getArrDS().clear();
            /**
             * 需要替换
             */
            if (mCurrentDatastreamType.equals("810")) {
                if (!DiagnoseConstants.VWCHNAL_DATA.isEmpty()) {
                    for (BasicDataStreamBean bean : dataStreamList) {
                        bean.setId(DiagnoseConstants.VWCHNAL_DATA);
                    }
                    DiagnoseConstants.VWCHNAL_DATA = "";
                }
            }
            tmp.getArrDS().addAll(dataStreamList);
            FixedThreadPool.getInstance().executeRunnable(new Runnable() {
                @Override
                public void run() {
                    DTCDSUtils.saveDTCDSFile(tmp);
                    DTCDSUtils.cpyFileToTMPDir(tmp.getFile_name());
                }
            });
            DTCDSUtils.getInstance().setNeedSave(false);
        }
    }

    /**
     * Undoes onAttach and onActivityCreated in order: EventBus unregisters first so no event
     * reaches a fragment being torn down, the DTC file is saved while dataStreamList still holds
     * data, 94-type statics are cleared, a running file recording is stopped and saved, the
     * broadcast receiver is unregistered and open dialogs are dismissed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        doSthForDTCDS();
        mJumpType = 0;
        getCallBack().getDiagnoseRunningInfo()
                .setDataStreamJumpType(mJumpType);
        TCarReportUtils.getInstance(getActivity()).setPrinterBeanNull();
        mJumpType = 0;
        if (mCurrentDatastreamType
                .equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            arrTop.clear();
            arrBold.clear();
            arrRed.clear();
            bHaveSubItemDataStream = false;
            DiagnoseProcessInfoUtil.getInstance().setbShowSubItemFor94Type(
                    bHaveSubItemDataStream);
            /**
             * 将上一次的参考值信息释放
             */
            DiagnoseProcessInfoUtil.getInstance().clearRefDsRetData();
        }
        bSHowDTC = false;
        mDSManager.clear();
        // Restores the global default that items carry ids.
        DiagnoseConstants.DATASTREAM_HAVE_ID = true;
        if (GraphConfiguration.isDataStreamFor94) {
            GraphConfiguration.isDataStreamFor94 = false;
            DiagnoseProcessInfoUtil.getInstance().clearCollectedDataStreamNo();
        }
        if (listSampleDSFile != null) {
            listSampleDSFile.clear();
        }
        if (arChoiceSampleDS != null) {
            arChoiceSampleDS.clear();
        }
        // A file recording still running is closed and offered for saving; a sample collection is
        // not saved, and the flag is cleared either way.
        if (getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()
                && !recordSampleDS) {
            stopAndSaveRecord();
        }
        getCallBack().getDiagnoseRunningInfo().setDatastreamRecord(false);
        getActivity().unregisterReceiver(mReceiver);
        if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
            getCallBack().getRemotePerformClick()
                    .removeDataStreamGraphClickListener();
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        if (selectSampleDSFileDialog != null) {
            selectSampleDSFileDialog.ForcDismiss();
        }
        if (reportInputDialogManager != null) {
            reportInputDialogManager.dismissDialog();
            reportInputDialogManager = null;
        }
        if (recordShortDialog != null) {
            recordShortDialog.dismiss();
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }


        setCanZoomTextView(false);
        BasicDataStreamBean.clearMapDataStreamID2ChoicePos();
        System.gc();
        SharedPreference.getInstance().deleteGalleryString(getActivity(), DataStreamShowFragment.class.getName());
        // Drops the remote back callback set in onActivityCreated.
        RemoteCmdUtils.getInstance().setiRemoteCMDCallback(null);
        super.onDestroy();
    }

    /**
     * Turns stream refresh back on after gotoSaveSampleDS turned it off for the sample editor, and
     * shows the recording indicator again if a recording is running; onPause hides it.
     */
    @Override
    public void onResume() {
        super.onResume();
        DiagnoseConstants.DATASTREAM_REFRESH_CONTROL = true;
        if (getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
            DataStreamRecordService.showRecord(mContext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
            DataStreamRecordService.hideRecord();
        }
    }

    /**
     * Builds the views and the handler, then hooks this fragment in: data updates, remote graph
     * clicks when the status is below 2, fragment results, report upload URLs and, on the
     * car-owner side of a remote session, the remote back command.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initUIHandler();
        getCallBack().setOnDataUpdateListener(this);
        preferManager = PreferencesManager.getInstance(mContext);
        if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
            getCallBack().getRemotePerformClick()
                    .setOnDataStreamGraphClickListener(remoteGraphClickListener);
            int status = getCallBack().getDiagnoseRunningInfo()
                    .getDiagnoseStatue();
            if (status == 0) {
                NToast.longToast(getActivity(), R.string.dont_scroll_page_in_remote,
                        Gravity.CENTER);
            }
        }

        if (PreferencesManager.getInstance(mContext).get("is_combined_grap_no_select", false)) {
            DataStreamDrawerManager.getInstance().setNeedShowBtn(!enable_show_DrawBtn);
        }
        // A failed cast is only logged, so an activity that does not implement
        // InfaceFragmentParent still shows the screen.
        try {
            infaceFragmentParent = (InfaceFragmentParent) getActivity();
            if (infaceFragmentParent != null) {
                infaceFragmentParent
                        .setOnFragmentResultListenter(DataStreamShowFragment.this);
            }
            if (getCallBack() != null){
                getCallBack().setIUploadReportListener(DataStreamShowFragment.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A remote back command arrives as key code -999; onKeyDown treats it as a data-stream
        // exit, for any stream type, when the status is below 2 or a web remote session runs.
        if (isRemoteCarUserFlag()) {
            RemoteCmdUtils.getInstance().setiRemoteCMDCallback(new RemoteCmdUtils.IRemoteCMDCallback() {
                @Override
                public void remoteCMDFunction(String cmd, Object value) {
                    if ("remote_94_stream_show_back".equals(cmd)) {
                        // -999: 远程端发来的返回命令
                        onKeyDown(-999, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    }
                }
            });
        }
    }

    /**
     * Always listens for Bluetooth ACL disconnects, and devices where Tools.isMM3 is true also get
     * the local sampleDSData action. From Android 13 (TIRAMISU) the call passes
     * RECEIVER_NOT_EXPORTED as the export flag. The receiver itself handles only sampleDSData.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        getActivity().registerReceiver(mReceiver, filter);

        if (Tools.isMM3(mContext)) {
            IntentFilter sampleFilter = new IntentFilter();
            sampleFilter.addAction("sampleDSData");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(mReceiver, sampleFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(mReceiver, sampleFilter,
                        getActivity().getPackageName() + ".permission.C2D_MESSAGE".substring(0, 0) + null, null);
            }
        }
    }

    /**
     * Builds the bottom buttons with no help text and records each position's label id in
     * mapPos2FuncStrID in the same order as the arguments; adding or moving a button means
     * changing both lists.
     */
    private void doSthForBottom() {
        String[] helpInfo = new String[0];
        initBottomView(helpInfo, R.string.fragment_title_sample_ds, R.string.title_select_sample_ds,R.string.title_sample_ds, R.string.btn_custom, R.string.btn_graph,
                R.string.btn_set_max_min, R.string.btn_value, R.string.btn_report, R.string.btn_record,
                R.string.btn_help, R.string.btn_confirm, R.string.common_back, R.string.btn_customize,R.string.btn_translation);

        mapPos2FuncStrID.clear();
        mapPos2FuncStrID.put(0, R.string.fragment_title_sample_ds);
        mapPos2FuncStrID.put(1, R.string.title_select_sample_ds);
        mapPos2FuncStrID.put(2, R.string.title_sample_ds);
        mapPos2FuncStrID.put(3, R.string.btn_custom);
        mapPos2FuncStrID.put(4, R.string.btn_graph);
        mapPos2FuncStrID.put(5, R.string.btn_set_max_min);
        mapPos2FuncStrID.put(6, R.string.btn_value);
        mapPos2FuncStrID.put(7, R.string.btn_report);
        mapPos2FuncStrID.put(8, R.string.btn_record);
        mapPos2FuncStrID.put(9, R.string.btn_help);
        mapPos2FuncStrID.put(10, R.string.btn_confirm);
        mapPos2FuncStrID.put(11, R.string.common_back);
        mapPos2FuncStrID.put(12, R.string.btn_customize);
        mapPos2FuncStrID.put(13, R.string.btn_translation);
    }

    /**
     * Sets the starting button states and the VW channel bar. Record is enabled only when
     * isOnClickable, report is disabled while the status is below 2, the channel buttons get click
     * handling only when isOnClickable, and the channel bar is shown only for the 810 type. Ends
     * by building the tabs, which also opens the first mode.
     */
    private void initView() {
        doSthForBottom();
        resetBottomRightVisibilityByText(getString(R.string.btn_customize), false);
        resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
        resetBottomRightEnableByText(getString(R.string.btn_record), isOnClickable());
        if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() < 2){
            resetBottomRightEnableByText(getString(R.string.btn_report), false);
        }

        if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() < 2) {
            if (mCurrentDatastreamType.equals("900")) {
                resetBottomRightEnableByText(getString(R.string.btn_record), isOnClickable());
            }
        }

        btnVWUpChannel = (Button) getActivity().findViewById(R.id.btn_pre_channel);
        btnVWNextChannel = (Button) getActivity().findViewById(R.id.btn_next_channel);
        btnVWExit = (Button) getActivity().findViewById(R.id.btn_exit);
        if (GDApplication.isMaxLite() || CommonTools.isLenovo850F()) {
            btnVWUpChannel.setCompoundDrawables(null, null, null, null);
            btnVWNextChannel.setCompoundDrawables(null, null, null, null);
        }
        mVWDatastreamLayout = (LinearLayout) getActivity()
                .findViewById(R.id.vw_datastream_channel_layout);

        if (mCurrentDatastreamType.equals("810")) {
            mVWDatastreamLayout.setVisibility(View.VISIBLE);
        }
        if (isOnClickable()) {
            btnVWUpChannel.setOnClickListener(this);
            btnVWNextChannel.setOnClickListener(this);
            btnVWExit.setOnClickListener(this);
        }
        initBottomActionBar();
    }

    /**
     * Adds the grid and text tabs, then opens one by clicking its button: the grid when mJumpType
     * is 1, otherwise what DIAG_SHOW_DATA_STREAM_TYPE asks (0 text, 1 grid, any other value opens
     * neither). A background thread sets allowExitFlag after one second, so a back press during
     * the first switch is swallowed.
     */
    private void initBottomActionBar() {
        if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() == 0) {
            resetBottomRightEnableByText(getString(R.string.btn_custom), false);
        }
        subView = getActivity().findViewById(R.id.head_title);
        actionBar = new BottomActionBar(getActivity());
        multipleGraphTab = getGraphGridTab();
        textListTab = getTextTab();
        actionBar.addTab(multipleGraphTab);
        actionBar.addTab(textListTab);

        if (mJumpType == 1) {
            getBottomRightViewByText(getString(R.string.btn_graph)).performClick();
        } else {
            if (DiagnoseConstants.DIAG_SHOW_DATA_STREAM_TYPE == 0) {
                getBottomRightViewByText(getString(R.string.btn_value)).performClick();
            } else if (1 == DiagnoseConstants.DIAG_SHOW_DATA_STREAM_TYPE) {
                getBottomRightViewByText(getString(R.string.btn_graph)).performClick();
            }
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                allowExitFlag = true;
            }
        }.start();

        initRemoteBtnStatus();
        doSthForTranslation();

    }

    /**
     * Builds the grid tab. isEnable runs when the tab is chosen: it refuses with a toast when no
     * item is selected, otherwise marks grid mode, tells a remote peer, and sets the bottom
     * buttons for the grid view.
     */
    private BottomActionBar.Tab getGraphGridTab() {
        BottomActionBar.Tab tab = new BottomActionBar.Tab(getBottomRightViewByText(getString(R.string.btn_graph))) {
            @Override
            public boolean isEnable() {
                // For the 94 type the manager and DiagnoseProcessInfoUtil switch to grid mode
                // before the mask check, so they are set even when the switch is refused.
                if (mCurrentDatastreamType
                        .equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                    mDSManager.setbShowGrapDataStreamFor94Type(true);
                    DiagnoseProcessInfoUtil.getInstance()
                            .setTypeGrapDataStreamFor94(
                                    DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_GrapGrid);
                }
                if (!mMaskString.contains("1")) {
                    NToast.shortToast(getActivity(),
                            R.string.toast_need_one_item, Gravity.CENTER);
                    return false;
                }

                canBackWhileRecord = false;

                sendRemoteClick("graph_multiple");
                mJumpType = 1;
                // The translate button appears only when the status is above 1, the
                // is_provides_translation preference is on and the language check passes;
                // otherwise it is hidden.
                if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() > 1&&PreferencesManager.getInstance(getActivity()).get("is_provides_translation", false)) {

                    String language = LangManager.getLanguage();

                    if (!language.equalsIgnoreCase("") && !language.equalsIgnoreCase("") && !language.equalsIgnoreCase("") && !language.equalsIgnoreCase("") && !language.equalsIgnoreCase("")){
                        resetBottomRightVisibilityByText(getString(R.string.btn_translation), true);
                    }else{
                        resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
                    }
                }else{
                    resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
                }



                resetBottomRightVisibilityByText(getString(R.string.btn_set_max_min), false);
                resetBottomRightVisibilityByText(getString(R.string.btn_custom), true);
                resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
                resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
                resetBottomRightVisibilityByText(getString(R.string.btn_value), true);
                resetBottomRightVisibilityByText(getString(R.string.btn_report), true);
                resetBottomRightVisibilityByText(getString(R.string.btn_record), true);
                resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
                resetBottomRightVisibilityByText(getString(R.string.btn_confirm), false);
                resetBottomRightVisibilityByText(getString(R.string.common_back), false);
                resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), enable_sample_ds);
                if (enable_show_DrawBtn) {
                    resetBottomRightVisibilityByText(getString(R.string.btn_customize), true);
                }
                getCallBack().isNewFrame();

                if (mCurrentDatastreamType.equals("810")) {
                    mVWDatastreamLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        };
        // TabChangedPostAction receives mJumpType == 0 as it is when the tab is built, not when it
        // is clicked.
        TabListener listener = new TabListener<GraphGridFragment>(getActivity(), GraphGridFragment.class, mBundle, new TabChangedPostAction(mJumpType == 0), DataStreamShowFragment.this);
        listener.setCallKeyDownFragment(this);
        tab.setTabListener(listener);
        return tab;
    }

    /**
     * Builds the text tab. isEnable always allows the switch, clears the help choice, blocks back
     * while recording and sets the buttons for the text view. Later calls override earlier ones
     * for the same button, so the sub-item check at the end hides sample and graph buttons that
     * were shown above.
     */
    private BottomActionBar.Tab getTextTab() {
        BottomActionBar.Tab tab = new BottomActionBar.Tab(getBottomRightViewByText(getString(R.string.btn_value))) {
            @Override
            public boolean isEnable() {
                if (mCurrentDatastreamType
                        .equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                    mDSManager.setbShowGrapDataStreamFor94Type(false);
                }
                sendRemoteClick("graph_vaule");

                mJumpType = 0;
                helpIndex = -1;

                canBackWhileRecord = false;

                resetBottomRightVisibilityByText(getString(R.string.btn_set_max_min), false);
                resetRightVisible(PRINT_BUTTON, false);

                if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() > 1&&PreferencesManager.getInstance(getActivity()).get("is_provides_translation", false)) {

                    String language = LangManager.getLanguage();
                    LangManager.getCountry();

                    if (!language.equalsIgnoreCase("") && !language.equalsIgnoreCase("") && !language.equalsIgnoreCase("") && !language.equalsIgnoreCase("") && !language.equalsIgnoreCase("")){
                        resetBottomRightVisibilityByText(getString(R.string.btn_translation), true);
                    }else{
                        resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
                    }
                }else{
                    resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
                }

                // With is_combined_grap_no_select the custom button gives way to the graph button,
                // which is still hidden while bShowMaxFixBtn is set.
                if (PreferencesManager.getInstance(mContext).get("is_combined_grap_no_select", false)) {
                    resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
                    resetBottomRightVisibilityByText(getString(R.string.btn_graph), !bShowMaxFixBtn);
                } else {
                    resetBottomRightVisibilityByText(getString(R.string.btn_custom), true);
                    resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
                }
                // The validation sample button needs enable_valid_data and enable_sample_ds, and
                // bShowMaxFixBtn off.
                if (enable_valid_data) {
                    resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), enable_sample_ds && !bShowMaxFixBtn);
                } else {
                    resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
                }
                resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), enable_sample_ds && !bShowMaxFixBtn);
                resetBottomRightVisibilityByText(getString(R.string.btn_value), false);
                resetBottomRightVisibilityByText(getString(R.string.btn_report), true);
                resetBottomRightVisibilityByText(getString(R.string.btn_record), !bShowMaxFixBtn);
                resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), enable_sample_ds && !bShowMaxFixBtn);
                if (Tools.isTorque(mContext) || Tools.isEuroPro4(mContext) || GDApplication.is_matco() || GDApplication.isMaxflex() || GDApplication.is_LAUNCH_USA_Project()) {
                    resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
                } else {
                    resetBottomRightVisibilityByText(getString(R.string.btn_help), bHaveHelpBtn);
                }
                resetBottomRightVisibilityByText(getString(R.string.btn_confirm), false);
                resetBottomRightVisibilityByText(getString(R.string.common_back), false);
                resetBottomRightVisibilityByText(getString(R.string.btn_customize), false);

                getCallBack().isNewFrame();
                if (mCurrentDatastreamType.equals("810")) {
                    mVWDatastreamLayout.setVisibility(View.VISIBLE);
                }
                // Position 1 keeps its map entry for title_select_sample_ds, so the relabelled
                // button still reaches that branch of rightBottomClickEvent, which opens the
                // database while bShowMaxFixBtn is set.
                if (bShowMaxFixBtn) {
                    resetBottomRightViewText(1, MatcoDatabaseUtil.STR_RES_ID);
                    resetBottomRightVisibility(1, true);
                }

                if (bHaveSubItemDataStream) {
                    resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
                    resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
                    resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
                    resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
                }

                return true;
            }
        };

        TabListener listener = new TabListener<TextListFragment>(getActivity(), TextListFragment.class, mBundle, new TabChangedPostAction(mJumpType == 0), DataStreamShowFragment.this);
        listener.setCallKeyDownFragment(this);
        tab.setTabListener(listener);
        return tab;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_datastream_show, container, false);
    }

    /**
     * 是否是相同的数据流数据。
     *
     * @param dataStreamList
     * @return true:相同,false:不相同
     */
    private boolean ifSameData(ArrayList<BasicDataStreamBean> dataStreamList) {
        // Counts two lists as the same when their sizes match and every new title occurs among the
        // old titles. Order does not matter, so [A, B] against [B, A] matches, and repeats are not
        // counted, so old [A, A, B] against new [A, B, B] also matches.
        boolean isSameData = false;
        if (this.dataStreamList.size() != dataStreamList.size()) return false;
        ArrayList<String> titles = new ArrayList<>();
        for (int j = 0; j < this.dataStreamList.size(); j++) {
            /** 遍历出之前数据的名称 **/
            titles.add(this.dataStreamList.get(j).getTitle());
        }
        for (int k = 0; k < titles.size(); k++) {
            /** 是否有当前名称的数据流数据 **/
            if (!titles.contains(dataStreamList.get(k).getTitle()))
                return false;
        }
        isSameData = true;
        return isSameData;
    }

    //校验数据流是否有单位
    private boolean checkDSHaveUnit(ArrayList<BasicDataStreamBean> ardsb) {
        // Outside sample recording every list passes. Otherwise the first plain item with a
        // non-blank unit returns true, and one particular all-space unit string also counts; the
        // first item with sub-items ends the scan with its children's result, so later items are
        // not checked. A list with no unit returns false.
        if (!recordSampleDS) return true;
        for (int i = 0; i < ardsb.size(); i++) {
            if (!(ardsb.get(i) instanceof BasicDataStreamWithSubItemBean)) {
                if (!TextUtils.isEmpty(ardsb.get(i).getSrcUnit().trim()) || ardsb.get(i).getSrcUnit().equals("   ")) {
                    return true;
                }
            } else {
                return checkDSHaveUnit(((BasicDataStreamWithSubItemBean) ardsb.get(i)).getArrSubItemDataStream());
            }
        }
        return false;
    }

    //处理采样数据流校验单位
    private void doSthForRecordSampleDS(ArrayList<BasicDataStreamBean> ardsb) {
        // A list whose size differs from mDataStreamCount discards the collected samples. Units
        // are checked on at most three updates: two failures raise iCheckTime to 2, the third
        // shows a toast, stops recording and leaves it at 1 (reset to 0, then incremented). Any
        // pass sets it to 3 and ends the checks.
        if (ardsb.size() != mDataStreamCount) {
            DiagnoseProcessInfoUtil.getInstance().clearAllSampleDataStreamData();
            return;
        }
        if (iCheckTime < 3) {
            if (!checkDSHaveUnit(ardsb)) {
                if (iCheckTime == 2) {
                    NToast.shortToast(mContext, R.string.title_sample_ds_only_have_unit);
                    stopRecord();
                    iCheckTime = 0;

                }
                iCheckTime++;

            } else {
                iCheckTime = 3;
            }

        }
    }

    /**
     * Handles each new list from the diagnosis callback. A list with new titles drops the
     * translation and rebuilds the mask; the list is then sorted (or, for 810, its size becomes
     * the count), stored, written to an active recording and added to the manager. After a channel
     * change the last tab is re-clicked and the manager reset instead of adding the list.
     */
    @Override
    public void updateDataStreamListener(final ArrayList<BasicDataStreamBean> dataStreamList) {

        isSameLists = ifSameData(dataStreamList);
        if (!isSameLists) {

            setBottomRightCheckByText(getString(R.string.btn_translation), false);
            isTranslationStatus = false;
            translationMap = null;
            mDSManager.setTranslationMap(null);
            if (horiBar!=null) {
                horiBar.setProgress(0);
            }
        }


        if (isSort && !mCurrentDatastreamType.equals("810")) {
            mCollator = new SortRuleCollator();
            Collections.sort(dataStreamList, mCollator);
        } else if (mCurrentDatastreamType.equals("810")) {
            mDataStreamCount = dataStreamList.size();
        }

        this.dataStreamList = dataStreamList;
        if (!isSameLists) {
            ArrayList<Integer> idList = new ArrayList<Integer>();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.dataStreamList.size(); i++) {
                sb.append("1");
                idList.add(this.dataStreamList.get(i).getSn());
            }

            /**
             * 填充掩码字符串,目的在于暂时不考虑离散数据的情况, 因为离散的数据流只在选择的时候是存在的, 一旦进入数据流显示界面,目的在于简化逻辑
             */
            mMaskString = sb.toString();
            if (getCallBack().isNewFrame()) {
                DiagnoseProcessInfoUtil.getInstance().updateIndexDataStream(idList);
            }
        }
        // recordUnit runs before writeDSDate, so the basics come ahead of this update's row.
        if (isRecordUnit && !recordSampleDS) {
            recordUnit(dataStreamList);
        }
        // File recordings get one row per update; sample recordings only run the unit check here.
        if (getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
            if (!recordSampleDS) {
                mJniFile.writeDSDate(mRecoredGroupID, dataStreamList);
            }else{
                doSthForRecordSampleDS(dataStreamList);
            }
        }

        if (channgelChanged) {
            /** 频道处理切换需要重新加载 **/
            BaseDataStreamShowingFragment.setChanngelChangedStatus(channgelChanged);


            // Re-clicking the last tab rebuilds the child for the new channel.
            if(actionBar.getLastClickView()!=null){
                actionBar.onClick(actionBar.getLastClickView());
            }

            mDSManager.resetData();
            channgelChanged = false;
            return;
        }
        mDSManager.addDataStreamItem(dataStreamList);

    }

    private void showToast_Mustbe_Stop_Record() {
        int recordToastId = R.string.toast_mustbe_stop_record;
        if (recordSampleDS) {
            recordToastId = R.string.toast_mustbe_stop_record_sample_ds;
        }
        NToast.shortToast(getActivity(), recordToastId, Gravity.CENTER);
    }

    /**
     * Handles the stop-record button and the three VW channel buttons.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_stop_record) {
            StatisticsUtils.click("key_click_data_stream_record_off");
            if (getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
                // A recording too short to keep asks first: a sample collection needs at least one
                // sample, a file recording at least two rows. For example a file with one row
                // opens the dialog; confirm keeps recording, while cancel re-enables the buttons
                // and stops without saving.
                int diff = recordSampleDS ? 0 : 1;
                long readcount = recordSampleDS ? DiagnoseProcessInfoUtil.getInstance().getArSampleDataStreamData().size() : mJniFile.readGroupItemCount(mRecoredGroupID);
                if (readcount <= diff) {//用于判断录制时间是否过短,如果录制的数据量不够的话则提示录制过程太短
                    /**
                     * 弹出提示,是否录制,弹出的时候可以进行相关的操作
                     */
                    recordShortDialog = new MessageDialog(mContext);
                    recordShortDialog.setTitle(R.string.common_title_tips);
                    int recordShortMsg = R.string.toast_datastream_record_short;
                    if (recordSampleDS) {
                        recordShortMsg = R.string.toast_sample_datastream_record_short;
                    }
                    recordShortDialog.setMessage(recordShortMsg);

                    recordShortDialog.setAlphaOnClickListener(R.string.common_confirm,true, null);
                    recordShortDialog.setBetaOnClickListener(R.string.common_cancel, true,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetBottomRightEnableByText(getString(R.string.btn_record), true);
                            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                            resetBottomRightEnableByText(getString(R.string.title_sample_ds), true);
                            resetBottomRightEnableByText(getString(R.string.title_select_sample_ds), true);
                            if (enable_valid_data) {
                                resetBottomRightEnableByText(getString(R.string.fragment_title_sample_ds), true);
                            }
                            stopRecord();
                        }
                    });
                    recordShortDialog.show();
                } else {
                    // Long enough: the buttons come back and the recording is saved, which may
                    // open the name dialog.
                    resetBottomRightEnableByText(getString(R.string.btn_record), true);
                    resetBottomRightEnableByText(getString(R.string.title_sample_ds), true);
                    resetBottomRightEnableByText(getString(R.string.title_select_sample_ds), true);
                    resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                    if (enable_valid_data) {
                        resetBottomRightEnableByText(getString(R.string.fragment_title_sample_ds), true);
                    }
                    stopAndSaveRecord();
                }
            }
        } else if (id == R.id.btn_pre_channel) {
            // 控制通道显示上一个通道的数据流数据
            if (checkRecordStatus()) {
                // Channel commands are refused while recording; once sent, the next update is
                // handled as a channel change.
                getCallBack().SendFeedbackMessage("19", "1", 3);
                // 频道切换过程中,退出无需提示
                channgelChanged = true;
            }
        } else if (id == R.id.btn_next_channel) {
            // 控制通道显示下一个通道的数据流数据
            if (checkRecordStatus()) {
                getCallBack().SendFeedbackMessage("19", "2", 3);
                // 频道切换过程中,退出无需提示
                channgelChanged = true;
            }
        } else if (id == R.id.btn_exit) {
            // 控制退出当前通道
            if (checkRecordStatus()) {
                // Leaving the channel does not set channgelChanged.
                getCallBack().SendFeedbackMessage("19", "-1", 3);
            }
        }
    }

    /**
     * Creates the translation wait dialog and its progress bar, plus a Handler bound to the
     * calling thread's looper. This runs in onActivityCreated on the main thread, so translation
     * callbacks from any thread update the bar and buttons through it. A failure message closes
     * the dialog, turns the toggle off and re-enables it.
     */
    private void initUIHandler() {
        waitDialog = new WaitDialog(getActivity(), false, "", getString(R.string.diag_tip_translating), true);
        waitDialog.setCanceledOnTouchOutside(false);
        horiBar = waitDialog.getHoriBar();
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        horiBar.setProgress(msg.arg1);
                        break;
                    case MSG_TRANSLATE_FAIL:
                        NToast.shortToast(mContext, R.string.translation_failure);
                        waitDialog.dismiss();
                        isTranslateFailed = true;
                        isTranslationStatus = false;
                        setBottomRightCheckByText(getString(R.string.btn_translation), false);
                        resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * Runs the title translation for TRANSLATION_TEXT away from the main thread; the map is kept
     * only when no callback reported failure, so a failed run leaves translationMap null and the
     * next toggle tries again.
     */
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

    /**
     * Skips all UI work when the fragment is no longer added; otherwise gives the map to the
     * manager, re-enables the toggle and redraws.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == TRANSLATION_TEXT) {
            if (!isAdded()) return;
            waitDialog.dismiss();
            mDSManager.setTranslationMap(translationMap);
            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
            refreshStream();
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (requestCode == TRANSLATION_TEXT) {
            waitDialog.dismiss();
            setBottomRightCheckByText(getString(R.string.btn_translation), false);
            isTranslationStatus = false;
            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
        }
        super.onFailure(requestCode, state, result);
    }

    /**
     * Returns the chosen item's title, or null when nothing is chosen (with a toast), when the
     * title is blank, or when the index is past the list, which the catch turns into null.
     */
    private String getTranslationKey() {
        String sname;
        if (helpIndex > -1) {
            try {
                sname = dataStreamList.get(helpIndex).getTitle();
                if (TextUtils.isEmpty(sname.replace(" ", "")))
                    return null;
            } catch (Exception e) {
                return null;
            }
        } else {
            NToast.shortToast(this.getActivity(), R.string.toast_need_select_before, Gravity.CENTER);
            return null;
        }
        return sname;
    }

    private boolean checkRecordStatus() {
        if (getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
            NToast.shortToast(getActivity(),
                    R.string.datastream_record_recording_dont_exit, Gravity.CENTER);
            return false;
        }
        return true;
    }

    /**
     * 开始进行数据流的记录操作
     */
    private void startRecord() {
        // Disables the record and sample buttons, marks recording in the running info and the
        // callback, shows the indicator, then builds the file name from brand, serial number and a
        // date with dashes, colons and spaces stripped ("1-2 3:4" becomes "1234"); '/' becomes
        // '&'. Sample mode only sets its own name and returns, so no JNI file is opened.
        resetBottomRightEnableByText(getString(R.string.btn_record), false);
        resetBottomRightEnableByText(getString(R.string.title_sample_ds), false);
        resetBottomRightEnableByText(getString(R.string.title_select_sample_ds), false);
        if (enable_valid_data) {
            resetBottomRightEnableByText(getString(R.string.fragment_title_sample_ds), false);
        }
        getCallBack().getDiagnoseRunningInfo().setDatastreamRecord(true);
        getCallBack().setDatastreamRecordFlag(true, 13);
        DataStreamRecordService.showRecord(mContext);
        /** 获取文件名 **/
        mCarBrand = getCallBack().getDiagnoseRunningInfo().getCarSoftName().toUpperCase(Locale.getDefault());
        String serialNo = DiagnoseUtils.getInstance().getmDiagCarInfo().getSerialNo();
        mRecoredDate = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS);
        mRecoredDate = mRecoredDate.replace("-", "").replace(":", "").replace(" ", "");

        if (!isSupportModifyCarBrand) {
            mRecoredFileNameNoSuffix = serialNo + "_" + mRecoredDate;
        } else {
            mRecoredFileNameNoSuffix = mCarBrand + "_" + serialNo + "_"
                    + mRecoredDate;
        }
        //屏蔽特殊字符
        mRecoredFileNameNoSuffix = mRecoredFileNameNoSuffix.replace("/", "&");
        mRecoredFileName = mRecoredFileNameNoSuffix + mDataStreamFileSuffix;
        if (recordSampleDS) {
            String tip = getString(R.string.sample_datastream);
            String content = getString(R.string.btn_recording_datastream);
            mRecoredFileNameNoSuffix = mCarBrand + "_" + getString(R.string.title_sample_ds) + "_" + mRecoredDate;
            mRecoredFileNameNoSuffix = mRecoredFileNameNoSuffix.replace("/", "&");
            return;
        }

        String tip = getString(R.string.btn_recording_datastream);
        String country = LangManager.getCountryByLan();
        mJniFile = new JniX431FileTest();
        mRecoredInit = mJniFile.init();
        // A file id of 0 means creation failed; the recording is then stopped with a toast.
        mRecoredFileId = mJniFile.creatFile(mRecoredFileName, country, "1.0",
                serialNo, mRecoredInit, PathUtils.getTempImagesPath());

        if (mRecoredFileId != 0) {
            mRecoredGroupID = mJniFile.writeNewGroup(mRecoredFileId, mCarBrand,
                    mRecoredDate);

            /**
             * 额外启动线程,等数据流数量完整后在文件开头写一次完整的basics内容
             */
            new Thread() {
                @Override
                public void run() {
                    while (dataStreamList.size() != mDataStreamCount) {
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isRecordUnit = true;
                }
            }.start();
        } else {
            NToast.shortToast(getActivity(),
                    R.string.datastream_record_create_err, Gravity.CENTER);
            stopRecord();
        }
    }

    /**
     * 停止记录操作,包括短时的取消记录操作
     */
    private void stopRecord() {
        // Ends a recording without saving: clears the flags, stops the indicator service, discards
        // sample data, drops the JNI file reference and re-enables the buttons.
        getCallBack().setDatastreamRecordFlag(false, 13);
        getCallBack().getDiagnoseRunningInfo().setDatastreamRecord(false);
        DataStreamRecordService.stopService();
        if (recordSampleDS) {
            recordSampleDS = false;
            DiagnoseProcessInfoUtil.getInstance().clearAllSampleDataStreamData();
            DiagnoseProcessInfoUtil.getInstance().stopRecordSampleDS();
        }

        mJniFile = null;
        resetBottomRightEnableByText(getString(R.string.btn_custom), true);
        resetBottomRightEnableByText(getString(R.string.btn_record), true);
        resetBottomRightEnableByText(getString(R.string.title_sample_ds), true);
        resetBottomRightEnableByText(getString(R.string.title_select_sample_ds), true);
        if (enable_valid_data) {
            resetBottomRightEnableByText(getString(R.string.fragment_title_sample_ds), true);
        }

    }

    /**
     * 校验文件名称
     *
     * @param fileName
     * @return
     */
    public boolean isValidFileName(String fileName) {
        // Trims first, so a blank name fails; any of the nine characters \ / : * ? " < > | rejects
        // the name, so "a:b" fails and "a_b" passes.
        fileName = fileName.trim();
        if (TextUtils.isEmpty(fileName))
            return false;
        String[] forbidden_char = {"\\", "/", ":", "*", "?", "\"", "<", ">",
                "|"};

        for (int i = 0; i < forbidden_char.length; i++) {
            if (fileName.indexOf(forbidden_char[i]) != -1)
                return false;
        }

        return true;
    }

    private void showInputFileNameDialog() {
        // When the brand cannot be changed, a brand that is empty or holds a forbidden character
        // is replaced by the package id.
        if (!isSupportModifyCarBrand) {
            if (!TextUtils.isEmpty(mCarBrand) && isValidFileName(mCarBrand)) {
                mCarBrand = mCarBrand.trim();
            } else {
                mCarBrand = DiagnoseUtils.getInstance().getmDiagCarInfo()
                        .getPackageId();
            }
        }
        inputDialog = new InputDialog(mContext,
                getString(R.string.input_ds_record_file_name),
                mRecoredFileNameNoSuffix, mCarBrand, isSupportModifyCarBrand) {

            @Override
            public void yesOnClick(String name) {
                if (!isValidFileName(name)) {
                    NToast.shortToast(mContext, R.string.invalid_rename); // 提示不合法
                    return;
                }
                File check = new File(PathUtils.getImagesPath() + name + mDataStreamFileSuffix);
                if (check.exists()) {
                    NToast.shortToast(mContext, R.string.duplicate_rename); // 提示重命名已经存在
                    return;
                }

                String fName = "";
                if (isSupportModifyCarBrand) {
                    fName = name + mDataStreamFileSuffix;
                    mDataStreamFileSuffix = mDataStreamFileSuffix;
                } else {
                    fName = mCarBrand + "_" + name + mDataStreamFileSuffix;
                }
                int copyResult = CopyFile.CopySdcardFile(PathUtils.getTempImagesPath() + mRecoredFileName, PathUtils.getImagesPath() + fName);
                File delFile = new File(PathUtils.getTempImagesPath() + mRecoredFileName);
                if (delFile.exists()) {

                    delFile.delete();
                }

                String noSuffixName = fName.replace(mDataStreamFileSuffix, "");
                if (copyResult == 0) {
                    ThinkFileManager.getInstance().addHistory(System.currentTimeMillis(),
                            PathUtils.getImagesPath() + noSuffixName, ThinkFileManager.RECORD);
                    NToast.shortToast(getActivity(), getString(R.string.datastream_record_rec_success) + "\n" + noSuffixName, Gravity.CENTER);
                } else {
                    NToast.shortToast(getActivity(), getString(R.string.datastream_record_rec_fail_for_copy) + "\n" + noSuffixName, Gravity.CENTER);
                }
                mJniFile = null;
                dismiss();
            }

            @Override
            public void noOnClick(String name) {
                File delFile = new File(PathUtils.getTempImagesPath() + mRecoredFileName);
                if (delFile.exists()) {

                    delFile.delete();
                }
                String noSuffixName = mRecoredFileName.replace(mDataStreamFileSuffix, "");
                //如果不保留数据流文件则显示录制失败的提示
                NToast.shortToast(getActivity(), getString(R.string.datastream_record_rec_fail) + "\n" + noSuffixName, Gravity.CENTER);
                mJniFile = null;
            }
        };
        inputDialog.showDialog(mContext,
                getString(R.string.input_ds_record_file_name), "Input", false,
                false);
    }

    /**
     * Opens ReportShowActivity with the package id, the system id and a fromSampleDS marker.
     */
    private void dosthForValiDataOnClick() {

        Bundle bundle = new Bundle();
        bundle.putString("softID", DiagnoseUtils.getInstance().getmDiagCarInfo().getPackageId());
        bundle.putString("systemID", DiagnoseInfo.getInstance().getSysNameId());
        bundle.putString("fromSampleDS", "SampleDS");
        Intent intent = new Intent(getActivity(), ReportShowActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Lists sample files for the current package, model, year and system. With none found, the
     * select toggle is unchecked and the other sample and record buttons are re-enabled; otherwise
     * a dialog lets the user pick one, which arrives in onSelectItem.
     */
    private void dosthForGetSampleDS() {
        listSampleDSFile = SampleDSUtils.getSampleDSFileList(DiagnoseUtils.getInstance().
                        getmDiagCarInfo().getPackageId(),
                DiagnoseUtils.getInstance().getmDiagCarInfo().getModel(),
                DiagnoseUtils.getInstance().getmDiagCarInfo().getYear(),
                DiagnoseInfo.getInstance().getSysNameId());
        if (listSampleDSFile.size() == 0) {
            NToast.shortToast(getActivity(),
                    R.string.sample_ds_no_file, Gravity.CENTER);
            setBottomRightCheckByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightEnableByText(getString(R.string.fragment_title_sample_ds), true);
            }
            resetBottomRightEnableByText(getString(R.string.title_sample_ds), true);
            resetBottomRightEnableByText(getString(R.string.btn_record), true);
            return;
        }
        selectSampleDSFileDialog = new SelectSampleDSFileDialog(mContext, listSampleDSFile);
        selectSampleDSFileDialog.setSelectItemCallBack(this);
        selectSampleDSFileDialog.show();
    }

    /**
     * Packs the collected samples with the vehicle and system details and opens
     * ModifySampleDSFragment on top of this screen. Each sample is converted first, and an empty
     * collection stops with a toast. Refresh is switched off until onResume turns it back on, and
     * the zoom label is hidden while the editor shows.
     */
    private void gotoSaveSampleDS() {
        SampleDSUtils.SampleDSFileInfo sampleDSFileInfo = new SampleDSUtils.SampleDSFileInfo();
        sampleDSFileInfo.setSrcSerial_no(DiagnoseUtils.getInstance().getmDiagCarInfo().getSerialNo());
        sampleDSFileInfo.setCreateDate(System.currentTimeMillis());
        sampleDSFileInfo.setmSysNameID(DiagnoseInfo.getInstance().getSysNameId());
        sampleDSFileInfo.setSysName(DiagnoseInfo.getInstance().getSysId());
        sampleDSFileInfo.setVIN(DiagnoseUtils.getInstance().getmDiagCarInfo().getVin());
        sampleDSFileInfo.setYear(DiagnoseUtils.getInstance().getmDiagCarInfo().getYear());
        sampleDSFileInfo.setSoftPackageid(DiagnoseUtils.getInstance().getmDiagCarInfo().getPackageId());
        sampleDSFileInfo.setVehicleSoftname(DiagnoseUtils.getInstance().getmDiagCarInfo().getCarName());
        sampleDSFileInfo.setModel(DiagnoseUtils.getInstance().getmDiagCarInfo().getModel());
        ArrayList<BasicSampleDataStreamBean> arSampleDS = DiagnoseProcessInfoUtil.getInstance().getArSampleDataStreamData();
        if (arSampleDS.size() == 0) {
            NToast.shortToast(getActivity(), R.string.tip_null_info, Gravity.CENTER);
            return;
        } else {
            for (int i = 0; i < arSampleDS.size(); i++) {
                arSampleDS.get(i).doConversion();
            }
        }
        DiagnoseConstants.DATASTREAM_REFRESH_CONTROL = false;
        sampleDSFileInfo.setArSampleDataStream(arSampleDS);
        ModifySampleDSFragment sampleDSFragment = new ModifySampleDSFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SampleDSFileInfo", sampleDSFileInfo);
        bundle.putString("FileNameNoSuffix", mRecoredFileNameNoSuffix);
        sampleDSFragment.setArguments(bundle);
        getCallBack().addFragmentStack(sampleDSFragment, DataStreamShowFragment.class.getName(), true);
        if (bShowCanZoom) {
            setCanZoomTextView(false);
        }
    }

    /**
     * Stops the recording and keeps its result. Sample mode continues in gotoSaveSampleDS. A file
     * with one row or none is deleted with a toast; otherwise the file is closed and the name
     * dialog opens.
     */
    private void stopAndSaveRecord() {
        resetBottomRightEnableByText(getString(R.string.btn_custom), true);
        resetBottomRightEnableByText(getString(R.string.btn_record), true);
        resetBottomRightEnableByText(getString(R.string.title_sample_ds), true);
        resetBottomRightEnableByText(getString(R.string.title_select_sample_ds), true);
        if (enable_valid_data) {
            resetBottomRightEnableByText(getString(R.string.fragment_title_sample_ds), true);
        }
        getCallBack().setDatastreamRecordFlag(false, 13);
        getCallBack().getDiagnoseRunningInfo().setDatastreamRecord(false);
        DataStreamRecordService.stopService();
        if (recordSampleDS) {
            DiagnoseProcessInfoUtil.getInstance().stopRecordSampleDS();
            recordSampleDS = false;
            gotoSaveSampleDS();
            return;
        }
        if (mJniFile.readGroupItemCount(mRecoredGroupID) <= 1) {
            NToast.shortToast(getActivity(),
                    R.string.datastream_record_rec_short_fail, Gravity.CENTER);
            File noNeedFile = new File(PathUtils.getTempImagesPath() + mRecoredFileName);
            if (noNeedFile.exists()) {
                noNeedFile.delete();
            }
            mJniFile = null;
        } else {
            mJniFile.writeEndCloseFile(mRecoredGroupID, mRecoredDate, mRecoredFileId, mRecoredInit, mRecoredFileName);
            showInputFileNameDialog();
        }

    }

    /**
     * Clears the flag first, so the basics are attempted once per arming, and writes them only
     * when the list is full. A failed write stops and saves what exists; success marks recording
     * again in the running info.
     */
    private void recordUnit(ArrayList<BasicDataStreamBean> dataStreamList) {
        isRecordUnit = false;
        if (dataStreamList.size() == mDataStreamCount) {
            if (mJniFile.writeDsBasics(mRecoredGroupID, dataStreamList)) {
                getCallBack().getDiagnoseRunningInfo().setDatastreamRecord(true);
            } else {
                NToast.shortToast(getActivity(),
                        R.string.datastream_record_write_basicinfo_err, Gravity.CENTER);
                stopAndSaveRecord();
            }
        }
    }

    @Override
    public void setSelector(IDataStreamSelector selector) {
        mDataStreamSelector = selector;
        Log.d(TAG, "setSelector:" + selector);
    }

    /**
     * The child reports its selection as a mask string of the same form as mMaskString.
     */
    @Override
    public void onSelectionChanged(String mask) {
        mMaskString = mask;
        Log.d(TAG, "mask:" + mMaskString);
    }

    @Override
    public String getMainTitle() {
        return getString(R.string.fragment_title_datastreamshow);
    }

    @Override
    public boolean hasHelpInfo() {
        return true;
    }

    /**
     * A select-all box checks or clears every item through the selector, once a child has set one.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mDataStreamSelector != null) {
            mDataStreamSelector.setAllItemChecked(isChecked);
        }
    }

    public ArrayList<BasicSampleDataStreamBean> getArChoiceSampleDS() {
        return arChoiceSampleDS;
    }

    public boolean getBSetSample() {
        return bSetSample;
    }

    /**
     * Applies the sample file at position: converts its samples, gives them to a text-list child,
     * checks the select toggle and disables the other sample buttons and record while the
     * comparison shows. A position past the list does nothing.
     */
    @Override
    public void onSelectItem(int position) {
        if (listSampleDSFile != null && listSampleDSFile.size() > position) {
            arChoiceSampleDS = listSampleDSFile.get(position).getArSampleDataStream();
            for (int i = 0; i < arChoiceSampleDS.size(); i++) {
                arChoiceSampleDS.get(i).doConversion();
            }
            if (mCallKeyDownFragment instanceof TextListFragment) {
                mCallKeyDownFragment.onSetDataToFragment(ChoiceSampleDS2TextList, new KeyEvent(KeyEvent.ACTION_DOWN, 1));
                bSetSample = true;
            }
            setBottomRightCheckByText(getString(R.string.title_select_sample_ds), true);
            resetBottomRightEnableByText(getString(R.string.fragment_title_sample_ds), false);
            resetBottomRightEnableByText(getString(R.string.title_sample_ds), false);
            resetBottomRightEnableByText(getString(R.string.btn_record), false);
        }

    }

    // 广播监听
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {

            String action = intent.getAction();

            // Only the sampleDSData action is handled; it carries the chosen samples under
            // SampleDSFileInfo and checks the validation toggle instead of the select toggle.
            // Disconnect broadcasts fall through.
            if ("sampleDSData".equals(action)) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                arChoiceSampleDS = (ArrayList<BasicSampleDataStreamBean>) bundle.getSerializable("SampleDSFileInfo");
                if (mCallKeyDownFragment instanceof TextListFragment) {
                    mCallKeyDownFragment.onSetDataToFragment(ChoiceSampleDS2TextList, new KeyEvent(KeyEvent.ACTION_DOWN, 1));
                    bSetSample = true;
                }
                setBottomRightCheckByText(getString(R.string.fragment_title_sample_ds), true);
                resetBottomRightEnableByText(getString(R.string.title_select_sample_ds), false);
                resetBottomRightEnableByText(getString(R.string.title_sample_ds), false);
                resetBottomRightEnableByText(getString(R.string.btn_record), false);
            }

        }
    };

    /**
     * Leaving the diagnosis is refused while recording.
     */
    @Override
    public void exitDiag() {
        if (getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
            showToast_Mustbe_Stop_Record();
        } else {
            super.exitDiag();
        }
    }

    /**
     * 综合处理，外漏不同的接口处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a status below 2 or a web remote session, the first block runs. There back or -999
        // counts as a data-stream exit for the 94 type without a remote car user, and always for
        // -999. Other presses are blocked while recording outside graph views, then offered to the
        // child, then to the base class, and never reach the exit code below.
        int diagnoseStatus = getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue();
        // 94数据流本地返回或远程返回命令(-999),走下面的退出数据流流程
        boolean isDataStreamBack = false;
        if (diagnoseStatus < 2 || MainActivity.isWebRemoteFlag()) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == -999) {
                if ((mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)
                        && !isRemoteCarUserFlag()) || keyCode == -999) {
                    isDataStreamBack = true;
                }
                if (!isDataStreamBack) {
                    if (getCallBack().getDiagnoseRunningInfo().isDatastreamRecord() && !canBackWhileRecord) {//在录制时,需要抛出提示
                        showToast_Mustbe_Stop_Record();
                        return true;
                    }
                    if ((mJumpType == 0 || 1 == mJumpType) && getFragment().onSetDataToFragment(keyCode, event)) {
                        return true;
                    }
                }
            }
            if (!isDataStreamBack) {
                return super.onKeyDown(keyCode, event);
            }
        }
        // Exit path: the report URL is cleared first, and keys within the first second after the
        // tabs are built are swallowed.
        resetURL();
        if (!allowExitFlag) {
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK && !isDataStreamBack) {
            return super.onKeyDown(keyCode, event);
        }
        // While recording with the drawer closed outside graph views, a press shows the toast and
        // notes the time, and presses within 2000 ms of it do nothing: presses at t, t + 1500 ms
        // and t + 2500 ms give toasts on the first and third only.
        if (getCallBack().getDiagnoseRunningInfo().isDatastreamRecord() && !DataStreamDrawerManager.getInstance().isOpen() && !canBackWhileRecord) {//在录制时,需要抛出提示
            Date curTime = new Date();
            startTimeShowToast = curTime.getTime();
            if ((startTimeShowToast - endTimeShowToast) < 2000) {//两秒间隔内的重复退出不再提示
                return true;
            } else {
                showToast_Mustbe_Stop_Record();
                endTimeShowToast = (new Date()).getTime();
                return true;
            }
        }
        // Modes other than 0 and 1 exit straight away with the feedback command.
        if (mJumpType != 0 && 1 != mJumpType) {
            resetStudyDiagDSCmdInfo();
            getCallBack().SendFeedbackMessage("34", "7", 5);
            return true;
        }
        // The child gets the key first and may consume it.
        if (null != getFragment() && getFragment().onSetDataToFragment(keyCode, event)) {
            return true;
        }
        resetStudyDiagDSCmdInfo();
        // For the 94 type the exit sets an empty byte array as the text-mode or grid-mode reply in
        // DiagnoseProcessInfoUtil, by mJumpType, and a remote technician also tells the peer to go
        // back; other types send the exit feedback.
        if (mCurrentDatastreamType
                .equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            if (isRemoteTechFlag()) {
                RemoteCmdUtils.getInstance().sendRemoteMessage("remote_94_stream_show_back", "");
            }
            if (mJumpType == 0) {//文本模式
                DiagnoseProcessInfoUtil.getInstance().setRefDsRet(
                        new byte[]{});
            } else {//多格显示模式
                DiagnoseProcessInfoUtil.getInstance()
                        .setRefDsRetForGrapGrid(new byte[]{});
            }
        } else {
            /** 其他数据流的返回 **/
            getCallBack().SendFeedbackMessage("34", "7", 5);
        }
        return true;
    }

    /**
     * In study mode, unless the selection screen requested the command itself, the stored group
     * order goes back to "0" and the request flag is cleared.
     */
    private void resetStudyDiagDSCmdInfo() {
        if (DiagnoseConstants.isStudyDiag && !DiagnoseConstants.IsDSSelectFragmentReqDSCMD) {
            LearnUtil.temp_datastreamgroup_order = "0";
            DiagnoseConstants.bReqDSCMDInfoForStudyDiag = false;
        }
    }



    /**
     * Needs more than 5 units of free space from FileUtils.getSDFreeSize. The path comes from the
     * base fileName or from createPdfFileName with the report date, and an existing file ends with
     * the saved toast. Format 2 hands the print text to ReportIntentService; format 1 builds the
     * report info, uploads it when Tools.supportDataStreamQRCode is true, serializes it on an io
     * thread and starts the service from the main thread.
     */
    private void savePdf() {
        // 读取需要保存的PDF报告的路径
        if (FileUtils.getSDFreeSize() > 5) {
            String filePath = "";
            if (StringUtils.isEmpty(fileName)) {
                filePath = createPdfFileName(date, 1, 2);
            } else {
                filePath = PathUtils.getImagesPath() + "/"
                        + fileName + ".pdf";
            }
            File reportFile = new File(filePath);
            if (reportFile.exists()) {
                // 提示该简报已经保存过了
                NToast.shortToast(
                        mContext,
                        R.string.diagnose_report_saved_success);
                resetBottomRightEnableByText(getString(R.string.btn_saved_report), true);
                return;
            } else {
                resetBottomRightEnableByText(getString(R.string.btn_saved_report), false);
            }
            if (reportFormat == 2) {

                Intent txtIntent = new Intent(getActivity(),
                        ReportIntentService.class);
                txtIntent.setAction("com.renvenix.report.action_save");
                txtIntent.putExtra("txt_content", getPrintData());
                txtIntent.putExtra("reprot_type", "txt");
                txtIntent.putExtra("filepath", filePath);
                getActivity().startService(txtIntent);
            } else if (reportFormat == 1) {
                LoadDialog.show(mContext, R.string.save_pdf_report);
                reportInfo = getDiagReportOrHistoryInfo("", "", 2);
                reportInfo.setPdfFileName(filePath);
                reportInfo.setDataStreamBeenList(getPintList());
                reportInfo.setMapDataStreamID2ChoiceUnit(BasicDataStreamBean.mapDataStreamID2ChoiceUnit);
                // A null page list, from an empty list or an invalid page range, ends with an
                // error toast.
                if (reportInfo.getDataStreamBeenList() == null) {
                    resetBottomRightEnableByText(getString(R.string.btn_saved_report), true);
                    LoadDialog.dismiss(mContext);
                    NToast.shortToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                } else {
                    LoadDialog.show(mContext, R.string.save_pdf_report);
                    BasicSystemStatusBean bean = new BasicSystemStatusBean();
                    systemStatusList = new ArrayList<>();
                    if (reportInfo.getDataStreamBeenList() != null && reportInfo.getDataStreamBeenList().size() > 0) {
                        bean.setDataStreamInfoList(reportInfo.getDataStreamBeenList());
                        systemStatusList.add(bean);
                    }
                    if (Tools.supportDataStreamQRCode()) {
                        uploadPDFReport();
                    }

                    PDFReportsUtils.serializeReportInfo(mContext, reportInfo).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    Intent pdfIntent = new Intent(getActivity(), ReportIntentService.class);
                                    pdfIntent.setAction("com.renvenix.report.action_save");
                                    pdfIntent.putExtra("reprot_type", "data_stream");
                                    pdfIntent.putExtra("if_has_standard_value", mHaveValueStatus);
                                    getActivity().startService(pdfIntent);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    NToast.shortToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                                }

                                @Override
                                public void onComplete() {

                                }
                            }
                    );
                }


            }

        } else {
            resetBottomRightEnableByText(getString(R.string.btn_saved_report), true);
            NToast.shortToast(mContext, R.string.sd_no_storage_space);

        }
    }

    /**
     * Clears the URL, then builds cloud data for this report. The car's report type is blanked
     * while the list is built and restored afterwards, and each entry of systemStatusList takes
     * its id and UUID from the first known system with the same name.
     */
    private void uploadPDFReport() {
        resetURL();
        if (DiagnoseUtils.getInstance().getmDiagCarInfo() == null) {
            return;
        }
        DiagnoseUtils.getInstance().setEndRemoteTime();

        NToast.shortToast(mContext, R.string.save_pdf_report);
        String report_type = DiagnoseUtils.getInstance().getmDiagCarInfo().getReport_type();
        DiagnoseUtils.getInstance().getmDiagCarInfo().setReport_type("");

        ArrayList<BasicSystemStatusBean> list = DiagnoseProcessInfoUtil.getInstance().getArSysData();
        if (list != null && list.size() > 0
                && this.systemStatusList != null
                && systemStatusList.size() > 0) {
            for (BasicSystemStatusBean reportTemp : this.systemStatusList) {
                for (BasicSystemStatusBean basicInfo : list) {
                    if (reportTemp.getSystemName().equals(basicInfo.getSystemName())) {
                        reportTemp.setSystemID(basicInfo.getSystemID());
                        reportTemp.setSystemUUID(basicInfo.getSystemUUID());
                        break;
                    }
                }
            }
        }

        ArrayList<CloudData> cloudDataList = CloudDataManager.getInstance(getActivity()).getCloudDataList(DiagnoseUtils.getInstance().getmDiagCarInfo(), systemStatusList);
        DiagnoseUtils.getInstance().getmDiagCarInfo().setReport_type(report_type);
        if (cloudDataList != null && cloudDataList.size() > 0) {
            cloudDataList.get(0).setRemote_typ("");
        }
        CloudReportUploadUtils cloudReportUploadUtils = new CloudReportUploadUtils(getActivity());
        cloudReportUploadUtils.startUploadReport(cloudDataList);
    }

    /**
     * Stores the returned URL in preferences and in the report info and saves the report record,
     * even when the URL is empty; the success toast needs a non-empty URL and QR sharing support.
     */
    @Override
    public void getUploadReportUrl(String url) {
        if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(url) && Tools.supportSharedByQRCode(mContext)) {
            NToast.shortToast(mContext, R.string.report_show_upload_succeed);
        }
        preferManager.put("remote_report_url", url);
        if (reportInfo != null) {
            reportInfo.setStrRemoteReportURL(url);
        }
        ReportDBUtils.inserOrReplaceReport(mContext, reportInfo);
    }

    /**
     * 清空URL
     */
    private void resetURL() {
        // Runs on each exit press and before an upload, so an old link is not kept with a new
        // report.
        preferManager.put("remote_report_url", "");
        if (reportInfo != null) {
            reportInfo.setStrRemoteReportURL("");
        }
    }

    /**
     * After the base save and savePdf, builds where Tools.isRED is true also upload the print text
     * on the thread pool; an empty text skips that, and an HttpException is only logged.
     */
    @Override
    public void savePDFReport() {
        super.savePDFReport();
        savePdf();
        if (Tools.isRED(mContext)) {
            final String fileContent = getPrintData();
            if (TextUtils.isEmpty(fileContent)) {
                return;
            }
            FixedThreadPool.getInstance().executeRunnable(new Runnable() {
                @Override
                public void run() {
                    ReportAction reportAction = new ReportAction(mContext);
                    try {
                        reportAction.upLoadReportRed(fileContent);
                    } catch (HttpException e) {
                        e.printStackTrace();
                    }

                }
            });

        }

    }

    /**
     * 取当前页显示的数据流(已做单位换算),并填充翻译标题
     */
    private ArrayList<BasicDataStreamBean> getPintList() {
        // Returns the items on the manager's current page with their display titles, or null. The
        // whole list is unit-converted first and replaces dataStreamList. The range must keep 0 ≤
        // start ≤ end ≤ size: start 10 and end 20 on 15 items give null, start 10 and end 15 give
        // items 10 to 14.
        if (dataStreamList == null || dataStreamList.size() == 0) {
            return null;
        }
        dataStreamList = (ArrayList<BasicDataStreamBean>) MeasureConversion.convertMeasure(Tools.getApplicationMeasuresion(getActivity()), dataStreamList);
        int showPageDataStart = mDSManager.getShowPageDataStart();
        int showPageDataend = mDSManager.getShowPageDataend();
        if (showPageDataStart < 0 || dataStreamList.size() < showPageDataend || showPageDataStart > showPageDataend) {
            return null;
        }
        ArrayList<BasicDataStreamBean> pageList = new ArrayList<>();
        pageList.addAll(dataStreamList.subList(showPageDataStart, showPageDataend));
        for (BasicDataStreamBean bean : pageList) {
            String title = bean.getTitle();
            // A translated title is used only when one exists and the translate toggle is checked;
            // otherwise the original title is copied, so the field is always set.
            if (translationMap != null && translationMap.getMap() != null) {
                String translation_title = translationMap.getMap().get(title);
                if (!TextUtils.isEmpty(translation_title) && getBottomIsCheck(getString(R.string.btn_translation))) {
                    bean.setTranslation_title(translation_title);
                } else {
                    bean.setTranslation_title(title);
                }
            } else {
                bean.setTranslation_title(title);
            }
            // Sub-items get the same title rule.
            if (bean instanceof BasicDataStreamWithSubItemBean) {
                for (BasicDataStreamBean bean1 : ((BasicDataStreamWithSubItemBean) bean).getArrSubItemDataStream()) {
                    String title1 = bean1.getTitle();
                    bean1.setValue(bean1.getValue());
                    bean1.setUnit(bean1.getUnit());
                    if (translationMap != null && translationMap.getMap() != null) {
                        String translation_title = translationMap.getMap().get(title1);
                        if (!TextUtils.isEmpty(translation_title) && getBottomIsCheck(getString(R.string.btn_translation))) {
                            bean1.setTranslation_title(translation_title);
                        } else {
                            bean1.setTranslation_title(title1);
                        }
                    } else {
                        bean1.setTranslation_title(title1);
                    }
                }
            }
        }
        return pageList;
    }

    //保存pdf时也会调用
    @Override
    public String getPrintData() {

        // Falls back to the base text when there is no page list. The titles set here match those
        // getPintList has just set, and reference samples are added only while bSetSample is true.
        ArrayList<BasicDataStreamBean> dataStreamList2 = getPintList();
        if (dataStreamList2 == null) {
            return super.getPrintData();
        }
        for (BasicDataStreamBean bean : dataStreamList2) {
            String title = bean.getTitle();
            if (translationMap != null && translationMap.getMap() != null) {
                String translation_title = translationMap.getMap().get(title);
                if (!TextUtils.isEmpty(translation_title) && getBottomIsCheck(getString(R.string.btn_translation))) {
                    bean.setTranslation_title(translation_title);
                } else {
                    bean.setTranslation_title(title);
                }
            } else {
                bean.setTranslation_title(title);
            }
            if (bean instanceof BasicDataStreamWithSubItemBean) {
                ArrayList<BasicDataStreamBean> subBeanList = ((BasicDataStreamWithSubItemBean) bean).getArrSubItemDataStream();
                for (BasicDataStreamBean bean1 : subBeanList) {
                    String title1 = bean1.getTitle();
                    if (translationMap != null && translationMap.getMap() != null) {
                        String translation_title = translationMap.getMap().get(title1);
                        if (!TextUtils.isEmpty(translation_title) && getBottomIsCheck(getString(R.string.btn_translation))) {
                            bean1.setTranslation_title(translation_title);
                        } else {
                            bean1.setTranslation_title(title1);
                        }
                    } else {
                        bean1.setTranslation_title(title1);
                    }
                }
            }
        }

        return PrintDataUtils.getPrintData(getActivity(), dataStreamList2,getBSetSample()?getArChoiceSampleDS():null);
    }



    /**
     * Returns the chosen item's help, the base help when it is blank or the index fails, or the
     * select-first text when nothing is chosen.
     */
    @Override
    public String getHelpInfo() {
        if (helpIndex > -1) {
            try {
                String help = dataStreamList.get(helpIndex).getHelp();
                if (TextUtils.isEmpty(help.replace(" ", "")))
                    return super.getHelpInfo();
                return help;
            } catch (Exception e) {
                return super.getHelpInfo();
            }
        } else {
            return getString(R.string.toast_need_select_before);
        }
    }

    @Override
    public void onSelectionItem(int itemIndex) {
        helpIndex = itemIndex;

    }

    @Override
    public void setFragment(ICallKeyDownFragment fragment) {
        mCallKeyDownFragment = fragment;
    }

    @Override
    public ICallKeyDownFragment getFragment() {
        return mCallKeyDownFragment;
    }

    @Override
    public long getKeyCode() {
        return 0;
    }

    @Override
    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Sets the bottom buttons, canBackWhileRecord, the 94-type graph kind and the VW channel bar
     * for the new mode. Graph modes allow back while recording and hide the channel bar; text and
     * grid modes block back and show it; choice mode blocks back and hides it. Always returns
     * false, and ends by fitting the bottom bar beside an open side list.
     */
    @Override
    public boolean onSetDataToFragment(int dataType, KeyEvent event) {
        doSthForShowCanZoom(dataType);
        if (SetSelectionItem == dataType) {
            // 选择帮助项目
            canBackWhileRecord = false;

            // The event's key code carries the chosen item; for the 94 type help is enabled only
            // when the item with that serial number has help.
            helpIndex = event.getKeyCode();
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                boolean bHaveHelp = false;
                for (BasicDataStreamBean bean : dataStreamList) {
                    if (bean.getSn() == helpIndex) {
                        bHaveHelp = bean.isbHaveHelpFor94Type();
                        break;
                    }
                }
                resetBottomRightEnableByText(getString(R.string.btn_help), bHaveHelp);
            }
        } else if (SingleLargeGraph2MultiGraph == dataType) {
            // 单个大图进入多格模式
            canBackWhileRecord = false;
            resetBottomRightVisibilityByText(getString(R.string.btn_set_max_min), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_custom), true);
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_report), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), true);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), enable_sample_ds);
            resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                DiagnoseProcessInfoUtil.getInstance().setTypeGrapDataStreamFor94(
                        DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_GrapGrid);
            }
            // During a remote session the print button is left as it is.
            if (!isRemote()){
                resetRightVisible(PRINT_BUTTON, false);
            }
            resetBottomRightVisibilityByText(getString(R.string.common_back), false);
            if (enable_show_DrawBtn) {
                resetBottomRightVisibilityByText(getString(R.string.btn_customize), true);
            }

            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.VISIBLE);
            }
        } else if (MultiGraph2SingleLargeGraph == dataType) {
            // 多格进入单格显示模式
            canBackWhileRecord = true;
            resetBottomRightVisibilityByText(getString(R.string.btn_set_max_min), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_report), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
            resetRightVisible(PRINT_BUTTON, false);
            if (enable_show_DrawBtn) {
                resetBottomRightVisibilityByText(getString(R.string.btn_customize), false);
            }
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                DiagnoseProcessInfoUtil.getInstance().setTypeGrapDataStreamFor94(
                        DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_GrapGrid_Custom);
            }

            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.GONE);
            }

        } else if (CustomCombineGraph2TextList == dataType) {
            //自定义曲线退回到文本显示
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                mDSManager.setbShowGrapDataStreamFor94Type(false);
            }
            canBackWhileRecord = false;
            resetBottomRightVisibilityByText(getString(R.string.common_back), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_set_max_min), false);
            if (PreferencesManager.getInstance(mContext).get("is_combined_grap_no_select", false)) {
                resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
                resetBottomRightVisibilityByText(getString(R.string.btn_graph), true);
            } else {
                resetBottomRightVisibilityByText(getString(R.string.btn_custom), true);
            }

            resetBottomRightVisibilityByText(getString(R.string.btn_report), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), true);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), enable_sample_ds);
            if (Tools.isTorque(mContext)
                    || Tools.isEuroPro4(mContext)
                    || GDApplication.is_matco() || GDApplication.isMaxflex()
                    || GDApplication.is_LAUNCH_USA_Project()) {
                resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            } else {
                resetBottomRightVisibilityByText(getString(R.string.btn_help), bHaveHelpBtn);
            }
            if (!isRemote()){
                resetRightVisible(PRINT_BUTTON, false);
            }
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), enable_sample_ds);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), enable_sample_ds);
            }
            if (enable_show_DrawBtn) {
                resetBottomRightVisibilityByText(getString(R.string.btn_customize), false);
            }

            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.VISIBLE);
            }
            // Lists with sub-items never show the sample or graph buttons in the text view.
            if (bHaveSubItemDataStream) {
                resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
                resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
                if (enable_valid_data) {
                    resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
                }
                resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
            }

        } else if (TextList2CustomCombineGraph == dataType) {
            // 文本显示进入自定义曲线
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                mDSManager.setbShowGrapDataStreamFor94Type(true);
                DiagnoseProcessInfoUtil.getInstance()
                        .setTypeGrapDataStreamFor94(
                                DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_TextList);
            }
            canBackWhileRecord = true;
            resetBottomRightVisibilityByText(getString(R.string.btn_set_max_min), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_report), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
            resetRightVisible(PRINT_BUTTON, false);
            if (enable_show_DrawBtn) {
                resetBottomRightVisibilityByText(getString(R.string.btn_customize), true);
            }

            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.GONE);
            }
        } else if (MultiGraph2CustomCombineGraph == dataType) {
            // 多格进入自定义曲线
            canBackWhileRecord = true;
            resetBottomRightVisibilityByText(getString(R.string.btn_set_max_min), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_report), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
            resetRightVisible(PRINT_BUTTON, false);
            if (enable_show_DrawBtn) {
                resetBottomRightVisibilityByText(getString(R.string.btn_customize), true);
            }
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                DiagnoseProcessInfoUtil.getInstance().setTypeGrapDataStreamFor94(
                        DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_GrapGrid_Custom);
            }

            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.GONE);
            }

        } else if (MultiGraph2CustomCombineGraphNoUnitAndMoreThanOne == dataType) {
            // 多格进入自定义曲线
            canBackWhileRecord = true;
            resetBottomRightVisibilityByText(getString(R.string.btn_set_max_min), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_report), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), false);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            resetRightVisible(PRINT_BUTTON, false);
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                DiagnoseProcessInfoUtil.getInstance().setTypeGrapDataStreamFor94(
                        DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_GrapGrid_Custom);
            }
            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.GONE);
            }

        } else if (TextList2CustomCombineGraphNoUnitAndMoreThanOne == dataType) {
            // 文本显示进入自定义曲线
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                DiagnoseProcessInfoUtil.getInstance()
                        .setTypeGrapDataStreamFor94(
                                DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_TextList);
                mDSManager.setbShowGrapDataStreamFor94Type(true);

            }
            canBackWhileRecord = true;
            resetBottomRightVisibilityByText(getString(R.string.btn_set_max_min), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_report), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), false);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            resetRightVisible(PRINT_BUTTON, false);
            if (enable_show_DrawBtn) {
                resetBottomRightVisibilityByText(getString(R.string.btn_customize), true);
            }
            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.GONE);
            }

        } else if (CustomCombineGraph2MultiGraph == dataType) {
            // 从自定义曲线进入多格模式
            canBackWhileRecord = false;
            resetBottomRightVisibilityByText(getString(R.string.btn_set_max_min), false);
            if (PreferencesManager.getInstance(mContext).get("is_combined_grap_no_select", false)) {
                resetBottomRightVisibilityByText(getString(R.string.btn_custom), true);
                resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
            } else {
                resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_report), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), true);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), enable_sample_ds);
            resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            if (!isRemote()){
                resetRightVisible(PRINT_BUTTON, false);
            }

            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                DiagnoseProcessInfoUtil.getInstance().setTypeGrapDataStreamFor94(
                        DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_GrapGrid);
            }
            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.VISIBLE);
            }
        } else if (TextList2SingleLargeGraph == dataType) {// 文本显示进入单格显示
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                DiagnoseProcessInfoUtil.getInstance()
                        .setTypeGrapDataStreamFor94(
                                DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_TextList);
                mDSManager.setbShowGrapDataStreamFor94Type(true);
            }
            canBackWhileRecord = true;
            resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_report), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
            resetRightVisible(PRINT_BUTTON, false);
            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.GONE);
            }
        } else if (SingleLargeGraph2TextList == dataType) {// 单格显示进入文本显示
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                mDSManager.setbShowGrapDataStreamFor94Type(false);
            }
            canBackWhileRecord = false;
            resetBottomRightVisibilityByText(getString(R.string.common_back), false);
            if (PreferencesManager.getInstance(mContext).get("is_combined_grap_no_select", false)) {
                resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
                resetBottomRightVisibilityByText(getString(R.string.btn_graph), true);
            } else {
                resetBottomRightVisibilityByText(getString(R.string.btn_custom), true);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_report), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), true);
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), enable_sample_ds);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), enable_sample_ds);
            }
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), enable_sample_ds);
            if (Tools.isTorque(mContext)
                    || Tools.isEuroPro4(mContext)
                    || GDApplication.is_matco() || GDApplication.isMaxflex()
                    || GDApplication.is_LAUNCH_USA_Project()) {
                resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            } else {
                resetBottomRightVisibilityByText(getString(R.string.btn_help), bHaveHelpBtn);
            }

            if (!isRemote()){
                resetRightVisible(PRINT_BUTTON, false);
            }
            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.VISIBLE);
            }
            if (bHaveSubItemDataStream) {
                resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
                if (enable_valid_data) {
                    resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
                }
                resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
                resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
            }

        } else if (MultiGraph2SingleLargeGraphNoUnit == dataType) {// 多格显示进入单格显示(添加标志表示单位为null)
            canBackWhileRecord = true;
            resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_graph), false);
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_report), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
            resetRightVisible(PRINT_BUTTON, false);
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                DiagnoseProcessInfoUtil.getInstance().setTypeGrapDataStreamFor94(
                        DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_GrapGrid_Custom);
            }

            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.GONE);
            }
        } else if (dataType == ChoiceMode2CustomCombineGraph) {// 选择项目进入自定义曲线模式
            canBackWhileRecord = true;
            resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_confirm), false);
            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.GONE);
            }
            resetRightVisible(PRINT_BUTTON, false);
        } else if (dataType == ChoiceMode2MultiGraph) {// 选择项目进入多格模式
            canBackWhileRecord = false;
            resetBottomRightVisibilityByText(getString(R.string.common_back), false);
            // The custom button shows only when the graph page setting is not 1.
            resetBottomRightVisibilityByText(getString(R.string.btn_custom), (DataStreamConfiguration.getGraphPageNum() != 1));
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_report), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_confirm), false);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), enable_sample_ds);
            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.VISIBLE);
            }
        } else if (dataType == ChoiceMode2TextList) {// 选择项目进入文本列表模式
            canBackWhileRecord = false;
            resetBottomRightVisibilityByText(getString(R.string.common_back), false);
            if (PreferencesManager.getInstance(mContext).get("is_combined_grap_no_select", false)) {
                resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
            } else {
                resetBottomRightVisibilityByText(getString(R.string.btn_custom), true);
            }

            resetBottomRightVisibilityByText(getString(R.string.btn_report), true);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), true);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), enable_sample_ds);
            if (Tools.isTorque(mContext) || Tools.isEuroPro4(mContext) || GDApplication.is_matco() || GDApplication.isMaxflex() || GDApplication.is_LAUNCH_USA_Project()) {
                resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            } else {
                resetBottomRightVisibilityByText(getString(R.string.btn_help), bHaveHelpBtn);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_confirm), false);

            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.VISIBLE);
            }
        } else if (dataType == IntoChoiceMode) {// 普通进入进入选择模式
            canBackWhileRecord = false;
            resetBottomRightVisibilityByText(getString(R.string.btn_custom), false);
            resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), false);
            if (enable_valid_data) {
                resetBottomRightVisibilityByText(getString(R.string.fragment_title_sample_ds), false);
            }
            resetBottomRightVisibilityByText(getString(R.string.btn_value), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_report), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_record), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_help), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_confirm), true);
            resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), false);
            if (!isRemote()){
                resetRightVisible(PRINT_BUTTON, false);
            }
            if (mCurrentDatastreamType.equals("810")) {
                mVWDatastreamLayout.setVisibility(View.GONE);
            }
        }
        chickWidthHeight();
        return false;
    }

    /**
     * Forwards to the current child, if there is one.
     */
    @Override
    public void callBackonSetMaxMinClick() {
        if (mCallKeyDownFragment != null) {
            mCallKeyDownFragment.callBackonSetMaxMinClick();
        }
    }


    @Override
    public void onCustomBtnClick() {
        if (mCallKeyDownFragment != null) {
            mCallKeyDownFragment.onCustomBtnClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only status 1 mirrors the click to the remote peer as a special command.
     */
    public void sendRemoteClick(String type) {
        if (getCallBack().getDiagnoseRunningInfo() == null) {
            return;
        }
        if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
            getCallBack().SendFeedbackMessage("special_cmd", type, 18);
        }
    }

    /**
     * Replays a remote peer's clicks on the local buttons; a combine click does nothing and a free
     * combine goes to freeCombine.
     */
    private RemotePerformClick.OnDataStreamGraphClickListener remoteGraphClickListener = new RemotePerformClick.OnDataStreamGraphClickListener() {

        @Override
        public void OnCombineClick() {

        }

        @Override
        public void OnValueClick() {
            getBottomRightViewByText(getString(R.string.btn_value)).performClick();
        }

        @Override
        public void OnMultipleClick() {
            getBottomRightViewByText(getString(R.string.btn_graph)).performClick();
        }

        @Override
        public void onFreeCombineClick() {
            freeCombine();
        }
    };

    /**
     * Removes each tab's child through a fragment transaction on KitKat and later, unhooks the
     * children from this fragment, clears the remote report listener and stops the recording
     * service; errors are only logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            if (multipleGraphTab != null) {
                if (multipleGraphTab.getCallback() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        multipleGraphTab.getCallback().remove(getFragmentManager().beginTransaction());
                    }

                    multipleGraphTab.getCallback().setCallKeyDownFragment(null);

                }
                multipleGraphTab = null;
            }

            if (textListTab != null) {
                if (textListTab.getCallback() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        textListTab.getCallback().remove(getFragmentManager().beginTransaction());
                    }
                    textListTab.getCallback().setCallKeyDownFragment(null);

                }
                textListTab = null;
            }

            if (combineGraphTab != null) {
                if (combineGraphTab.getCallback() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        combineGraphTab.getCallback().remove(getFragmentManager().beginTransaction());
                    }
                    combineGraphTab.getCallback().setCallKeyDownFragment(null);

                }
                combineGraphTab = null;
            }

            if (getCallBack() != null) {
                getCallBack().setIRemoteReportListener(null);
            }
            DataStreamRecordService.stopService();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doSthForTranslation() {
        if (isTranslationStatus) {
            setBottomRightCheckByText(getString(R.string.btn_translation), true);
        }
    }

    /**
     * Finds the pressed action through mapPos2FuncStrID, then runs its branch.
     */
    @Override
    public void rightBottomClickEvent(int viewIndexFromRight, View view) {
        super.rightBottomClickEvent(viewIndexFromRight, view);

        int resourceId = mapPos2FuncStrID.get(viewIndexFromRight);
        if (resourceId == R.string.btn_set_max_min) {
            if (mJumpType == 1 || mJumpType == 0) {
                getFragment().callBackonSetMaxMinClick();
            }
        } else if (resourceId == R.string.btn_translation) {

            // Turning translation off clears the map from the manager but keeps translationMap, so
            // turning it on again redraws without a new request.
            if (getBottomIsCheck(getString(R.string.btn_translation))) {/** 开关 **/
                mDSManager.setTranslationMap(null);
                setBottomRightCheckByText(getString(R.string.btn_translation), false);
                isTranslationStatus = false;
                refreshStream();

                return;
            }
            if (dataStreamList == null || dataStreamList.size() == 0) {
                return;
            }

            isTranslationStatus = true;
            setBottomRightCheckByText(getString(R.string.btn_translation), true);

            // The first time, translation runs through request(TRANSLATION_TEXT) with the wait
            // dialog; the toggle stays disabled until onSuccess, onFailure or a failure message
            // re-enables it.
            if (translationMap == null) {// 需要翻译！

                isTranslateFailed = false;
                waitDialog.show();
                horiBar.setProgress(0);
                request(TRANSLATION_TEXT);
                resetBottomRightEnableByText(getString(R.string.btn_translation), false);

            } else {// 已经翻译过的！
                mDSManager.setTranslationMap(translationMap);
                refreshStream();
            }
        } else if (resourceId == R.string.btn_custom) {
            StatisticsUtils.click("key_click_data_stream_custom");
            sendRemoteClick("graph_free_combine");
            freeCombine();
        } else if (resourceId == R.string.btn_graph) {
            StatisticsUtils.click("key_click_data_stream_graph");
            getBottomRightViewByText(getString(R.string.btn_graph)).performClick();
        } else if (resourceId == R.string.fragment_title_sample_ds) {
            // A checked validation toggle removes the comparison from the text list and re-enables
            // the other buttons; an unchecked one opens the chooser.
            if (Tools.isFastClick()) return;
            if (getBottomIsCheck(getString(R.string.fragment_title_sample_ds))) {
                if (mCallKeyDownFragment instanceof TextListFragment) {
                    mCallKeyDownFragment.onSetDataToFragment(ChoiceSampleDS2TextList, new KeyEvent(KeyEvent.ACTION_DOWN, 0));
                    bSetSample = false;
                }
                setBottomRightCheckByText(getString(R.string.fragment_title_sample_ds), false);
                resetBottomRightEnableByText(getString(R.string.title_select_sample_ds), true);
                resetBottomRightEnableByText(getString(R.string.title_sample_ds), true);
                resetBottomRightEnableByText(getString(R.string.btn_record), true);
            } else {
                dosthForValiDataOnClick();
            }
        } else if (resourceId == R.string.title_select_sample_ds) {
            if (Tools.isFastClick()) return;
            if (bShowMaxFixBtn) {
                MatcoDatabaseUtil.enterDatabase(
                        mContext,
                        Tools.getCurrentSerialNum(mContext),
                        DiagnoseUtils.getInstance().getmDiagCarInfo().getVin(), null);
                return;
            }
            if (getBottomIsCheck(getString(R.string.title_select_sample_ds))) {
                if (mCallKeyDownFragment instanceof TextListFragment) {
                    mCallKeyDownFragment.onSetDataToFragment(ChoiceSampleDS2TextList, new KeyEvent(KeyEvent.ACTION_DOWN, 0));
                    bSetSample = false;
                }
                setBottomRightCheckByText(getString(R.string.title_select_sample_ds), false);
                if (enable_valid_data) {
                    resetBottomRightEnableByText(getString(R.string.fragment_title_sample_ds), true);
                }
                resetBottomRightEnableByText(getString(R.string.title_sample_ds), true);
                resetBottomRightEnableByText(getString(R.string.btn_record), true);
            } else {
                // The tip shows until the user ticks the box; only choice 1 saves the tick and
                // continues to the file list.
                if (PreferencesManager.getInstance(getActivity()).get(isShowTip_comp_sample_ds, true)) {
                    tipDialog = new TipDialog(getActivity(), R.string.common_title_tips, R.string.sample_ds_comp_information_content, false, false, R.string.not_show_again) {
                        @Override
                        public void doingFinish(int selectItem, boolean isCheck) {
                            if (1 == selectItem) {
                                PreferencesManager.getInstance(getActivity()).put(isShowTip_comp_sample_ds, !isCheck);
                                dosthForGetSampleDS();
                            }

                        }
                    };
                    tipDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    tipDialog.show();
                } else {
                    dosthForGetSampleDS();
                }
            }
        } else if (resourceId == R.string.btn_value) {
            StatisticsUtils.click("key_click_data_stream_value");
            getBottomRightViewByText(getString(R.string.btn_value)).performClick();
        } else if (resourceId == R.string.btn_report) {
            // Fast repeat clicks are ignored, and technician details are asked for first when
            // needed.
            if (Tools.isFastClick())
                return;
            if (AppUtils.isNeedAddTechnicianInfo()) {
                showInputReportDialog(0);
            } else {
                openReport();
            }
        } else if (resourceId == R.string.btn_record) {
            StatisticsUtils.click("key_click_data_stream_record");
            // Starts only when not recording and more than 30 units of space are free; the temp
            // folder is created if missing.
            if (!getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
                /** 检查空间是否可以进行了 **/
                if (FileUtils.getSDFreeSize() > 30) {
                    File paths = new File(PathUtils.getTempImagesPath());
                    if (!paths.exists()) {
                        FileUtils.createFileSafely(paths);
                    }

                    startRecord();
                } else {
                    NToast.shortToast(mContext, R.string.datastream_record_create_file_err);
                }

            }
        } else if (resourceId == R.string.btn_help) {
            StatisticsUtils.click("key_click_data_stream_help");
            // For the 94 type help is requested as a byte reply ending in the item index, high
            // byte then low: index 300 (0x012C) gives 0x01 then 0x2C. Other types show the help
            // dialog here.
            if (mCurrentDatastreamType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                if (helpIndex == -1) {
                    NToast.shortToast(mContext, R.string.toast_need_one_item);
                    return;
                }
                DiagnoseProcessInfoUtil
                        .getInstance()
                        .setRefDsHelpRet(
                                new byte[]{
                                        (byte) 0x00,
                                        (byte) 0x00,
                                        (byte) 0x04,
                                        (byte) 0xFF,
                                        (byte) 0xFE,
                                        (byte) ((helpIndex >> 8) & 0xFF),
                                        (byte) (helpIndex & 0xFF)});
            } else {
                onHelpBtnClick();
            }
        } else if (resourceId == R.string.btn_confirm) {
            // Confirm and back act only in modes 0 and 1, and go to the child.
            if (mJumpType == 1 || mJumpType == 0) {
                getFragment().onCustomBtnClick();
            }
        } else if (resourceId == R.string.common_back) {
            if (mJumpType == 1 || mJumpType == 0) {
                getFragment().onSetDataToFragment(
                        KeyEvent.KEYCODE_BACK, null);
            }
        } else if (resourceId == R.string.btn_customize) {
            if (!DataStreamDrawerManager.getInstance().isOpen()) {
                DataStreamDrawerManager.getInstance().openDrawer();
            } else {
                DataStreamDrawerManager.getInstance().closeDrawer();
            }
        } else if (resourceId == R.string.title_sample_ds) {
            StatisticsUtils.click("key_click_data_stream_collection");
            // Sample collection starts from the tip's confirm button, or at once when the tip is
            // switched off; the tick is saved only through choice 1.
            if (!getCallBack().getDiagnoseRunningInfo().isDatastreamRecord()) {
                if (PreferencesManager.getInstance(getActivity()).get(isShowTip_sample_ds, true)) {
                    tipDialog = new TipDialog(getActivity(), R.string.common_title_tips, R.string.sample_ds_information_content, false, false, R.string.not_show_again) {
                        @Override
                        public void doingFinish(int selectItem, boolean isCheck) {
                            if (1 == selectItem) {
                                PreferencesManager.getInstance(getActivity()).put(isShowTip_sample_ds, !isCheck);
                            }

                        }
                    };
                    tipDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startRecordSampleDS();
                        }
                    });
                    tipDialog.show();
                } else {
                    startRecordSampleDS();
                }

            }

        }

    }

    /**
     * Builds a one-system list from the current page and passes it, with the report date, to
     * TCarReportUtils to open the report.
     */
    private void openReport() {
        reportInfo.setDataStreamBeenList(getPintList());
        reportInfo.setMapDataStreamID2ChoiceUnit(BasicDataStreamBean.mapDataStreamID2ChoiceUnit);
        if (reportInfo.getDataStreamBeenList() == null) {
            NToast.shortToast(mContext, R.string.diagnose_report_create_pdf_file_err);
        } else {

            BasicSystemStatusBean bean = new BasicSystemStatusBean();
            systemStatusList = new ArrayList<>();
            if (reportInfo.getDataStreamBeenList() != null && reportInfo.getDataStreamBeenList().size() > 0) {
                bean.setDataStreamInfoList(reportInfo.getDataStreamBeenList());
                systemStatusList.add(bean);
            }
            bean.setSystemName(DiagnoseInfo.getInstance().getSysId());
            Bundle bundle = new Bundle();
            bundle.putSerializable("DataStream", systemStatusList);
            bundle.putString("Flag", "DataStream");
            bundle.putBoolean("needOpenReport", true);
            bundle.putString("date", date);
            TCarReportUtils.getInstance(getActivity()).initReportInfoAndUpload(bundle);

        }
    }

    /**
     * Fast repeat clicks are ignored; builds the same one-system bundle as openReport with
     * needOpenReport false.
     */
    @Override
    public void onPrintClick() {
        super.onPrintClick();
        if (!Tools.isFastClick()) {

            reportInfo.setDataStreamBeenList(getPintList());
            reportInfo.setMapDataStreamID2ChoiceUnit(BasicDataStreamBean.mapDataStreamID2ChoiceUnit);
            if (reportInfo.getDataStreamBeenList() == null) {
                NToast.shortToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                return;
            }
            BasicSystemStatusBean bean = new BasicSystemStatusBean();
            systemStatusList = new ArrayList<>();
            if (reportInfo.getDataStreamBeenList() != null && reportInfo.getDataStreamBeenList().size() > 0) {
                bean.setDataStreamInfoList(reportInfo.getDataStreamBeenList());
                systemStatusList.add(bean);
            }
            bean.setSystemName(DiagnoseInfo.getInstance().getSysId());
            Bundle bundle = new Bundle();
            bundle.putSerializable("DataStream", systemStatusList);
            bundle.putString("Flag", "DataStream");
            bundle.putBoolean("needOpenReport", false);
            bundle.putString("date", date);
            TCarReportUtils.getInstance(getActivity()).initReportInfoAndUpload(bundle);

        }
    }

    /**
     * recordSampleDS is set before startRecord so that startRecord takes its sample branch;
     * collection then starts in DiagnoseProcessInfoUtil.
     */
    private void startRecordSampleDS() {
        /** 检查空间是否可以进行了 **/
        if (FileUtils.getSDFreeSize() > 30) {
            recordSampleDS = true;
            NToast.shortToast(mContext, R.string.title_sample_ds_only_have_unit);
            startRecord();
            DiagnoseProcessInfoUtil.getInstance().startRecordSampleDataStream();

        } else {
            NToast.shortToast(mContext, R.string.datastream_record_create_file_err);
        }
    }

    /**
     * Only modes 0 and 1 pass the click to the child.
     */
    private void freeCombine() {
        if (mJumpType == 1 || mJumpType == 0) {
            getFragment().onCustomBtnClick();
        }
    }

    /**
     * The dialog manager is created on first use. Type 0 stamps the report date that openReport,
     * onPrintClick and savePdf later read; types 1 to 4 open the dialog without a date, and other
     * types do nothing.
     */
    @Override
    public void showInputReportDialog(int reportType) {
        if (reportInputDialogManager == null)
            reportInputDialogManager = new ReportInputDialogManager(getActivity());
        switch (reportType) {
            case 0:
                date = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS);
                reportInputDialogManager.showInputReportDialog(this, 2, reportType, date);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                reportInputDialogManager.showInputReportDialog(this, 2, reportType);
                break;
        }
    }

    /**
     * With technician details the report opens; otherwise WaterMarkUtil prepares printing and then
     * calls savePDFReport.
     */
    @Override
    public void onSelectReportFormatBack() {
        if (AppUtils.isNeedAddTechnicianInfo()) {
            openReport();
        }else {
            WaterMarkUtil.initPrint(getActivity(),this::savePDFReport);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*返回需要翻译的标题总数(含下级数据流)*/
    private int getTranslateTitleRealCount(ArrayList<BasicDataStreamBean> arDS) {
        // Counts every item plus its sub-items at any depth: two items, one holding three
        // sub-items, give 5.
        int count = 0;
        for (int i = 0; i < arDS.size(); i++) {
            count++;
            if (arDS.get(i) instanceof BasicDataStreamWithSubItemBean) {
                count += getTranslateTitleRealCount(((BasicDataStreamWithSubItemBean) arDS.get(i)).getArrSubItemDataStream());
            }
        }
        return count;
    }

    private Map<String, String> translate() {
        // Walks items and their sub-items in order and sends each non-empty title not yet in the
        // map to TranslationUtil; callbacks fill the map and post progress as a percent of the
        // full count. With 5 titles, finishing the third gives (2 + 1) * 100 / 5 = 60. Skipped
        // titles post progress from the top-level index, and a failure flag stops the loop at the
        // next item.
        LangManager.getLanguage();
        Map<String, String> map = new HashMap<>();
        j = 0;
        final int iCount = getTranslateTitleRealCount(dataStreamList);
        // 已处理的标题序号,用于计算翻译进度
        int progressIndex = 0;

        // 开始翻译
        for (int i = 0; i < dataStreamList.size(); i++) {

            if (isTranslateFailed)
                break;

            final String title = dataStreamList.get(i).getTitle();


            if (!"".equals(title) && !map.containsKey(title)) {
                final int temp = progressIndex;
                TranslationUtil.getInstance().translate(title.trim(), new TranslationUtil.TranslateCallback() {
                    @Override
                    public void onTranslatSuccess(String result) {
                        map.put(title, result);
                    }

                    @Override
                    public void onTranslateComplete() {
                        j = (temp + 1) * 100 / iCount;

                        final Message msg = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, j, 0);
                        mUIHandler.sendMessage(msg);

                    }

                    @Override
                    public void onTranslateFail() {
                        isTranslateFailed = true;
                        final Message msg = mUIHandler.obtainMessage(MSG_TRANSLATE_FAIL);
                        mUIHandler.sendMessage(msg);
                    }
                });
            } else {
                j = (i + 1) * 100 / iCount;

                final Message msg = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, j, 0);
                mUIHandler.sendMessage(msg);
            }
            progressIndex++;

            if (dataStreamList.get(i) instanceof BasicDataStreamWithSubItemBean) {
                ArrayList<BasicDataStreamBean> list = ((BasicDataStreamWithSubItemBean) dataStreamList.get(i)).getArrSubItemDataStream();
                for (BasicDataStreamBean bean : list) {

                    String temp = bean.getTitle();
                    if (!"".equals(temp) && !map.containsKey(temp)) {
                        final int finalI = progressIndex;
                        TranslationUtil.getInstance().translate(temp.trim(), new TranslationUtil.TranslateCallback() {
                            @Override
                            public void onTranslatSuccess(String result) {
                                map.put(temp, result);
                            }

                            @Override
                            public void onTranslateComplete() {
                                j = (finalI + 1) * 100 / iCount;

                                final Message msg = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, j, 0);
                                mUIHandler.sendMessage(msg);
                            }

                            @Override
                            public void onTranslateFail() {
                                isTranslateFailed = true;
                                final Message msg = mUIHandler.obtainMessage(MSG_TRANSLATE_FAIL);
                                mUIHandler.sendMessage(msg);
                            }
                        });
                    } else {
                        j = (i + 1) * 100 / iCount;

                        final Message msg = mUIHandler.obtainMessage(MSG_UPDATE_PROGRESS, j, 0);
                        mUIHandler.sendMessage(msg);
                    }
                    progressIndex++;
                }
            }

        }
        return map;
    }

    /**
     * Tells the child to redraw with the current translation state.
     */
    private void refreshStream() {
        getFragment().onSetDataToFragment(TranslateCompleted, null);
    }

    /**
     * Only successful events are handled; types 134 to 137 go to TCarReportUtils as upload
     * success, upload failure, saved success and saved failure.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent event) {
        if (event == null) return;
        if (event.isSuccessful()) {
            if (event.getEventType() == 134) {
                NLog.wxt("报告上传成功：TcarEventType:DIAG_REPORT_UPLOAD_SUCCESS");
                Bundle info = (Bundle) event.getData();
                TCarReportUtils.getInstance(getActivity()).onReportUploadSuccess(info);
            } else if (event.getEventType() == 135) {
                NLog.wxt("报告上传失败：TcarEventType:DIAG_REPORT_UPLOAD_FAIL");
                TCarReportUtils.getInstance(getActivity()).onReportUploadFail();
            } else if (event.getEventType() == 136) {
                NLog.wxt("报告缓存本地成功：TcarEventType:DIAG_REPORT_SAVED_SUCCESS");
                Bundle info = (Bundle) event.getData();
                TCarReportUtils.getInstance(getActivity()).onReportSavedSuccess(info);
            } else if (event.getEventType() == 137) {
                NLog.wxt("报告缓存本地失败：TcarEventType:DIAG_REPORT_SAVED_FAIL");
                TCarReportUtils.getInstance(getActivity()).onReportSavedFail();
            }
        }
    }

    /**
     * Builds a bare view with the stop-record id and runs it through onClick, so the event takes
     * the same path as the button.
     */
    @Subscriber(tag = "event_click_stop_record")
    public void clickStopRecord(Object zoomEvent) {
        View view = new View(mContext);
        view.setId(R.id.btn_stop_record);
        onClick(view);
    }

    /**
     * Orders items by title with a RuleBasedCollator chosen from the default locale when the
     * instance is built.
     */
    class SortRuleCollator implements Comparator<BasicDataStreamBean> {

        RuleBasedCollator collator = null;

        public SortRuleCollator() {
            Locale locale = Locale.getDefault();
            if (locale.getCountry().equalsIgnoreCase("")) {
                collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
            } else {
                collator = (RuleBasedCollator) Collator.getInstance(locale);
            }
        }

        @Override
        public int compare(BasicDataStreamBean o1, BasicDataStreamBean o2) {
            String str1 = o1.getTitle();
            String str2 = o2.getTitle();
            return collator.compare(str1, str2);
        }

    }

    /**
     * 切换显示模式时,把当前的显示参数写入传给子fragment的Bundle
     */
    private class TabChangedPostAction implements Runnable {

        private boolean mShowAllSelection;

        public TabChangedPostAction(boolean showAllSelection) {
            super();
            this.mShowAllSelection = showAllSelection;
        }

        @Override
        public void run() {
            // The page comes from the manager at the moment of the switch.
            mBundle.putString("DataStreamMask", mMaskString);
            mBundle.putString("DataStreamShow_Type", mCurrentDatastreamType);
            mBundle.putInt("DataStreamCount", mDataStreamCount);
            mBundle.putInt("DataStreamCurPage",
                    mDSManager.getDataStreamPage());
            mBundle.putString("DataStreamShow_HaveValueStatus", mHaveValueStatus);

        }

    }

    /** A remote session (technician or car owner) is running. */
    private boolean isRemote() {
        return AppUtils.isRemote();
    }

    /** On the car owner's side of a remote session the technician records; the owner cannot. */
    private void initRemoteBtnStatus() {
        if (isRemoteCarUserFlag()) {
            resetBottomRightEnableByText(getString(R.string.btn_record), false);
        }
    }

    /** The bottom buttons take the width beside the system list when that list is open. */
    private void chickWidthHeight() {
        if (getCallBack() != null && getCallBack().isLeftViewFragmentOpen()) {
            resetBottomMenuWidth(getCallBack().getWidthExcludeLeftViewFragment());
        }
    }

    /** Shows the help text of the chosen item (helpIndex), or asks for an item first. */
    private void onHelpBtnClick() {
        // The check covers no choice (-1), a missing list and an index past a list that has since
        // shrunk.
        if (dataStreamList == null || helpIndex < 0 || helpIndex >= dataStreamList.size()) {
            NToast.shortToast(mContext, R.string.toast_need_one_item);
            return;
        }
        String help = dataStreamList.get(helpIndex).getHelp();
        new MessageDialog(mContext, getString(R.string.btn_help),
                TextUtils.isEmpty(help) ? getString(R.string.diag_no_help_info) : help, false).show();
    }
}
