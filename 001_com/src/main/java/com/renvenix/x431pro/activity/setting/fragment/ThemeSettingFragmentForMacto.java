/*
 * Shows a theme picker with five choices, each tappable through a marker and an image, plus a
 * preview of the selected theme. On setup it reads the stored theme_type (4 when absent) and marks
 * the matching choice through refushCheckedView. A tap in onClick sets the marker, the preview and
 * currentType, then compares currentType with the value stored at that moment; only a difference
 * opens a restart prompt. Confirming hands currentType to ApplicationTheme.reloadTheme, and
 * declining rereads the stored value and redraws from it; the fragment itself never writes
 * theme_type.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;

/**
 * 主题设置
 */
public class ThemeSettingFragmentForMacto extends BaseFragment implements View.OnClickListener {
    /**
     * Selection markers, one per theme; after each refresh or matched click exactly one of them is
     * activated.
     */
    private ImageView rbBlue, rbRedBlack, rbRed, rbOrange, rbGreen;
    /**
     * Second tap targets for the same five themes, only given the click listener; each shares its
     * onClick case with a marker, and iv_theme_black selects type 4 together with rbBlue.
     */
    private ImageView iv_theme_black,iv_theme_redBlack, iv_theme_red, iv_theme_orange, iv_theme_green;
    private ImageView ivShowTheme;
    /**
     * currentType is the type last picked in onClick and the one applied when the prompt is
     * confirmed; both fields start from the stored theme_type in initViews.
     */
    private int currentType = 0, oldType = 0;
    /**
     * Containers that are hidden when GDApplication.isMaxflex() is true.
     */
    private LinearLayout llThemeBlue,llThemeRed;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!MyTools.isLandSpace(mContext)) {// 如果是竖屏
            setTitle(R.string.settings_theme);
        }
        // Views are looked up through the activity, so this has to run after the fragment view has
        // been created and attached, which is the case by onActivityCreated.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Highlights entry 25 of the shared MutiItemController each time the fragment comes back
        // to the foreground.
        MutiItemController.getInstance().selectItem(25);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_themes_mt, container, false);
        return view;
    }

    /**
     * Looks up every marker, tap target and the preview, wires all ten clickable views to onClick,
     * and then shows the stored theme; a layout lacking one of these ids makes the following
     * setOnClickListener call throw a NullPointerException.
     */
    private void initViews() {
        rbBlue = (ImageView) getActivity().findViewById(R.id.rb_theme_blue);
        rbBlue.setOnClickListener(this);
        rbRedBlack = (ImageView) getActivity().findViewById(R.id.rb_theme_red_black);
        rbRedBlack.setOnClickListener(this);
        rbRed = (ImageView) getActivity().findViewById(R.id.rb_theme_red);
        rbRed.setOnClickListener(this);
        rbOrange = (ImageView) getActivity().findViewById(R.id.rb_theme_orange);
        rbOrange.setOnClickListener(this);
        rbGreen = (ImageView) getActivity().findViewById(R.id.rb_theme_green);
        rbGreen.setOnClickListener(this);

        iv_theme_black = (ImageView) getActivity().findViewById(R.id.iv_theme_black);
        iv_theme_black.setOnClickListener(this);
        iv_theme_redBlack = (ImageView) getActivity().findViewById(R.id.iv_theme_red_black);
        iv_theme_redBlack.setOnClickListener(this);
        iv_theme_red = (ImageView) getActivity().findViewById(R.id.iv_theme_red);
        iv_theme_red.setOnClickListener(this);
        iv_theme_orange = (ImageView) getActivity().findViewById(R.id.iv_theme_orange);
        iv_theme_orange.setOnClickListener(this);
        iv_theme_green = (ImageView) getActivity().findViewById(R.id.iv_theme_green);
        iv_theme_green.setOnClickListener(this);

        llThemeBlue = (LinearLayout)getActivity().findViewById(R.id.ll_color_theme_blue);
        llThemeRed = (LinearLayout)getActivity().findViewById(R.id.ll_color_theme_red);
        // On other builds both containers keep the visibility given by the layout.
        if (GDApplication.isMaxflex()){
            llThemeBlue.setVisibility(View.GONE);
            llThemeRed.setVisibility(View.GONE);
        }
        ivShowTheme = (ImageView) getActivity().findViewById(R.id.iv_show_theme);
        // The default 4 applies when theme_type was never stored, so the blue marker and preview
        // are shown.
        currentType = oldType = PreferencesManager.getInstance(getActivity()).get("theme_type", 4);

        // ivShowTheme must already be assigned here because refushCheckedView sets its image.
        refushCheckedView(oldType);
    }

    /**
     * 根据主题ID刷新对应的显示界面
     *
     * @param themType 目前主题的类型
     */
    private void refushCheckedView(int themType) {
        // All markers are cleared first so each case only has to turn one on.
        rbBlue.setActivated(false);
        rbRedBlack.setActivated(false);
        rbRed.setActivated(false);
        rbOrange.setActivated(false);
        rbGreen.setActivated(false);
        switch (themType) {
            case 4:
                rbBlue.setActivated(true);
                ivShowTheme.setImageResource(Tools.getThemeRes(getActivity(), R.attr.show_theme_blue));
                break;
            case 18:
                rbRedBlack.setActivated(true);
                ivShowTheme.setImageResource(Tools.getThemeRes(getActivity(), R.attr.show_theme_red_black));
                break;
            case 12:
                rbRed.setActivated(true);
                ivShowTheme.setImageResource(Tools.getThemeRes(getActivity(), R.attr.show_theme_red));
                break;

            case 19:
                rbOrange.setActivated(true);
                ivShowTheme.setImageResource(Tools.getThemeRes(getActivity(), R.attr.show_theme_orange));
                break;
            case 13:
                rbGreen.setActivated(true);
                ivShowTheme.setImageResource(Tools.getThemeRes(getActivity(), R.attr.show_theme_green));
                break;
            // Any stored value other than 4, 18, 12, 19 and 13 falls back to the red-black marker
            // and preview; for example a stored 15 shows red-black although no tap here produces
            // 15.
            default:
                rbRedBlack.setActivated(true);
                ivShowTheme.setImageResource(Tools.getThemeRes(getActivity(), R.attr.show_theme_red_black));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A view id matching no case leaves currentType and the markers as they were, so the check
        // below sees the previous pick.
        switch (v.getId()) {
            case R.id.rb_theme_blue:
            case R.id.iv_theme_black:
                rbBlue.setActivated(true);
                rbRedBlack.setActivated(false);
                rbRed.setActivated(false);
                rbOrange.setActivated(false);
                rbGreen.setActivated(false);
                currentType = 4;
                ivShowTheme.setImageResource(Tools.getThemeRes(getActivity(), R.attr.show_theme_blue));
                break;

            case R.id.rb_theme_red_black:
            case R.id.iv_theme_red_black:
                rbBlue.setActivated(false);
                rbRedBlack.setActivated(true);
                rbRed.setActivated(false);
                rbOrange.setActivated(false);
                rbGreen.setActivated(false);
                currentType = 18;
                ivShowTheme.setImageResource(Tools.getThemeRes(getActivity(), R.attr.show_theme_red_black));
                break;
            case R.id.rb_theme_red:
            case R.id.iv_theme_red:
                rbBlue.setActivated(false);
                rbRedBlack.setActivated(false);
                rbRed.setActivated(true);
                rbOrange.setActivated(false);
                rbGreen.setActivated(false);
                currentType = 12;
                ivShowTheme.setImageResource(Tools.getThemeRes(getActivity(), R.attr.show_theme_red));
                break;
            case R.id.rb_theme_orange:
            case R.id.iv_theme_orange:
                rbBlue.setActivated(false);
                rbRedBlack.setActivated(false);
                rbRed.setActivated(false);
                rbOrange.setActivated(true);
                rbGreen.setActivated(false);
                currentType = 19;
                ivShowTheme.setImageResource(Tools.getThemeRes(getActivity(), R.attr.show_theme_orange));
                break;
            case R.id.rb_theme_green:
            case R.id.iv_theme_green:
                rbBlue.setActivated(false);
                rbRedBlack.setActivated(false);
                rbRed.setActivated(false);
                rbOrange.setActivated(false);
                rbGreen.setActivated(true);
                currentType = 13;
                ivShowTheme.setImageResource(Tools.getThemeRes(getActivity(), R.attr.show_theme_green));
                break;
        }
        // Compares with the value stored now, not oldType; tapping the theme already stored, such
        // as blue while 4 is stored, opens no prompt.
        int thmeType = PreferencesManager.getInstance(getActivity()).get("theme_type", 4);
        if (currentType != thmeType) {
            new SelectMessageDialog() {
                @Override
                public void yesOnClickListener() {
                    // Applies whatever currentType holds when Yes is pressed.
                    ApplicationTheme.reloadTheme(ThemeSettingFragmentForMacto.this.getActivity(), currentType);
                }

                @Override
                public void noOnClickListener() {
                    // Redraws from storage, undoing the tapped marker and preview; currentType
                    // keeps the declined pick until the next matched tap.
                    refushCheckedView(PreferencesManager.getInstance(ThemeSettingFragmentForMacto.this.getActivity()).get("theme_type", 4));
                }
            }.showDialog(getActivity(), R.string.dialog_title_default, R.string.settings_restart_app, false);
        }

    }
}
