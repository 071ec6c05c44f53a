/*
 * Builds a screen of four swipeable, tabbed pages of icon tiles: personal center, product
 * information, services and learning. onCreate inflates one container per page. It fills each
 * container through resetView with the tiles made by initViewOne to initViewFour, then stores the
 * results in elementList by page key for OtherPagerAdapter. Each tile is a BaseView with an icon,
 * a title and a click listener. Most listeners open another activity, a PDF viewer or a web page,
 * or show a toast. Every page container must be filled before the adapter is built, and the pager
 * gets its adapter before the tab strip is attached.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.help.HelpModelActivity;
import com.renvenix.x431pro.activity.help.HelpStringConstant;
import com.renvenix.x431pro.activity.info.CyUtil;
import com.renvenix.x431pro.activity.info.PdfViewerLaunchActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.other.adapter.OtherPagerAdapter;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.logic.StatisticLogic;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.BaseView;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他--综合页面
 */
public class OtherComprehensiveActivity extends BaseActivity {

    private PagerSlidingTabStrip tabBars;
    private OtherPagerAdapter mAdapter;
    private MyViewPager viewPager;
    /**
     * Holds each page's finished view under its page key; OtherPagerAdapter receives this same
     * array in onCreate.
     */
    public SparseArray<View> elementList;


    private LinearLayout personalCenter;//显示个人中心页面
    private LinearLayout productInformation;//显示产品信息页面
    private LinearLayout servicesAndApplications;//显示实用创新页面
    private LinearLayout learn;//显示学习页面
    private LinearLayout smallTools;//显示小工具页面
    private LinearLayout device;//显示我的设备页面

    /**
     * Page keys for elementList; onCreate stores pages under personal, product, services and
     * learn_key, that is keys 0 to 3.
     */
    private int personal = 0;
    private int product = 1;
    private int services = 2;
    private int learn_key = 3;
    private int small = 4;
    private int device_key = 5;


    //个人中心页面的控件
    private List<BaseView> personalCenterList;
    private BaseView personalCenter_b;

    //产品信息页面的控件
    private List<BaseView> productInformationList;
    private BaseView product_description;//产品说明页面
    private BaseView product_manual;//产品手册页面
    private BaseView frequently_asked_questions;//常见问题页面


    //服务和应用页面的控件
    private List<BaseView> serviceList;
    private BaseView tool_box;

    //学习页面的控件
    private List<BaseView> learnList;
    private BaseView training_video;
    private BaseView car_model;
    private BaseView launch_repair_infomation;//车雨通数据
    private BaseView query_and_renewal;//数据库查询更新


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first: it is given the title string and the screen layout, and the later
        // findViewById calls look up the tab strip and pager by id.
        initView(R.string.other, 0, R.layout.other_comprehensive_layout);
        elementList = new SparseArray<View>();
        // Each page gets its own container, inflated without a parent, because a view can have
        // only one parent and one container cannot back two pages.
        personalCenter = (LinearLayout) inflater.inflate(R.layout.home_page_activity, null);
        personalCenter.setPadding(5, 5, 5, 5);//设置bitmap图标四周的间距
        productInformation = (LinearLayout) inflater.inflate(R.layout.home_page_activity, null);
        productInformation.setPadding(5, 5, 5, 5);
        servicesAndApplications = (LinearLayout) inflater.inflate(R.layout.home_page_activity, null);
        servicesAndApplications.setPadding(5, 5, 5, 5);
        learn = (LinearLayout) inflater.inflate(R.layout.home_page_activity, null);
        learn.setPadding(5, 5, 5, 5);

