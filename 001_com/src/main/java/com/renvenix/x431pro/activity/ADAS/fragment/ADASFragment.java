/*
 * Builds the ADAS calibration home screen as a grid of tiles. The tiles start calibration, update
 * ADAS files, open the guide, description and manual PDFs, or open test-car models, and each
 * passes its click to an ADASLogicUtl helper. onActivityCreated sets the title, creates the
 * helper, picks the styling values and creates every tile once. onResume and
 * onConfigurationChanged then empty the rows and place the tiles again for the current
 * orientation. Which tiles appear, and in what order, depends on Tools.isREDNew, and the styling
 * depends on GDApplication.isThrottle.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.help.HelpStringConstant;
import com.renvenix.x431pro.utils.ADASLogicUtl;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.BaseView;
import com.evtavo.thinkbase.utils.StatisticsUtils;

/**
 * @Desc ADAS标定功能首页
 */
public class ADASFragment extends BaseFragment {

    /**
     * Helper that the calibration, file-update, PDF and test-car clicks go through; it is created
     * in onActivityCreated just before the tiles whose listeners use it.
     */
    private ADASLogicUtl utl;
    private boolean isBlackTheme;

    /**
     * Outer layout from adas_fragment; the row layouts are appended to it in order on each layout
     * pass.
     */
    private LinearLayout container;
    /**
     * Row layouts created in code; tiles are added only to rows one to three, and rows four and
     * five stay empty in every layout.
     */
    private LinearLayout container_one, container_two, container_three, container_four, container_five;
    /**
     * One shared instance for all five rows: MATCH_PARENT in both directions with weight 1, so
     * every row added to the outer container gets an equal weighted share of its space.
     */
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Tile builders created once in initBaseView; the same instances are styled and added again on
     * every layout pass.
     */
    private BaseView adas_calibration, adas_description, adas_operate_guide, adas_instruction, testCarModel;
    /**
     * Filler tile with no icon, title or listener, used to pad a row to the same tile count as its
     * neighbours.
     */
    private BaseView emptyView2;
    private BaseView adas_file_update;

    /**
     * Orientation read on the last layout pass; only portrait and landscape lead to tiles being
     * placed.
     */
    private int mCurrentOrientation;
    /**
     * 横向padding
     */
    private int gridMargin;
    /**
     * 横向图标距离title的距离
     */
    private int iconMarginTopHorizontal;
    /**
     * 竖向图标距离title的距离
     */
    private int iconMarginTopVertical;
    /**
     * title文字的位置
     */
    private int titleTextGravity;
    /**
     * title文字的大小
     */
    private int titleTextSize;
    /**
     * title文字的样式
     */
    private Typeface titleTextStyle;

    /**
     * Only the horizontal value is passed to titleTextStyle, in both the portrait and landscape
     * layouts.
     */
    private int titlePaddingTopHorizontal;
    private int titlePaddingTopVertical;

