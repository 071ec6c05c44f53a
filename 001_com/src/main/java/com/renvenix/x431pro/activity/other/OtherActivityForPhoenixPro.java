/*
 * Builds a menu screen of tiles and wires each tile to an action. onCreate inflates the layout,
 * creates the presenter, sets the title, fills the style fields, builds the five standalone tiles
 * in initViews, and only then places them and three rows of tool tiles into containers in
 * resetBaseViews. Personal center and remote diagnosis clicks go to HomePagePresenter. The product
 * manual and FAQ tiles open a PDF. Each tool tile launches a tool through ToolsModelManager by a
 * numeric id, chosen by the tile's position in its row list.
 */
package com.renvenix.x431pro.activity.other;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.help.HelpStringConstant;
import com.renvenix.x431pro.activity.tools.ToolsModelManager;
import com.renvenix.x431pro.module.tool.ToolDataInfoList;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.BaseView;
import com.renvenix.x431pro.widget.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherActivityForPhoenixPro extends BaseActivity{
    private BaseView personal;//个人
    private BaseView remote_diag;//远程诊断
    private BaseView car_model;//车型
    private BaseView product_manual;//产品说明书
    private BaseView frequently_asked_questions;//常见问题

    private ArrayList<ToolBaseDataInfo> list;
    /**
     * Each row list's insertion order defines the index handed to its click callback, so
     * reordering or inserting items changes which tool a tile launches unless the matching switch
     * is changed too.
     */
    private List<BaseView> baseViews_top;
    private List<BaseView> baseViews_mid;
    private List<BaseView> baseViews_bottom;

    /**
     * These stay null until initViews looks them up, so anything that adds views must run after
     * it.
     */
    private LinearLayout containerLeft, containerMiddle, containerToolsTop, containerToolsMiddle, containerToolsBottom;

    private LinearLayout.LayoutParams layoutParams;

    private int gridMargin;

    /**
     * The two icon margins are read from dimension resources in initStyleParam; the title values
     * beside them are plain constants set there.
     */
    private int iconMarginTopHorizontal;
    private int iconMarginTopVertical;

    private int titleTextGravity;
    private Typeface titleTextStyle;
    private int titleTextSize;
    private int titlePaddingTopHorizontal;
    private int titlePaddingTopVertical;
    /**
     * Created in onCreate before any tile exists, so every click listener that calls into it finds
     * it set.
     */
    private HomePagePresenter homePagePresenter;

    private ToolDataInfoList toolDataInfoList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because findViewById only searches the layout inflated here
        // and would return null otherwise.
        setContentView(R.layout.other_activity_phoenixpro);
        homePagePresenter = new HomePagePresenter(this);
        resetTitleLeftMenu(R.string.other);
        // The call order matters: resetBaseViews adds the tiles that initViews creates into the
        // containers it finds, so swapping them fails on null fields.
        initStyleParam();
        initViews();
        resetBaseViews();
    }

    private void initStyleParam() {
        gridMargin = 0;
        // getDimension returns pixels as a float, and the cast truncates, so a value of 20.6 px
        // becomes 20.
        iconMarginTopHorizontal = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
        iconMarginTopVertical = (int) mContext.getResources().getDimension(R.dimen.dp_20);
        titleTextGravity = Gravity.CENTER;
        titleTextStyle = Typeface.DEFAULT;
        titleTextSize = 26;
        titlePaddingTopHorizontal = 15;
        titlePaddingTopVertical = 15;
    }

    private void initViews() {
        // Casts assume each id is a LinearLayout in other_activity_phoenixpro; a different view
        // type there throws ClassCastException at startup.
        containerLeft = (LinearLayout) findViewById(R.id.container_left);
        containerMiddle = (LinearLayout) findViewById(R.id.container_middle);
        containerToolsTop = (LinearLayout) findViewById(R.id.tools_top);
        containerToolsMiddle = (LinearLayout) findViewById(R.id.tools_middle);
        containerToolsBottom = (LinearLayout) findViewById(R.id.tools_bottom);

        //个人
        personal = new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.home_page_personal)
                .title(R.string.personal_center).listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homePagePresenter.enterPersonalCenter();
                    }
                });
        // Run once while the tile is built; nothing in this class calls it again later.
        personal.resetPersonTipWallet(mContext);

        //远程诊断
        remote_diag = new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.home_page_remote_diag)
                .title(R.string.dialog_remotediag_handler_title).listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homePagePresenter.enterRemoteDiagnose();
                    }
                });

        //车型
        car_model = BaseViewUtils.getBaseView(this, 5);

        //产品说明书
        product_manual = new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.home_page_product_manual)
                .title(R.string.product_manual).listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The path is looked up at click time, not at creation, so a PDF that
                            // appears later is still found; when StringUtils reports the path
                            // empty, the click does nothing.
                            String path = PathUtils.getPdfPath(mContext, HelpStringConstant.pdf_productmanual, true);

                            if (!StringUtils.isEmpty(path)) {
                                Tools.openPdf(mContext, path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        //常见问题
        frequently_asked_questions = new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.home_page_frequently_asked_questions)
                .title(R.string.help_common_question_answer).listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Same flow as the product manual tile, with the FAQ constant as the
                            // only difference.
                            String path = PathUtils.getPdfPath(mContext, HelpStringConstant.pdf_FAQ, true);

                            if (!StringUtils.isEmpty(path)) {
                                Tools.openPdf(mContext, path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    void resetBaseViews() {
        // buildNotResetWeight finishes each tile after weight(1f, 0) is set; every tile in a
        // column gets the same values, so none is favoured over its neighbours.
        containerLeft.addView(personal.weight(1f,0).buildNotResetWeight());
        containerLeft.addView(remote_diag.weight(1f,0).buildNotResetWeight());

        // The middle column gets three tiles while the left gets two, each with the same weight
        // settings.
        containerMiddle.addView(car_model.weight(1f,0).buildNotResetWeight());
        containerMiddle.addView(product_manual.weight(1f,0).buildNotResetWeight());
        containerMiddle.addView(frequently_asked_questions.weight(1f,0).buildNotResetWeight());
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // Items are added in the order oscilloscope, sensor, which gives them indexes 0 and 1 in
        // the click callback below.
        baseViews_top = new ArrayList<>();
        baseViews_top.add(new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.tools_oscilloscope_normal)
            .title(R.string.tool_item_name_oscillograph).weight(1.f, 0));
        baseViews_top.add(new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.tools_sensor_normal)
            .title(R.string.tool_item_name_sensor).weight(1.f, 0));
        // addItems places the list's tiles into the container and reports clicks as the tile's
        // list index along with its view.
        BaseViewUtils.addItems(this, baseViews_top, containerToolsTop, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int index, View view) {
                // Indexes outside the cases fall to default and do nothing, so a tile added to the
                // list without a case is silent.
                switch (index) {
                    case 0:
                        // The id goes unchanged to launchToolById; it must stay paired with the
                        // item at index 0.
                        ToolsModelManager.getInstance().launchToolById(mContext, 262144);
                        break;
                    case 1:
                        ToolsModelManager.getInstance().launchToolById(mContext, 2097152); //sensor
                        break;
                    default:
                        break;
                }
            }
        });

        // Order multimeter, battery detection, endoscope gives indexes 0, 1 and 2 for the switch
        // below.
        baseViews_mid = new ArrayList<>();
        baseViews_mid.add(new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.tools_multimeter_normal)
                .title(R.string.tool_item_name_multimeter).weight(1.f, 0));
        baseViews_mid.add(new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.tools_batterycheck_normal)
                .title(R.string.tool_item_name_battery_detection).weight(1.f, 0));
        baseViews_mid.add(new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.tools_endoscopy_normal)
                .title(R.string.tool_item_name_endoscope).weight(1.f, 0));
        BaseViewUtils.addItems(this, baseViews_mid, containerToolsMiddle, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int index, View view) {
                // Each case must follow the list order above, for example index 1 is the battery
                // detection tile and launches id 8388608.
                switch (index) {
                    case 0:
                        ToolsModelManager.getInstance().launchToolById(mContext, 4194304);
                        break;
                    case 1:
                        ToolsModelManager.getInstance().launchToolById(mContext, 8388608); //battery detection
                        break;
                    case 2:
                        ToolsModelManager.getInstance().launchToolById(mContext, 524288); //Endoscope
                        break;
                    default:
                        break;
                }
            }
        });

        // Order ignition analysis, photograph, browser gives indexes 0, 1 and 2 for the switch
        // below.
        baseViews_bottom = new ArrayList<>();
        baseViews_bottom.add(new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.tools_ignition_normal)
                .title(R.string.tool_item_name_ignitionanalysis).weight(1.f, 0));
        baseViews_bottom.add(new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.tools_photograph_normal)
                .title(R.string.tool_item_name_photograph).weight(1.f, 0));
        baseViews_bottom.add(new BaseView(this).buildPhoenixProItem(this, 2, false).icon(R.drawable.tools_browser_normal)
                .title(R.string.tool_item_name_browser).weight(1.f, 0));
        BaseViewUtils.addItems(this, baseViews_bottom, containerToolsBottom, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int index, View view) {
                // As in the other rows, a click at index 2 on the browser tile launches id 8192,
                // and any index not listed is ignored.
                switch (index) {
                    case 0:
                        ToolsModelManager.getInstance().launchToolById(mContext, 16777216);
                        break;
                    case 1:
                        ToolsModelManager.getInstance().launchToolById(mContext, 1048576); // Camera
                        break;
                    case 2:
                        ToolsModelManager.getInstance().launchToolById(mContext, 8192);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
