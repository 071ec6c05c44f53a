/*
 * Builds and drives a 16-pin OBD connector screen where the user picks K line or CAN line, selects
 * pins allowed on that line, and sends the choice back to the diagnosis side as a byte feedback
 * message. One shared instance is used. setActivity must come first, then getView inflates the
 * pager and calls initView, which lays out pins 1-8 on the top row and 9-16 on the bottom and
 * binds each TextView to its PinInfo in pinInfoMap. updateDiagnoseDate loads the pin bean, assigns
 * pair colours through pairMap and re-applies which pins are selectable for SELECT_LINE. Pin
 * clicks toggle a pin and its paired pin and clear all others, while the three buttons end in
 * feedBackCmdToDiag.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicPinData;
import com.renvenix.diagnosemodule.bean.BasicSelectPINBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.utils.MessageDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择引脚扫描工具类
 */

public class OBDPinSelectScanUtils implements View.OnClickListener{

    /**
     * Shared instance handed out by getInstance. clearData resets it to null, so the next
     * getInstance builds a fresh object.
     */
    private static OBDPinSelectScanUtils instance=null;
    private boolean isMultiWindow;  //多窗状态
    private Activity activity;
    private IFragmentCallback iFragmentCallback;
    private Context mContext;
    private Button btn_return, btn_start_diagnose,btn_start_select_diagnose;
    private CheckBox checkbox_resistance;
    private RadioGroup radio_group;
    private RadioButton rb_k_line,rb_can_line;
    /**
     * Resolved from resources in setActivity and used as the text colour of the ACC pin.
     */
    private  int color_white;
    private ViewPager viewPager = null;
    private ViewPagerAdapter viewPagerAdapter;
    protected View mContentView; // 根视图
    private int screen_switch;
    private int textSizeID;
    private MessageDialogUtils messageDialogUtils;
    private TextView tv_pin_info;
    private LinearLayout view_container;
    private BasicSelectPINBean mBasicSelectPINBean;
    private boolean isEnable_Resistance=false;
    /**
     * Line codes compared with SELECT_LINE. K_LINE and CAN_LINE are also compared with each
     * PinInfo lineType, so bean line types must use the same values 1 and 2.
     */
    private final int K_LINE=1;
    private final int CAN_LINE=2;
    private final int NOT_SELECT_LINE=0;
    /**
     * Survives initView rebuilds, so the radio button matching the chosen line is checked again on
     * the new layout.
     */
    private int SELECT_LINE=NOT_SELECT_LINE;   //0-未选中线，1-K线， 2-CAN线
    /**
     * initView only recognises 100, 67, 50 and 33. Any other value keeps the full-screen text
     * sizes.
     */
    private int windowPercent;  //宽度比例     33-屏幕1/3, 50-屏幕1/2, 67-屏幕2/3, 100-全屏
    private int BUTTON_TEXT_SIZE=18;  //按钮的字体大小


    /**
     * Fills pinInfoMap with keys 1 to 16, one PinInfo per connector pin. Every later
     * pinInfoMap.get relies on these keys existing.
     */
    public OBDPinSelectScanUtils(){
        windowPercent=100;
        isMultiWindow=false;
        pinInfoMap=new HashMap<>();
        for (int i=1;i<17;i++){
            pinInfoMap.put(i,new PinInfo(i));
        }
        pairMap=new HashMap<>();
    }

    public static OBDPinSelectScanUtils getInstance(){
        if (instance==null){
            instance=new OBDPinSelectScanUtils();
        }
        return instance;
    }



    /**
     * Attaches the freshly inflated TextView to the pin's stored PinInfo, so selection, type and
     * pair state survive a view rebuild while the widget is replaced.
     */
    private PinInfo getPinInfo(int index, TextView textView){
        pinInfoMap.get(index).setTextView(textView);
        return pinInfoMap.get(index);
    }

    //当发生窗口变化时，需要重新设置
    public void setMultiWindowAndRefresh(boolean isMultiWindow,int windowPercent){
        this.isMultiWindow=isMultiWindow;
        // Rebuilds only when the width share really changed. It needs viewPager from getView and
        // activity from setActivity, or initView fails on null.
        if (this.windowPercent!=windowPercent){
            this.windowPercent=windowPercent;
            initView();  //需要改变大小
        }
    }


