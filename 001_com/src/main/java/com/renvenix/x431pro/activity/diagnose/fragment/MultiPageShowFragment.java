/*
 * Shows the page data held by the MultiPageCompUtils singleton as swipeable pages in a ViewPager
 * with a tab strip, one page per page serial in ascending order. initView inflates a root for each
 * page and posts initSinglePage, which places modules by width and height percentages of the page
 * and then posts initModuleView. initModuleView places components in rows by percentages of the
 * module and builds each one through MultiPageBeanRefreshUtil. Later refreshes reuse those views
 * and refresh components in place unless the configuration changed or the page count differs.
 * JavaScript callbacks from HTML components are packed into byte packets and handed back through
 * setHtmlJsRet.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicMultiPageTreeBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicTestPlanBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.MultiPageCompUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.adapter.CustomizePagerAdapter;
import com.renvenix.x431pro.activity.vin.KeyboardUtil;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MultiPageWidget.MultiPageBeanRefreshUtil;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Listens to its own ViewPager so onPageSelected can report the page serial on screen; the
 * listener is removed and re-added on each full rebuild so it stays registered once.
 */
public class MultiPageShowFragment extends BaseDiagnoseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Created anew on each full rebuild in initView from the views list and the page titles, so
     * its positions match the indexes of views and pagesSN.
     */
    private CustomizePagerAdapter pagerAdapter;
    /**
     * Tab strip looked up in the hosting activity's layout, not in this fragment's content view,
     * and bound to viewPager on each full rebuild.
     */
    private PagerSlidingTabStrip table;
    private MyViewPager viewPager;
    /**
     * Maps pager position to page serial: entry i is the i-th smallest key of datas, so keys {3,
     * 7} give {3, 7} and position 1 shows serial 7. It is read by findPagePosition and
     * onPageSelected and stays null until the first full rebuild.
     */
    int[] pagesSN;
    /**
     * Assigned from getInstance in onActivityCreated; every method that reads this field has to
     * run after that.
     */
    private MultiPageCompUtils multiPageCompUtils;//多页组件内部工具，整个页数内均可调用
    private MultiPageBeanRefreshUtil beanRefreshUtil;//每页的Fragment均调用的组件刷新工具，一页内
    private int numPages = 0;
    /**
     * After initData this holds the map returned by getArrPageBean, keyed by page serial; the
     * empty map assigned here is only seen before that. Keys are sorted each time they are
     * iterated, since HashMap order is unspecified.
     */
    private HashMap<Integer, BasicPageBean> datas = new HashMap<Integer, BasicPageBean>();
    /**
     * One inflated page root per page, at the index of its key in ascending order; its size
     * compared with datas.size() is one of the two tests that decide whether initView rebuilds
     * everything.
     */
    private ArrayList<View> views = new ArrayList<View>();
    private int currentTestPlanSelectItem = -1;
    /**
     * Custom keyboard view from the fragment layout, found during a full rebuild; the focus
     * listener and the back key show and hide it.
     */
    private View keyboardView = null;
    /**
     * Window whose soft input mode is switched in onResume; onPause restores mLastSoftInputMode on
     * this same window, so onPause relies on onResume having run first.
     */
    private Window mWindow;
    private int mLastSoftInputMode;
    /**
     * Starts true so the first initView does a full rebuild; onConfigurationChanged sets it again
     * and initView clears it when it rebuilds.
     */
    boolean isConfigurationChanged = true;

    /**
     * Builds a fixed two-page layout, serial 0 with one full-width module of ten components and
     * serial 1 with buttons, a test plan and two type 10 components, and stores it in
     * multiPageCompUtils with page 0 as current. It dereferences multiPageCompUtils, so it can
     * only run after onActivityCreated has assigned that field.
     */
    private void setDefaultData(){
        //定义测试的第一页，多模块多组件
        BasicPageBean xiangQinPage = new BasicPageBean();
        xiangQinPage.setPageSn(0);
        xiangQinPage.setTitle("Title 0");

        //定义测试的第二页
        BasicPageBean testPage2 = new BasicPageBean();
        testPage2.setPageSn(1);
        testPage2.setTitle("Title 1");

        //第一页的模块
        BasicPageBean.PageModule chiHuoPH = new BasicPageBean.PageModule();
        chiHuoPH.setModuleSn(1);
        // Module attribute flags are OR'ed together; getModuleBackground reads STDD_MCS_DOTL and
        // STDD_MCS_FULL to pick the border and STDD_MCS_VERL and STDD_MCS_HORL to inset the left
        // and top edges. With widths 100, 50, 50 and heights 90, 10, 10, initSinglePage puts this
        // module at the top left over 90% of the height, then wraps testZG to left 0% top 90% and
        // places rubbish4 at left 50% top 90%.
        chiHuoPH.setModuleAtt(BasicPageBean.STDD_MCS_HORL|BasicPageBean.STDD_MCS_VERL|BasicPageBean.STDD_MCS_FULL);
        chiHuoPH.setHorizontalRadios(100);
        chiHuoPH.setVerticalRadios(90);
        BasicPageBean.PageModule testZG = new BasicPageBean.PageModule();
        testZG.setModuleSn(3);
        testZG.setModuleAtt(BasicPageBean.STDD_MCS_HORL|BasicPageBean.STDD_MCS_VERL|BasicPageBean.STDD_MCS_FULL);
        testZG.setHorizontalRadios(50);
        testZG.setVerticalRadios(10);
        BasicPageBean.PageModule rubbish4 = new BasicPageBean.PageModule();
        rubbish4.setModuleSn(4);
        rubbish4.setModuleAtt(BasicPageBean.STDD_MCS_HORL|BasicPageBean.STDD_MCS_VERL|BasicPageBean.STDD_MCS_FULL);
        rubbish4.setHorizontalRadios(50);
        rubbish4.setVerticalRadios(10);

        //第二页的模块
        BasicPageBean.PageModule adLabel = new BasicPageBean.PageModule();
        adLabel.setModuleSn(1);
        // Only the dashed flag is set for the border, so getModuleBackground draws the dashed
        // line; at 100 by 100 percent this single module fills the whole second page.
        adLabel.setModuleAtt(BasicPageBean.STDD_MCS_VERL|BasicPageBean.STDD_MCS_DOTL);
        adLabel.setHorizontalRadios(100);
        adLabel.setVerticalRadios(100);


        //第一页详情
        {
            //文本组件
            BasicPageCompBean compXiangQinText = new BasicPageCompBean();
            compXiangQinText.setSn(1);
            // The type number selects the handling in initModuleView and setCompAttr; for type 3
            // setCompAttr enables, disables and centres the returned view itself rather than a
            // child of it.
            compXiangQinText.setCompType(3);
            compXiangQinText.setHorizontalRadios(30);
            // 255 is a marker, not a percentage: initModuleView then leaves the height as
            // WRAP_CONTENT and sets neither margin, so the content decides the height.
            compXiangQinText.setVerticalRadios(255);
            // A horizontal split of 0 makes initModuleView start a new row before this component;
            // on this page components 5, 7 and 10 have nonzero splits and so share the rows of
            // components 4, 6 and 9.
            compXiangQinText.setHorizontalSplitRadios(0);
            compXiangQinText.setVerticalSplitRadios(0);
            // Read by setCompAttr: for type 3 the disable bit turns the view off, and the centre
            // bit centres it when it is a TextView or LinearLayout.
            compXiangQinText.setCompAttributes(BasicPageCompBean.STDD_COMPATTR_DISABL | BasicPageCompBean.STDD_COMPATTR_CENT);
            compXiangQinText.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_RED | BasicPageCompBean.STDD_COMPFONT_LEFT);
            compXiangQinText.setContent("按钮测试收到货后的房间号房间号房间撒恢复就好房交会回家很费劲啊回复就按返回房间好好");


            //定义测试1静态框组件
            BasicPageCompBean compTestLay = new BasicPageCompBean();
            compTestLay.setSn(2);
            compTestLay.setCompType(2);
            compTestLay.setHorizontalRadios(20);
            compTestLay.setVerticalRadios(255);
            compTestLay.setHorizontalSplitRadios(0);
            compTestLay.setVerticalSplitRadios(0);
            compTestLay.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_UNDL | BasicPageCompBean.STDD_COMPFONT_BLUE | BasicPageCompBean.STDD_COMPFONT_ITAL);
            compTestLay.setContent("静态框把不符合黄飞鸿交电话费交电话费几号放假点击返回点击返回旧的还是翻江倒海复合大师回房间都很费劲的海景房回到家涣发大的回复绝代风华接电话防静电");

            //定义测试2输入框组件
            BasicPageCompBean compTestInput = new BasicPageCompBean();
            compTestInput.setSn(3);
            compTestInput.setCompType(4);
            compTestInput.setHorizontalRadios(40);
            compTestInput.setVerticalRadios(10);
            compTestInput.setHorizontalSplitRadios(0);
            compTestInput.setVerticalSplitRadios(0);
            // setKeyAttr recognises only STDD_COMPKEY_DEC, which it turns into a number input type
            // for types 4 and 5; any other key value, such as this one, leaves the input type as
            // it is there.
            compTestInput.setKeyAttributes(BasicPageCompBean.STDD_COMPKEY_VIN);
            compTestInput.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_RED | BasicPageCompBean.STDD_COMPFONT_LEFT);
            compTestInput.setTitle("输入框");
            compTestInput.setContent("默认内容");

            //定义测试3输入组合框组件
            BasicPageCompBean compTestGroupInput = new BasicPageCompBean();
            compTestGroupInput.setSn(4);
            compTestGroupInput.setCompType(5);
            compTestGroupInput.setHorizontalRadios(40);
            compTestGroupInput.setVerticalRadios(10);
            compTestGroupInput.setHorizontalSplitRadios(0);
            // Vertical split 2 becomes a top margin of 2% of the module height, e.g. 27 px in a
            // 1350 px module, because this component's vertical ratio is not 255.
            compTestGroupInput.setVerticalSplitRadios(2);
            // STDD_COMPCOMB_INPUT makes setCompAttr enable the inner content EditText of a type 5
            // component, so its text field stays editable alongside the two items set below.
            compTestGroupInput.setCompAttributes(BasicPageCompBean.STDD_COMPCOMB_INPUT);
            compTestGroupInput.setKeyAttributes(BasicPageCompBean.STDD_COMPKEY_DEC);
            compTestGroupInput.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_RED | BasicPageCompBean.STDD_COMPFONT_LEFT);
            compTestGroupInput.setTitle("组合框下拉框");
            compTestGroupInput.setContent("default content");
            ArrayList<String> arrSpinnerTest = new ArrayList<String>();
            arrSpinnerTest.add("item1");
            arrSpinnerTest.add("item2");
            compTestGroupInput.setArrCombInput(arrSpinnerTest);

            //定义测试4复选框组件
            BasicPageCompBean compTestCheckBox = new BasicPageCompBean();
            compTestCheckBox.setSn(5);
            compTestCheckBox.setCompType(8);
            compTestCheckBox.setHorizontalRadios(30);
            compTestCheckBox.setVerticalRadios(10);
            // A split of 5 keeps this checkbox on the row of the combo box before it and gives it
            // a left margin of 5% of the module width, e.g. 50 px in a 1000 px module.
            compTestCheckBox.setHorizontalSplitRadios(5);
            compTestCheckBox.setVerticalSplitRadios(2);
            compTestCheckBox.setCompAttributes(BasicPageCompBean.STDD_COMPCHK_SEL | BasicPageCompBean.STDD_COMPATTR_CENT);
            compTestCheckBox.setTitle("复选框");

            //定义测试5图片组件
            BasicPageCompBean compImg = new BasicPageCompBean();
            compImg.setSn(6);
            compImg.setCompType(9);
            compImg.setHorizontalRadios(20);
            compImg.setVerticalRadios(15);
            compImg.setHorizontalSplitRadios(0);
            compImg.setVerticalSplitRadios(2);
            // The image content is a file path built from the assets path plus a file name.
            compImg.setContent(PathUtils.getPath(PathUtils.getAssetsPath())+"SDK_Default_Icon_End.png");


            //定义滑动条组件
            BasicPageCompBean compToScaleBar = new BasicPageCompBean();
            compToScaleBar.setSn(7);
            compToScaleBar.setCompType(6);
            compToScaleBar.setHorizontalRadios(30);
            compToScaleBar.setVerticalRadios(15);
            compToScaleBar.setHorizontalSplitRadios(1);
            compToScaleBar.setVerticalSplitRadios(2);
            // Slider settings travel inside the bean to MultiPageBeanRefreshUtil: minimum 15,
            // maximum 80, start value 40 and a step of 5.
            compToScaleBar.setSliderMin(15);
            compToScaleBar.setSliderMax(80);
            compToScaleBar.setSliderValue(40);
            compToScaleBar.setSliderStep(5);
            compToScaleBar.setSliderTimes(100);


            //定义进度控件
            BasicPageCompBean compTestProgressBar = new BasicPageCompBean();
            compTestProgressBar.setSn(8);
            compTestProgressBar.setCompType(12);
            compTestProgressBar.setHorizontalRadios(45);
            compTestProgressBar.setVerticalRadios(255);
            compTestProgressBar.setHorizontalSplitRadios(0);
            compTestProgressBar.setVerticalSplitRadios(2);
            compTestProgressBar.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_BOLD
                    | BasicPageCompBean.STDD_COMPFONT_ITAL);
            compTestProgressBar.setValueProgressBar(50);
            compTestProgressBar.setContent("Progressing");



            //定义树状图组件
            BasicPageCompBean compTreeView = new BasicPageCompBean();
            compTreeView.setSn(9);
            compTreeView.setCompType(11);
            compTreeView.setHorizontalRadios(50);
            compTreeView.setVerticalRadios(59);
            compTreeView.setHorizontalSplitRadios(0);
            compTreeView.setVerticalSplitRadios(2);
            compTreeView.setCompAttributes(BasicPageCompBean.STDD_COMPCOMB_VER);
            //定义树状图所有组件节点
            BasicMultiPageTreeBean organizationTreebean1 = new BasicMultiPageTreeBean();
            organizationTreebean1.setNodeSn(1);
            organizationTreebean1.setNodeType(0);
            // Node attribute flags; here STDD_CTREE_CHLD is set on exactly the nodes that get a
            // non-empty child list below, namely 1, 2, 4, 6, 7, 11 and 12.
            organizationTreebean1.setNodeAttribute(BasicMultiPageTreeBean.STDD_CTREE_DISAB|BasicMultiPageTreeBean.STDD_CTREE_HELP|BasicMultiPageTreeBean.STDD_CTREE_CHLD);
            organizationTreebean1.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean1.setText("Node1");
            BasicMultiPageTreeBean organizationTreebean2 = new BasicMultiPageTreeBean();
            organizationTreebean2.setNodeSn(2);
            organizationTreebean2.setNodeType(0);
            organizationTreebean2.setNodeAttribute(BasicMultiPageTreeBean.STDD_CTREE_DISAB|BasicMultiPageTreeBean.STDD_CTREE_HELP|BasicMultiPageTreeBean.STDD_CTREE_CHLD);
            organizationTreebean2.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean2.setText("Node2");
            BasicMultiPageTreeBean organizationTreebean3 = new BasicMultiPageTreeBean();
            organizationTreebean3.setNodeSn(3);
            organizationTreebean3.setNodeType(0);
            organizationTreebean3.setNodeAttribute(BasicMultiPageTreeBean.STDD_CTREE_HELP);
            organizationTreebean3.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean3.setText("Node3");
            BasicMultiPageTreeBean organizationTreebean4 = new BasicMultiPageTreeBean();
            organizationTreebean4.setNodeSn(4);
            organizationTreebean4.setNodeType(0);
            organizationTreebean4.setNodeAttribute(BasicMultiPageTreeBean.STDD_CTREE_HELP|BasicMultiPageTreeBean.STDD_CTREE_CHLD);
            organizationTreebean4.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean4.setText("Node4");
            BasicMultiPageTreeBean organizationTreebean5 = new BasicMultiPageTreeBean();
            organizationTreebean5.setNodeSn(5);
            organizationTreebean5.setNodeType(0);
            organizationTreebean5.setNodeAttribute(BasicMultiPageTreeBean.STDD_CTREE_HELP);
            organizationTreebean5.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean5.setText("Node5");
            BasicMultiPageTreeBean organizationTreebean6 = new BasicMultiPageTreeBean();
            organizationTreebean6.setNodeSn(6);
            organizationTreebean6.setNodeType(0);
            organizationTreebean6.setNodeAttribute(BasicMultiPageTreeBean.STDD_CTREE_CHLD);
            organizationTreebean6.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean6.setText("Node6");
            BasicMultiPageTreeBean organizationTreebean7 = new BasicMultiPageTreeBean();
            organizationTreebean7.setNodeSn(7);
            organizationTreebean7.setNodeType(0);
            organizationTreebean7.setNodeAttribute(BasicMultiPageTreeBean.STDD_CTREE_HELP|BasicMultiPageTreeBean.STDD_CTREE_CHLD);
            organizationTreebean7.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean7.setText("Node7");
            BasicMultiPageTreeBean organizationTreebean8 = new BasicMultiPageTreeBean();
            organizationTreebean8.setNodeSn(8);
            organizationTreebean8.setNodeType(0);
            organizationTreebean8.setNodeAttribute(BasicMultiPageTreeBean.STDD_CTREE_DYNM);
            organizationTreebean8.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean8.setText("Node8");
            BasicMultiPageTreeBean organizationTreebean9 = new BasicMultiPageTreeBean();
            organizationTreebean9.setNodeSn(9);
            organizationTreebean9.setNodeType(0);
            organizationTreebean9.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean9.setText("Node9");
            BasicMultiPageTreeBean organizationTreebean10 = new BasicMultiPageTreeBean();
            organizationTreebean10.setNodeSn(10);
            organizationTreebean10.setNodeType(0);
            organizationTreebean10.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean10.setText("Node10");
            BasicMultiPageTreeBean organizationTreebean11 = new BasicMultiPageTreeBean();
            organizationTreebean11.setNodeSn(11);
            organizationTreebean11.setNodeType(0);
            organizationTreebean11.setNodeAttribute(BasicMultiPageTreeBean.STDD_CTREE_CHLD);
            organizationTreebean11.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean11.setText("Node11");
            BasicMultiPageTreeBean organizationTreebean12 = new BasicMultiPageTreeBean();
            organizationTreebean12.setNodeSn(12);
            organizationTreebean12.setNodeType(0);
            organizationTreebean12.setNodeAttribute(BasicMultiPageTreeBean.STDD_CTREE_CHLD);
            organizationTreebean12.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean12.setText("Node12");
            BasicMultiPageTreeBean organizationTreebean13 = new BasicMultiPageTreeBean();
            organizationTreebean13.setNodeSn(13);
            organizationTreebean13.setNodeType(0);
            organizationTreebean13.setTextAttribute(BasicPageCompBean.STDD_COMPFONT_BOLD | BasicPageCompBean.STDD_COMPFONT_ITAL);
            organizationTreebean13.setText("Node13");

            //树状图父节点到子节点的映射，0为根
            {
                // getMapFather2Child maps a parent serial to its children with 0 as the root, and
                // getMapNodeSn2treeBean maps each serial to its node bean. The tree built here is
                // 0 to 1 and 7, 1 to 2 and 3, 2 to 4 and 5, 4 to 6, 6 to 9, 10 and 11, 7 to 8, 11
                // to 12 and 12 to 13.
                HashMap<Integer, ArrayList<Integer>> organizationTreeMapTree2Father = compTreeView.getMapFather2Child();
                HashMap<Integer, BasicMultiPageTreeBean> organizationTreeMapTreeNodeSn2TreeBean = compTreeView.getMapNodeSn2treeBean();
                organizationTreeMapTree2Father.put(0, new ArrayList<Integer>(Arrays.asList(1, 7)));
                organizationTreeMapTree2Father.put(1, new ArrayList<Integer>(Arrays.asList(2, 3)));
                organizationTreeMapTree2Father.put(2, new ArrayList<Integer>(Arrays.asList(4, 5)));
                organizationTreeMapTree2Father.put(3, new ArrayList<Integer>(Arrays.asList()));
                organizationTreeMapTree2Father.put(4, new ArrayList<Integer>(Arrays.asList(6)));
                organizationTreeMapTree2Father.put(5, new ArrayList<Integer>(Arrays.asList()));
                organizationTreeMapTree2Father.put(6, new ArrayList<Integer>(Arrays.asList(9, 10, 11)));
                organizationTreeMapTree2Father.put(7, new ArrayList<Integer>(Arrays.asList(8)));
                organizationTreeMapTree2Father.put(8, new ArrayList<Integer>(Arrays.asList()));
                organizationTreeMapTree2Father.put(9, new ArrayList<Integer>(Arrays.asList()));
                organizationTreeMapTree2Father.put(10, new ArrayList<Integer>(Arrays.asList()));
                organizationTreeMapTree2Father.put(11, new ArrayList<Integer>(Arrays.asList(12)));

                organizationTreeMapTree2Father.put(12, new ArrayList<Integer>(Arrays.asList(13)));
                organizationTreeMapTreeNodeSn2TreeBean.put(1, organizationTreebean1);
                organizationTreeMapTreeNodeSn2TreeBean.put(2, organizationTreebean2);
                organizationTreeMapTreeNodeSn2TreeBean.put(3, organizationTreebean3);
                organizationTreeMapTreeNodeSn2TreeBean.put(4, organizationTreebean4);
                organizationTreeMapTreeNodeSn2TreeBean.put(5, organizationTreebean5);
                organizationTreeMapTreeNodeSn2TreeBean.put(6, organizationTreebean6);
                organizationTreeMapTreeNodeSn2TreeBean.put(7, organizationTreebean7);
                organizationTreeMapTreeNodeSn2TreeBean.put(8, organizationTreebean8);
                organizationTreeMapTreeNodeSn2TreeBean.put(9, organizationTreebean9);
                organizationTreeMapTreeNodeSn2TreeBean.put(10, organizationTreebean10);
                organizationTreeMapTreeNodeSn2TreeBean.put(11, organizationTreebean11);
                organizationTreeMapTreeNodeSn2TreeBean.put(12, organizationTreebean12);
                organizationTreeMapTreeNodeSn2TreeBean.put(13, organizationTreebean13);
            }


            //定义列表
            BasicPageCompBean compList = new BasicPageCompBean();
            compList.setSn(10);
            compList.setCompType(7);
            compList.setHorizontalRadios(48);
            compList.setVerticalRadios(255);
            compList.setHorizontalSplitRadios(2);
            compList.setVerticalSplitRadios(2);
            // Three columns by four rows; the three title scales set next, 30, 30 and 40, add up
            // to 100.
            compList.setColumsForList(3);
            compList.setRowsForList(4);
            compList.getArrTitleForList().addAll(Arrays.asList("title1", "title2", "title3"));
            compList.getArrTitleScaleForList().addAll(Arrays.asList(30, 30, 40));

            // The same arrStyle list is added three times, so the three style entries are one
            // shared list and a change made through any of them shows in all three.
            ArrayList<ArrayList<Integer>> arrStyleRow = new ArrayList<ArrayList<Integer>>() ;
            ArrayList<Integer> arrStyle = new ArrayList<Integer>();
            arrStyle.add(BasicPageCompBean.STDD_COMPFONT_BOLD);
            arrStyle.add(BasicPageCompBean.STDD_COMPFONT_RED);
            arrStyle.add(BasicPageCompBean.STDD_COMPFONT_BLUE);
            arrStyleRow.add(arrStyle);
            arrStyleRow.add(arrStyle);
            arrStyleRow.add(arrStyle);
            compList.setItemTextAtt(arrStyleRow);

            //构建的内容为列表内容为4X3
            ArrayList<String> arrrows1 = new ArrayList<String>();
            arrrows1.add("Row0Colum0");
            arrrows1.add("Row0Colum1");
            arrrows1.add("Row0Colum2");
            ArrayList<String> arrrows2 = new ArrayList<String>();
            arrrows2.add("Row1Colum0");
            arrrows2.add("Row1Colum1");
            arrrows2.add("Row1Colum2");
            ArrayList<String> arrrows3 = new ArrayList<String>();
            arrrows3.add("Row2Colum0");
            arrrows3.add("Row2Colum1");
            arrrows3.add("Row2Colum2");
            ArrayList<String> arrrows4 = new ArrayList<String>();
            arrrows4.add("Row3Colum0");
            arrrows4.add("Row3Colum1");
            arrrows4.add("Row3Colum2");
            ArrayList<ArrayList<String>> listrow1 = new ArrayList<ArrayList<String>>();
            listrow1.add(arrrows1);
            listrow1.add(arrrows2);
            listrow1.add(arrrows3);
            listrow1.add(arrrows4);
            compList.setItemContent(listrow1);

            //添加组件到xiangQinPage
            xiangQinPage.getMapCompSn2Comp().put(1,compXiangQinText);
            xiangQinPage.getMapCompSn2Comp().put(2,compTestLay);
            xiangQinPage.getMapCompSn2Comp().put(3,compTestInput);
            xiangQinPage.getMapCompSn2Comp().put(4,compTestGroupInput);
            xiangQinPage.getMapCompSn2Comp().put(5,compTestCheckBox);
            xiangQinPage.getMapCompSn2Comp().put(6,compImg);
            xiangQinPage.getMapCompSn2Comp().put(7,compToScaleBar);
            xiangQinPage.getMapCompSn2Comp().put(8,compTestProgressBar);
            xiangQinPage.getMapCompSn2Comp().put(9,compTreeView);
            xiangQinPage.getMapCompSn2Comp().put(10,compList);

            //增加模块1，包含1-10
            ArrayList<Integer> arrMoudleCompChi = new ArrayList<>();
            arrMoudleCompChi.add(1);
            arrMoudleCompChi.add(2);
            arrMoudleCompChi.add(3);
            arrMoudleCompChi.add(4);
            arrMoudleCompChi.add(5);
            arrMoudleCompChi.add(6);
            arrMoudleCompChi.add(7);
            arrMoudleCompChi.add(8);
            arrMoudleCompChi.add(9);
            arrMoudleCompChi.add(10);
            // The module's serial list sets drawing order: initModuleView walks it in order, so
            // components 1 to 10 are laid out top to bottom in rows.
            chiHuoPH.setArrPageCompSn(arrMoudleCompChi);
            // Module order matters: initSinglePage places modules left to right and wraps once the
            // widths reach 100, so chiHuoPH, added first, takes the top 90% of the page.
            xiangQinPage.getArrPageModule().add(chiHuoPH);
            xiangQinPage.getArrPageModule().add(testZG);
            xiangQinPage.getArrPageModule().add(rubbish4);

        }//第一页详情结束

        //第二页详情
        {
            BasicPageCompBean chiHuoPHThreeBtn_1 = new BasicPageCompBean();
            chiHuoPHThreeBtn_1.setSn(1);
            // Type 1 buttons: initModuleView builds a view only for the first type 1 component of
            // a module, which is this one, and passes the module's whole serial list and component
            // map to that single refresh call; buttons 2 to 4 are skipped there.
            chiHuoPHThreeBtn_1.setCompType(1);
            chiHuoPHThreeBtn_1.setHorizontalRadios(30);
            chiHuoPHThreeBtn_1.setVerticalRadios(80);
            chiHuoPHThreeBtn_1.setHorizontalSplitRadios(0);
            chiHuoPHThreeBtn_1.setVerticalSplitRadios(0);
            // setCompAttr handles the disable bit only for types 3, 4 and 8, so for this type 1
            // button it has no effect in this class.
            chiHuoPHThreeBtn_1.setCompAttributes(BasicPageCompBean.STDD_COMPATTR_DISABL|BasicPageCompBean.STDD_COMPCOMB_VER);
            chiHuoPHThreeBtn_1.setContent("第一步\n（已执行）");
            chiHuoPHThreeBtn_1.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_BOLD|BasicPageCompBean.STDD_COMPFONT_RED);

            BasicPageCompBean chiHuoPHThreeBtn_2 = new BasicPageCompBean();
            chiHuoPHThreeBtn_2.setSn(2);
            chiHuoPHThreeBtn_2.setCompType(1);
            chiHuoPHThreeBtn_2.setHorizontalRadios(25);
            chiHuoPHThreeBtn_2.setVerticalRadios(80);
            chiHuoPHThreeBtn_2.setHorizontalSplitRadios(1);
            chiHuoPHThreeBtn_2.setVerticalSplitRadios(0);
            chiHuoPHThreeBtn_2.setCompAttributes(BasicPageCompBean.STDD_COMPATTR_ENABLE | BasicPageCompBean.STDD_COMPCOMB_VER);
            chiHuoPHThreeBtn_2.setContent("第二步\n（正在执行）");
            chiHuoPHThreeBtn_2.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_BOLD);

            BasicPageCompBean chiHuoPHThreeBtn_3 = new BasicPageCompBean();
            chiHuoPHThreeBtn_3.setSn(3);
            chiHuoPHThreeBtn_3.setCompType(1);
            chiHuoPHThreeBtn_3.setHorizontalRadios(25);
            chiHuoPHThreeBtn_3.setVerticalRadios(80);
            chiHuoPHThreeBtn_3.setHorizontalSplitRadios(1);
            chiHuoPHThreeBtn_3.setVerticalSplitRadios(0);
            chiHuoPHThreeBtn_3.setCompAttributes(BasicPageCompBean.STDD_COMPCOMB_VER);
            chiHuoPHThreeBtn_3.setContent("第三步\n（未执行）");
            chiHuoPHThreeBtn_3.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_BOLD);

            BasicPageCompBean chiHuoPHThreeBtn_4 = new BasicPageCompBean();
            chiHuoPHThreeBtn_4.setSn(4);
            chiHuoPHThreeBtn_4.setCompType(1);
            chiHuoPHThreeBtn_4.setHorizontalRadios(25);
            chiHuoPHThreeBtn_4.setVerticalRadios(80);
            chiHuoPHThreeBtn_4.setHorizontalSplitRadios(1);
            chiHuoPHThreeBtn_4.setVerticalSplitRadios(0);
            chiHuoPHThreeBtn_4.setCompAttributes(BasicPageCompBean.STDD_COMPCOMB_VER);
            chiHuoPHThreeBtn_4.setContent("第四步\n（未执行）");
            chiHuoPHThreeBtn_4.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_BOLD);

            BasicPageCompBean chiHuoPHUrl = new BasicPageCompBean();
            chiHuoPHUrl.setSn(6);
            chiHuoPHUrl.setHorizontalRadios(70);
            chiHuoPHUrl.setVerticalRadios(50);
            chiHuoPHUrl.setHorizontalSplitRadios(0);
            chiHuoPHUrl.setVerticalSplitRadios(0);
            chiHuoPHUrl.setCompAttributes(BasicPageCompBean.STDD_COMPCOMB_VER);
            // Type 10 content here is a path; the second type 10 component below marks its content
            // as an HTML file with STDD_COMPHTML_FILE in its text attributes.
            chiHuoPHUrl.setCompType(10);
            chiHuoPHUrl.setContent("/VW/PICTURE/526/GFF_DOC/data/A/2.20.0/2.20.0_23c/0x0000ad_A.png");
            chiHuoPHUrl.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_UNDL | BasicPageCompBean.STDD_COMPFONT_BOLD);

            //chiHuoPHThreeBtn_5
            BasicPageCompBean chiHuoPHThreeBtn_5 = new BasicPageCompBean();
            chiHuoPHThreeBtn_5.setSn(5);
            // Type 13 carries a BasicTestPlanBean, attached after the loop below has filled it.
            chiHuoPHThreeBtn_5.setCompType(13);
            chiHuoPHThreeBtn_5.setHorizontalRadios(100);
            chiHuoPHThreeBtn_5.setVerticalRadios(80);
            chiHuoPHThreeBtn_5.setHorizontalSplitRadios(0);
            chiHuoPHThreeBtn_5.setVerticalSplitRadios(0);

            BasicPageCompBean chiHuoPHHtml = new BasicPageCompBean();
            chiHuoPHHtml.setSn(7);
            chiHuoPHHtml.setHorizontalRadios(70);
            chiHuoPHHtml.setVerticalRadios(255);
            chiHuoPHHtml.setHorizontalSplitRadios(0);
            chiHuoPHHtml.setVerticalSplitRadios(0);
            chiHuoPHHtml.setCompAttributes(BasicPageCompBean.STDD_COMPCOMB_VER);
            chiHuoPHHtml.setCompType(10);
            chiHuoPHHtml.setContent(PathUtils.getPackagePath()+"/20201109150852341.html");
            chiHuoPHHtml.setTextAttributes(BasicPageCompBean.STDD_COMPHTML_FILE);



            //测试计划数据
            BasicTestPlanBean testPlan = new BasicTestPlanBean();
            // Three column titles with scales 30, 40 and 30 and five rows of text; the loop below
            // adds one system list and one button list per row, so arrItem, arrItemSys and
            // arrItemBtn each end with five entries that line up by index.
            testPlan.getArrTitle().addAll(new ArrayList<String>(Arrays.asList("title1","title2","title3")));
            testPlan.getArrTitleScale().addAll(new ArrayList<Integer>(Arrays.asList(30,40,30)));
            testPlan.getArrItem().add(new ArrayList<String>(Arrays.asList("row0-colum0","row0-colum1","row0-colum2")));
            testPlan.getArrItem().add(new ArrayList<String>(Arrays.asList("row1-colum0","row1-colum1","row1-colum2")));
            testPlan.getArrItem().add(new ArrayList<String>(Arrays.asList("row2-colum0","row2-colum1","row2-colum2")));
            testPlan.getArrItem().add(new ArrayList<String>(Arrays.asList("row3-colum0","row3-colum1","row3-colum2")));
            testPlan.getArrItem().add(new ArrayList<String>(Arrays.asList("row4-colum0xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxE","row4-colum1xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxE","row4-colum2")));
            for (int i = 0; i < 5; i++) {
                //构造测试系统及故障码
                BasicFaultCodeBean faultCodeTest01 = new BasicFaultCodeBean();
                faultCodeTest01.setTitle("faultcode01XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXE");
                faultCodeTest01.setContext("左后车门");
                faultCodeTest01.setStatus("已执行");
                BasicFaultCodeBean faultCodeTest02 = new BasicFaultCodeBean();
                faultCodeTest02.setTitle("faultcode02");
                faultCodeTest02.setContext("右后车门");
                faultCodeTest02.setStatus("未关");
                BasicSystemStatusBean systemTest01 = new BasicSystemStatusBean();
                systemTest01.setSystemName("sys01XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXErow"+i);
                systemTest01.getSystemFaultCodeBean().add(faultCodeTest01);
                systemTest01.getSystemFaultCodeBean().add(faultCodeTest02);
                BasicSystemStatusBean systemTest02 = new BasicSystemStatusBean();
                systemTest02.setSystemName("sys02row"+i);
                systemTest02.getSystemFaultCodeBean().add(faultCodeTest01);
                systemTest02.getSystemFaultCodeBean().add(faultCodeTest02);
                ArrayList<BasicSystemStatusBean> arrBasicSystemStatusBean = new ArrayList<BasicSystemStatusBean>();
                arrBasicSystemStatusBean.add(systemTest01);
                arrBasicSystemStatusBean.add(systemTest02);
                testPlan.getArrItemSys().add(arrBasicSystemStatusBean);


                //构造测试按钮
                BasicButtonBean basicButtonTest1 = new BasicButtonBean();
                basicButtonTest1.setTitle("row"+i+"文本id1");
                // Commands are i*2+1 to i*2+5 as strings, e.g. row 0 gets 1 to 5 and row 1 gets 3
                // to 7, so neighbouring rows share command values.
                basicButtonTest1.setCommand(""+(i*2+1));
                BasicButtonBean basicButtonTest2 = new BasicButtonBean();
                basicButtonTest2.setTitle("row"+i+"文本id2");
                basicButtonTest2.setCommand(""+(i*2+2));
                BasicButtonBean basicButtonTest3 = new BasicButtonBean();
                basicButtonTest3.setTitle("row"+i+"文本id3");
                basicButtonTest3.setCommand(""+(i*2+3));
                BasicButtonBean basicButtonTest4 = new BasicButtonBean();
                basicButtonTest4.setTitle("row"+i+"文本d4");
                basicButtonTest4.setCommand(""+(i*2+4));
                BasicButtonBean basicButtonTest5 = new BasicButtonBean();
                basicButtonTest5.setTitle("row"+i+"文本id5");
                basicButtonTest5.setCommand(""+(i*2+5));
                ArrayList<BasicButtonBean> arrbasicButtonTestPlanTest = new ArrayList<BasicButtonBean>();
                arrbasicButtonTestPlanTest.add(basicButtonTest1);
                arrbasicButtonTestPlanTest.add(basicButtonTest2);
                arrbasicButtonTestPlanTest.add(basicButtonTest3);
                arrbasicButtonTestPlanTest.add(basicButtonTest4);
                arrbasicButtonTestPlanTest.add(basicButtonTest5);
                testPlan.getArrItemBtn().add(arrbasicButtonTestPlanTest);
            }
            chiHuoPHThreeBtn_5.setTestPlanBean(testPlan);

            testPage2.getMapCompSn2Comp().put(1, chiHuoPHThreeBtn_1);
            testPage2.getMapCompSn2Comp().put(2, chiHuoPHThreeBtn_2);
            testPage2.getMapCompSn2Comp().put(3, chiHuoPHThreeBtn_3);
            testPage2.getMapCompSn2Comp().put(4, chiHuoPHThreeBtn_4);
            testPage2.getMapCompSn2Comp().put(5, chiHuoPHThreeBtn_5);
            testPage2.getMapCompSn2Comp().put(6, chiHuoPHUrl);
            testPage2.getMapCompSn2Comp().put(7, chiHuoPHHtml);



            //增加模块，包含1-7
            ArrayList<Integer> arrMoudleCompChiHuoPH_1_ = new ArrayList<>();
            arrMoudleCompChiHuoPH_1_.add(1);
            arrMoudleCompChiHuoPH_1_.add(2);
            arrMoudleCompChiHuoPH_1_.add(3);
            arrMoudleCompChiHuoPH_1_.add(4);
            arrMoudleCompChiHuoPH_1_.add(5);
            arrMoudleCompChiHuoPH_1_.add(6);
            arrMoudleCompChiHuoPH_1_.add(7);
            adLabel.setArrPageCompSn(arrMoudleCompChiHuoPH_1_);
            testPage2.getArrPageModule().add(adLabel);
        }//第二页详情结束

        // Serials 0 and 1 become the keys of the shared page map, which initView sorts to order
        // the tabs; setCurrPageSn(0) then lets findPagePosition select the first tab.
        multiPageCompUtils.getArrPageBean().put(0, xiangQinPage);//写入第一页页面数据
        multiPageCompUtils.getArrPageBean().put(1, testPage2);//写入第二页页面数据
        multiPageCompUtils.setCurrPageSn(0);//默认第一页

    }//setDefaultData结束

    /**
     * Swaps the system soft keyboard for the custom keyboardView on the focused edit field. It
     * expects the view to be an EditText whose tag is an Integer key attribute, and keyboardView
     * to have been found by a full initView rebuild.
     */
    private View.OnFocusChangeListener editFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // 获得焦点时用自定义键盘代替系统软键盘
            if (hasFocus) {
                //隐藏系统的软键盘
                InputMethodManager imm = ((InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                // Hides any system keyboard already open for this window before the custom one is
                // shown.
                imm.hideSoftInputFromWindow((v).getWindowToken(), 0);
                int edtComType = (Integer) v.getTag();
                // Only a tag equal to STDD_COMPKEY_HEX passes true to KeyboardUtil; any other
                // value passes false.
                new KeyboardUtil((EditText) v,keyboardView,
                        edtComType == BasicPageCompBean.STDD_COMPKEY_HEX);
                keyboardView.setVisibility(View.VISIBLE);
            } else {
                // Losing focus, including when the back key moves focus to the parent, hides the
                // custom keyboard.
                keyboardView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registers this fragment for data updates, then sets up the two shared helpers before
        // initData and initView, so they are configured before any layout step calls
        // beanRefreshUtil.refresh.
        super.onActivityCreated(savedInstanceState);
        getCallBack().setOnDataUpdateListener(this);
        multiPageCompUtils = MultiPageCompUtils.getInstance();
        multiPageCompUtils.setmContext(mContext);
        beanRefreshUtil = MultiPageBeanRefreshUtil.getInstance(mContext);
        beanRefreshUtil.setEditFocusChangeListener(editFocusChangeListener);
        // This fragment is the JavaScript handler object; onHrefClick and onGetHtmlInput are the
        // JavascriptInterface methods it offers.
        beanRefreshUtil.setJavescriptHandleObject(this);
        initData();
        initView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        //出口网关跳转时不清空组件，此处判断一下
        if(!DiagnoseConstants.isWillEnterGateway){
            MultiPageCompUtils.getInstance().getArrPageBean().clear();
        }
        //清除上次页面缓存下来的网页数据及文件
        FileUtils.deleteDirectory(PathUtils.getPath(PathUtils.getPackagePath(),"multi"));
        super.onDestroy();
    }


    /**
     * 组件上网页中超链接点击事件会调用该方法
     * @param content 组件上网页中超链接
     */
    @JavascriptInterface
    public void onHrefClick(String content) {
        // WebView calls JavascriptInterface methods on its own background thread, not the UI
        // thread; this one only stores the packet built by getRetDiagnoseBytes.
        MultiPageCompUtils.getInstance().setHtmlJsRet(getRetDiagnoseBytes(content));

    }

    /**
     * 组件上网页中form表达中输入框内容
     * @param listRetdata 组件上网页中form表达中输入框内容
     */
    @JavascriptInterface
    public void onGetHtmlInput(final String[] listRetdata) {

        int paramLen = 2;//高低位总长度
        // listRetdata must not be null; its length becomes the one-byte count, which keeps only
        // the low 8 bits, so 256 parameters would be written as 0.
        int paramMaxNum = listRetdata.length;//参数个数占一个字节
        //包格式：1字节0 + 2字节长度 + 1字节包类型 + 1字节参数个数 + 每个参数内容及'\0'
        int CmdLen = 0;
        for (int i = 0; i < paramMaxNum; i++) {
            try {
                // Counts encoded bytes from getBytes, UTF-8 by default on Android, not characters;
                // a null element throws here and is counted as a lone '\0', matching the empty
                // parameter written below.
                CmdLen += listRetdata[i].getBytes().length + 1;//实际文本长度+'\0'
            }catch (Exception e){
                e.printStackTrace();
                CmdLen += 1;
            }
        }
        // For {"ab", "c"}: CmdLen = 3 + 2 = 5, cmdAllLen = 2 + 5 + 1 = 8, and the packet is 10
        // bytes: 0x00, 0x00, 0x08, 0x01, 0x02, 'a', 'b', 0, 'c', 0.
        int cmdAllLen = paramLen + CmdLen + 1;
        byte[] realCmd = new byte[2 + cmdAllLen];
        int cmdIndex = 0;
        //步骤1:高低位实际长度
        realCmd[cmdIndex++] = 0x00;
        // Only 16 bits of length are kept: a cmdAllLen above 65535 loses its upper bits in the
        // header, while the array itself is sized in full.
        realCmd[cmdIndex++] = (byte) ((cmdAllLen >> 8) & 0x000000ff);
        realCmd[cmdIndex++] = (byte) (cmdAllLen & 0x000000ff);
        //步骤2:包类型
        realCmd[cmdIndex++] = 0x01;//纯字符串解析
        //步骤3:参数总个数
        realCmd[cmdIndex++] = (byte) (paramMaxNum & 0x000000ff);
        //步骤4:每个参数实际长度+'\0'
        for (int i = 0; i < paramMaxNum; i++) {
            //4.1没有数据也分割一下
            int curParamLen = 0;
            // A null element copies nothing, and a failed copy resets the length to 0, so either
            // case writes only the terminator.
            if(null != listRetdata[i]) {
                try {
                    curParamLen = listRetdata[i].getBytes().length;//实际文本长度
                    System.arraycopy(listRetdata[i].getBytes(), 0, realCmd, cmdIndex, curParamLen);
                }catch (Exception e){
                    e.printStackTrace();
                    curParamLen = 0;
                }
            }
            realCmd[cmdIndex + curParamLen] = 0;//每项内容分割'\0'
            // Advancing by length plus one keeps the index in step with the first loop's total, so
            // the last terminator lands on the final byte of realCmd.
            cmdIndex += curParamLen + 1;
        }
        // The stored packet replaces any previous one; refreshMultipageShowFragmentData resets it
        // to null.
        MultiPageCompUtils.getInstance().setHtmlJsRet(realCmd);
    }

    /**
     * Builds a fixed-layout hyperlink packet: 0x00, a 16-bit length equal to the content byte
     * count plus 3, type 0x02, id 0x01, the content bytes and a closing 0. For "abc" that is 9
     * bytes: 0x00, 0x00, 0x06, 0x02, 0x01, 'a', 'b', 'c', 0x00. content must not be null.
     */
    private byte[] getRetDiagnoseBytes(String content){
        byte[] byteArray = content.getBytes();
        byte[] realCmd = new byte[6 + byteArray.length];//1字节0+2字节长度+1字节类型+1字节ID+内容+\0结束
        realCmd[0] = 0x00;
        // The low byte is written first in code order but lands at index 2, with the high byte at
        // index 1, the same byte order onGetHtmlInput uses.
        realCmd[2] = (byte)((byteArray.length + 3) & 0x000000FF);
        realCmd[1] = (byte)(((byteArray.length + 3) >> 8) & 0x000000FF);
        realCmd[3] = 0x02;
        realCmd[4] = 0x01;
        // The terminator is the array's last index, after the copied content, so writing it before
        // the copy does not clash.
        realCmd[6 + byteArray.length - 1] = (byte)0x00;//字符串结尾
        System.arraycopy(byteArray,0,realCmd,5,byteArray.length);
        return realCmd;
    }

    private void initData() {
        //获取全部组件数据
        datas = multiPageCompUtils.getArrPageBean();
        numPages = datas.size();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold the pager and keyboard_view views that initView looks up in
        // mContentView.
        View view = inflater.inflate(R.layout.fragment_multipage, container, false);
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces the next initView to rebuild all pages at the new size; compView references are
        // cleared first so no bean keeps a view from the pages being discarded, since the refresh
        // branch of initView and refreshSingleBean decide by compView.
        isConfigurationChanged = true;
        nullAllPageCompBean();
        refresh();
    }


    @Override
    public void refreshMultipageShowFragmentData() {
        //状态恢复
        MultiPageCompUtils.getInstance().setHtmlJsRet(null);
        refresh();
    }

    /**
     * Only delegates to initView, which chooses between a full rebuild and an in-place refresh.
     */
    private void refresh() {
        initView();
    }

    private void initView() {
        resetRightVisible(PRINT_BUTTON, false);
        // A full rebuild runs when the configuration changed or the number of pages differs from
        // the number of built roots, e.g. 2 roots built and 3 pages now present; otherwise the
        // existing roots are reused.
        if (isConfigurationChanged||views.size()!=datas.size()) {
            isConfigurationChanged =false;
            views.clear();
            viewPager = (MyViewPager) mContentView.findViewById(R.id.pager);
            keyboardView = mContentView.findViewById(R.id.keyboard_view);
            LayoutInflater inflater = getActivity().getLayoutInflater();

            String[] pages = new String[datas.size()];
            pagesSN = new int[datas.size()];

            Set s = datas.keySet();
            List<Integer> keys = new ArrayList<Integer>(s);
            // Sorting gives pages, titles and pagesSN ascending serial order on every pass; the
            // refresh branch relies on the same order to match views by index.
            Collections.sort(keys);

            for (int i = 0; i < keys.size(); i++) {
                final Integer sn = keys.get(i);
                final View root = inflater.inflate(R.layout.item_multipage_viewpage, null);
                views.add(root);
                // Posted so the page body is built later on the UI thread, after this pass
                // returns, when the root can have a measured size; until then the root keeps its
                // inflated loading child. datas.get(sn) is read when the runnable runs, not now.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        initSinglePage((RelativeLayout) root, datas.get(sn));
                    }
                });
                // Title and serial are stored at index i, so tab i, views.get(i) and pagesSN[i]
                // all describe the same page.
                pages[i] = datas.get(sn).getTitle();
                pagesSN[i] = sn;
            }

            pagerAdapter = new CustomizePagerAdapter(views, pages);
            viewPager.setAdapter(pagerAdapter);
            // Keeps every page alive in the pager instead of letting distant pages be destroyed,
            // so the roots in views stay attached and can be refreshed in place.
            viewPager.setOffscreenPageLimit(keys.size());


            table = (PagerSlidingTabStrip) getActivity().findViewById(R.id.table);
            table.setTabPaddingTop(5);
            table.setTabPaddingLeftRight(5);
            table.setShouldExpand(false);
            table.setViewPager(viewPager);
            table.setIsdividerPaddingShow(false);
            table.setTextColorResource(ApplicationTheme.getMainThemeColor(getActivity()));
            // Tools.isRED picks a visible height-8 blue indicator; otherwise the indicator height
            // is 0.
            if (Tools.isRED(mContext))
            {
                table.setIndicatorHeight(8);
                table.setIndicatorColorResource(R.color.classic_blue);
            } else{
                table.setIndicatorHeight(0);
            }
            table.setSameWidth(true);
            // Reopens the page whose serial getCurrPageSn returns; findPagePosition falls back to
            // position 0 when that serial is not among the pages.
            if (views.size() > 0) {
                int pos = findPagePosition(multiPageCompUtils.getCurrPageSn());
                viewPager.setCurrentItem(pos);
            }
            // Removing first keeps this fragment registered once, as the same pager can go through
            // several rebuilds.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        } else {
            Set s = datas.keySet();
            List<Integer> keys = new ArrayList<Integer>(s);
            Collections.sort(keys);
            for (int pageIndex = 0; pageIndex < keys.size(); pageIndex++) {
                final Integer sn = keys.get(pageIndex);

                // A root still holding its loading child has not been built by initSinglePage yet,
                // e.g. when its posted runnable has not run, so it is built now. initSinglePage
                // removes children only for pages with modules, so a page without modules takes
                // this branch every time.
                if (views.get(pageIndex).findViewById(R.id.loading)!=null) {
                    RelativeLayout relativeLayout = (RelativeLayout) views.get(pageIndex);
                    initSinglePage(relativeLayout, datas.get(sn));
                }else {


                    //已初始化页面，组件存在，刷新一遍
                    for (int moduleIndex = 0; moduleIndex < datas.get(sn).getArrPageModule().size(); moduleIndex++) {
                        BasicPageBean.PageModule pagemodule = datas.get(sn).getArrPageModule().get(moduleIndex);
                        for (int compSnIndex = 0; compSnIndex < pagemodule.getArrPageCompSn().size(); compSnIndex++) {
                            BasicPageCompBean compBean = datas.get(sn).getMapCompSn2Comp().get(pagemodule.getArrPageCompSn().get(compSnIndex));
                            // Only the first button of a module gets a view in initModuleView, so
                            // buttons without compView are skipped; every other component on a
                            // built page is expected to have compView, since its width and height
                            // are read next.
                            if (1 == compBean.getCompType() && null == compBean.compView) {
                                continue;//未生成view的按钮组件跳过
                            }
                            //每次更新之前，获取现有view
                            int widthPercentCompMeasure = compBean.compView.getWidth();
                            int heightPercentCompMeasure = compBean.compView.getHeight();
                            beanRefreshUtil.refresh(compBean,
                                    widthPercentCompMeasure,
                                    heightPercentCompMeasure,
                                    pagemodule.getArrPageCompSn(),
                                    datas.get(sn).getMapCompSn2Comp());
                            // Attribute bits are applied again after each refresh, so a changed
                            // enable, disable, centre or upper-case flag takes effect.
                            setCompAttr(compBean.getCompType(), compBean.compView, compBean.getCompAttributes());
                        }
                    }



                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //-------------设置软键盘模式
        if(mainActivity == null){
            // mainActivity's window is used when it is set, otherwise the hosting activity's
            // window.
            mWindow = getActivity().getWindow();
        }else{
            mWindow = mainActivity.getWindow();
        }
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // The previous mode is saved so onPause can restore it; ADJUST_PAN pans the window to keep
        // the focused field visible instead of resizing it.
        mLastSoftInputMode = params.softInputMode;
        mWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //-------------------
    }

    @Override
    public void onPause() {
        super.onPause();
        //-------------恢复之前软键盘模式
        mWindow.setSoftInputMode(mLastSoftInputMode);
        //-------------------
    }

    /**
     * Scroll callbacks are required by ViewPager.OnPageChangeListener; only onPageSelected does
     * work.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Linear search of pagesSN returning the first matching position, or 0 when the serial is
     * absent: with pagesSN {0, 1}, sn 1 gives 1 and sn 5 gives 0. pagesSN must already be filled
     * by a full rebuild.
     */
    private int findPagePosition(int sn) {
        for (int i = 0; i < pagesSN.length; i++) {
            if (pagesSN[i] == sn) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Lays out a page's modules as absolutely positioned children of its root, with size and
     * margins as percentages of the root's current size. Modules go left to right; once the widths
     * reach 100, the next module wraps under the first earlier module shorter than 100% of the
     * height. A page with no modules is left as it is, loading child included.
     */
    private void initSinglePage(final RelativeLayout root, final BasicPageBean pageData) {
        if (pageData.getArrPageModule().size() > 0) {
            // Clears the loading child or any earlier modules before laying out again.
            root.removeAllViews();
            int rootWidth = root.getWidth();
            int rootHeight = root.getHeight();
            int sumHorizontalRadios = 0;  // 累计偏离的宽度百分比
            int sumVerticalRadios = 0;    // 累计偏离的高度百分比
            for (int moduleIndex = 0; moduleIndex < pageData.getArrPageModule().size(); moduleIndex++) {
                final BasicPageBean.PageModule pagemodule = pageData.getArrPageModule().get(moduleIndex);
                int horizontalRadios = pagemodule.getHorizontalRadios();
                int verticalRadios = pagemodule.getVerticalRadios();

                // On wrap the left offset is rebuilt from the widths of full-height modules before
                // the first shorter one, and the top offset is that shorter module's height alone,
                // not a sum. E.g. A (50 wide, 100 high), B (50, 40), C (50, 60): at C, A adds 50
                // and B sets the top to 40, so C goes to left 50%, top 40%.
                if (sumHorizontalRadios >= 100) {
                    sumHorizontalRadios = 0;
                    //换行后根据前面的模块重新计算偏离位置
                    for (int h = 0; h < moduleIndex; h++) {
                        if(pageData.getArrPageModule().get(h).getVerticalRadios() < 100){//找到第一个高度不满的模块
                            sumVerticalRadios = pageData.getArrPageModule().get(h).getVerticalRadios();//竖向高度等于该模块确切高度
                            break;//找到就退出
                        }
                        sumHorizontalRadios += pageData.getArrPageModule().get(h).getHorizontalRadios();
                    }
                }

                // Integer pixel arithmetic with the multiplication first so percentages are not
                // truncated to 0, e.g. a sum of 50 on a 1080 px root gives 540 px.
                int leftMargin = sumHorizontalRadios * rootWidth / 100;
                int topMargin = sumVerticalRadios * rootHeight / 100;

                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_multipage_module, null);
                final LinearLayout moduleView = (LinearLayout) v.findViewById(R.id.root);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Module size in pixels, e.g. 100 by 90 on a 1080 by 1500 root gives 1080 by 1350.
                params.width = rootWidth * horizontalRadios / 100;
                params.height = rootHeight * verticalRadios / 100;
                params.leftMargin = leftMargin;
                params.topMargin = topMargin;
                moduleView.setOrientation(LinearLayout.VERTICAL);


                // The margins are passed so getModuleBackground draws a left or top divider only
                // for modules away from the page's left or top edge.
                v.setBackground(getModuleBackground(pagemodule.getModuleAtt(), leftMargin, topMargin));
                root.addView(v, params);
                if (pagemodule.getArrPageCompSn() != null) {
                    // Posted so the components are laid out after this module has been laid out
                    // and moduleView reports its size; a module whose serial list is null gets
                    // only its background.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            initModuleView(moduleView, pagemodule.getArrPageCompSn(), pageData.getMapCompSn2Comp(), pagemodule.getModuleAtt());
                        }
                    });
                }

                // Added after placing, so the next module starts right of this one, e.g. offsets 0
                // then 50 for two half-width modules.
                sumHorizontalRadios += horizontalRadios;
            }
        }
    }

    /**
     * Builds a module's components into horizontal rows stacked in moduleView, sizing each from
     * the module's measured width and height. A component with horizontal split 0 opens a new row
     * and a nonzero split joins the current row. Each view comes from beanRefreshUtil.refresh and
     * then gets its attribute bits from setCompAttr.
     */
    private void initModuleView(LinearLayout moduleView, ArrayList<Integer> compSns, HashMap<Integer, BasicPageCompBean> compBeanHashMap, int moduleAtt) {
        int rootWidth = moduleView.getWidth();
        int rootHeight = moduleView.getHeight();
        // A module shorter than 70 px is treated as 75 px tall, so percentage heights do not
        // collapse; e.g. a 60 px module with a 50% component gives 37 px, which the 65 px floor
        // below raises to 75.
        if (rootHeight < 70){
            rootHeight = 75;
        }
        getActivity().getLayoutInflater();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout compLine_layout = null;
        //新建一行横向布局
        compLine_layout = new LinearLayout(mContext);
        compLine_layout.setOrientation(LinearLayout.HORIZONTAL);
        compLine_layout.setLayoutParams(params);
        compLine_layout.setOrientation(LinearLayout.HORIZONTAL);
        moduleView.addView(compLine_layout);
        //只显示模块中的第一个按钮组件
        boolean boolLayBean = true;
        for (int compSnIndex = 0; compSnIndex < compSns.size(); compSnIndex++) {
            BasicPageCompBean compBean = compBeanHashMap.get(compSns.get(compSnIndex));
            //替换组件内容中的链接域名
            if(null!= compBean){
                // The content is rewritten in the bean itself, so the replaced host stays in the
                // stored data after this call.
                compBean.setContent(getDorritroQrcodeUrl(compBean.getContent()));
            }
            //0 相邻组件不在同一行时，需要创建新一行。 其他 相邻组件在同一行时，不做处理。
            if (0 == compBean.getHorizontalSplitRadios()) {
                compLine_layout = new LinearLayout(mContext);
                compLine_layout.setLayoutParams(params);
                compLine_layout.setOrientation(LinearLayout.HORIZONTAL);
                moduleView.addView(compLine_layout);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Width is a percent of the module width, e.g. 30 in 1000 px gives 300 px. Margins are
            // only set in the non-255 branch, so with height 255 even a nonzero split gives no
            // left margin and only decides row joining.
            layoutParams.width = rootWidth * compBean.getHorizontalRadios() / 100;
            // Example: a 1350 px module with vertical ratio 10 and split 2 gives a height of 135
            // px and a top margin of 27 px.
            if (255 != compBean.getVerticalRadios()) {
                //高度按比例计算，占比设为255时，则不设置高度及边距
                layoutParams.height = rootHeight * compBean.getVerticalRadios() / 100;
                layoutParams.leftMargin = rootWidth * compBean.getHorizontalSplitRadios() / 100;
                layoutParams.topMargin = rootHeight * compBean.getVerticalSplitRadios() / 100;
            }

            //根据组件类型及组件信息生成view
            View v = new View(mContext);
            switch (compBean.getCompType()) {
                case 1://按钮
                    // Later buttons skip the rest of the loop, so they get no setCompAttr call and
                    // no view in the row.
                    if (!boolLayBean) {
                        continue;
                    }
                    // The first button receives the module's whole serial list and component map
                    // along with its size.
                    v = beanRefreshUtil.refresh(compBean,
                            layoutParams.width,
                            layoutParams.height,
                            compSns,
                            compBeanHashMap);
                    boolLayBean = false;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    v = beanRefreshUtil.refresh(compBean,
                            layoutParams.width,
                            layoutParams.height,
                            compSns,
                            compBeanHashMap);
                    break;
                default:
                    break;
            }
            // Attributes are applied before the height floor below, which only changes the layout
            // params.
            setCompAttr(compBean.getCompType(), v, compBean.getCompAttributes());
            // WRAP_CONTENT is negative, so it is excluded first; any explicit height under 65 px
            // becomes 75 px, e.g. 7 px for 10% of a 75 px module.
            if (layoutParams.height != LinearLayout.LayoutParams.WRAP_CONTENT && layoutParams.height < 65){
                layoutParams.height = 75;
            }
            // A refresh may return null or an already attached view; adding a view that has a
            // parent throws IllegalStateException, so such views are not added again.
            if (null != v && null == v.getParent()) {
                compLine_layout.addView(v, layoutParams);
            }

        }
    }

    /**
     * Builds a two-layer background: layer 0 is the plain background or a dashed or solid line
     * drawable, layer 1 the plain background inset on the left and/or top. The inset exposes a
     * strip of layer 0 as a divider, only for modules not at the page's left edge (x > 0) or top
     * edge (y > 0).
     */
    private Drawable getModuleBackground(int moduleAtt, int x, int y) {
        Drawable[] d = new Drawable[]{mContext.getResources().getDrawable(R.drawable.module_bg), mContext.getResources().getDrawable(R.drawable.module_bg)};

        // The dashed test comes first, so a module with both DOTL and FULL set gets the dashed
        // line; FULL is only looked at otherwise, and with neither both layers stay plain.
        int dotl = (moduleAtt & BasicPageBean.STDD_MCS_DOTL) >> 2;//虚线标识
        if(1 == dotl){
            d[0] = mContext.getResources().getDrawable(R.drawable.module_bg_line_dash);
        }else{
            int full = (moduleAtt & BasicPageBean.STDD_MCS_FULL) >> 3;
            if(1 == full){
                d[0] = mContext.getResources().getDrawable(R.drawable.module_bg_line_solid);
            }
        }

        LayerDrawable drawable = new LayerDrawable(d);
        // For a module at x = 0 the left inset is 0 whatever the flags; at x = 540 it is the
        // divider width when the VERL test holds. The top inset follows y and HORL the same way.
        drawable.setLayerInset(1,
                (moduleAtt & BasicPageBean.STDD_MCS_VERL)==1&&x > 0 ? (int)getResources().getDimension(R.dimen.multipage_module_divider_width) : 0,//单位从dp转换为px,否则size太小不显示
                (moduleAtt & BasicPageBean.STDD_MCS_HORL)>>1==1&&y > 0 ? (int)getResources().getDimension(R.dimen.multipage_module_divider_width) : 0,//单位从dp转换为px,否则size太小不显示
                0, 0);
        return drawable;
    }

    /**
     * Applies component attribute bits to a built view, each bit tested by masking and shifting to
     * 1. The enable and disable switches handle only types 3, 4 and 8, and enable runs before
     * disable, so when both bits are set the view ends disabled. Types 4 and 5 need a child with
     * id content, and type 8 a child with id checkbox.
     */
    private void setCompAttr(int compType, View v, int compAttr) {
        if (1 == ((compAttr & BasicPageCompBean.STDD_COMPATTR_ENABLE) )) {
            switch (compType) {
                case 3:
                    v.setEnabled(true);
                    break;
                case 4:
                    ((EditText) v.findViewById(R.id.content)).setEnabled(true);
                    ((ClearEditText) v.findViewById(R.id.content)).setClearIconVisible(true);
                    break;
                case 8://复选框
                    ((CheckBox) v.findViewById(R.id.checkbox)).setEnabled(true);
                    break;
            }
        }
        if (1 == ((compAttr & BasicPageCompBean.STDD_COMPATTR_DISABL ) >> 1)) {
            switch (compType) {
                case 3:
                    v.setEnabled(false);
                    break;
                case 4:
                    ((EditText) v.findViewById(R.id.content)).setEnabled(false);
                    ((ClearEditText) v.findViewById(R.id.content)).setClearIconVisible(false);
                    break;
                case 8://复选框
                    ((CheckBox) v.findViewById(R.id.checkbox)).setEnabled(false);
                    break;
            }
        }
        // Centring only touches a LinearLayout or a TextView; other view classes are left
        // unchanged.
        if (1 == ((compAttr & BasicPageCompBean.STDD_COMPATTR_CENT ) >> 2)) {
            if (v instanceof LinearLayout) {
                ((LinearLayout) v).setGravity(Gravity.CENTER);
            } else if (v instanceof TextView) {
                ((TextView) v).setGravity(Gravity.CENTER);
            }
        }
        // Only type 5 reacts to this bit; its inner content field is enabled so text can be typed.
        if (1 == ((compAttr & BasicPageCompBean.STDD_COMPCOMB_INPUT ) >> 4)) {
            if (5 == compType){
                //组合框设置子编辑框可用
                ((EditText) v.findViewById(R.id.content)).setEnabled(true);
            }
        }
        int xxxx = (compAttr & BasicPageCompBean.STDD_COMPCOMB_VER ) >> 5;
        // Upper case is added as a flag to the current input type, keeping its class and other
        // flags, and only for types 4 and 5.
        if (1 == ((compAttr & BasicPageCompBean.STDD_COMPTEXT_UPPER ) >> 7) &&
                (5==compType||4 == compType)) {
            EditText upperEdit = (EditText) v.findViewById(R.id.content);
            upperEdit.setInputType(upperEdit.getInputType() | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        }
    }

    /**
     * For types 4 and 5 with key attribute STDD_COMPKEY_DEC, replaces the content field's input
     * type with TYPE_CLASS_NUMBER, dropping any flags it had, such as the upper-case flag
     * setCompAttr may add.
     */
    private void setKeyAttr(int compType, View v, int keyAttr) {
        if ((4 == compType
                ||5 == compType)){
            if (BasicPageCompBean.STDD_COMPKEY_DEC == keyAttr){
                ((EditText) v.findViewById(R.id.content)).setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    @Override
    public void onPageSelected(int pos) {
        // pos indexes pagesSN, which a full rebuild fills in the pager's page order; the serial is
        // recorded as the page on screen, separate from getCurrPageSn, which picks the start page.
        multiPageCompUtils.setCurrUIPageSn(pagesSN[pos]);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. With the custom keyboard open it only closes the keyboard
        // and moves focus away from the field; otherwise it sets the back-click flag on the shared
        // utility instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
                keyboardView.setVisibility(View.GONE);

                View focusView = getActivity().getWindow().getDecorView().findFocus();
                if (focusView != null) {
                    ViewGroup parent = (ViewGroup) focusView.getParent();
                    if (parent != null) {
                        // The parent must be focusable in touch mode to take focus; taking it lets
                        // the field lose focus, which also runs the focus listener's hide branch.
                        parent.setFocusableInTouchMode(true);
                        parent.requestFocus();
                        focusView.clearFocus();
                    }
                }
            } else {
                multiPageCompUtils.setbKeyCode_BackOnclick(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getMainTitle() {
        return "";
    }

    /**
     * 测试错误重置刷新
     */
    private void refreshSingleBean() {
        //物理id 10的组件 多页刷新测试

        BasicPageBean basicPageBean = multiPageCompUtils.getArrPageBean().get(0);
        // Refreshes fixed components of page 0 in place: list 10 gets new titles and 4 by 3
        // content, component 1 a new title, and tree 9 a root with only node 1 and no child entry
        // for node 1. Each is refreshed at its current view size with a null serial list.
        BasicPageCompBean myTestBean = basicPageBean.getMapCompSn2Comp().get(10);//直接获取
        // With no view there is no size to refresh at, so the method stops.
        if (myTestBean.compView==null){
            return;
        }
        int refreshWidthPercentCompMeasure = myTestBean.compView.getWidth();
        int refreshHeightPercentCompMeasure = myTestBean.compView.getHeight();
        ArrayList<ArrayList<String>> refreshlistrow1 = null;
        //构建的内容为列表内容为4X3
        ArrayList<String> refreshrows1 = new ArrayList<String>();
        refreshrows1.add("RefreshRow0Colum0");
        refreshrows1.add("RefreshRow0Colum1");
        refreshrows1.add("RefreshRow0Colum2");
        ArrayList<String> refreshrows2 = new ArrayList<String>();
        refreshrows2.add("RefreshRow1Colum0");
        refreshrows2.add("RefreshRow1Colum1");
        refreshrows2.add("RefreshRow1Colum2");
        ArrayList<String> refreshrows3 = new ArrayList<String>();
        refreshrows3.add("RefreshRow2Colum0");
        refreshrows3.add("RefreshRow2Colum1");
        refreshrows3.add("RefreshRow2Colum2");
        ArrayList<String> refreshrows4 = new ArrayList<String>();
        refreshrows4.add("RefreshRow3Colum0");
        refreshrows4.add("RefreshRow3Colum1");
        refreshrows4.add("RefreshRow3Colum2");
        refreshlistrow1 = new ArrayList<ArrayList<String>>();
        refreshlistrow1.add(refreshrows1);
        refreshlistrow1.add(refreshrows2);
        refreshlistrow1.add(refreshrows3);
        refreshlistrow1.add(refreshrows4);
        // Titles and content are cleared and refilled in the lists the bean already holds, not
        // replaced by new lists.
        myTestBean.getArrTitleForList().clear();
        myTestBean.getArrTitleForList().addAll(Arrays.asList("title1", "title2", "titleRefreshTest"));
        myTestBean.getItemContent().clear();
        myTestBean.getItemContent().addAll(refreshlistrow1);
        beanRefreshUtil.refresh(myTestBean,
                refreshWidthPercentCompMeasure,
                refreshHeightPercentCompMeasure,
                null,
                multiPageCompUtils.getArrPageBean().get(0).getMapCompSn2Comp());


        //物理id 1的组件
        BasicPageCompBean myTestBean1 = basicPageBean.getMapCompSn2Comp().get(1);//直接获取
        if (myTestBean.compView==null){
            return;
        }
        int refreshWidthPercentCompMeasure1 = myTestBean1.compView.getWidth();
        int refreshHeightPercentCompMeasure1 = myTestBean1.compView.getHeight();
        myTestBean1.setTitle("按钮测试刷新");
        beanRefreshUtil.refresh(myTestBean1,
                refreshWidthPercentCompMeasure1,
                refreshHeightPercentCompMeasure1,
                null,
                multiPageCompUtils.getArrPageBean().get(0).getMapCompSn2Comp());

        //遍历测试树组件刷新
        BasicPageCompBean myTestTree = basicPageBean.getMapCompSn2Comp().get(9);//直接获取
        int refreshWidthPercentCompMeasure3 = myTestTree.compView.getWidth();
        int refreshHeightPercentCompMeasure3 = myTestTree.compView.getHeight();

        HashMap<Integer, ArrayList<Integer>> organizationTreeMapTree2Father = myTestTree.getMapFather2Child();
        myTestTree.getMapNodeSn2treeBean();
        // The root now lists only node 1, and removing the entry for node 1 leaves it with no
        // child list.
        organizationTreeMapTree2Father.put(0, new ArrayList<Integer>(Arrays.asList(1)));
        //删除节点测试
        organizationTreeMapTree2Father.remove(1);
        beanRefreshUtil.refresh(myTestTree,
                refreshWidthPercentCompMeasure3,
                refreshHeightPercentCompMeasure3,
                null,
                multiPageCompUtils.getArrPageBean().get(0).getMapCompSn2Comp());
    }

    /**
     * Clears compView on every component listed by every module of every page, skipping pages that
     * are null or have no module list, so later compView checks treat all components as having no
     * view.
     */
    private void nullAllPageCompBean(){
        Set s = datas.keySet();
        List<Integer> keys = new ArrayList<Integer>(s);
        Collections.sort(keys);
        for (int pageIndex = 0; pageIndex < keys.size(); pageIndex++) {
            final Integer sn = keys.get(pageIndex);
            if(datas.get(sn)==null||datas.get(sn).getArrPageModule()==null){
                continue;
            }
            //清空全部组件的view
            for (int moduleIndex = 0; moduleIndex < datas.get(sn).getArrPageModule().size(); moduleIndex++) {
                BasicPageBean.PageModule pagemodule = datas.get(sn).getArrPageModule().get(moduleIndex);

                for (int compSnIndex = 0; compSnIndex < pagemodule.getArrPageCompSn().size(); compSnIndex++) {
                    BasicPageCompBean compBean = datas.get(sn).getMapCompSn2Comp().get(pagemodule.getArrPageCompSn().get(compSnIndex));
                    // Only the bean's view reference is dropped; the beans and their data stay in
                    // the page map.
                    compBean.compView = null;
                }
            }
        }
    }

    /**
     * Returns true as soon as any component listed in a module has no compView, and false only
     * when all of them have one.
     */
    private boolean isNeedInitAllPages(){
        boolean boolReturn = false;
        Set s = datas.keySet();
        List<Integer> keys = new ArrayList<Integer>(s);
        Collections.sort(keys);
        for (int pageIndex = 0; pageIndex < keys.size(); pageIndex++) {
            final Integer sn = keys.get(pageIndex);
            for (int moduleIndex = 0; moduleIndex < datas.get(sn).getArrPageModule().size(); moduleIndex++) {
                BasicPageBean.PageModule pagemodule = datas.get(sn).getArrPageModule().get(moduleIndex);
                for (int compSnIndex = 0; compSnIndex < pagemodule.getArrPageCompSn().size(); compSnIndex++) {
                    BasicPageCompBean compBean = datas.get(sn).getMapCompSn2Comp().get(pagemodule.getArrPageCompSn().get(compSnIndex));
                    if(compBean.compView==null){
                        return true;
                    }
                }
            }
        }
        return boolReturn;
    }



    /**
     * 将链接中的原域名替换为二维码使用的域名
     * @param content 多页组件数据
     * @return 转换后的数据
     */
    public String getDorritroQrcodeUrl(String content){
        // Only content starting with the first host is rewritten, and then every occurrence of
        // that host in the string is replaced, not only the leading one; null and any other
        // content come back unchanged.
        if(null!=content&&content.startsWith("https://online.source-site.example")){
            return content.replace("https://online.source-site.example","https://online.qrcode-site.example");
        }
        return content;
    }

}
