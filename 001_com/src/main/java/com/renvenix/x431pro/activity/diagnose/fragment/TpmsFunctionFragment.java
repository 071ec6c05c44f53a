/*
 * Shows a TPMS programming or learning screen from a serialized bean chosen by the diagType
 * argument, with one tab page per menu entry, a clickable tire diagram and, in programming mode, a
 * sensor table whose units the user can switch. Setup runs in a fixed order: onAttach copies the
 * bean into fields, then onActivityCreated sets the version and back flags and calls initPagers,
 * which calls initView. initView binds only the default page and then builds the labels and either
 * the table or the learning text. Tab changes, bottom-button presses and leaving are encoded by
 * SendDataCmdMessage and sent as message type "93" through getCallBack. When a connector TPMS gun
 * is supported, tire and unit choices are also pushed to the device through TpmsGunUtil, and a
 * broadcast receiver swaps in the device handle after a reconnect. currentTires and the current
 * unit indices are the shared state that the table, the selection labels and the commands all
 * read.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicTMPSActiveInfo;
import com.renvenix.diagnosemodule.bean.BasicTMPSItemBean;
import com.renvenix.diagnosemodule.bean.BasicTMPSLearningBean;
import com.renvenix.diagnosemodule.bean.BasicTMPSProgrammingBeam;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.module.diagnose.MeasureObject;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.framework.utils.NLog;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.common.DataStreamConfiguration;
import com.renvenix.x431pro.module.report.model.TpmsItemDataInfo;
import com.renvenix.x431pro.module.tpms.TpmsGunUtil;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.TpmsMeasureConversionMap;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripVertical;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * @Description TPMS功能一级菜单
 */


public class TpmsFunctionFragment extends BaseDiagnoseFragment {
    /**
     * Vertical tab strip bound to viewPager in initPagers; its titles come from
     * TpmsTabPagerAdapter.getPageTitle.
     */
    private PagerSlidingTabStripVertical tabBars = null;
    private MyViewPager viewPager;

    /**
     * One inflated page per entry of tpmsTab, in tab order. Every page uses the same layout for a
     * given diagType, but only the page at defultTab has its child views bound in initView,
     * initLearning and initProgramming.
     */
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Per-tire entries from the bean. Each item's getArrTMPSActiveInfo list drives both its table
     * row and its report record. The list size picks the wheel layout: 5 shows the spare, and 6
     * shows the second rear pair and switches the position numbering.
     */
    private ArrayList<BasicTMPSItemBean> tpmsItem;
    /**
     * Tab buttons from the bean; only their count and titles are used here, for the page count and
     * the tab labels.
     */
    private ArrayList<BasicButtonBean> tpmsTab;
    /**
     * Extended bottom buttons passed to upDateButtonGridView; a press arrives in
     * rightBottomClickEvent with its key ID.
     */
    private ArrayList<BasicButtonBean> functionBottomBtn;
    private BasicTMPSProgrammingBeam tpmsProgramBean;
    private BasicTMPSLearningBean tpmsLearnBean;
    /**
     * "0" selects the programming bean and layout, "1" the learning bean and layout. initPagers,
     * initLearning and initProgramming call equals on it, so onAttach must have set it.
     */
    private String diagType;
    private String title;
    private String strTopShow;
    private String strBottomShow;

    private boolean bBackFunction = false;  // 是否回退功能菜单
    private boolean mIs6Wheels = false;//是否是6轮车型


    /**
     * Stays false for 500 ms after onActivityCreated; until then onKeyDown consumes every key, so
     * an early back press sends nothing.
     */
    private boolean allowExitFlag = false;

    /**
     * Tab index reported by the bean. It is the page shown first, the only page bound, the value
     * compared in onPageSelected, and the tab number encoded into tire-change commands as
     * defultTab + 1.
     */
    private int defultTab = 0;
    /**
     * Tire position from the bean, -1 meaning none; initView copies it into currentTires only when
     * it is set.
     */
    private int defultTires = -1;
    private int currentTires = -1;  // 当前选中轮胎位置，-1 表示未选中
    private TextView tv_tires_lf, tv_tires_rf, tv_tires_rb, tv_tires_lb, tv_tires_st, tv_tires_lb2, tv_tires_rb2;
    private TextView tv_tires_lf_value, tv_tires_rf_value, tv_tires_rb_value, tv_tires_lb_value, tv_tires_st_value, tv_tires_lb_value2, tv_tires_rb_value2;
    private ImageView iv_tires_st, iv_tires_lb2, iv_tires_rb2;
    private RelativeLayout rl_show_cartires_img;
    private CheckBox img_full;

    /**
     * Handle of the connected gun device, fetched in initView and replaced by mReceiver after a
     * reconnect; every send first checks it for null.
     */
    private IPhysics iPhysics;
    private TpmsGunUtil tpmsGunUtil;

    /**
     * Table on the default programming page; createTableInfo does nothing while it is null, as in
     * learning mode.
     */
    private TableLayout tableLayout;
    /**
     * currentId, currentPre, currentTemp and currentObdId are indices into idList, PreList,
     * tempList and obdIds. Index 0 makes MeasureConversion return the raw value unchanged.
     */
    private int currentId = 0;

    private int currentPre = 0;
    private int currentTemp = 0;
    private int currentObdId = 0;

    /**
     * Maps a 1-based position number to its short label; the numbering differs for 6-wheel
     * vehicles, see initHashUnit.
     */
    private SparseArray<String> tiresStr;
    /**
     * Unit-name-to-converter map from TpmsMeasureConversionMap, used by MeasureConversion, which
     * reloads it if it is still null.
     */
    private HashMap<String, MeasureObject> unitMap;
    /**
     * Prints at most two decimals with no trailing zeros, e.g. 32.456 becomes 32.46 and 30.0
     * becomes 30.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * Position number to "0" (exactly one info entry), "1" (several entries) or "" (none), filled
     * by isActiveResult and read by updateTiresStatus.
     */
    private SparseArray<String> tiresStatus;

    /**
     * Container of the tire ID texts, made visible by both initProgramming and initLearning.
     */
    private LinearLayout ll_show_tires_info;

    /**
     * Unit choices offered in the header pop-ups. Order matters: a choice's list position is both
     * the index stored in the current* fields and, plus one, the code sent to the gun.
     */
    private ArrayList<String> idList;
    private ArrayList<String> PreList;
    private ArrayList<String> tempList;
    private ArrayList<String> obdIds;

