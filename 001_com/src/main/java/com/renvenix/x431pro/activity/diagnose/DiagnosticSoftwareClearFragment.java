/*
 * Lists the installed diagnostic software as an icon grid and lets the user select icons to hide,
 * unhide or delete them, for the serial number chosen in a popup spinner. Loading goes through
 * CarIconManager: its update listener stores the lists, builds the delete list on a pool thread
 * and posts GET_DATA_END to mUIHandler, which hands the list for the current mode to the adapter.
 * The hideMode flag picks the mode: hide mode shows dataLists with hide and unhide buttons, and
 * delete mode shows dataLists_delete with a delete button. The grid click handler, the
 * bottom-button enabling and the background hide and delete tasks all share choiceMap and
 * choiceCount. Every background task reports back only through mUIHandler messages, so views are
 * changed on the thread that created the handler.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.base.DiagVideoExist;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialogForUpgrade;
import com.renvenix.x431pro.widget.dialog.LoginDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import message.tools.MessageThreadPoolManager;

/**
 * Registered as a click listener for the mode buttons and the serial number label, and as a
 * PropertyListener so that MessageEventCodeManager can deliver event codes 146 and 39317 to
 * onMessageReceive.
 */
public class DiagnosticSoftwareClearFragment extends BaseFragment implements View.OnClickListener, PropertyListener {
    /**
     * Extra key and value compared in the broadcast receiver to detect the system home key reason.
     */
    private final static String SYSTEM_HOME_KEY = "homekey";
    private final static String SYSTEM_REASON = "reason";
    /**
     * Message codes switched on in mUIHandler.handleMessage; each code only needs to be distinct
     * from the others in that switch.
     */
    private final int MSG_REFRESH_SN = 1;
    private final int MSG_RELOGIN = 5;
    private final int MSG_RELOGINEX = 6;
    private final int MSG_NO_CONNECTOR = 7;
    private final int DELETE_END = 8;
    private final int HIDE_OR_UNHIDE_END = 9;
    private final int GET_DATA_END = 10;
    private final int RESET_BOTTOM_BUTTON = 11;
    DiagVideoExist diagVideoExist;

    private PreferencesManager preferManager;
    /**
     * Copy of the last setUserVisibleHint value; the re-login dialog and the login dialog are only
     * shown while it is true.
     */
    private boolean isVisible;
    private Handler mUIHandler;
    private TextView tv_spinner_serialNo;
    private TextView new_session;
    private TextView pervious_sessions;
    private TextView remove_software;
    private TextView hide_software;

    private String serialNo;
    private String serialNo_Prefix;
    /**
     * Set true in initData and when another serial number is picked, and set false once
     * GET_DATA_END has refreshed the grid.
     */
    private boolean isReset;
    // 弹出窗体
    private SpinnerPopupWindow spinner;
    /**
     * Rebuilt from the database by updateSNListData and stays null until the first rebuild; more
     * than one entry turns the serial number label into a spinner.
     */
    private List<SerialNumber> userSerialNumberList;
    private LoginDialog mLogin;
    private LoadDialogForUpgrade loadDialogForUpgrade;
    private SerialNumberDao serialNumberDao;

    private CarIconManager carIconManager;
    private CarIconUtils carIconUtils;