        // resetView adds the tile rows into the given container and returns that same container,
        // so each key maps to a fully built page.
        elementList.put(personal, resetView(personalCenter, initViewOne()));
        elementList.put(product, resetView(productInformation, initViewTwo()));
        elementList.put(services, resetView(servicesAndApplications, initViewThree()));
        elementList.put(learn_key, resetView(learn, initViewFour()));
        tabBars = (PagerSlidingTabStrip) findViewById(R.id.tabs_caricon);
        tabBars.setIsdividerPaddingShow(false);
        tabBars.setOnPageChangeListener(viewPagerListener);
        mAdapter = new OtherPagerAdapter(elementList, OtherComprehensiveActivity.this);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(mAdapter);
        // Called last, once the pager already has its adapter, so the strip is attached to a pager
        // whose pages exist.
        tabBars.setViewPager(viewPager);
    }

    /**
     * 个人中心页面的视图
     */
    private List<BaseView> initViewOne() {
        // A new list is made on each call; list order is tile order on the page, since resetView
        // puts item i into slot i.
        personalCenterList = new ArrayList<BaseView>();
        personalCenter_b = new BaseView(this, 0).icon(R.drawable.home_page_personal).title(R.string.personal_center)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeAndShowActivity(MineActivity.class, null);
                    }
                });
        personalCenterList.add(personalCenter_b);
        return personalCenterList;
    }

    /**
     * 产品信息页面的视图
     */
    private List<BaseView> initViewTwo() {
        productInformationList = new ArrayList<BaseView>();
        product_description = new BaseView(this, 0).icon(R.drawable.home_page_product_manual).title(R.string.product_manual)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });


        product_manual = new BaseView(this, 0).icon(R.drawable.home_page_product_manual).title(R.string.product_manual)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any exception from either branch is only printed, so a failed launch
                        // leaves the user on this screen with no message.
                        try {
                            // When GDApplication.is_es_project() is true, the manual opens as a
                            // web page in NormalWebActivity from a fixed address; otherwise a
                            // local PDF path is looked up.
                            if (GDApplication.is_es_project()) {
                                String url = "http://docs.google.com/gview?embedded=true&url=" + "https://www.distributor.example/wp-content/uploads/2019/07/manual-usuario-eurodiag.pdf?lanId=1002";
                                NormalWebActivity.start(OtherComprehensiveActivity.this, url, getString(R.string.product_manual));
                            } else {
                                // An empty path from PathUtils.getPdfPath means no PDF is
                                // available, which shows the feature_nonsupport toast instead of
                                // launching the viewer.
                                String path = PathUtils.getPdfPath(mContext, HelpStringConstant.pdf_productmanual, true);
                                if (!StringUtils.isEmpty(path)) {
                                    try {
                                        Intent intent = new Intent(OtherComprehensiveActivity.this, PdfViewerLaunchActivity.class);
                                        intent.putExtra("path", path);
                                        intent.putExtra("title", getString(R.string.product_manual));
                                        // The path and title extras are all the viewer receives;
                                        // FLAG_ACTIVITY_NEW_TASK is added before the start.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    NToast.shortToast(mContext, R.string.feature_nonsupport);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        frequently_asked_questions = new BaseView(this, 0).icon(R.drawable.home_page_frequently_asked_questions).title
                (R.string.help_common_question_answer).listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Same flow as the manual's local branch, but for the FAQ PDF, with a single
                    // try around both the lookup and the launch.
                    String path = PathUtils.getPdfPath(mContext, HelpStringConstant.pdf_FAQ, true);
                    if (!StringUtils.isEmpty(path)) {
                        Intent intent = new Intent(OtherComprehensiveActivity.this, PdfViewerLaunchActivity.class);
                        intent.putExtra("path", path);
                        intent.putExtra("title", getString(R.string.help_common_question_answer));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        NToast.shortToast(mContext, R.string.feature_nonsupport);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Order sets the slots: product_description, product_manual and frequently_asked_questions
        // fill slots 0 to 2 of the first row, and resetView pads slots 3 and 4 with blanks.
        productInformationList.add(product_description);
        productInformationList.add(product_manual);
        productInformationList.add(frequently_asked_questions);
        return productInformationList;
    }

    /**
     * 服务和应用页面的视图
     */
    private List<BaseView> initViewThree() {
        serviceList = new ArrayList<BaseView>();
        tool_box = new BaseView(this, 0).icon(R.drawable.home_page_box).title(R.string.home_tool_text)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeAndShowActivity(ToolsActivity.class, null);
                    }
                });
        // A single tile, so resetView fills the other 14 slots with blanks.
        serviceList.add(tool_box);
        return serviceList;
    }

    /**
     * 学习页面的视图
     */
    private List<BaseView> initViewFour() {
        learnList = new ArrayList<BaseView>();
        training_video = new BaseView(this, 0).icon(R.drawable.home_page_training_video).title(R.string.train_video)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(mContext, HelpModelActivity.class);
                        // The action string is the only data this intent carries, and no flags are
                        // added, unlike the PDF launches.
                        it.setAction("OPERATION_VIDEO");
                        startActivity(it);
                    }
                });

        car_model = new BaseView(this, 0).icon(R.drawable.home_page_car_model).title(R.string.test_car_model)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TestableModelsActivity.start(OtherComprehensiveActivity.this);
                        // Usage is recorded after the start call, keyed by Tools.getAISerialNumber
                        // and a fixed label string.
                        StatisticLogic.getInstance().mainUse(Tools.getAISerialNumber(OtherComprehensiveActivity.this), "\u53ef\u6d4b\u8f66\u578b");
                    }
                });

        launch_repair_infomation = new BaseView(this, 0).icon(R.drawable.home_page_car_model).title(R.string.launch_repair_infomation)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CyUtil.startCy(OtherComprehensiveActivity.this);
                    }
                });

        query_and_renewal = new BaseView(this, 0).icon(R.drawable.home_page_car_model).title(R.string.database_query_and_renewal)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CyUtil.startQueryAndRenew(OtherComprehensiveActivity.this);
                    }
                });


        // Four tiles take slots 0 to 3 of the first row. Slot 4 and all ten slots of rows two and
        // three are filled with blanks.
        learnList.add(training_video);
        learnList.add(car_model);
        learnList.add(launch_repair_infomation);
        learnList.add(query_and_renewal);
        return learnList;
    }


    /**
     * Registered on the tab strip in onCreate as its page-change listener.
     */
    private ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int pos) {
        }

        @Override
        public void onPageScrolled(int pos, float f, int i2) {

        }

        @Override
        public void onPageSelected(final int pos) {

        }

    };


    private void getView() {
    }


    /**
     * 初始化整个页面布局，每个图标之间的间距均匀，默认得到每排0~4（5个）的视图，5~9（5个）的视图，10~14（5个）的视图。
     *
     * @param linear 承载三排视图的布局
     * @param list   要显示的控件，不足的位置以空白视图填充
     */
    private View resetView(LinearLayout linear, List<BaseView> list) {
        // Rows one and two share linearNullParams: full width, height 0 and weight 1, so their
        // height comes only from their weight share of the container.
        LinearLayout layoutOne = new LinearLayout(this);
        LinearLayout.LayoutParams linearNullParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        linearNullParams.weight = 1;
        layoutOne.setLayoutParams(linearNullParams);

        LinearLayout layoutTwo = new LinearLayout(this);
        layoutTwo.setLayoutParams(linearNullParams);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // Row three gets weight 0.5. If the container splits its height by weight, the rows get
        // 2:2:1 of it, so 400 px becomes 160, 160 and 80.
        layoutParams.weight = 0.5f;
        LinearLayout layoutThr = new LinearLayout(this);
        layoutThr.setLayoutParams(layoutParams);


        // Always adds exactly 15 children, five per row. Slot i takes list item i when it exists
        // and a blank BaseView(this, true) otherwise. Items past index 14 are never placed.
        for (int i = 0; i < 5 * 3; i++) {
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    if (i < list.size()) {
                        // Only first-row tiles get weight(1, 10) before build; rows two and three
                        // build with whatever weight the BaseView already has.
                        layoutOne.addView(list.get(i).weight(1, 10).build());
                    } else {
                        layoutOne.addView(new BaseView(this, true).build());
                    }


                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (i < list.size()) {
                        layoutTwo.addView(list.get(i).build());
                    } else {
                        layoutTwo.addView(new BaseView(this, true).build());
                    }

                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    if (i < list.size()) {
                        layoutThr.addView(list.get(i).build());
                    } else {
                        layoutThr.addView(new BaseView(this, true).build());
                    }
                    break;
            }
        }
        // Rows are appended to the caller's container, so calling this twice on one container
        // would stack six rows.
        linear.addView(layoutOne);
        linear.addView(layoutTwo);
        linear.addView(layoutThr);
        return linear;
    }

}