    //报告数据
    private ArrayList<TpmsItemDataInfo> dataTpmsList;

    /**
     * Stays true unless the running software version is non-empty and StringUtils.compareVersion2
     * against V10.21 returns false. It swaps the meaning of header columns 2 to 4 in
     * createTableTitle, MeasureConversion and onSpinnerClick.
     */
    private boolean isNewTpms = true;//新版本tpms标识

    /**
     * Reads diagType and the matching serialized bean from the arguments and copies its title,
     * buttons, items, tabs and defaults into fields. Only the learning bean supplies the top and
     * bottom text. A missing bean returns early, which also skips the flag and log below and
     * leaves those fields null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle extras = getArguments();
        if (extras != null) {
            diagType = extras.getString("diagType");
            if ("0".equals(diagType)) {
                tpmsProgramBean = (BasicTMPSProgrammingBeam) extras.getSerializable("tpmsProgramBean");
                if (tpmsProgramBean == null) return;
                title = tpmsProgramBean.getTitle();
                functionBottomBtn = tpmsProgramBean.getTMPSBtn();
                tpmsItem = tpmsProgramBean.getTMPSItem();
                tpmsTab = tpmsProgramBean.getTMPSTab();
                defultTab = tpmsProgramBean.getDefultTab();
                defultTires = tpmsProgramBean.getDefultPos();
            } else if ("1".equals(diagType)) {
                tpmsLearnBean = (BasicTMPSLearningBean) extras.getSerializable("tpmsLearnBean");
                if (tpmsLearnBean == null) return;
                title = tpmsLearnBean.getTitle();
                functionBottomBtn = tpmsLearnBean.getTMPSBtn();
                tpmsItem = tpmsLearnBean.getTMPSItem();
                tpmsTab = tpmsLearnBean.getTMPSTab();
                defultTab = tpmsLearnBean.getDefultTab();
                defultTires = tpmsLearnBean.getDefultPos();
                strTopShow = tpmsLearnBean.getStrTopShow();
                strBottomShow = tpmsLearnBean.getStrBottomShow();
            }
            // Exactly six items means a 6-wheel vehicle; this flag picks the label map in
            // initHashUnit and the numbering used by initTiresSelected and onClick.
            mIs6Wheels = tpmsItem != null && tpmsItem.size() == 6;
            NLog.e("TpmsFunction", "tpmsbean: defulttab:" + defultTab + ",defultTires:" + defultTires + ",title:" + title + ",tpmsTab:" + tpmsTab.size() + ",btn:" + functionBottomBtn.size() + ",tpmsitem:" + tpmsItem.size());
        }
    }

    /**
     * Runs after onAttach, so the bean fields are ready. tpmsGunUtil and isNewTpms must be set
     * before initPagers, because initPagers leads straight into initView and the table header,
     * which both read them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Whether the diagnostic library allows returning to the function menu; it steers the back
        // key in onKeyDown and the first index passed for the bottom buttons.
        bBackFunction = PathUtils.getBackFunctionBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH);

        // 如果支持胎压枪则设置主页按钮
        if (GDApplication.isSupportConnectorTpms()) {
            // Set only with connector TPMS support; every later use of tpmsGunUtil sits behind the
            // same check.
            tpmsGunUtil = TpmsGunUtil.getInstance(mContext);
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }

        // Version gate for the header layout; an empty version string leaves isNewTpms at its
        // default true.
        String softVersion = DiagnoseUtils.getInstance().getDiagnoseRunningInfo().getSoftVersion();
        if (!StringUtils.isEmpty(softVersion)) {
            isNewTpms = StringUtils.compareVersion2(softVersion, "V10.21");
        }

        initPagers();

        // Background timer that flips allowExitFlag after half a second, so onKeyDown ignores back
        // presses during setup.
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
     * Inflates the fragment shell; initPagers later finds the tab strip and pager through
     * getActivity().findViewById, not through this returned view.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tpms_function, container, false);
        return view;
    }

    /**
     * Binds the tire diagram of the default page and wires every step that depends on it: bottom
     * buttons, selection, ID labels, units, the programming table or learning text, and the gun
     * link. The bottom buttons are set even when the guard below returns before any view is
     * touched.
     */
    private void initView() {

        // 设置扩展底部按钮
        upDateButtonGridView(functionBottomBtn);

        if (defultTires != -1) {
            currentTires = defultTires;
        }

        // With fewer pages than defultTab + 1 (e.g. two tabs and defultTab 2), none of the lookups
        // or later setup runs, and the tire fields stay null.
        if (defultTab >= views.size()) return;

        /*  车胎选择ID */
        tv_tires_lf = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_lf);
        tv_tires_rf = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_rf);
        tv_tires_rb = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_rb);
        tv_tires_rb2 = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_rb2);
        tv_tires_lb = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_lb);
        tv_tires_lb2 = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_lb2);
        tv_tires_st = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_st);

        // Each tire label routes to this fragment's onClick, which sets currentTires from the
        // label clicked.
        tv_tires_lf.setOnClickListener(this);
        tv_tires_rf.setOnClickListener(this);
        tv_tires_rb.setOnClickListener(this);
        tv_tires_rb2.setOnClickListener(this);
        tv_tires_lb.setOnClickListener(this);
        tv_tires_lb2.setOnClickListener(this);
        tv_tires_st.setOnClickListener(this);

        // Must follow the lookups above, since it toggles the selected state of those labels.
        initTiresSelected();

        // 车胎id 显示
        tv_tires_lf_value = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_lf_value);
        tv_tires_rf_value = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_rf_value);
        tv_tires_rb_value = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_rb_value);
        tv_tires_lb_value = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_lb_value);
        tv_tires_st_value = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_st_value);
        iv_tires_st = (ImageView) views.get(defultTab).findViewById(R.id.iv_tires_st);
        iv_tires_lb2 = (ImageView) views.get(defultTab).findViewById(R.id.iv_tires_lb2);
        iv_tires_rb2 = (ImageView) views.get(defultTab).findViewById(R.id.iv_tires_rb2);
        tv_tires_rb_value2 = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_rb2_value);
        tv_tires_lb_value2 = (TextView) views.get(defultTab).findViewById(R.id.tv_tires_lb2_value);

        ll_show_tires_info = (LinearLayout) views.get(defultTab).findViewById(R.id.ll_show_tires_info);

        // initHashUnit must come before setTiresId and initProgramming, which read tiresStr and
        // the unit lists it creates.
        initHashUnit();
        setTiresId(); // 设置轮胎信息ID

        initProgramming(); // 初始化编程
        initLearning();
        if (GDApplication.isSupportConnectorTpms()) {
            iPhysics = tpmsGunUtil.getCurrentDevice(); // 获取当前已连接设备
            registerBroadcastReceiver();

            // After rightBottomClickEvent flags a programming start on tab 1, the current position
            // is re-sent once here and the flag is cleared so it is not repeated.
            if (tpmsGunUtil.isProgrammingStart() && defultTab == 1) {  // 编程开始后主动下发当前轮胎位置
                if (iPhysics != null) {
                    iPhysics.setCommandStatus(false);
                    // Tire-change command text: with defultTab 1 and currentTires 3 it is "00020"
                    // + 2 + "0" + 3 = "00020203".
                    String strCmd = "00020" + (defultTab + 1) + "0" + currentTires;
                    tpmsGunUtil.sendChangeTires(iPhysics, strCmd);
                    tpmsGunUtil.setProgrammingStart(false);
                }
            }
        }
    }


    //动态标识各轮胎状态 0.失败  1.正常
    private void isActiveResult(ArrayList<BasicTMPSItemBean> list, boolean needUpdate) {
        // Rebuilds tiresStatus from the list, keyed by each bean's own position: one info entry
        // maps to "0", several to "1", none to "". A null or empty list leaves the previous
        // statuses untouched. With needUpdate set, it then repaints through updateTiresStatus.
        if (list != null && list.size() > 0) {
            if (tiresStatus == null) {
                tiresStatus = new SparseArray<>();
            } else {
                tiresStatus.clear();
            }
            for (BasicTMPSItemBean bean : list) {
                ArrayList<BasicTMPSActiveInfo> infoList = bean.getArrTMPSActiveInfo();
                int pos = bean.getPos();
                if (infoList.size() > 0)
                    if (infoList.size() == 1) {
                        tiresStatus.put(pos, "0");
                    } else {
                        tiresStatus.put(pos, "1");
                    }
                else {
                    tiresStatus.put(pos, "");
                }
            }
            if (needUpdate) updateTiresStatus(list);
        }
    }

    //刷新轮胎状态
    private void updateTiresStatus(ArrayList<BasicTMPSItemBean> list) {
        // When no statuses exist yet, isActiveResult builds them and calls back here with
        // needUpdate true, so the second pass takes the else branch.
        if (tiresStatus == null) {
            isActiveResult(list, true);
        } else {
            String status;
            for (BasicTMPSItemBean bean : list) {
                ArrayList<BasicTMPSActiveInfo> infoList = bean.getArrTMPSActiveInfo();
                int pos = bean.getPos();
                // Only positions 1 to 5 are painted; position 6 and the second rear labels keep
                // their background, and an empty status also leaves its label unchanged.
                switch (pos) {
                    case 1: //左前轮
                        status = tiresStatus.get(1);
                        if (!StringUtils.isEmpty(status)) {
                            if (status.equals("0")) {
                                // "0" selects the drawable ending in 2 and any other non-empty
                                // status the plain one; in both cases the label is then marked
                                // activated.
                                tv_tires_lf.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_tpms_tires_aidiag2));
                            } else {
                                tv_tires_lf.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_tpms_tires_aidiag));
                            }
                            tv_tires_lf.setActivated(true);
                        }
                        break;
                    case 2: //右前轮
                        status = tiresStatus.get(2);
                        if (!StringUtils.isEmpty(status)) {
                            if (status.equals("0")) {
                                tv_tires_rf.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_tpms_tires_aidiag2));
                            } else {
                                tv_tires_rf.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_tpms_tires_aidiag));
                            }
                            tv_tires_rf.setActivated(true);
                        }
                        break;
                    case 3: // 右后轮
                        status = tiresStatus.get(3);
                        if (!StringUtils.isEmpty(status)) {
                            if (status.equals("0")) {
                                tv_tires_rb.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_tpms_tires_aidiag2));
                            } else {
                                tv_tires_rb.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_tpms_tires_aidiag));
                            }
                            tv_tires_rb.setActivated(true);
                        }
                        break;
                    case 4: // 左后轮
                        status = tiresStatus.get(4);
                        if (!StringUtils.isEmpty(status)) {
                            if (status.equals("0")) {
                                tv_tires_lb.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_tpms_tires_aidiag2));
                            } else {
                                tv_tires_lb.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_tpms_tires_aidiag));
                            }
                            tv_tires_lb.setActivated(true);
                        }
                        break;
                    case 5: // 备胎轮
                        status = tiresStatus.get(5);
                        if (!StringUtils.isEmpty(status)) {
                            if (status.equals("0")) {
                                // The spare uses its own _sp drawables with the same "0" versus
                                // other rule.
                                tv_tires_st.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_tpms_tires_aidiag_sp2));
                            } else {
                                tv_tires_st.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_tpms_tires_aidiag_sp));
                            }
                            tv_tires_st.setActivated(true);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns the bean title, or null when it is null or empty.
     */
    @Override
    public String getMainTitle() {
        if (!StringUtils.isEmpty(title)) return title;
        return null;
    }


    // 获取当前一级菜单
    private int getCurrentPostion() {
        // Always the bean's default tab, since page swipes never change defultTab.
        return defultTab;
    }

    /**
     * 初始化标签页
     */
    private void initPagers() {
        //Find the tab bar and viewpage
        viewPager = (MyViewPager) getActivity().findViewById(R.id.tpms_viewpager);
        // Looks up the pager and tab strip in the hosting activity, then creates one page per tab,
        // attaches the adapter and listener, shows the default tab and calls initView. tpmsTab and
        // diagType must be non-null by this point.
        tabBars = (PagerSlidingTabStripVertical) getActivity().findViewById(R.id.tabs_tpmsfunction);
        tabBars.setTextSize(22);
        tabBars.setShouldExpand(true);
        tabBars.setIsdividerPaddingShow(false);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        //Get pageviews from layout files, and add in ArrayList
        for (int i = 0; i < tpmsTab.size(); ++i) {
            // Both branches add exactly one page per tab, so views.size() equals tpmsTab.size().
            if (diagType.equals("0")) {
                views.add(inflater.inflate(R.layout.tpms_function_program, null));
            } else {
                views.add(inflater.inflate(R.layout.tpms_function_learn, null));

            }
        }
        //Set Adapter
        TpmsTabPagerAdapter tpmsTabAdapter = new TpmsTabPagerAdapter(views, tpmsTab);
        viewPager.setAdapter(tpmsTabAdapter);
        //Set connection between tab bar and viewpage
        tabBars.setViewPager(viewPager);
        //Add listener
        tabBars.setOnPageChangeListener(this.viewPagerListener);
        // Selecting the default page before initView keeps the displayed page and the bound page
        // the same.
        viewPager.setCurrentItem(getCurrentPostion());
        initView();
    }


    //学习
    private void initLearning() {

        // Learning mode only: binds the default page's text panels and full-image toggle. The top
        // and bottom strings pass through removeBrandInfo, and each view is hidden when its string
        // is empty. With no tire items, the car image and the toggle are hidden as well.
        if (diagType.equals("0")) {
            return;
        }
        ll_show_tires_info.setVisibility(View.VISIBLE);
        rl_show_cartires_img = (RelativeLayout) views.get(defultTab).findViewById(R.id.rl_show_cartires_img);
        TextView tv_learning_info = (TextView) views.get(defultTab).findViewById(R.id.tv_learning_info);
        TextView tv_learning_steps = (TextView) views.get(defultTab).findViewById(R.id.tv_learning_steps);

        img_full = (CheckBox) views.get(defultTab).findViewById(R.id.img_full);
        // Checked hides the car diagram and shows the off icon; unchecked restores both.
        img_full.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rl_show_cartires_img.setVisibility(View.GONE);
                    img_full.setBackground(ContextCompat.getDrawable(mContext, R.drawable.full_screen_img_off));
                } else {
                    rl_show_cartires_img.setVisibility(View.VISIBLE);
                    img_full.setBackground(ContextCompat.getDrawable(mContext, R.drawable.full_screen_img));
                }
            }
        });

        // Lets long step text scroll inside its own TextView.
        tv_learning_steps.setMovementMethod(ScrollingMovementMethod.getInstance());

        LinearLayout ll_learning_steps = (LinearLayout) views.get(defultTab).findViewById(R.id.ll_learning_steps);

        if (!StringUtils.isEmpty(strTopShow)) {
            strTopShow = removeBrandInfo(strTopShow);
            tv_learning_info.setText(strTopShow);
        } else {
            tv_learning_info.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(strBottomShow)) {
            strBottomShow = removeBrandInfo(strBottomShow);
            tv_learning_steps.setText(strBottomShow);
        } else {
            ll_learning_steps.setVisibility(View.GONE);
        }

        // tpmsItem must be non-null here; only its emptiness is checked.
        if (tpmsItem.size() == 0) {
            rl_show_cartires_img.setVisibility(View.GONE);
            img_full.setVisibility(View.GONE);
        }
    }

    //去掉静态字符串中所有的厂商字眼
    private String removeBrandInfo(String infoStr) {
        // Deletes each listed literal substring wherever it occurs, case-sensitively and in the
        // order shown; null or empty input yields an empty string.
        if (!TextUtils.isEmpty(infoStr)) {
            infoStr = infoStr.replace("ACME", "");
            infoStr = infoStr.replace("Globex", "");
            infoStr = infoStr.replace("GLOBEX", "");
            infoStr = infoStr.replace("Initech", "");
            infoStr = infoStr.replace("示例", "");
            infoStr = infoStr.replace("Acme", "");
        } else {
            return "";
        }
        return infoStr;
    }

    //编程
    private void initProgramming() {
        // Programming mode only: loads the unit converters, builds the sensor table on the default
        // page, then fills the report list. The table needs tiresStr and the unit lists from
        // initHashUnit.
        if (diagType.equals("1")) {
            return;
        }

        ll_show_tires_info.setVisibility(View.VISIBLE);
        unitMap = TpmsMeasureConversionMap.getMeasureMap();
        tableLayout = (TableLayout) views.get(defultTab).findViewById(R.id.table_tpmsinfo);
        createTableInfo();
        initReportData();
    }


    /**
     * 创建table列表
     */
    private void createTableInfo() {
        // Rebuilds the whole table from scratch: the header, then one row per tire item in list
        // order. It runs again after every tire click and unit change, so the highlight and
        // converted values follow currentTires and the current* unit indices.
        if (tableLayout == null) {
            return;
        }
        tableLayout.removeAllViews(); //清空布局

        //创建布局参数
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        createTableTitle(layoutParams);

        if (tpmsItem != null && tpmsItem.size() > 0) {
            for (int i = 0; i < tpmsItem.size(); i++) {
                TableRow tableRow = new TableRow(getActivity());
                tableRow.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.table_h_divider));

                // The highlight compares the list index with currentTires - 1: currentTires 2
                // highlights the second row, and -1 highlights none.
                if (i == currentTires - 1) {
                    tableRow.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.table_item_select));
                }
                tableRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

                // The row label comes from the bean's own position number, not from the row index.
                String tiresValue = tiresStr.get(tpmsItem.get(i).getPos());

                final ArrayList<BasicTMPSActiveInfo> infoList = tpmsItem.get(i).getArrTMPSActiveInfo();
                NLog.e("TpmsFunction", "tiresValue:" + tiresValue + ",infoList:" + infoList + ",infoList size:" + infoList.size());
                if (infoList.size() > 0) {
                    // A single info entry marks a failed tire. The row takes the failed colour,
                    // overriding any selection highlight, and shows the label plus that entry's
                    // title spanning the five data columns.
                    if (infoList.size() == 1) {
                        for (int k = 0; k < 2; k++) {
                            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                            tableRow.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.table_item_failed));
                            TextView textView = getTextView();
                            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            if (k == 0) {
                                textView.setText(tiresValue);
                            } else {
                                rowParams.span = 5;
                                textView.setText(infoList.get(0).getTitle());
                            }
                            tableRow.addView(textView, rowParams);
                        }
                    } else {
                        // Entry 0 is replaced by the tire label; entries 1 onward are converted by
                        // column index, so column j here must mean the same as column j in
                        // createTableTitle.
                        for (int j = 0; j < infoList.size(); j++) {
                            TextView textView = getTextView();
                            if (j == 0) textView.setText(tiresValue);
                            else
                                textView.setText(MeasureConversion(infoList.get(j).getTitle(), j));

                            tableRow.addView(textView, layoutParams);
                        }
                    }
                } else {
                    // With no entries, six cells keep the row aligned with the six header columns;
                    // only the first is labelled.
                    for (int j = 0; j < 6; j++) {
                        TextView textView = getTextView();
                        if (j == 0) textView.setText(tiresValue);
                        tableRow.addView(textView, layoutParams);
                    }
                }
                tableLayout.addView(tableRow);
            }
        }
    }

    /**
     * Builds one report record per tire that has more than one info entry, copying raw titles by
     * index: 1 sensor ID, 2 pressure, 3 rate, 4 temperature, 5 battery. The values are not
     * unit-converted, and tires with zero or one entry are left out.
     */
    private void initReportData() {
        NLog.d("TpmsFunction", "init report data");
        if (dataTpmsList == null) {
            dataTpmsList = new ArrayList<>();
        } else {
            dataTpmsList.clear();
        }
        if (tpmsItem != null && tpmsItem.size() > 0) {
            for (int i = 0; i < tpmsItem.size(); i++) {
                TpmsItemDataInfo info = new TpmsItemDataInfo();
                info.setPos(String.valueOf(tpmsItem.get(i).getPos()));
                final ArrayList<BasicTMPSActiveInfo> infoList = tpmsItem.get(i).getArrTMPSActiveInfo();
                if (infoList.size() > 1) {
                    for (int j = 0; j < infoList.size(); j++) {
                        BasicTMPSActiveInfo activeInfo = infoList.get(j);
                        switch (j) {
                            case 1:
                                info.setSensor_id(activeInfo.getTitle());
                                break;
                            case 2:
                                info.setPressure(activeInfo.getTitle());
                                break;
                            case 3:
                                info.setRate(activeInfo.getTitle());
                                break;
                            case 4:
                                info.setTemperature(activeInfo.getTitle());
                                break;
                            case 5:
                                info.setBattery_status(activeInfo.getTitle());
                                break;
                        }
                    }
                    dataTpmsList.add(info);
                }
            }
        }
    }

    /**
     * Shared factory for header and data cells: one line, centred, black, 22 sp text, and at least
     * the dp_60 dimension tall.
     */
    @NonNull
    private TextView getTextView() {
        TextView textView = new TextView(getActivity());
        textView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
        textView.setTextSize(22);
        textView.setMinHeight((int) getResources().getDimension(R.dimen.dp_60));
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    //单位转换
    private String MeasureConversion(String value, int j) {
        // Converts one table cell for column j using the unit picked in the header. Column 1 is
        // the sensor ID and column 5 maps battery codes to text. On new TPMS, columns 2 to 4 are
        // ECU ID, temperature and pressure; on old TPMS they are pressure, raw, and temperature. A
        // unit index of 0 returns the value untouched.
        if (unitMap == null) {
            unitMap = TpmsMeasureConversionMap.getMeasureMap();
        }
        String unit;
        try {
            switch (j) {
                case 1:
                    if (currentId == 0) return value;
                    unit = idList.get(currentId);
                    break;
                case 2:
                    if (isNewTpms) {
                        if (currentObdId == 0) return value;
                        unit = obdIds.get(currentObdId);
                    } else {
                        if (currentPre == 0) return value;
                        unit = PreList.get(currentPre);
                    }
                    break;
                case 3:
                    if (!isNewTpms) return value;
                    if (currentTemp == 0) return value;
                    unit = tempList.get(currentTemp);
                    break;
                case 4:
                    if (isNewTpms) {
                        if (currentPre == 0) return value;
                        unit = PreList.get(currentPre);
                    } else {
                        if (currentTemp == 0) return value;
                        unit = tempList.get(currentTemp);
                    }
                    break;
                case 5:
                    // Battery code: "1" shows the normal text, "0" the low text, and anything else
                    // is shown raw; this case returns before any unit lookup.
                    switch (value) {
                        case "1":
                            return getString(R.string.tv_status_normal);
                        case "0":
                            return getString(R.string.tpms_Battery_status_low);
                        default:
                            return value;
                    }
                default:
                    return value;
            }

            // Units found in unitMap are converted numerically; a result of exactly 0.0 prints
            // "0", and any other goes through decimalFormat, e.g. 32.456 gives 32.46.
            if (unit == null) return value;
            if (unitMap.containsKey(unit)) {
                double toValue = unitMap.get(unit).toValue(value);
                String splitStr = "";
                if (!TextUtils.isEmpty(splitStr)) {
                    TpmsMeasureConversionMap.splitValue(splitStr, unit, unitMap);
                }
                return toValue != 0.0 ? decimalFormat.format(toValue) : "0";
            }
            // 十六进制ID转十进制显示
            if (unit.equals("ID(DEC)") || unit.equals("ECU ID(DEC)")) {
                return decimalFormat.format(Long.parseLong(value, 16));
            }
        } catch (Exception e) {
            Log.e("MeasureConversionBean", e.toString() + "");
        }
        return value;
    }

    //创建table title
    private void createTableTitle(TableRow.LayoutParams layoutParams) {
        // Builds the six-column header row. Each of columns 1 to 4 that offers a unit choice shows
        // its current unit with an arrow and opens a pop-up tagged with its column index. Column 0
        // is blank and column 5 shows the battery title; on old TPMS, column 3 is a fixed MHz
        // label with no pop-up.
        TableRow tableRow = new TableRow(getActivity());
        tableRow.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.table_h_divider));
        tableRow.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_topleft_radius));
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.up_arrow);
        tableRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        int ih = drawable.getMinimumHeight();
        int iw = drawable.getMinimumWidth();
        // setCompoundDrawables draws nothing without bounds, so the arrow is sized once to its
        // minimum size and the same drawable is reused by each clickable header.
        drawable.setBounds(0, 0, iw, ih);
        for (int i = 0; i < 6; i++) {
            final TextView textView = getTextView();
            // The tag holds the column index; the click handlers pass it to initPopupWindown so
            // onSpinnerClick knows which unit changed.
            textView.setTag(i);
            switch (i) {
                case 1:
                    textView.setText(idList.get(currentId));
                    textView.setCompoundDrawables(null, null, drawable, null);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initPopupWindown((TextView) v, (int) v.getTag(), idList);
                        }
                    });
                    break;

                case 2:
                    if (isNewTpms) {
                        textView.setText(obdIds.get(currentObdId));
                        textView.setCompoundDrawables(null, null, drawable, null);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initPopupWindown((TextView) v, (int) v.getTag(), obdIds);
                            }
                        });
                    } else {
                        textView.setText(PreList.get(currentPre));
                        textView.setCompoundDrawables(null, null, drawable, null);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initPopupWindown((TextView) v, (int) v.getTag(), PreList);
                            }
                        });
                    }
                    break;

                case 3:
                    if (isNewTpms) {
                        textView.setText(tempList.get(currentTemp));
                        textView.setCompoundDrawables(null, null, drawable, null);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initPopupWindown((TextView) v, (int) v.getTag(), tempList);
                            }
                        });
                    } else {
                        textView.setText("MHz");
                    }
                    break;

                case 4:
                    if (isNewTpms) {
                        textView.setText(PreList.get(currentPre));
                        textView.setCompoundDrawables(null, null, drawable, null);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initPopupWindown((TextView) v, (int) v.getTag(), PreList);
                            }
                        });
                    } else {
                        textView.setText(tempList.get(currentTemp));
                        textView.setCompoundDrawables(null, null, drawable, null);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initPopupWindown((TextView) v, (int) v.getTag(), tempList);
                            }
                        });
                    }
                    break;

                case 5:
                    textView.setText(getString(R.string.tpms_Battery_status));
                    break;

            }
            tableRow.addView(textView, layoutParams);
        }
        tableLayout.addView(tableRow);

    }

    /**
     * Creates each lookup only when it is null, so a repeated call keeps existing data. Position
     * labels for 4 wheels are 1 FL, 2 FR, 3 RR, 4 RL, 5 ST; for 6 wheels they are 1 FL, 2 FR, 3
     * RR, 4 RR2, 5 RL, 6 RL2.
     */
    private void initHashUnit() {
        if (tiresStr == null) {
            tiresStr = new SparseArray<>();
            if (!mIs6Wheels) {
                tiresStr.put(1, "FL");
                tiresStr.put(2, "FR");
                tiresStr.put(3, "RR");
                tiresStr.put(4, "RL");
                tiresStr.put(5, "ST");
            } else {
                tiresStr.put(1, "FL");
                tiresStr.put(2, "FR");
                tiresStr.put(3, "RR");
                tiresStr.put(4, "RR2");
                tiresStr.put(5, "RL");
                tiresStr.put(6, "RL2");
            }
        }

        if (tiresStatus == null) {
            tiresStatus = new SparseArray<>();
        }

        // Each unit list starts with the option that MeasureConversion leaves unconverted.
        if (idList == null) {
            idList = new ArrayList<>();
            idList.add("ID(HEX)");
            idList.add("ID(DEC)");
        }

        if (obdIds == null) {
            obdIds = new ArrayList<>();
            obdIds.add("ECU ID(HEX)");
            obdIds.add("ECU ID(DEC)");
        }

        if (PreList == null) {
            PreList = new ArrayList<>();
            PreList.add("kPa");
            PreList.add("Psi");
            PreList.add("Bar");
        }
        if (tempList == null) {
            tempList = new ArrayList<>();
            tempList.add("℃");
            tempList.add("℉");
        }
    }

    /**
     * Opens a drop-down under the header cell, 50 px wider than it, listing dataList. Picking a
     * row writes the choice into the cell at once, then onSpinnerClick stores the index and
     * rebuilds the table, which also recreates this header.
     */
    private void initPopupWindown(final TextView tv, final int tag, final List<String> dataList) {
        SpinnerPopupWindow spinnerPopupWindow = new SpinnerPopupWindow(mContext, R.layout.layout_dialog_tpms_spinner);
        spinnerPopupWindow.setListViewWidth(tv.getWidth() + 50);
        spinnerPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv.setText(dataList.get(position));
                onSpinnerClick(tag, position);
            }
        });

        spinnerPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        spinnerPopupWindow.show2(tv, dataList, Gravity.CENTER, R.layout.simple_spinner_tpms_item);
    }

    /**
     * tag is the header column. Each case stores the picked index in the field that column reads
     * in MeasureConversion and rebuilds the table. With gun support it also calls sendUnit2701
     * with a category ("01" ID, "02" pressure, "03" temperature) and a 1-based code, so Bar at
     * index 2 sends "02", "03". The new-TPMS ECU ID column only redraws.
     */
    private void onSpinnerClick(int tag, int position) {
        switch (tag) {
            case 1:
                currentId = position;
                createTableInfo();

                if (GDApplication.isSupportConnectorTpms()) {
                    if (iPhysics != null) {
                        // Command status is set false before each unit send; only
                        // rightBottomClickEvent sets it true.
                        iPhysics.setCommandStatus(false);
                        tpmsGunUtil.sendUnit2701(iPhysics, "01", ("0" + (currentId + 1)));
                    }
                }
                break;
            case 2:

                if (isNewTpms) {
                    currentObdId = position;
                    createTableInfo();
                } else {
                    currentPre = position;
                    createTableInfo();

                    if (GDApplication.isSupportConnectorTpms()) {
                        if (iPhysics != null) {
                            iPhysics.setCommandStatus(false);
                            tpmsGunUtil.sendUnit2701(iPhysics, "02", ("0" + (currentPre + 1)));
                        }
                    }
                }
                break;
            case 4:
                if (isNewTpms) {
                    currentPre = position;
                    createTableInfo();

                    if (GDApplication.isSupportConnectorTpms()) {
                        if (iPhysics != null) {
                            iPhysics.setCommandStatus(false);
                            tpmsGunUtil.sendUnit2701(iPhysics, "02", ("0" + (currentPre + 1)));
                        }
                    }
                } else {
                    currentTemp = position;
                    createTableInfo();

                    if (GDApplication.isSupportConnectorTpms()) {
                        if (iPhysics != null) {
                            iPhysics.setCommandStatus(false);
                            tpmsGunUtil.sendUnit2701(iPhysics, "03", ("0" + (currentTemp + 1)));
                        }
                    }
                }
                break;
            case 3:
                currentTemp = position;
                createTableInfo();

                if (GDApplication.isSupportConnectorTpms()) {
                    if (iPhysics != null) {
                        iPhysics.setCommandStatus(false);
                        tpmsGunUtil.sendUnit2701(iPhysics, "03", ("0" + (currentTemp + 1)));
                    }
                }
                break;
        }
    }

    /**
     * 轮胎位置ID显示 FL 编号1  FR 编号2 RR 编号3 RL 编号4 ST 编号5
     */
    private void setTiresId() {
        // Shows the spare only for five items and the second rear pair only for six, then writes
        // the label, "-", the ID caption and the value without carriage returns into the matching
        // text. Positions here come from list index plus one, unlike createTableInfo, which uses
        // each bean's getPos.
        if (tpmsItem != null && tpmsItem.size() > 0) {
            tv_tires_st.setVisibility(tpmsItem.size() == 5 ? View.VISIBLE : View.GONE);
            iv_tires_st.setVisibility(tpmsItem.size() == 5 ? View.VISIBLE : View.GONE);
            tv_tires_lb2.setVisibility(tpmsItem.size() == 6 ? View.VISIBLE : View.GONE);
            tv_tires_rb2.setVisibility(tpmsItem.size() == 6 ? View.VISIBLE : View.GONE);
            iv_tires_lb2.setVisibility(tpmsItem.size() == 6 ? View.VISIBLE : View.GONE);
            iv_tires_rb2.setVisibility(tpmsItem.size() == 6 ? View.VISIBLE : View.GONE);


            for (int i = 0; i < tpmsItem.size(); i++) {
                String pos = tiresStr.get(i + 1);
                String idStr = tpmsItem.get(i).getValue();
                // Items with an empty value keep whatever text their label already has.
                if (!StringUtils.isEmpty(idStr)) {
                    String showStr = pos + "-" + getString(R.string.tpms_tires_id).concat(idStr.replace("\r", ""));
                    switch (pos) {
                        case "FL":
                            tv_tires_lf_value.setText(showStr);
                            break;

                        case "FR":
                            tv_tires_rf_value.setText(showStr);
                            break;

                        case "RR":
                            tv_tires_rb_value.setText(showStr);
                            break;

                        case "RL":
                            tv_tires_lb_value.setText(showStr);
                            break;

                        case "ST":
                            tv_tires_st_value.setText(showStr);
                            break;

                        case "RR2":
                            tv_tires_rb_value2.setText(showStr);
                            break;

                        case "RL2":
                            tv_tires_lb_value2.setText(showStr);
                            break;
                    }
                }
            }
        }
    }

    /**
     * 根据当前轮胎位置设置选中状态
     */
    private void initTiresSelected() {
        // Marks the label for currentTires and clears the others; -1 leaves the labels as they
        // are. On 6-wheel vehicles, 4 is the second right rear, 5 the left rear and 6 the second
        // left rear, matching the labels from initHashUnit.
        if (currentTires == -1) return;

        tv_tires_lf.setSelected(false);
        tv_tires_lb.setSelected(false);
        tv_tires_rb.setSelected(false);
        tv_tires_rf.setSelected(false);
        tv_tires_st.setSelected(false);
        tv_tires_lb2.setSelected(false);
        tv_tires_rb2.setSelected(false);
        switch (currentTires) {
            case 1:
                tv_tires_lf.setSelected(true);
                break;

            case 2:
                tv_tires_rf.setSelected(true);
                break;

            case 3:
                tv_tires_rb.setSelected(true);
                break;

            case 4:
                if (!mIs6Wheels) {
                    tv_tires_lb.setSelected(true);
                } else {
                    tv_tires_rb2.setSelected(true);
                }
                break;

            case 5:
                if (!mIs6Wheels) {
                    tv_tires_st.setSelected(true);
                } else {
                    tv_tires_lb.setSelected(true);
                }
                break;

            case 6:
                tv_tires_lb2.setSelected(true);
                break;
        }
    }


    /**
     * Clears every tire label, then maps the clicked label back to its position number (the
     * inverse of initTiresSelected) and rebuilds the table so the highlighted row follows. Clicks
     * from other views still clear the labels and, with a gun, resend the unchanged position.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        tv_tires_lf.setSelected(false);
        tv_tires_lb.setSelected(false);
        tv_tires_lb2.setSelected(false);
        tv_tires_rb.setSelected(false);
        tv_tires_rb2.setSelected(false);
        tv_tires_rf.setSelected(false);
        tv_tires_st.setSelected(false);
        int id = v.getId();
        if (id == R.id.tv_tires_lf) {
            currentTires = 1;
            tv_tires_lf.setSelected(true);
            createTableInfo();
        } else if (id == R.id.tv_tires_rf) {
            currentTires = 2;
            tv_tires_rf.setSelected(true);
            createTableInfo();
        } else if (id == R.id.tv_tires_rb) {
            currentTires = 3;
            tv_tires_rb.setSelected(true);
            createTableInfo();
        } else if (id == R.id.tv_tires_lb) {
            // The left rear label is position 4 on a 4-wheel vehicle but 5 on a 6-wheel one, where
            // 4 is the second right rear.
            if (!mIs6Wheels) {
                currentTires = 4;
            } else {
                currentTires = 5;
            }
            tv_tires_lb.setSelected(true);
            createTableInfo();
        } else if (id == R.id.tv_tires_st) {
            currentTires = 5;
            tv_tires_st.setSelected(true);
            createTableInfo();
        } else if (id == R.id.tv_tires_rb2) {
            currentTires = 4;
            tv_tires_rb2.setSelected(true);
            createTableInfo();
        } else if (id == R.id.tv_tires_lb2) {
            currentTires = 6;
            tv_tires_lb2.setSelected(true);
            createTableInfo();
        }

        if (GDApplication.isSupportConnectorTpms()) {
            if (iPhysics != null) {
                iPhysics.setCommandStatus(false);
                // Same command format as in initView: "00020", the tab number defultTab + 1, "0",
                // then currentTires.
                String strCmd = "00020" + (defultTab + 1) + "0" + currentTires;
                tpmsGunUtil.sendChangeTires(iPhysics, strCmd);
            }
        }
    }


    /**
     * Concatenates a tab field, a tire field, fixed 0xFF 0xFF padding and a button field. A -1
     * argument becomes 0xFF for the tab, or 0xFF 0xFF for the tire or button. So (-1, -1, -1)
     * yields seven 0xFF bytes, the payload used for leaving.
     */
    private byte[] SendDataCmdMessage(int firstSelectId, int wheelSelectId, int buttonId) {
        // 1.发送一级菜单的
        byte[] firstSelectIdBytes = new byte[]{(byte) 0xFF};
        if (firstSelectId != -1) {
            firstSelectIdBytes = ByteHexHelper.intToHexBytes(firstSelectId);
        }

        // 2.车轮
        byte[] wheelSelectIdBytes = new byte[]{(byte) 0xFF, (byte) 0xFF};
        if (wheelSelectId != -1) {
            wheelSelectIdBytes = ByteHexHelper.intToTwoHexBytes(wheelSelectId);
        }

        // 3.扩展的底部按钮ID
        byte[] buttonIdBytes = new byte[]{(byte) 0xFF, (byte) 0xFF};
        if (buttonId != -1) {
            buttonIdBytes = ByteHexHelper.intToTwoHexBytes(buttonId);
        }

        // 4.组合消息(一级菜单ID1个字节+车胎ID2个字节+0xFFFF+扩展底部按钮ID2个字节)
        byte[] cmdBytes = ByteHexHelper.appendByteArray(firstSelectIdBytes, wheelSelectIdBytes);
        cmdBytes = ByteHexHelper.appendByteArray(cmdBytes, new byte[]{(byte) 0xFF, (byte) 0xFF}); // 填充2个字节
        cmdBytes = ByteHexHelper.appendByteArray(cmdBytes, buttonIdBytes); // 底部按钮控件ID
        NLog.e("TpmsFunction", "发送指令-----------:" + ByteHexHelper.bytesToHexString(cmdBytes));
        return cmdBytes;
    }

    /**
     * Consumes the back key in every branch and shows the exit hint toast wherever it does not
     * send the leave message. It sends that message when the fragment is not clickable. When
     * diagnose status is 1, it sends it only if DataStreamConfiguration allows going back. In any
     * other status, it sends it when bBackFunction is set. Other keys reach the base class only
     * once allowExitFlag is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!allowExitFlag) return true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isOnClickable()) {
                uploadReportAndBack();
                return true;
            }

            if (getCallBack().getDiagnoseRunningInfo().getDiagnoseStatue() == 1) {
                if (DataStreamConfiguration.isBackFunction) {
                    uploadReportAndBack();
                }
                else {
                    NToast.longToast(mContext, R.string.dialog_exit_function, Gravity.CENTER);
                }
                return true;
            } else {
                if (bBackFunction) {
                    uploadReportAndBack();
                    return true;
                }
                NToast.longToast(mContext, R.string.dialog_exit_function, Gravity.CENTER);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the all-0xFF payload as message type "93", the same type used for tab and button
     * feedback.
     */
    private void uploadReportAndBack() {
        if (dataTpmsList != null) {
            dataTpmsList.size();
        }
        byte[] buttonIdBytes = SendDataCmdMessage(-1, -1, -1);
        getCallBack().SendByteDataFeedbackMessage("93", buttonIdBytes);
    }

    //刷新底部按钮
    private void upDateButtonGridView(ArrayList<BasicButtonBean> buttonBeanArrayList) {

        // 扩展底部按钮

        int sizeCount = buttonBeanArrayList == null ? 0 : buttonBeanArrayList.size();

        // Shows no bottom menu when there are no buttons, or a single button while back is
        // allowed. Otherwise the list goes to resetBottomRightMenu with first index 1 when back is
        // allowed and 0 when it is not.
        if (sizeCount == 0) {
            return;
        }

        int firstButtonID = 0;
        if (bBackFunction && buttonBeanArrayList.size() == 1) { // 可返回且只有一个按钮时不显示底部按钮
            return;
        }
        if (bBackFunction) {
            firstButtonID = 1;
        }

        resetBottomRightMenu(firstButtonID, buttonBeanArrayList);
    }

    /**
     * Only onPageSelected acts. Moving to a page other than defultTab sends that page index in the
     * tab field, with tire and button left at 0xFF. Returning to defultTab sends nothing, and no
     * local views are rebound either way.
     */
    private ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            if (defultTab == arg0) return;

            // 发送指令
            byte[] sendByteArray = SendDataCmdMessage(arg0, -1, -1);
            // Type "93" carries every payload built by SendDataCmdMessage.
            getCallBack().SendByteDataFeedbackMessage("93", sendByteArray);
        }
    };


    /**
     * Pager adapter over the inflated pages; its titles are the tab button titles, or none when
     * tpmsTabs is null.
     */
    public class TpmsTabPagerAdapter extends ViewPagerAdapter {
        private String[] names;

        public TpmsTabPagerAdapter(ArrayList<View> views, ArrayList<BasicButtonBean> tpmsTabs) {
            super(views);
            if (tpmsTabs != null) {
                names = new String[tpmsTabs.size()];
                for (int i = 0; i < tpmsTabs.size(); i++) {
                    names[i] = tpmsTabs.get(i).getTitle();
                }
            } else {
                names = new String[0];
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position > names.length) {
                return "NULL TITLE";
            }
            return names[position];
        }

        /**
         * Replaces the titles with the given array and refreshes; a null array keeps the old
         * titles but still notifies.
         */
        @SuppressWarnings("unused")
        public void updateTitle(String... leftMenu) {
            if (leftMenu != null) {
                names = leftMenu;
            }
            notifyDataSetChanged();
        }
    }

    // 执行了右下角底部某个按钮的点击事件
    @Override
    public void rightBottomClickEvent(int keyID, View v) {
        // Forwards a bottom-button press together with the current tire. With gun support it
        // enables the device command status and, on tab 1, flags a programming start that initView
        // later uses to resend the tire. A position outside 0 to 6, including the unset -1, is
        // replaced by 1 before sending.
        super.rightBottomClickEvent(keyID, v);

        Log.e("TpmsFunction", "---------------当前选择轮胎：" + currentTires);

        if (GDApplication.isSupportConnectorTpms()) {
            if (iPhysics != null) {
                iPhysics.setCommandStatus(true);
            }

            if (defultTab == 1) {
                tpmsGunUtil.setProgrammingStart(true);
            }
        }

        if (currentTires < 0 || currentTires > 6) {
            currentTires = 1;
        }

        // The tab field stays 0xFF; tire 3 with key 7, for example, gives 0xFF, two tire bytes,
        // 0xFF 0xFF and two button bytes, sent as type "93".
        byte[] buttonIdBytes = SendDataCmdMessage(-1, currentTires, keyID);
        getCallBack().SendByteDataFeedbackMessage("93", buttonIdBytes);
    }


    /**
     * Called only from initView under gun support; it listens for the reconnect action on the
     * shared context.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ReconnectedTpmsgunSuccess");
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * On a reconnect broadcast, it takes the gun singleton's current device, if there is one, as
     * the new iPhysics and sets its command status false; null and other actions are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equalsIgnoreCase("ReconnectedTpmsgunSuccess")) {
                if (TpmsGunUtil.getInstance(mContext).getCurrentDevice() != null) {
                    iPhysics = TpmsGunUtil.getInstance(mContext).getCurrentDevice();
                    iPhysics.setCommandStatus(false);
                }
            }
        }
    };

    /**
     * Unregisters mReceiver. When registration never happened (no gun support, or initView
     * returned early), unregisterReceiver throws IllegalArgumentException, which the catch
     * absorbs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