    private GridView gridView;
    private BroadcastReceiver mBroadcast;
    private CarIconAdapter adapter;
    /**
     * Lists delivered by CarIconManager; only the list stored under key 2 is read or changed here,
     * and it is what the grid shows in hide mode.
     */
    private SparseArray<List<CarIcon>> dataLists;
    /**
     * Under key 2 it holds the icons whose vehicle path contains their soft package id, plus an
     * optional firmware entry first; it is what the grid shows in delete mode.
     */
    private SparseArray<List<CarIcon>> dataLists_delete;
    private LinearLayout bottom_layout_child;
    /**
     * Raised on each grid selection and lowered on each deselection, and reset to 0 when new data
     * arrives; the hide, unhide and delete actions do nothing while it is 0.
     */
    private int choiceCount;
    /**
     * Set by onStop and by the cast_record broadcast; the next getData call clears it and returns
     * early, so one reload is skipped.
     */
    private boolean isClickHome;
    private LinearLayout software_clear_left;
    private LinearLayout software_clear_top;
    private LinearLayout software_clear_sn;
    private LinearLayout software_clear_area;
    /**
     * Lets the first setUserVisibleHint call pass without loading, because onResume also loads the
     * data.
     */
    private boolean isFirstEnter = true;
    /**
     * Selected icons keyed by soft package id, so two selected icons with the same id share one
     * entry and the later one replaces the earlier.
     */
    private Map<String, CarIcon> choiceMap = new HashMap<>();
    /**
     * False means delete mode, in which the grid shows dataLists_delete and only the delete button
     * is visible.
     */
    private boolean hideMode = true;//隐藏图标：true
    /**
     * Called from the long-press sort dialog: index 0 sorts alphabetically and index 1 by region.
     * Both lists are sorted in place, so the order holds when the user switches mode, and the
     * adapter is only told to redraw.
     */
    MatcoUtils.ItemClickInterface itemClickInterface = new MatcoUtils.ItemClickInterface() {
        @Override
        public void itemClick(int index) {
            switch (index) {
                case 0:
                    MatcoUtils.sortCarIconAlphabeticallyClear(dataLists.get(2), getActivity());
                    MatcoUtils.sortCarIconAlphabeticallyClear(dataLists_delete.get(2), getActivity());
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    MatcoUtils.sortCarIconRegion(dataLists.get(2));
                    MatcoUtils.sortCarIconRegion(dataLists_delete.get(2));
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private CarIconManager.OnCarIconUpdateListener onCarIconUpdateListener = new CarIconManager.OnCarIconUpdateListener() {

        @Override
        public void onAddedFavoritesUpdate(int num) {
        }

        @Override
        public synchronized void onCarIconUpdate(final SparseArray<List<CarIcon>> list) {
            if (!isAdded()) return;// 未附加到Activity时不处理
            dataLists = list;
            // A null delivery becomes an empty SparseArray, whose get(2) returns null, and the
            // later null checks on get(2) handle that.
            if (dataLists == null) {
                dataLists = new SparseArray<List<CarIcon>>();
            }
            // Created only once, with an empty list under key 2, so the click handler and the mode
            // switches find a list there before the worker has filled it.
            if (dataLists_delete == null) {
                dataLists_delete = new SparseArray<List<CarIcon>>();
                dataLists_delete.put(2, new ArrayList<CarIcon>());
            }
            // A fresh list each time; it replaces the key-2 entry when the worker finishes, so
            // icons deleted or removed earlier do not linger.
            final List<CarIcon> deleteList = new ArrayList<CarIcon>();

            // The pool is looked up by this class name; results reach the views only through
            // mUIHandler messages.
            MessageThreadPoolManager.getInstance(DiagnosticSoftwareClearFragment.class.getName()).startTaskThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // When a custom font is needed it is loaded into the shared static
                        // GDApplication.typeface, which GET_DATA_END then passes to the adapter.
                        if (CommonUtils.isNeedCustomFont()) {
                            GDApplication.typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                        }
                        // The new lists replace the old ones, so the old selection count and map
                        // no longer describe anything shown and are reset here.
                        choiceCount = 0;
                        choiceMap.clear();

                        if (dataLists != null && dataLists.get(2) != null) {
                            for (CarIcon carIcon : dataLists.get(2)) {
                                carIcon.setChoice(false);
                                // Only icons whose vehicle path string contains their own soft
                                // package id can be deleted; for example, an id ABC with a path
                                // ending in /ABC qualifies, while a path without ABC stays out of
                                // the delete grid.
                                if (carIcon.getVehiclePath().contains(carIcon.getSoftPackageId())) {
                                    deleteList.add(carIcon);
                                }
                            }
                            // 增加固件下载项
                            String pathForFw = PathUtils.getFirmwareVersion(mContext, Tools.getAISerialNumber(mContext));
                            // The firmware entry is only added when a firmware version path
                            // exists; it is inserted at index 0 so it heads the delete grid, and
                            // its id "download" sends it down the directory-only branch of the
                            // delete action.
                            if (!StringUtils.isEmpty(pathForFw)) {
                                CarIcon carIcon = new CarIcon();
                                carIcon.setMaxversion(pathForFw);
                                carIcon.setSoftPackageId("download");
                                carIcon.setSoftPackageId("download");
                                carIcon.setName("Firmware");
                                carIcon.setIsDownload(true);
                                carIcon.setName_zh("固件");
                                carIcon.zhShowName = "固件";
                                carIcon.setTop(100);
                                carIcon.setVehiclePath(PathUtils.getFirmwarePath(mContext, Tools.getAISerialNumber(mContext)));
                                deleteList.add(0, carIcon);
                            }
                        }
                        // Publishes the finished delete list, replacing the empty placeholder or
                        // the previous list.
                        dataLists_delete.put(2, deleteList);
                        // The selection was just cleared, so the three bottom buttons are disabled
                        // on the UI thread.
                        mUIHandler.sendEmptyMessage(RESET_BOTTOM_BUTTON);

                        // Applies the stored sort preference to both lists before the adapter
                        // receives them.
                        sortCarIconByType();
                    } catch (Exception e) {
                        // GET_DATA_END is sent on failure too, so the loading dialog is dismissed
                        // and the grid shows whatever lists are stored.
                        mUIHandler.sendEmptyMessage(GET_DATA_END);
                        e.printStackTrace();
                        return;
                    }
                    mUIHandler.sendEmptyMessage(GET_DATA_END);
                }
            });
        }
    };

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public DiagnosticSoftwareClearFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host activity becomes mContext, which is used later for preferences, resources, the
        // database and broadcast registration.
        mContext = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; initData looks the child views up later through mContentView.
        View root = inflater.inflate(R.layout.fragment_diagnostic_software_clear, container, false);
        return root;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOnConfigurationChanged();
    }

    /**
     * Called on every configuration change and on every resume. The open serial popup is dismissed
     * first because its width and height were taken from the label's old size. Outside Matco
     * builds, portrait places the serial number block below the top bar, while landscape centres
     * both blocks vertically with the serial number on the right. The gridView null check skips
     * all of this until initData has run.
     */
    private void setOnConfigurationChanged() {
        if (spinner != null)
            spinner.dismissPopupWindow();
        if (!GDApplication.is_matco() && gridView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top bar is given a fixed height of 50 dp, converted to pixels.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(50));
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.addRule(RelativeLayout.BELOW, R.id.software_clear_top);
                params.setMargins(15, 10, 10, 10);
                int vehicle_caricon_count = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            } else {
                params1.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            software_clear_sn.setGravity(Gravity.CENTER_VERTICAL);
            software_clear_sn.setLayoutParams(params);
            if (!GDApplication.isThrottle())
                software_clear_top.setLayoutParams(params1);
            // Resets the adapter to a column size of 5 after the layout change.
            adapter.setNumColumnsSize(5, null);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (!isFirstEnter) {
                if (preferManager != null && checkUserAndToken()) {
                    if (userSerialNumberList.size() == 0) {
                        adapter.refresh(null);
                    } else {
                        getData();
                    }
                } else {
                    getData();
                }
            } else {
                isFirstEnter = false;
            }
        } else {
            isFirstEnter = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribes to event codes 39317 and 146, which onMessageReceive handles; onDestroy
        // removes the subscription.
        Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[]{39317, 146});
        initData();
    }

    /**
     * Order matters here: the views and the adapter exist before mUIHandler is created, and
     * mUIHandler exists before the receiver is registered, so no broadcast or update can post to a
     * null handler.
     */
    private void initData() {
        setBGNoTransparent(true);
        hideMode = true;
        isReset = true;
        // One loading dialog is reused for loading, hiding and deleting; only its text changes.
        loadDialogForUpgrade = new LoadDialogForUpgrade(getActivity(), true, getResources().getString(R.string.caricon_loading), false);
        bottom_layout_child = mContentView.findViewById(R.id.bottom_layout);
        software_clear_left = mContentView.findViewById(R.id.software_clear_left);
        software_clear_top = (LinearLayout) mContentView.findViewById(R.id.software_clear_top);
        software_clear_sn = (LinearLayout) mContentView.findViewById(R.id.software_clear_sn);
        software_clear_area = (LinearLayout) mContentView.findViewById(R.id.software_clear_area);
        // Two layout variants: non-MM3 devices hide the left column and switch modes with
        // new_session and pervious_sessions in the top bar, while MM3 devices hide the top bar and
        // use hide_software and remove_software instead.
        if (!Tools.isMM3(mContext)) {
            software_clear_left.setVisibility(View.GONE);
            TextView serial_no_title = mContentView.findViewById(R.id.tv_spinner_serialNo_title);
            if (!GDApplication.isThrottle())
                serial_no_title.setTextColor(getResources().getColor(R.color.black));
        } else {
            software_clear_top.setVisibility(View.GONE);
        }

        carIconManager = new CarIconManager(getActivity());
        carIconUtils = CarIconUtils.getInstance(mContext);
        // The listener is attached before onResume first calls getData, so the first update is not
        // lost.
        carIconManager.setOnUpdateListener(onCarIconUpdateListener);

        preferManager = PreferencesManager.getInstance(mContext);
        serialNumberDao = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao();
        tv_spinner_serialNo = (TextView) mContentView
                .findViewById(R.id.tv_spinner_serialNo);
        remove_software = mContentView.findViewById(R.id.remove_software);
        remove_software.setOnClickListener(this);

        hide_software = mContentView.findViewById(R.id.hide_software);
        hide_software.setOnClickListener(this);

        // Matco builds other than Max Lite get larger text on the two left-column mode buttons.
        if (GDApplication.is_matco() && !GDApplication.isMaxLite()) {
            hide_software.setTextSize(CommonUtils.getXmlDef(getActivity(), R.dimen.sp_20));
            remove_software.setTextSize(CommonUtils.getXmlDef(getActivity(), R.dimen.sp_20));
        }
        new_session = mContentView.findViewById(R.id.new_session);
        new_session.setOnClickListener(this);
        pervious_sessions = mContentView.findViewById(R.id.pervious_sessions);
        pervious_sessions.setOnClickListener(this);
        gridView = (GridView) mContentView.findViewById(R.id.gridview);
        // The grid uses the clear-screen item layout; the selection check view inside each item
        // decides whether a click can select it.
        adapter = new CarIconAdapter(mContext, true, R.layout.diagnose_caricon_item_glide_clear);
        gridView.setAdapter(adapter);

        initUIHandler();

        IntentFilter ift = new IntentFilter();
        ift.addAction("login_change_serialno");
        ift.addAction("softs_added");
        ift.addAction("cast_record");
        // login_change_serialno rebuilds the serial list and reloads only if any serial remains;
        // softs_added shows the loading dialog and reloads; cast_record sets isClickHome so the
        // next getData is skipped.
        mBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equalsIgnoreCase("login_change_serialno")) {
                    updateSNList();
                    if (userSerialNumberList.size() != 0) {
                        getLatestSoft();
                    }
                } else if (action.equals("softs_added")) {
                    loadDialogForUpgrade.setTvText(getResources().getString(R.string.caricon_loading));
                    loadDialogForUpgrade.show();
                    getLatestSoft();
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {

                    String reason = intent.getStringExtra(SYSTEM_REASON);
                    if (SYSTEM_HOME_KEY.equals(reason)) { // 系统的HOME键
                        isClickHome = true;
                    }
                } else if (action.equals("cast_record")) {
                    isClickHome = true;
                }

            }
        };
        // Registered on the activity context; onDestroyView or onDestroy unregisters it, whichever
        // runs first.
        mContext.registerReceiver(mBroadcast, ift);

        // The click position indexes the key-2 list of the list for the current mode. Only items
        // whose check view is not GONE can be selected. Each click toggles choice, choiceMap and
        // choiceCount, and then updates which bottom buttons are enabled.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                SparseArray<List<CarIcon>> dataList;
                if (hideMode) {
                    dataList = dataLists;
                } else {
                    dataList = dataLists_delete;
                }
                View choice = view.findViewById(R.id.caricon_check);
                if (choice.getVisibility() != View.GONE && dataList != null) {
                    List<CarIcon> carIconList = dataList.get(2);
                    // No key-2 list means nothing is shown in this mode yet, so the click is
                    // ignored.
                    if (carIconList == null) {
                        return;
                    }
                    // Guards against a position past the end of the list when the list has shrunk
                    // but the grid has not yet been redrawn.
                    if (dataList.get(2).size() > position) {
                        final CarIcon carIcon = carIconList.get(position);
                        if (carIcon.getChoice()) {
                            choiceCount--;
                            carIcon.setChoice(false);
                            choiceMap.remove(carIcon.getSoftPackageId());
                            // With nothing left selected all three buttons are disabled; otherwise
                            // choiceResetBottomButton recomputes them from the remaining entries.
                            if (choiceMap.size() == 0) {
                                resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), false);
                                resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), false);
                                resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), false);
                            } else if (choiceMap.size() > 1) {
                                choiceResetBottomButton();
                            } else if (choiceMap.size() == 1) {
                                choiceResetBottomButton();
                            }
                        } else {
                            choiceMap.put(carIcon.getSoftPackageId(), carIcon);
                            // For the first selection the buttons follow that one icon: a hidden
                            // icon (isHide equal to 1) enables unhide and delete, and any other
                            // icon enables hide and delete.
                            if (choiceMap.size() == 1) {
                                if (carIcon.getIsHide() != null && carIcon.getIsHide() == 1) {//隐藏的车系
                                    resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), false);
                                    resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), true);
                                    resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), true);
                                } else {
                                    resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), true);
                                    resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), false);
                                    resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), true);
                                }
                            } else if (choiceMap.size() > 1) {
                                choiceResetBottomButton();
                            }
                            // The count and the choice flag change after choiceMap, and choiceMap
                            // is what the button logic reads, so they do not affect the result
                            // above.
                            choiceCount++;
                            carIcon.setChoice(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Long press opens the sort dialog instead of selecting; returning true consumes the
        // event.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MatcoUtils.showSortCariconClearDialog(getActivity(), new int[]{R.string.alphabetically_clear, R.string.sort_by_region_clear}, itemClickInterface);
                return true;
            }
        });

        // The three bottom buttons are created in the order hide, unhide, delete, which gives the
        // indexes 0, 1 and 2 seen in rightBottomClickInterface. All three start disabled and
        // delete starts hidden, because the fragment opens in hide mode.
        resetBottomRightMenuByFragment(bottom_layout_child, rightBottomClickInterface, R.string.hide, R.string.unhide, R.string.btn_delmode);
        resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), false);
        resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), false);
        resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), false);
        resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.btn_delmode), false);
    }

    /**
     * Enables the buttons from the hidden state of every selected icon. All hidden disables hide,
     * none hidden disables unhide, and a mix enables all three; for example, two hidden and one
     * visible icon leave hide, unhide and delete all enabled. It is only called with a non-empty
     * map; an empty map would match the first branch.
     */
    private void choiceResetBottomButton() {

        int isHideItem = 0;//是隐藏项的个数
        int isUnhideItem = 0;//是非隐藏项的个数
        for (String key : choiceMap.keySet()) {
            if (choiceMap.get(key).getIsHide() != null && choiceMap.get(key).getIsHide() == 1) {
                isHideItem++;
            } else {
                isUnhideItem++;
            }
        }

        if (isHideItem == choiceMap.size()) {
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), false);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), true);
        } else if (isUnhideItem == choiceMap.size()) {
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), false);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), true);
        } else {
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), true);
            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        setOnConfigurationChanged();
        updateSNList();

        if (checkUserAndToken()) {
            if (userSerialNumberList.size() == 0) {
                adapter.refresh(null);
            } else {
                getData();
            }
        } else {
            getData();
        }
        // Matco column counts come from the stored icon size, which defaults to 6. Throttle builds
        // use it as is. Other builds add 1 for the adapter and give the grid two fewer; with the
        // default 6 the adapter gets 7 and the grid shows 5 columns.
        if (GDApplication.is_matco() && gridView != null && adapter != null) {
            if (GDApplication.isThrottle()) {
                int iconSize = PreferencesManager.getInstance(mContext).get("matco_icon_size", 6);
                gridView.setNumColumns(iconSize);
                adapter.setNumColumnsSize(iconSize, null);
            } else {
                int iconSize = PreferencesManager.getInstance(mContext).get("matco_icon_size", 6) + 1;
                gridView.setNumColumns(iconSize - 2);
                adapter.setNumColumnsSize(iconSize, null);
            }
        }
    }

    /**
     * Starts a load unless the skip flag is set, which is cleared here so only one call is
     * skipped. The first load after need_refresh is set (default true) runs updateSoft and stores
     * false; later loads, and every load on ADAS1 builds, call getLatestSoft. The loading dialog
     * is shown only if it is not already showing, so repeated calls do not stack it.
     */
    private void getData() {
        Log.e("sunrise", "getData:" + isClickHome);

        if (isClickHome) {
            isClickHome = false;
            return;
        }
        if (carIconManager != null && isAdded()) {
            try {
                boolean needRefresh = PreferencesManager.getInstance(
                        mContext).get("need_refresh", true);
                if (!loadDialogForUpgrade.isShowing()) {
                    loadDialogForUpgrade.setTvText(getResources().getString(R.string.caricon_loading));
                    loadDialogForUpgrade.show();
                }
                // The need_refresh flag is cleared right after updateSoft starts, so a reload that
                // follows runs the lighter getLatestSoft path.
                if (needRefresh && !GDApplication.isADAS1()) {
                    carIconManager.updateSoft();
                    PreferencesManager.getInstance(mContext).put(
                            "need_refresh", false);
                } else {
                    getLatestSoft();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    private void getLatestSoft() {
        carIconManager.getLatestSoft();
    }

    @Override
    public void onStop() {
        super.onStop();
        isClickHome = true;
    }

    @Override
    public void onDestroy() {
        // Clearing mBroadcast after unregistering lets onDestroy and onDestroyView both run this
        // block without unregistering the same receiver twice.
        if (mBroadcast != null && mContext != null) {
            mContext.unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
        Singlton.getInstance(MessageEventCodeManager.class).removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mBroadcast != null && mContext != null) {
            mContext.unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
        super.onDestroyView();
    }

    /**
     * 检查登录用户及Token是否存在
     *
     * @return
     */
    private boolean checkUserAndToken() {
        String userId = PreferencesManager.getInstance(mContext).get("user_id");
        String token = PreferencesManager.getInstance(mContext).get("token");
        String loginState = preferManager.get("login_state", "0");
        boolean userExist = (userId == null || token == null || token.isEmpty()
                || token.equals("null") || userId.isEmpty() || token.equals("null")) ? false
                : true;
        userExist = loginState != null && loginState.equals("0") ? false
                : userExist;

        return userExist;
    }

    /**
     * 更新序列号列表
     */
    private void updateSNList() {
        // 获取最新序列号列表
        updateSNListData();
        // 更新序列号列表
        refreshSN();
    }

    /**
     * The null guards let this run even when the DAO or the preferences were not set up yet. It
     * picks the current serial number and rebuilds userSerialNumberList from all stored serial
     * numbers.
     */
    private void updateSNListData() {
        if (serialNumberDao == null) {
            serialNumberDao = DBManager.getInstance(mContext).getDaoSession()
                    .getSerialNumberDao();
        }
        if (preferManager == null) {
            preferManager = PreferencesManager.getInstance(mContext);
        }
        // The current serial falls back from savedUpgradeSerialNo to carSerialNo and then to
        // heavydutySerialNo; the result is written back so later calls skip the fallback.
        String savedUpgradeSerialNo = preferManager.get("savedUpgradeSerialNo");
        if (TextUtils.isEmpty(savedUpgradeSerialNo)) {
            savedUpgradeSerialNo = preferManager.get("carSerialNo");
            String savedItsSerialNo = preferManager.get("heavydutySerialNo");
            if (TextUtils.isEmpty(savedUpgradeSerialNo))
                savedUpgradeSerialNo = savedItsSerialNo;
            preferManager.put("savedUpgradeSerialNo", savedUpgradeSerialNo);
        }

        serialNo = savedUpgradeSerialNo;
        // A serial is kept when it is a car, heavy-duty or combined serial, belongs to the user or
        // no user is logged in, and does not match the prefix rule "90002,96075,". The login check
        // is repeated for each row.
        List<SerialNumber> serialNoList = serialNumberDao.loadAll();
        userSerialNumberList = new ArrayList<SerialNumber>();
        for (SerialNumber serialNumber : serialNoList) {
            if ((Tools.isCarSerialNo(serialNumber.getSerialNo(), mContext)
                    || Tools.isHeavyduty(serialNumber.getSerialNo(), mContext)
                    || Tools.isCarAndHeavySerialNo(serialNumber.getSerialNo(), mContext))
                    && (serialNumber.getIsMine() == true || !checkUserAndToken())
                    && !com.renvenix.physics.utils.Tools.isMatchCommonPrefixRule(serialNumber.getSerialNo(), "90002,96075,")) {
                userSerialNumberList.add(serialNumber);
            }
        }
        // No usable serials leave serialNo empty; MSG_REFRESH_SN then shows carSerialNo instead
        // when nobody is logged in.
        if (0 == userSerialNumberList.size()) {
            serialNo = "";
        }
    }

    /**
     * 刷新序列号
     */
    private void refreshSN() {
        // Posted through mUIHandler rather than applied directly, so the label is updated on the
        // handler's thread and after any pending messages.
        Message message = mUIHandler.obtainMessage(MSG_REFRESH_SN, 0, 0);
        mUIHandler.sendMessage(message);
    }

    private void initUIHandler() {
        // The Handler is built without a Looper argument, so it runs on the looper of the thread
        // that calls initUIHandler, which is the one the fragment lifecycle calls arrive on.
        // Background tasks reach the views only through it.
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RESET_BOTTOM_BUTTON:
                        resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), false);
                        resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), false);
                        resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), false);
                        break;
                    // Ignored once the fragment is detached. Otherwise the list for the current
                    // mode goes to the adapter, with the extra true flag in delete mode, and the
                    // loading dialog is dismissed.
                    case GET_DATA_END:
                        if (isAdded()) {
                            try {
                                adapter.setNumColumnsSize(5, null);
                                if (hideMode) {
                                    if (dataLists != null) {
                                        adapter.refresh(dataLists.get(2), GDApplication.typeface);
                                    }
                                } else {
                                    if (dataLists_delete != null) {
                                        adapter.refresh(dataLists_delete.get(2), GDApplication.typeface, true);
                                    }
                                }
                                isReset = false;
                                loadDialogForUpgrade.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Shows serialNo and, when it is empty and nobody is logged in, carSerialNo
                    // instead. The label only gets the down arrow and the click listener that
                    // opens the spinner when there is more than one serial to choose from.
                    case MSG_REFRESH_SN:
                        if (tv_spinner_serialNo == null) {
                            break;
                        }
                        tv_spinner_serialNo.setText(serialNo);
                        if ("".equals(serialNo) && !checkUserAndToken()) {
                            String carSerialNo = preferManager.get("carSerialNo");
                            tv_spinner_serialNo.setText(carSerialNo);
                        }
                        if (userSerialNumberList != null && userSerialNumberList.size() > 1) {
                            Drawable head = mContext.getResources().getDrawable(GDApplication.is_matco() ? R.drawable.mt_arrow_down : R.drawable.up_orange_arrow);
                            head.setBounds(0, 0, head.getMinimumWidth(),
                                    head.getMinimumHeight());
                            tv_spinner_serialNo.setCompoundDrawables(null, null,
                                    head, null);
                            tv_spinner_serialNo.setOnClickListener(DiagnosticSoftwareClearFragment.this);
                        } else {
                            tv_spinner_serialNo.setCompoundDrawables(null, null,
                                    null, null);
                            tv_spinner_serialNo.setOnClickListener(null);
                        }
                        break;
                    // Logs the user out locally: it broadcasts logout, empties the token, sets
                    // isconflict and sets login_state to "0", so checkUserAndToken returns false
                    // from then on. The conflict dialog is only shown while the fragment is
                    // visible, and its confirm button posts MSG_RELOGINEX.
                    case MSG_RELOGIN:
                        tv_spinner_serialNo.setText(serialNo);
                        if (null != mContext) {
                            mContext.sendBroadcast(new Intent("logout"));
                            PreferencesManager.getInstance(mContext).put("token", "");
                            PreferencesManager.getInstance(mContext).put("isconflict", true); // 是否异地登录
                            PreferencesManager.getInstance(mContext).put("login_state", "0");
                            PreferencesManager.getInstance(mContext).put("if_auto_login", "0");
                        }
                        MessageDialog ar = new MessageDialog(mContext, R.string.login_conflict_dialog_title, R.string.login_conflict_dialog_content);
                        ar.setButtonBackground(2);
                        View.OnClickListener confirmClick = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Message msg = mUIHandler.obtainMessage(MSG_RELOGINEX, 0, 0);
                                mUIHandler.sendMessage(msg);
                            }
                        };
                        ar.setAlphaOnClickListener(R.string.btn_confirm, true, confirmClick);
                        ar.setBetaOnClickListener(R.string.btn_canlce, true, null);
                        if (isVisible) {
                            ar.show();
                        }
                        break;
                    case MSG_RELOGINEX:
                        tv_spinner_serialNo.setText(serialNo);
                        // A new login dialog is created only if none is showing, so repeated
                        // confirmations do not stack dialogs.
                        if (isVisible && (mLogin == null || !mLogin.isShowing())) {
                            mLogin = new LoginFunction(mContext).showLoginDialog();
                        }
                        break;
                    // The delete worker has already removed entries from the lists and cleared
                    // choiceMap, so the adapter only needs to redraw. The buttons are disabled
                    // when the map is empty, and softs_reflsh is broadcast after every delete.
                    case DELETE_END:
                        adapter.notifyDataSetChanged();
                        loadDialogForUpgrade.dismiss();
                        NToast.shortToast(getContext(), R.string.delete_sucess);
                        if (choiceMap.size() == 0) {
                            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), false);
                            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), false);
                            resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), false);
                        }
                        Intent reflush = new Intent("softs_reflsh");
                        mContext.sendBroadcast(reflush);
                        break;
                    // arg1 carries the value passed to setHideOrUnhide: 1 shows the hide success
                    // toast and 0 the unhide success toast.
                    case HIDE_OR_UNHIDE_END:
                        resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), false);
                        resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), false);
                        resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), false);
                        adapter.notifyDataSetChanged();
                        loadDialogForUpgrade.dismiss();
                        NToast.shortToast(getContext(), msg.arg1 == 1 ? R.string.soft_hide_suc : R.string.soft_show_suc);
                        Intent reflush2 = new Intent("softs_reflsh");
                        mContext.sendBroadcast(reflush2);
                        break;
                }
            }
        };
    }



    /**
     * Does what MSG_REFRESH_SN does but at once, without the carSerialNo fallback, so the spinner
     * opens with a current list and label.
     */
    private void updateSNListImmediately() {
        updateSNListData();
        // 更新序列号列表
        tv_spinner_serialNo.setText(serialNo);
        if (userSerialNumberList.size() > 1) {
            Drawable head = mContext.getResources().getDrawable(GDApplication.is_matco() ? R.drawable.mt_arrow_down : R.drawable.up_orange_arrow);
            head.setBounds(0, 0, head.getMinimumWidth(),
                    head.getMinimumHeight());
            tv_spinner_serialNo.setCompoundDrawables(null, null,
                    head, null);
            tv_spinner_serialNo.setOnClickListener(this);
        } else {
            tv_spinner_serialNo.setCompoundDrawables(null, null,
                    null, null);
            tv_spinner_serialNo.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switches to hide mode and does nothing if that mode is already active. On MM3 it
            // first drops at most one selected entry whose id is a substring of "DEMO", stopping
            // at the first match so the key iterator is not used after the removal. Every choice
            // flag and the whole map are then cleared, the grid shows dataLists, and hide and
            // unhide are shown but disabled.
            case R.id.hide_software: {
                if (hideMode) {
                    return;
                }
                hideMode = true;
                if (Tools.isMM3(mContext)) {
                    Iterator<String> it = choiceMap.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        CarIcon carIcon = choiceMap.get(key);
                        if ("DEMO".contains(carIcon.getSoftPackageId())) {
                            carIcon.setChoice(false);
                            choiceMap.remove(key);
                            break;
                        }
                    }
                    hide_software.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.im_item_bg_pressed));
                    hide_software.setTextColor(getResources().getColor(R.color.white));
                    hide_software.setFocusable(false);
                    remove_software.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diagnoseItemBackground));
                    remove_software.setTextColor(getResources().getColor(R.color.black));
                    remove_software.setFocusable(true);
                } else {
                    new_session.setBackgroundResource(R.drawable.common_btn_bg_tcar);
                    pervious_sessions.setBackgroundColor(getResources().getColor(R.color.white));
                    new_session.setTextColor(getResources().getColor(R.color.white));
                    pervious_sessions.setTextColor(getResources().getColor(R.color.soft_clear_button_pressed));
                }
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.hide), true);
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.unhide), true);
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.btn_delmode), false);
                adapter.setHideMode(hideMode);
                if (dataLists != null && dataLists.get(2) != null) {
                    for (CarIcon carIcon : dataLists.get(2)) {
                        carIcon.setChoice(false);
                    }
                }
                choiceMap.clear();
                if (dataLists != null) {
                    adapter.refresh(dataLists.get(2), GDApplication.typeface);
                }
                resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), false);
                resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), false);
            }
            break;
            // Switches to delete mode and does nothing if that mode is already active. The
            // iterator's remove drops selected entries whose path does not contain their id, and
            // isDemo records whether any deletable entry was selected. The selection is then
            // cleared, the grid shows dataLists_delete, and the last call leaves delete disabled
            // until the user selects again.
            case R.id.remove_software: {
                if (!hideMode) {
                    return;
                }
                hideMode = false;
                boolean isDemo = true;
                Iterator it = choiceMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, CarIcon> entry = (Map.Entry<String, CarIcon>) it.next();
                    String key = entry.getKey();
                    CarIcon carIcon = choiceMap.get(key);
                    if (!carIcon.getVehiclePath().contains(
                            carIcon.getSoftPackageId())) {
                        carIcon.setChoice(false);
                        it.remove();
                    }
                    if (carIcon.getVehiclePath().contains(carIcon.getSoftPackageId())) {
                        isDemo = false;
                    }
                }
                if (!Tools.isMM3(mContext)) {
                    pervious_sessions.setBackgroundResource(R.drawable.common_btn_bg_tcar);
                    new_session.setBackgroundColor(getResources().getColor(R.color.white));
                    new_session.setTextColor(getResources().getColor(R.color.black));
                    pervious_sessions.setTextColor(getResources().getColor(R.color.white));
                } else {
                    hide_software.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diagnoseItemBackground));
                    hide_software.setTextColor(getResources().getColor(R.color.black));
                    hide_software.setFocusable(true);
                    remove_software.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.im_item_bg_pressed));
                    remove_software.setTextColor(getResources().getColor(R.color.white));
                    remove_software.setFocusable(false);
                }
                if (isDemo) {
                    resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), false);
                } else {
                    resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), true);
                }
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.hide), false);
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.unhide), false);
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.btn_delmode), true);
                adapter.setHideMode(hideMode);
                if (dataLists_delete != null && dataLists_delete.get(2) != null) {
                    for (CarIcon carIcon : dataLists_delete.get(2)) {
                        carIcon.setChoice(false);
                    }
                }
                choiceMap.clear();
                if (dataLists_delete != null) {
                    adapter.refresh(dataLists_delete.get(2), GDApplication.typeface, true);
                }
                resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), false);
            }
            break;
            // Fast repeated taps are ignored, and nothing opens when no serial is available. The
            // arrow is flipped while the popup is open, and the popup is sized to the label.
            // Picking a different serial stores it, calls Tools.setSN with MSG_REFRESH_SN, shows
            // the loading dialog and reloads; picking the shown serial changes nothing. Dismissing
            // the popup calls refreshSN, which restores the down arrow.
            case R.id.tv_spinner_serialNo: {
                if (Tools.isFastClick()) {
                    return;
                }
                updateSNListImmediately();
                if (userSerialNumberList.size() < 1) {
                    return;
                }
                Drawable head = mContext.getResources().getDrawable(GDApplication.is_matco() ? R.drawable.mt_arrow_up : R.drawable.down_orange_arrow);
                head.setBounds(0, 0, head.getMinimumWidth(),
                        head.getMinimumHeight());
                tv_spinner_serialNo.setCompoundDrawables(null, null, head,
                        null);
                tv_spinner_serialNo.setOnClickListener(this);
                final List<String> spinnerlist = new ArrayList<String>();
                for (SerialNumber serialNumber : userSerialNumberList) {
                    spinnerlist.add(serialNumber.getSerialNo());
                }
                spinner = new SpinnerPopupWindow(mContext);
                spinner.setListViewWidth(tv_spinner_serialNo.getWidth());
                spinner.setTextViewHeight(tv_spinner_serialNo.getHeight());
                spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View itemView, int position, long id) {
                        try {
                            if (position >= 0) {
                                String sn = spinnerlist.get(position);
                                if (!sn
                                        .equals(tv_spinner_serialNo
                                                .getText()
                                                .toString())) {
                                    serialNo = sn;
                                    Tools.setSN(sn, mContext,
                                            mUIHandler,
                                            MSG_REFRESH_SN);
                                    loadDialogForUpgrade.setTvText(getResources().getString(R.string.caricon_loading));
                                    loadDialogForUpgrade.show();

                                    isReset = true;
                                    getLatestSoft();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                spinner.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        refreshSN();
                    }
                });
                spinner.show(tv_spinner_serialNo, spinnerlist, 0);
            }
            break;
            // Same as the hide_software branch, for the top-bar button used on non-MM3 layouts.
            case R.id.new_session: {
                if (hideMode)
                    return;
                hideMode = true;
                if (Tools.isMM3(mContext)) {
                    Iterator<String> it = choiceMap.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        CarIcon carIcon = choiceMap.get(key);
                        if ("DEMO".contains(carIcon.getSoftPackageId())) {
                            carIcon.setChoice(false);
                            choiceMap.remove(key);
                            break;
                        }
                    }
                    hide_software.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.im_item_bg_pressed));
                    hide_software.setTextColor(getResources().getColor(R.color.white));
                    hide_software.setFocusable(false);
                    remove_software.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diagnoseItemBackground));
                    remove_software.setTextColor(getResources().getColor(R.color.black));
                    remove_software.setFocusable(true);
                } else {
                    new_session.setBackgroundResource(R.drawable.common_btn_bg_tcar);
                    pervious_sessions.setBackgroundColor(getResources().getColor(R.color.white));
                    new_session.setTextColor(getResources().getColor(R.color.white));
                    pervious_sessions.setTextColor(getResources().getColor(R.color.soft_clear_button_pressed));
                }
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.hide), true);
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.unhide), true);
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.btn_delmode), false);
                adapter.setHideMode(hideMode);
                if (dataLists != null && dataLists.get(2) != null) {
                    for (CarIcon carIcon : dataLists.get(2)) {
                        carIcon.setChoice(false);
                    }
                }
                choiceMap.clear();
                if (dataLists != null) {
                    adapter.refresh(dataLists.get(2), GDApplication.typeface);
                }
                resetBottomRightEnableByText(bottom_layout_child, getString(R.string.hide), false);
                resetBottomRightEnableByText(bottom_layout_child, getString(R.string.unhide), false);
            }
            break;
            // Same as the remove_software branch, for the top-bar button used on non-MM3 layouts.
            case R.id.pervious_sessions: {
                if (!hideMode) {
                    return;
                }
                hideMode = false;
                boolean isDemo = true;
                Iterator it = choiceMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, CarIcon> entry = (Map.Entry<String, CarIcon>) it.next();
                    String key = entry.getKey();
                    CarIcon carIcon = choiceMap.get(key);
                    if (!carIcon.getVehiclePath().contains(
                            carIcon.getSoftPackageId())) {
                        carIcon.setChoice(false);
                        it.remove();
                    }
                    if (carIcon.getVehiclePath().contains(carIcon.getSoftPackageId())) {
                        isDemo = false;
                    }
                }
                if (!Tools.isMM3(mContext)) {
                    pervious_sessions.setBackgroundResource(R.drawable.common_btn_bg_tcar);
                    new_session.setBackgroundColor(getResources().getColor(R.color.white));
                    new_session.setTextColor(getResources().getColor(R.color.black));
                    pervious_sessions.setTextColor(getResources().getColor(R.color.white));
                } else {
                    hide_software.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diagnoseItemBackground));
                    hide_software.setTextColor(getResources().getColor(R.color.black));
                    hide_software.setFocusable(true);
                    remove_software.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.im_item_bg_pressed));
                    remove_software.setTextColor(getResources().getColor(R.color.white));
                    remove_software.setFocusable(false);
                }
                if (isDemo) {
                    resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), false);
                } else {
                    resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), true);
                }
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.hide), false);
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.unhide), false);
                resetBottomRightVisibilityByText(bottom_layout_child, getString(R.string.btn_delmode), true);
                adapter.setHideMode(hideMode);
                if (dataLists_delete != null && dataLists_delete.get(2) != null) {
                    for (CarIcon carIcon : dataLists_delete.get(2)) {
                        carIcon.setChoice(false);
                    }
                }
                choiceMap.clear();
                if (dataLists_delete != null) {
                    adapter.refresh(dataLists_delete.get(2), GDApplication.typeface, true);
                }
                resetBottomRightEnableByText(bottom_layout_child, getString(R.string.btn_delmode), false);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Value 1 hides and 0 unhides the selected icons on a pool thread. An icon named DEMO or EOBD
     * (case-insensitive) updates every record with its package id, and any other icon updates only
     * its own record. Each value is also written to a file named after the package id in a "hide"
     * folder under the current serial's path. The map is cleared and HIDE_OR_UNHIDE_END is posted
     * with the value in arg1.
     */
    private void setHideOrUnhide(final int value) {
        loadDialogForUpgrade.setTvText(getResources().getString(R.string.custom_diaglog_message));
        loadDialogForUpgrade.show();
        MessageThreadPoolManager.getInstance(DiagnosticSoftwareClearFragment.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                Iterator<String> it = choiceMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    CarIcon carIcon = choiceMap.get(key);
                    if (carIcon.getChoice()) {
                        if ("DEMO".equals(carIcon.getName().toUpperCase()) || "EOBD".equals(carIcon.getName().toUpperCase())) {
                            carIconUtils.updateIsHideAllBySoftPackageId(carIcon.getSoftPackageId(), value);
                            carIcon.setIsHide(value);
                        } else {
                            carIcon.setIsHide(value);
                            carIconUtils.updateCarIcon(carIcon);
                        }
                        String path = PathUtils.getSerialNoPath(mContext, serialNo) + "hide";
                        File pathFile = new File(path);//文件路径
                        // mkdir creates only the last folder, so if the serial path itself is
                        // missing the exists check fails and the file write is skipped.
                        if (!pathFile.exists()) {
                            pathFile.mkdir();
                        }
                        if (pathFile.exists()) {
                            MatcoUtils.whiteFileText(String.valueOf(carIcon.getIsHide()).getBytes(), path, carIcon.getSoftPackageId());
                        }
                        carIcon.setChoice(false);
                    }
                }
                choiceMap.clear();
                mUIHandler.obtainMessage(HIDE_OR_UNHIDE_END, value, 0).sendToTarget();
            }
        });
    }

    /**
     * Applies the stored sort type to both lists: 0 is alphabetical, 1 is by region, and any other
     * value leaves them unsorted. These match the long-press menu indexes. It runs on the worker
     * thread inside onCarIconUpdate, before GET_DATA_END.
     */
    private void sortCarIconByType() {
        int mSortType = PreferencesManager.getInstance(getActivity()).getSortCariconTypeClear();
        switch (mSortType) {
            case 0:
                MatcoUtils.sortCarIconAlphabeticallyClear(dataLists.get(2), getActivity());
                MatcoUtils.sortCarIconAlphabeticallyClear(dataLists_delete.get(2), getActivity());

                break;
            case 1:
                MatcoUtils.sortCarIconRegion(dataLists.get(2));
                MatcoUtils.sortCarIconRegion(dataLists_delete.get(2));
        }
    }

    @Override
    public void onMessageReceive(Object ev, int what, Object... in) {
        switch (what) {
            case 146:
                getData();
                break;
            case 39317:
                loadDialogForUpgrade.dismiss();
                break;
        }
    }

    /**
     * Indexes follow the order the buttons were created in initData: 0 is hide, 1 is unhide and 2
     * is delete. Each action needs choiceCount above 0.
     */
    private RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {

        @Override
        public void rightBottomClick(int index, View view) {
            switch (index) {
                case 0://隐藏操作
                    if (choiceCount > 0) {
                        setHideOrUnhide(1);
                    }
                    break;
                case 1://取消隐藏操作
                    if (choiceCount > 0) {
                        setHideOrUnhide(0);
                    }
                    break;
                case 2:
                    // Deletion runs on a pool thread behind the loading dialog; with nothing
                    // selected only the "nothing selected" toast is shown.
                    if (choiceCount > 0) {
                        loadDialogForUpgrade.setTvText(getResources().getString(R.string.delete_now));
                        loadDialogForUpgrade.show();
                        MessageThreadPoolManager.getInstance(DiagnosticSoftwareClearFragment.class.getName()).startTaskThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The list is walked backwards so that remove(i) only shifts
                                    // items already visited; for example, with A and C chosen in
                                    // [A, B, C], index 2 removes C and index 0 removes A, and none
                                    // is skipped.
                                    for (int i = dataLists_delete.get(2).size() - 1; i >= 0; i--) {
                                        CarIcon carIcon = dataLists_delete.get(2).get(i);
                                        if (carIcon.getChoice()) {
                                            // The firmware entry only has its directory deleted
                                            // and its entry removed; it has no database rows and
                                            // does not appear in dataLists.
                                            if (carIcon.getSoftPackageId().equals("download")) {
                                                FileUtils.deleteDirectory(carIcon.getVehiclePath());
                                                dataLists_delete.get(2).remove(i);
                                            } else {
                                                // Every child vehicle under the icon's path is
                                                // removed from the database for the icon's serial,
                                                // then the directory, the icon's own record and its
                                                // entry in the delete list are removed.
                                                final List<String> capabilityList = Tools.getAllChildVehicles(carIcon.getVehiclePath(),
                                                        carIcon.getSoftPackageId());
                                                if (!capabilityList.isEmpty()) {
                                                    for (String s : capabilityList) {
                                                        carIconUtils.removeTheCar(carIcon.getSerialNo(), s);
                                                    }
                                                }
                                                FileUtils.deleteDirectory(carIcon.getVehiclePath());
                                                carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                                                carIcon.setChoice(false);
                                                dataLists_delete.get(2).remove(i);
                                                // Matching icons, and icons of any child vehicle,
                                                // are also removed from this fragment's hide-mode
                                                // list and from MainActivity.dataLists, so other
                                                // screens stop showing software whose files are
                                                // gone.
                                                for (Iterator iterator = dataLists.get(2).iterator(); iterator.hasNext(); ) {
                                                    CarIcon carIcon1 = (CarIcon) iterator.next();
                                                    if (carIcon.getSoftPackageId().equals(carIcon1.getSoftPackageId())) {
                                                        iterator.remove();
                                                    }
                                                    for (String s : capabilityList) {
                                                        if (s.equals(carIcon1.getSoftPackageId())) {
                                                            iterator.remove();
                                                        }
                                                    }
                                                }
                                                if (MainActivity.dataLists != null) {
                                                    for (Iterator<CarIcon> iterator = MainActivity.dataLists.get(2).iterator(); iterator.hasNext(); ) {
                                                        CarIcon carIcon1 = iterator.next();
                                                        if (carIcon.getSoftPackageId().equals(carIcon1.getSoftPackageId())) {
                                                            iterator.remove();
                                                        }
                                                        for (String s : capabilityList) {
                                                            if (s.equals(carIcon1.getSoftPackageId())) {
                                                                iterator.remove();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The selection is cleared before DELETE_END, whose handler
                                    // disables the buttons only when the map is empty.
                                    choiceMap.clear();
                                    mUIHandler.sendEmptyMessage(DELETE_END);
                                } catch (Exception e) {
                                    // On failure the error toast is shown, the exception is logged
                                    // and the loading dialog is dismissed; entries removed before
                                    // the failure stay removed.
                                    e.printStackTrace();
                                    NToast.shortToast(getActivity(), R.string.photo_delete_error);
                                    NLog.d("kevin:", "rightBottomClick: e:" + e.toString());
                                    loadDialogForUpgrade.dismiss();
                                }
                            }
                        });
                    } else {
                        NToast.shortToast(getActivity(), R.string.common_unselect_any);
                    }
            }
        }
    };
}
