/*
 * Builds a tools screen of three rows of five tiles inside the hosting activity's container view.
 * It offers only the tool apps whose packages are installed on the device. initView runs once from
 * onActivityCreated and creates the list and the container reference. Each onResume then clears
 * the rows with resetViews and rebuilds them in initOptionalFeatures. Tile taps go through
 * optionalFeaturesClick, which maps the tapped tile's title to a tool id and asks
 * ToolsModelManager to launch it. resetBaseViews is an alternative builder that lays out a fixed
 * set of tiles whatever packages are present.
 */
package com.renvenix.x431pro.activity.tools;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.BaseView;
import com.renvenix.x431pro.widget.BaseViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsFragmentNew extends BaseFragment {
    /**
     * container is looked up in the activity's view tree rather than this fragment's, while the
     * three row layouts are recreated on every rebuild and stacked into it.
     */
    private LinearLayout container_top, container_mid, container_bottom, container;
    /**
     * Tiles for the tools found installed, in a fixed order; cleared at the start of each rebuild
     * so resumes do not accumulate entries.
     */
    private List<BaseView> baseViews;
    /**
     * Tile lists for the first and second rows; each builder fills each list with exactly five
     * entries, padding with blank cells.
     */
    private List<BaseView> baseViews_top, baseViews_mid;
    /**
     * Package name to installed flag, as returned by Tools.isPackageName_Exist; replaced on every
     * rebuild.
     */
    private Map<String, Boolean> map;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // parent itself.
        View rootView = inflater.inflate(
                R.layout.home_page_activity, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before onResume in the fragment lifecycle, so baseViews and container exist by the
        // time initOptionalFeatures first uses them.
        initView();
    }

    private void initView() {
        map = new HashMap<>();
        baseViews = new ArrayList<>();
        resetTitleRightMenu(new int[]{
                R.drawable.select_right_top_btn_home});
        // Holds the activity's container; if the activity layout has no view with this id, the
        // later addView calls in the builders fail.
        container = (LinearLayout) getActivity().findViewById(R.id.container);
    }

    /**
     * Rebuilds the top and middle rows from the tools whose packages are installed and adds a
     * bottom row of five blank cells. It expects resetViews to have emptied container first.
     */
    private void initOptionalFeatures() {
        // Tool descriptors keyed by the same ids that are later passed to getVedioItem and
        // launchToolById.
        SparseArray<ToolBaseDataInfo> list = ToolsModelManager.getInstance().getList(mContext);
        // One weight-1 params object is shared by all three rows, so they split the parent's space
        // evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        container_top = new LinearLayout(mContext);
        container_top.setLayoutParams(params);

        container_mid = new LinearLayout(mContext);
        container_mid.setLayoutParams(params);

        // Needed because this runs on every resume; without it tiles from the previous pass would
        // be appended again.
        baseViews.clear();

        String OSCILLOSCOPE = list.get(262144).getPkgeName();
        String SENSOR_DETECTION = list.get(2097152).getPkgeName();
        String MULTIMETERFUNCTION = list.get(4194304).getPkgeName();
        String BATTERY_DETECTION = list.get(8388608).getPkgeName();
        String BATTERY_TEST = list.get(3145728).getPkgeName();
        String ENDOSCOPE = list.get(524288).getPkgeName();

        // One call checks all six package names at once; the map is then consulted per tool.
        map = Tools.isPackageName_Exist(mContext, OSCILLOSCOPE, SENSOR_DETECTION, MULTIMETERFUNCTION, BATTERY_DETECTION, BATTERY_TEST, ENDOSCOPE);
        // Checked for null before unboxing, since a name absent from the map yields null and
        // unboxing it would throw.
        if (map.get(OSCILLOSCOPE) != null && map.get(OSCILLOSCOPE))
            baseViews.add(ToolsModelManager.getInstance().getVedioItem(getActivity(), 262144));
        if (map.get(SENSOR_DETECTION) != null && map.get(SENSOR_DETECTION))
            baseViews.add(ToolsModelManager.getInstance().getVedioItem(getActivity(), 2097152));
        if (map.get(MULTIMETERFUNCTION) != null && map.get(MULTIMETERFUNCTION))
            baseViews.add(ToolsModelManager.getInstance().getVedioItem(getActivity(), 4194304));
        if (map.get(BATTERY_DETECTION) != null && map.get(BATTERY_DETECTION))
            baseViews.add(ToolsModelManager.getInstance().getVedioItem(getActivity(), 8388608));
        if (map.get(BATTERY_TEST) != null && map.get(BATTERY_TEST))
            baseViews.add(ToolsModelManager.getInstance().getVedioItem(getActivity(), 3145728));
        // Unlike the other entries, the endoscope tile is built here with its icon and title
        // string rather than fetched from ToolsModelManager.
        if (map.get(ENDOSCOPE) != null && map.get(ENDOSCOPE))
            baseViews.add(new BaseView(getActivity()).icon(R.drawable.tools_endoscopy_normal).title(R.string.tool_item_name_endoscope).weight(
                    1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
        // The tile for id 16777216 uses the same oscilloscope-package check as the first entry, so
        // it appears exactly when that one does.
        if (map.get(OSCILLOSCOPE) != null && map.get(OSCILLOSCOPE))
            baseViews.add(ToolsModelManager.getInstance().getVedioItem(getActivity(), 16777216));

        baseViews_top = new ArrayList<>();
        baseViews_mid = new ArrayList<>();

        // With five or fewer tiles, all go in the top row, padded with blanks to five, and the
        // middle row is all blanks. For example, 3 tiles give top = t0, t1, t2, blank, blank and a
        // blank middle row.
        if (baseViews.size() <= 5) {
            for (int i = 0; i < 5; i++) {
                if (i < baseViews.size()) {
                    baseViews_top.add(baseViews.get(i));
                } else {
                    baseViews_top.add(new BaseView(getActivity(), true).weight(
                            1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                }
                baseViews_mid.add(new BaseView(getActivity(), true).weight(
                        1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
            }
        } else {
            // With more than five, the top row takes indices 0 to 4 and the middle row takes 5 to
            // 9, padded. For example, 7 tiles give middle = t5, t6, blank, blank, blank.
            for (int i = 0; i < 5; i++) {
                baseViews_top.add(baseViews.get(i));
                if (i + 5 < baseViews.size()) {
                    baseViews_mid.add(baseViews.get(i + 5));
                } else {
                    baseViews_mid.add(new BaseView(getActivity(), true).weight(
                            1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
                }
            }
        }

        // Both rows use the same handler, which ignores the id and identifies the tile by its
        // title, because positions shift with which packages are installed.
        BaseViewUtils.addItems((BaseActivity) getActivity(),
                baseViews_top, container_top, new BaseViewUtils.onItemClick() {
                    @Override
                    public void click(int id, View v) {
                        optionalFeaturesClick(v);
                    }
                });
        BaseViewUtils.addItems((BaseActivity) getActivity(),
                baseViews_mid, container_mid, new BaseViewUtils.onItemClick() {
                    @Override
                    public void click(int id, View v) {
                        optionalFeaturesClick(v);
                    }
                });
        container_bottom = new LinearLayout(mContext);
        // A weight sum of 5 with five weight-1 blank cells gives the bottom row equal-width empty
        // slots that match the grid of the rows above.
        container_bottom.setWeightSum(5);
        container_bottom.setLayoutParams(params);
        container_bottom.addView(new BaseView(getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).build());
        container_bottom.addView(new BaseView(getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).build());
        container_bottom.addView(new BaseView(getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).build());
        container_bottom.addView(new BaseView(getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).build());
        container_bottom.addView(new BaseView(getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).build());
        // The order of addition sets the visual order: top, middle, then the blank bottom row.
        container.addView(container_top);
        container.addView(container_mid);
        container.addView(container_bottom);
    }

    /**
     * Reads the tile's TextView with id text and compares its label with each tool's title string;
     * the first match launches that tool's id. A label that matches none, such as a blank cell,
     * does nothing.
     */
    private void optionalFeaturesClick(View f) {
        // Assumes every tapped tile view contains a TextView with this id; blank cells are routed
        // here too.
        TextView v = (TextView) f.findViewById(R.id.text);
        if (getString(R.string.tool_item_name_endoscope).equals(
                v.getText().toString())) {
            ToolsModelManager.getInstance().launchToolById(mContext, 524288);
        } else if (getString(R.string.tool_item_name_oscillograph).equals(
                v.getText().toString())) {
            ToolsModelManager.getInstance().launchToolById(mContext, 262144);
        } else if (getString(R.string.tool_item_name_ignitionanalysis).equals(
                v.getText().toString())) {
            ToolsModelManager.getInstance().launchToolById(mContext, 16777216);
        } else if (getString(R.string.tool_item_name_sensor).equals(
                v.getText().toString())) {
            ToolsModelManager.getInstance().launchToolById(mContext, 2097152);
        } else if (getString(R.string.tool_item_name_multimeter).equals(
                v.getText().toString())) {
            ToolsModelManager.getInstance().launchToolById(mContext, 4194304);
        } else if (getString(R.string.tool_item_name_battery_detection).equals(
                v.getText().toString())) {
            ToolsModelManager.getInstance().launchToolById(mContext, 8388608);
        } else if (getString(R.string.tool_item_name_battery_detection_new).equals(
                v.getText().toString())) {
            ToolsModelManager.getInstance().launchToolById(mContext, 3145728);
        } else if (getString(R.string.tool_item_name_browser).equals(
                v.getText().toString())) {
            ToolsModelManager.getInstance().launchToolById(mContext, 8192);
        } else if (getString(R.string.tool_item_name_photograph).equals(
                v.getText().toString())) {
            ToolsModelManager.getInstance().launchToolById(mContext, 1048576);
        }
    }

    /**
     * Builds a fixed layout with no package checks: five tools on top, three tools plus two blanks
     * in the middle, and five blanks at the bottom. Like initOptionalFeatures, it appends to
     * container, so the rows must be cleared first.
     */
    void resetBaseViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        container_top = new LinearLayout(mContext);
        container_top.setLayoutParams(params);

        baseViews_top = new ArrayList<>();
        baseViews_top.add(ToolsModelManager.getInstance().getVedioItem(getActivity(), 262144));

        baseViews_top.add(ToolsModelManager.getInstance().getVedioItem(getActivity(), 2097152));
        baseViews_top.add(ToolsModelManager.getInstance().getVedioItem(getActivity(), 4194304));
        baseViews_top.add(ToolsModelManager.getInstance().getVedioItem(getActivity(), 8388608));
        // The photograph tile is built directly with icon and title, so its position (index 4) is
        // what the switch below relies on.
        baseViews_top.add(new BaseView((BaseActivity) getActivity()).
                icon(R.drawable.tools_photograph_normal)
                .title(R.string.tool_item_name_photograph).weight(
                        1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));

        BaseViewUtils.addItems((BaseActivity) getActivity(),
                baseViews_top, container_top,
                new BaseViewUtils.onItemClick() {
                    @Override
                    public void click(int id, View v) {
                        // The cases follow the order in which tiles were added to baseViews_top,
                        // so reordering the list above requires the same change here.
                        switch (id) {
                            case 0://示波器
                                ToolsModelManager.getInstance().launchToolById(mContext, 262144);
                                break;
                            case 1://传感器检测
                                ToolsModelManager.getInstance().launchToolById(mContext, 2097152);
                                break;
                            case 2://万用表
                                ToolsModelManager.getInstance().launchToolById(mContext, 4194304);
                                break;
                            case 3://电池测试
                                ToolsModelManager.getInstance().launchToolById(mContext, 8388608);
                                break;
                            case 4://拍照
                                ToolsModelManager.getInstance().launchToolById(mContext, 1048576);
                                break;
                            default:
                                break;
                        }
                    }
                });
        /**
         * 第二行工具<br>
         */
        container_mid = new LinearLayout(mContext);
        container_mid.setLayoutParams(params);
        baseViews_mid = new ArrayList<>();
        baseViews_mid.add(new BaseView((BaseActivity) getActivity())
                .icon(R.drawable.tools_endoscopy_normal)
                .title(R.string.tool_item_name_endoscope).weight(
                        1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
        baseViews_mid.add(new BaseView((BaseActivity) getActivity())
                .icon(R.drawable.tools_browser_normal)
                .title(R.string.tool_item_name_browser).weight(
                        1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
        baseViews_mid.add(ToolsModelManager.getInstance().getVedioItem(getActivity(), 16777216));
        // Blank filler cells keep the row at five slots; their ids fall through to the default
        // branch and do nothing.
        baseViews_mid.add(new BaseView((BaseActivity) getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
        baseViews_mid.add(new BaseView((BaseActivity) getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));

        BaseViewUtils.addItems((BaseActivity) getActivity(),
                baseViews_mid, container_mid,
                new BaseViewUtils.onItemClick() {
                    @Override
                    public void click(int id, View v) {
                        // Indices 0 to 2 match the endoscope, browser and id 16777216 tiles in the
                        // order added above.
                        switch (id) {
                            case 0://内窥镜
                                ToolsModelManager.getInstance().launchToolById(mContext, 524288);
                                break;
                            case 1://内置浏览器
                                ToolsModelManager.getInstance().launchToolById(mContext, 8192);
                                break;
                            case 2://点火分析
                                ToolsModelManager.getInstance().launchToolById(mContext, 16777216);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Same five-slot blank bottom row as in initOptionalFeatures.
        container_bottom = new LinearLayout(mContext);
        container_bottom.setWeightSum(5);
        container_bottom.setLayoutParams(params);
        container_bottom.addView(new BaseView((BaseActivity) getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).build());
        container_bottom.addView(new BaseView((BaseActivity) getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).build());
        container_bottom.addView(new BaseView((BaseActivity) getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).build());
        container_bottom.addView(new BaseView((BaseActivity) getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).build());
        container_bottom.addView(new BaseView((BaseActivity) getActivity(), true).weight(
                1, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).build());
        container.addView(container_top);
        container.addView(container_mid);
        container.addView(container_bottom);
    }


    @Override
    public void rightTitleClickEvent(int id, View f) {
        super.rightTitleClickEvent(id, f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Multitasking is enabled while visible and disabled again in onPause.
        setEnableMultitasking(true);
        // Clearing must come before rebuilding, or each resume would stack another set of rows
        // under the old ones.
        resetViews();
        initOptionalFeatures();
    }

    /**
     * The null checks cover the first resume, when the row layouts have not been created yet.
     * container is emptied first, which detaches the old rows before their own children are
     * removed.
     */
    void resetViews() {
        if (container != null)
            container.removeAllViews();
        if (container_top != null)
            container_top.removeAllViews();
        if (container_mid != null)
            container_mid.removeAllViews();
        if (container_bottom != null)
            container_bottom.removeAllViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captures the activity without the status bar under this class's name before the fragment
        // goes to the background.
        BitmapUtils.shotActivityNoStatusBar(getActivity(), ToolsFragmentNew.class.getName());
        setEnableMultitasking(false);
    }
}