    /**
     * Fills the style fields read by both layout methods, so it must run before them. It reads
     * mContentView, so the view must already be inflated. Throttle devices also get the themed
     * background, no grid margin, centred regular titles of size 22 and padding 10. Other devices
     * get the dimen margin, bottom-aligned bold titles, size 0 and padding 15.
     */
    private void initStyleParam() {
        if (GDApplication.isThrottle()) {
            mContentView.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.home_page_bg));
            gridMargin = 0;
            iconMarginTopHorizontal = (int) (mContext.getResources().getDimension(R.dimen.home_page_margin_top));
            iconMarginTopVertical = (int) (mContext.getResources().getDimension(R.dimen.dp_35));
            titleTextGravity = Gravity.CENTER;
            titleTextStyle = Typeface.DEFAULT;
            titleTextSize = 22;
            titlePaddingTopHorizontal = 10;
            titlePaddingTopVertical = 25;
        } else {
            gridMargin = (int) (mContext.getResources().getDimension(R.dimen.home_page_item_margin_value));
            iconMarginTopHorizontal = (int) (mContext.getResources().getDimension(R.dimen.home_page_margin_top));
            iconMarginTopVertical = (int) (mContext.getResources().getDimension(R.dimen.dp_20));
            titleTextGravity = Gravity.BOTTOM;
            titleTextStyle = Typeface.DEFAULT_BOLD;
            titleTextSize = 0;
            titlePaddingTopHorizontal = 15;
            titlePaddingTopVertical = 15;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned detached for the base class to place.
        return inflater.inflate(R.layout.adas_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initStyleParam needs mContentView and mContext, and the tile listeners
        // created in initBaseView call utl.
        setTitle(R.string.adas);
        isBlackTheme = isBlackTheme();
        utl = new ADASLogicUtl(mContext);
        initStyleParam();
        initBaseView();
    }

    private boolean isBlackTheme() {
        // The theme flag is decided only by Tools.isEuroPro4.
        return Tools.isEuroPro4(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are emptied first so the layout pass does not append tiles to rows that still hold
        // the previous pass's tiles.
        resetViews();
        resetConfigurationChanged();
    }

    /**
     * Finds the outer container, creates the five rows with the shared weighted params, and builds
     * each tile with its icon, title and click action. It adds nothing to the screen; placement
     * happens in resetConfigurationChanged.
     */
    void initBaseView() {

        container = (LinearLayout) mContentView.findViewById(R.id.container);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        container_one = new LinearLayout(mContext);
        container_two = new LinearLayout(mContext);
        container_three = new LinearLayout(mContext);

        container_four = new LinearLayout(mContext);
        container_five = new LinearLayout(mContext);

        container_one.setLayoutParams(layoutParams);
        container_two.setLayoutParams(layoutParams);
        container_three.setLayoutParams(layoutParams);
        container_four.setLayoutParams(layoutParams);
        container_five.setLayoutParams(layoutParams);
        adas_calibration = new BaseView(mContext);
        adas_calibration.icon(R.drawable.btn_adas_calibration_black)
                .title(R.string.adas_diag)
                .listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Records the click before branching.
                        StatisticsUtils.click("key_click_adas_calibration");
                        // When the preference "dialog_adas_operate" is false or absent, the
                        // operate-guide PDF dialog opens instead of calibration; once it is true,
                        // calibration starts directly. On a REDNew device the key passed becomes
                        // "RED_" followed by ADAS_OPERATE_GUIDE.
                        if (!PreferencesManager.getInstance(mContext).get("dialog_adas_operate", false)) {
                            utl.openADASPdfDialog(Tools.isREDNew(mContext) ? "RED_" + HelpStringConstant.ADAS_OPERATE_GUIDE : HelpStringConstant.ADAS_OPERATE_GUIDE);
                        } else {
                            utl.startAdasDiag(getActivity());
                        }
                    }
                });

        adas_file_update = new BaseView(mContext);
        adas_file_update.icon(R.drawable.icon_adas_file_upgrade)
                .title(R.string.adas_file_upgrade)
                .listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the ADAS file list; this tile is placed only in the non-REDNew
                        // landscape layout.
                        utl.startAdasFileList(getActivity());
                    }
                });

        adas_description = new BaseView(mContext);
        adas_description.icon(R.drawable.btn_adas_description_black)
                .title(R.string.adas_description)
                .listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        utl.openAdasPdf(HelpStringConstant.ADAS_DESCRIPTION);
                    }
                });

        adas_operate_guide = new BaseView(mContext);
        // The title string switches on REDNew, matching the RED_-prefixed PDF key used in the
        // click below.
        adas_operate_guide.icon(R.drawable.btn_adas_operate_guide_black)
                .title(Tools.isREDNew(mContext) ? R.string.adas_operate_guide_red : R.string.adas_operate_guide)
                .listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.click("key_click_adas_adjust");
                        // Opens the PDF directly, without the dialog step used by the calibration
                        // tile.
                        utl.openAdasPdf(Tools.isREDNew(mContext) ? "RED_" + HelpStringConstant.ADAS_OPERATE_GUIDE : HelpStringConstant.ADAS_OPERATE_GUIDE);
                    }
                });

        adas_instruction = new BaseView(mContext);
        adas_instruction.icon(R.drawable.btn_adas_instruction_black)
                .title(R.string.adas_instruction)
                .listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        utl.openAdasPdf(HelpStringConstant.ADAS_USER_MANUAL);
                    }
                });
        testCarModel = new BaseView(mContext);
        testCarModel.icon(R.drawable.icon_adas_test_car_black)
                .title(R.string.adas_test_car_model)
                .listener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.click("key_click_adas_car");
                        utl.startAdasTestCarModel(getActivity());
                    }
                });

        // Built with the two-argument constructor and given no icon, title or listener; it only
        // fills a grid slot.
        emptyView2 = new BaseView(mContext, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation does the same rebuild as onResume, so the grid matches the new orientation
        // without recreating the tiles.
        super.onConfigurationChanged(newConfig);
        resetViews();
        resetConfigurationChanged();
    }

    /**
     * Empties the outer container and rows one to three; rows four and five are never given tiles,
     * so they need no clearing.
     */
    void resetViews() {
        container.removeAllViews();
        container_one.removeAllViews();
        container_two.removeAllViews();
        container_three.removeAllViews();
    }

    private void resetConfigurationChanged() {
        // The orientation is read from the current resources. Any value other than portrait or
        // landscape leaves the container empty after resetViews.
        mCurrentOrientation = getResources().getConfiguration().orientation;
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            resetBaseViewsVertical();
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            resetBaseViewsHorizontal();
        }
    }

    /**
     * 布局竖屏
     */
    private void resetBaseViewsVertical() {
        // In REDNew portrait, row one holds calibration, guide and test car. Rows two to five are
        // still added empty, so each takes an equal weighted share beside row one.
        if (Tools.isREDNew(mContext)) {
            container_one.addView(adas_calibration.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container_one.addView(adas_operate_guide.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container_one.addView(testCarModel.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());

            container.addView(container_one);
            container.addView(container_two);
            container.addView(container_three);
            container.addView(container_four);
            container.addView(container_five);
        } else {
            // In non-REDNew portrait there are two rows of three. Row one holds calibration,
            // description and instruction; row two holds guide, test car and the filler. Order
            // within a row follows the addView calls on that row, not their interleaving across
            // rows.
            container_one.addView(adas_calibration.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container_two.addView(adas_operate_guide.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());

            // Appended after calibration, so row one reads calibration, description, instruction.
            container_one.addView(adas_description.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container_one.addView(adas_instruction.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());

            container_two.addView(testCarModel.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            // The filler makes row two three tiles wide, like row one, so the tiles line up in
            // columns.
            container_two.addView(emptyView2.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container.addView(container_one);
            container.addView(container_two);
            container.addView(container_three);
            container.addView(container_four);
            container.addView(container_five);
        }
    }

    /**
     * 布局横屏
     */
    private void resetBaseViewsHorizontal() {
        // In REDNew landscape there is a single row of calibration, guide, test car and filler.
        // Rows two and three are added empty after it.
        if (Tools.isREDNew(mContext)) {
            container_one.addView(adas_calibration.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container_one.addView(adas_operate_guide.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container_one.addView(testCarModel.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container_one.addView(emptyView2.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container.addView(container_one);
            container.addView(container_two);
            container.addView(container_three);
        } else {
            // In non-REDNew landscape one row holds five tiles: calibration, file update, guide,
            // test car and instruction. The description tile is not placed in this layout.
            container_one.addView(adas_calibration.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container_one.addView(adas_file_update.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container_one.addView(adas_operate_guide.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container_one.addView(testCarModel.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            container_one.addView(adas_instruction.weight(1.0f, gridMargin).titleTextStyle(titleTextGravity, titleTextStyle, titleTextSize, titlePaddingTopHorizontal).resetIconMarginTopHorizontal(iconMarginTopHorizontal).build());
            // Hides the description tile's root view and shows the instruction tile's; no other
            // code in this class sets their visibility.
            adas_description.getRootView().setVisibility(View.INVISIBLE);
            adas_instruction.getRootView().setVisibility(View.VISIBLE);
            // The rows are appended in the same order as in portrait, but only three are added
            // here, so row one shares the height with the two empty rows.
            container.addView(container_one);
            container.addView(container_two);
            container.addView(container_three);
        }
    }
}