    public void setMultiWindow(boolean isMultiWindow,int windowPercent){
        this.isMultiWindow=isMultiWindow;
        this.windowPercent=windowPercent;
    }

    /**
     * Must be called before getView or initView, since both use activity and mContext. The
     * feedback callback is only set when the activity is a DiagnoseActivity; otherwise button
     * commands are silently dropped.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity instanceof DiagnoseActivity){
            iFragmentCallback = (DiagnoseActivity) activity;
        }
        mContext = activity;
        color_white = activity.getResources().getColor(R.color.white);
    }

    public View getView() {

        LayoutInflater inflater = activity.getLayoutInflater();
        View container = inflater.inflate(R.layout.layout_viewpager, null);
        viewPager = (ViewPager) container.findViewById(R.id.pager);
        initView();
        return container;
    }

    /**
     * Inflates a brand-new content view on every call and installs it as the single page of the
     * pager. For example, windowPercent 67 gives 16sp buttons and sp_12 pin text, while 50 or 33
     * give 14sp and sp_10.
     */
    public void initView() {
        textSizeID = mContext.getResources().getDimensionPixelSize(R.dimen.sp_14);
        BUTTON_TEXT_SIZE=18;
        switch (windowPercent){
            case 100:
                break;
            case 67:
                BUTTON_TEXT_SIZE=16;
                textSizeID=mContext.getResources().getDimensionPixelSize(R.dimen.sp_12);
                break;
            case 50:
            case 33:
                BUTTON_TEXT_SIZE=14;
                textSizeID=mContext.getResources().getDimensionPixelSize(R.dimen.sp_10);
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        mContentView = inflater.inflate(R.layout.fragment_obd_pin_select_scan, null);
        mContentView.findViewById(R.id.obd_pin_root_view).setBackgroundColor(mContext.getResources().getColor(R.color.grey_300));
        view_container=mContentView.findViewById(R.id.view_container);
        rb_k_line=mContentView.findViewById(R.id.rb_k_line);
        rb_can_line=mContentView.findViewById(R.id.rb_can_line);
        // Reads the old checkbox before it is replaced, so the resistance choice carries over to
        // the new layout.
        boolean wasResistanceChecked=checkbox_resistance!=null&&checkbox_resistance.isChecked();
        checkbox_resistance=mContentView.findViewById(R.id.checkbox_resistance);
        checkbox_resistance.setChecked(wasResistanceChecked);
        radio_group=mContentView.findViewById(R.id.radio_group);
        if (SELECT_LINE==K_LINE){
            rb_k_line.setChecked(true);
        }else if (SELECT_LINE==CAN_LINE){
            rb_can_line.setChecked(true);
        }
        radio_group.setOnCheckedChangeListener(onCheckedChangeListener);
        tv_pin_info=mContentView.findViewById(R.id.tv_pin_info);
        tv_pin_info.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Stores 2 for landscape and 1 for portrait, matching the values Configuration.orientation
        // uses in onConfigurationChanged.
        if (MyTools.isLandSpace(mContext)) {
            screen_switch = 2;
        } else {
            screen_switch = 1;
        }
        // Eight columns, each holding two pins: column i shows pin i+1 on top and pin i+9 below.
        // For example, i=3 gives pins 4 and 12.
        for (int i = 0; i < 8; i++) {
            View container = inflater.inflate(R.layout.layout_item_obd_pin, null);
            TextView tv_pin_top= container.findViewById(R.id.tv_pin_top);
            tv_pin_top.setTag(getPinInfo(i+1,tv_pin_top));
            tv_pin_top.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeID);
            TextView tv_pin_bottom= container.findViewById(R.id.tv_pin_bottom);
            tv_pin_bottom.setTag(getPinInfo(i+9,tv_pin_bottom));
            tv_pin_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeID);
            view_container.addView(container);
            TextView tv_index_top= container.findViewById(R.id.tv_index_top);
            tv_index_top.setText(String.valueOf(i+1));
            TextView tv_index_bottom= container.findViewById(R.id.tv_index_bottom);
            tv_index_bottom.setText(String.valueOf(i+9));
            // Hides the outer divider on the first and last column only.
            if (i==0){
                container.findViewById(R.id.view_left).setVisibility(View.INVISIBLE);
            }else if (i==7){
                container.findViewById(R.id.view_right).setVisibility(View.INVISIBLE);
            }
        }
        ArrayList<View> viewLists = new ArrayList<View>();
        viewLists.add(mContentView);
        viewPagerAdapter = new ViewPagerAdapter(viewLists);
        viewPager.setAdapter(viewPagerAdapter);
        btn_return=mContentView.findViewById(R.id.btn_return);
        btn_return.setTextSize(TypedValue.COMPLEX_UNIT_SP,BUTTON_TEXT_SIZE);
        btn_return.setOnClickListener(this);
        btn_start_diagnose=mContentView.findViewById(R.id.btn_start_diagnose);
        btn_start_diagnose.setTextSize(TypedValue.COMPLEX_UNIT_SP,BUTTON_TEXT_SIZE);
        btn_start_diagnose.setOnClickListener(this);
        btn_start_select_diagnose=mContentView.findViewById(R.id.btn_start_select_diagnose);
        btn_start_select_diagnose.setTextSize(TypedValue.COMPLEX_UNIT_SP,BUTTON_TEXT_SIZE);
        // After a rebuild, applies the last bean again so pin texts, colours and selectable state
        // are not lost.
        if (mBasicSelectPINBean!=null){
            updateDiagnoseDate(mBasicSelectPINBean);
        }
    }



    //判断是否有pin被选中，没有，不能进入选择诊断
    private void changeSelectButtonState(){
        boolean isSelected=false;
        for (int i:pinInfoMap.keySet()){
            if (pinInfoMap.get(i).isSelect){
                isSelected=true;
                break;
            }
        }
        if (isSelected){
            btn_start_select_diagnose.setEnabled(true);
            btn_start_select_diagnose.setOnClickListener(this);
        }else {
            btn_start_select_diagnose.setEnabled(false);
            btn_start_select_diagnose.setOnClickListener(null);
        }
    }


    private final int RETURN_CMD=0;
    private final int SCAN_PIN_CMD=1;
    private final int SELECT_PIN_SCAN_CMD=2;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {  //返回
            // 发送消息到诊断状态机,返回上一级
            feedBackCmdToDiag(RETURN_CMD,null);
        }else  if (id == R.id.btn_start_diagnose) {  //开始
            feedBackCmdToDiag(SCAN_PIN_CMD,null);
        }else  if (id == R.id.btn_start_select_diagnose) {  //开始选择诊断
            // Both a line and at least one pin must be chosen before the selection is sent;
            // otherwise a notice dialog is shown and nothing is sent.
            if (SELECT_LINE==NOT_SELECT_LINE){
                showMessageBox("请先选择K线或者CAN线");
                return;
            }
            ArrayList<Integer> selectDiagnosis=new ArrayList<>();
            for (int i:pinInfoMap.keySet()){
                if (pinInfoMap.get(i).isSelect){
                    selectDiagnosis.add(i);
                }
            }
            if (selectDiagnosis.size()==0){
                showMessageBox("请选择引脚");
                return;
            }
            NLog.i("devuser","选择了引脚:"+selectDiagnosis);
            int resistance=checkbox_resistance.isChecked()&&SELECT_LINE==CAN_LINE?1:0;

            NLog.i("devuser","线:"+SELECT_LINE+" 电阻值:"+resistance);

            feedBackCmdToDiag(SELECT_PIN_SCAN_CMD,selectDiagnosis);
        }

    }


    // 更新诊断界面
    public void updateDiagnoseDate(BasicSelectPINBean basicSelectPINBean) {
        mBasicSelectPINBean=basicSelectPINBean;
        String diagTitle = basicSelectPINBean.getTitle();
        String diagInfo = basicSelectPINBean.getContext();
        if (activity instanceof DiagnoseActivity) {
            ((DiagnoseActivity) activity).setTitle(diagTitle);
        }

        isEnable_Resistance =basicSelectPINBean.isEndableResistance();
        tv_pin_info.setText(diagInfo);

        ArrayList<BasicPinData> arrPinData=basicSelectPINBean.getArrPinData();
        // Clearing pairMap and restarting color_index at 0 makes the first pair in this bean
        // always get COLOR_1.
        pairMap.clear();
        color_index=0;
        if (arrPinData!=null){
            for (BasicPinData basicPinData:arrPinData){
                // Each getSnPin value must be a key from 1 to 16. Any other value makes the lookup
                // return null.
                pinInfoMap.get(basicPinData.getSnPin()).setType(basicPinData.getTypePin());
                pinInfoMap.get(basicPinData.getSnPin()).setEnable(basicPinData.isEnable());
                pinInfoMap.get(basicPinData.getSnPin()).setIndex_pair(basicPinData.getPairSn());  //此方法会更新颜色
                pinInfoMap.get(basicPinData.getSnPin()).setLineType(basicPinData.getLineType());
                // Every listed pin is first made unselectable and unselected. The call below then
                // re-opens only the pins matching the chosen line.
                pinInfoMap.get(basicPinData.getSnPin()).setCannotSelectModel();
                pinInfoMap.get(basicPinData.getSnPin()).getTextView().setText(basicPinData.getShowMessage());

            }
        }

        changeCanSelectItemByLine(SELECT_LINE);

    }

    //根据线改变可选择的引脚
    private void changeCanSelectItemByLine(int line){
        if (line==K_LINE){
            mContentView.findViewById(R.id.view_check_box_container).setVisibility(View.INVISIBLE);

            for (int i:pinInfoMap.keySet()){
                if (pinInfoMap.get(i).isKLine()){  //找出匹配的K线
                    // setCanSelectModel does nothing for disabled pins, so they keep the grey,
                    // unclickable look from setCannotSelectModel.
                    pinInfoMap.get(i).setCanSelectModel(onClickListener);
                }else {
                    pinInfoMap.get(i).setCannotSelectModel();
                }
            }
        }else  if (line==CAN_LINE){
            mContentView.findViewById(R.id.view_check_box_container).setVisibility(isEnable_Resistance?View.VISIBLE:View.INVISIBLE);
            for (int i:pinInfoMap.keySet()){
                if (pinInfoMap.get(i).isCANLine()){  //找出匹配的CAN线
                    pinInfoMap.get(i).setCanSelectModel(onClickListener);
                }else {
                    pinInfoMap.get(i).setCannotSelectModel();
                }
            }
        }

        // 更新选择诊断按钮
        changeSelectButtonState();
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i==R.id.rb_k_line){
                SELECT_LINE=K_LINE;
            }else if (i==R.id.rb_can_line){
                SELECT_LINE=CAN_LINE;
            }
            changeCanSelectItemByLine(SELECT_LINE);
        }
    };

    // 反馈信息给诊断状态机
    private void feedBackCmdToDiag(int feedCMD,ArrayList<Integer> selectDiagnosis) {
        if (iFragmentCallback == null) {
            return;
        }

        switch (feedCMD) {
            case RETURN_CMD:  //返回
                iFragmentCallback.SendByteDataFeedbackMessage("82", new byte[]{0, 0, 1, 0});
                break;
            case SCAN_PIN_CMD:  //开始扫描
                iFragmentCallback.SendByteDataFeedbackMessage("82", new byte[]{0, 0, 1, 1});
                break;
            case SELECT_PIN_SCAN_CMD:  // 反馈选择诊断
                // Layout: byte 0 is 0, bytes 1-2 are a big-endian length of the bytes after them,
                // byte 3 is 2, byte 4 is the resistance flag, byte 5 is the pin count, then one
                // byte per pin. For example, pins [3,11] give lens 8 and bytes 0,0,5,2,r,2,3,11.
                int lens=selectDiagnosis.size()+6;
                byte[] array=new byte[lens];
                array[0]=0;
                // The subtraction binds tighter than the shift, so this is (lens-3)>>8, the high
                // byte of the length.
                array[1]= (byte) ((lens-3>>8)&0xFF);
                array[2]=(byte) ((lens-3)&0xFF);
                array[3]=2;
                // The resistance flag is 1 only when the box is ticked and the CAN line is chosen;
                // it is 0 for the K line even when ticked.
                array[4]=(byte)(checkbox_resistance.isChecked()&&SELECT_LINE==CAN_LINE?1:0);
                array[5]=(byte) selectDiagnosis.size();
                int i=6;
                for (int index:selectDiagnosis) {
                    array[i++] = (byte) index;
                }
                NLog.i("devuser","******反馈给诊断的数据 SELECT_PIN_SCAN_CMD**********:"+ByteHexHelper.bytesToHexString(array)+" len:"+array.length);
                iFragmentCallback.SendByteDataFeedbackMessage("82", array);
                break;
            default:
                break;
        }

    }

    /**
     * Only one pin, or one pair, can be selected at a time. For example, pressing pin 6 with pair
     * 14 toggles both and clears all other pins. A partner that is disabled is not toggled,
     * because press checks isEnable.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PinInfo pinInfo=(PinInfo) v.getTag();
            pinInfo.press();
            // isHasPariSn guarantees index_pair is between 1 and 16, so the lookup always finds a
            // PinInfo.
            if (pinInfo.isHasPariSn()){  //有配胚的引脚
                pinInfoMap.get(pinInfo.index_pair).press();
                for (int i:pinInfoMap.keySet()){  //取消选择以外的引脚
                    if (i!=pinInfo.index&&i!= pinInfo.index_pair){
                        pinInfoMap.get(i).setNotPress();
                    }
                }
            }else {
                for (int i:pinInfoMap.keySet()){  //取消选择以外的引脚
                    if (i!=pinInfo.index){
                        pinInfoMap.get(i).setNotPress();
                    }
                }
            }

        }
    };



    /**
     * Maps a pin index to one of the COLOR_ codes. Both pins of a pair share a code, and pins
     * without an entry fall to the default background.
     */
    private Map<Integer, Integer> pairMap;  //配腳
    /**
     * These are only switch keys for setPinBackground, not colour values.
     */
    private final int COLOR_1 = 100;
    private final int COLOR_2 = 200;
    private final int COLOR_3 = 300;
    private final int COLOR_4 = 400;
    private final int COLOR_5 = 500;
    private final int COLOR_6 = 600;
    private final int COLOR_7 = 700;
    private int[] colorIds2=new int[]{COLOR_1,COLOR_2,COLOR_3,COLOR_4,COLOR_5,COLOR_6,COLOR_7};  //ACC 固定一个颜色，其他的颜色填充


    /**
     * 作用:用于配腳对
     * 说明:配腳的按键要显示成配腳颜色
     */
    private void setPairMap(int mother, int child) {
        if (!pairMap.containsKey(mother)) {
            // 固定顺序,确保不同的脚不会同色
            if (color_index < colorIds2.length) {
                pairMap.put(mother, colorIds2[color_index]);
                pairMap.put(child, colorIds2[color_index]);
                color_index++;
            }
        }
    }

    /**
     * Next free slot in colorIds2. It is reset to 0 by updateDiagnoseDate before pairs are
     * assigned.
     */
    int color_index = 0;

    // 设置PIN按键的背景
    private void setPinBackground(int index,TextView textView,boolean isPressed) {
        if (isACCPin(index)){
            return;
        }
        int val = 0;
        if (pairMap.containsKey(index)) {
            val = pairMap.get(index);
        }
        switch (val) {
            case COLOR_1:
                textView.setBackgroundResource(isPressed?R.drawable.rectangle_bk_10_press:R.drawable.rectangle_bk_10);
                break;
            case COLOR_2:
                textView.setBackgroundResource(isPressed?R.drawable.rectangle_bk_11_press:R.drawable.rectangle_bk_11);
                break;
            case COLOR_3:
                textView.setBackgroundResource(isPressed?R.drawable.rectangle_bk_12_press:R.drawable.rectangle_bk_12);
                break;
            case COLOR_4:
                textView.setBackgroundResource(isPressed?R.drawable.rectangle_bk_13_press:R.drawable.rectangle_bk_13);
                break;
            case COLOR_5:
                textView.setBackgroundResource(isPressed?R.drawable.rectangle_bk_14_press:R.drawable.rectangle_bk_14);
                break;
            case COLOR_6:
                textView.setBackgroundResource(isPressed?R.drawable.rectangle_bk_15_press:R.drawable.rectangle_bk_15);
                break;
            case COLOR_7:
                textView.setBackgroundResource(isPressed?R.drawable.rectangle_bk_16_press:R.drawable.rectangle_bk_16);
                break;
            default:// 默认色
                textView.setBackgroundResource(isPressed?R.drawable.rectangle_bk_7:R.drawable.rectangle_bk_8);
                break;
        }
    }



    // 横竖屏切换
    public void onConfigurationChanged(Configuration newConfig) {
        if (screen_switch != newConfig.orientation) {
            screen_switch = newConfig.orientation;
        }
    }

    /**
     * Creates the dialog helper lazily and reuses it for later messages.
     */
    private void showMessageBox(String message){
        if (messageDialogUtils==null){
            messageDialogUtils=new MessageDialogUtils(mContext);
        }
        messageDialogUtils.showOneButtonNoticeDialog(message,null);
    }

    /**
     * Closes any open notice and empties both maps. getInstance then builds a new object with a
     * fresh 16-pin map.
     */
    public void clearData(){
        if (messageDialogUtils!=null){
            messageDialogUtils.closeNoticeDialog();
            messageDialogUtils=null;
        }
        pinInfoMap.clear();
        pairMap.clear();
        instance=null;
    }

    /**
     * Pin 16 is treated as ACC: fixed background, never made unselectable, and skipped by
     * setPinBackground.
     */
    private boolean isACCPin(int index){
        return index==16;
    }

    private boolean isGNDPin(int index){
        return index==4||index==5;
    }

    /**
     * Holds state for one connector pin and the TextView currently showing it. It reads the outer
     * class's maps, colours and button state directly.
     */
    private class PinInfo {
        private TextView textView;
        private int index;

        /**
         * Pin type from the bean, stored with setType. Nothing in this screen reads it back.
         */
        private int type=-1;  // 引脚类型
        private int index_pair;  // 0-没有配腳， 其它值-表示配腳的index
        private boolean isEnable=false;  //是否可用
        private boolean isSelect=false;   //是否被按下
        private int lineType=0;  //0-其它, 1-K线, 2-CAN线


        public PinInfo(int index){
            this.index=index;
        }

        public TextView getTextView() {
            return textView;
        }

        /**
         * Called again on each initView with the new widget. The ACC styling is applied here
         * because setPinBackground never styles pin 16.
         */
        public void setTextView(TextView textView) {
            this.textView = textView;
            if (isACCPin(index)){
                textView.setBackgroundResource(R.drawable.rectangle_bk_3);  //ACC 的背景
                textView.setTextColor(color_white);
            }
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIndex_pair() {
            return index_pair;
        }

        // 设置配脚
        public void setIndex_pair(int index_pair) {
            this.index_pair = index_pair;
            if (index_pair!=0){
                setPairMap(index,index_pair);
            }
        }

        /**
         * Only partners 1 to 16 count as pairs, matching the pinInfoMap keys.
         */
        public boolean isHasPariSn(){
            return index_pair<17&&index_pair>0;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        // 判断是否为K线
        public boolean isKLine(){
            return lineType==K_LINE;
        }

        // 判断是否为CAN线
        public boolean isCANLine(){
            return lineType==CAN_LINE;
        }

        /**
         * Disabled pins ignore presses. An enabled pin flips its selection, redraws, and re-checks
         * whether the select button may be enabled.
         */
        public void press(){
            if (isEnable){
                isSelect=!isSelect;
                setPinBackground(index,textView,isSelect);
                changeSelectButtonState();
            }
        }

        /**
         * Redraws only when the pin was selected, so clearing many pins costs nothing for those
         * already off.
         */
        public void setNotPress(){
            if (isSelect){   //如果选中了，才发生操作
                isSelect=false;
                setPinBackground(index,textView,isSelect);
            }
        }

        /**
         * Redraws in the current selection state so a pin keeps its highlight when the line is
         * re-applied.
         */
        public void setCanSelectModel(View.OnClickListener onClickListener){
            if (!isEnable){
                return;
            }
            setPinBackground(index,textView,isSelect);
            textView.setOnClickListener(onClickListener);
        }

        /**
         * Clears selection without refreshing the select button. Callers such as
         * changeCanSelectItemByLine refresh it afterwards.
         */
        public void setCannotSelectModel(){
            if (isACCPin(index)){
                return;
            }
            isSelect=false;
            textView.setBackgroundResource(R.drawable.rectangle_bk_9);
            textView.setOnClickListener(null);
        }
    }
    /**
     * Keyed by pin number 1 to 16, filled in the constructor and emptied only by clearData.
     */
    private Map<Integer, PinInfo> pinInfoMap;

}
