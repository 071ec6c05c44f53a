/*
 * Shows a theme picker with four choices, normal, red-black, blue and green, each tappable through
 * a marker and an image, plus a preview, inflated from the fragment_setting_themes_tk layout.
 * Setup reads the stored theme_type (4 when absent) and draws it with refushCheckedView. onClick
 * sets the marker, the preview and currentType to 4, 15, 16 or 17, and opens a restart prompt only
 * when currentType differs from the value stored now. Yes passes currentType to
 * ApplicationTheme.reloadTheme, No redraws from storage; theme_type is never written here.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
public class ThemeSettingFragmentForThrottle extends BaseFragment implements View.OnClickListener
{
	/**
	 * Markers, one per theme; at most one is activated at a time.
	 */
	private ImageView rbNormal, rbRedBlack, rbBlue, rbGreen;
	/**
	 * Extra tap targets, each handled by the same onClick case as the marker of its theme.
	 */
	private  ImageView ivNormal, ivRedBlack,  ivBlue, ivGreen;
	private ImageView ivShowTheme;
	/**
	 * currentType holds the last pick and is what Yes applies; oldType only seeds the first
	 * refresh.
	 */
	private int currentType = 0, oldType = 0;

	/**
	 * initViews finds views through the activity, so it is called here, once the fragment view
	 * exists.
	 */
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (!MyTools.isLandSpace(mContext))
		{// 如果是竖屏
			setTitle(R.string.settings_theme);
		}
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Entry 42 of MutiItemController is highlighted on Throttle builds, entry 25 otherwise, on
		// every resume.
		if (GDApplication.isThrottle()){
			MutiItemController.getInstance().selectItem(42);
		}else {
			MutiItemController.getInstance().selectItem(25);
		}
	}

	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_setting_themes_tk, container, false);
		return view;
	}

	/**
	 * Wires each marker and its image to onClick, then shows the stored theme; ivShowTheme has to
	 * be found before refushCheckedView sets its image.
	 */
	private void initViews()
	{
		rbNormal = (ImageView) getActivity().findViewById(R.id.rb_theme_normal);
		rbNormal.setOnClickListener(this);
		ivNormal = (ImageView) getActivity().findViewById(R.id.iv_theme_normal);
		ivNormal.setOnClickListener(this);

		rbRedBlack = (ImageView) getActivity().findViewById(R.id.rb_theme_red_black);
		rbRedBlack.setOnClickListener(this);
		ivRedBlack = (ImageView) getActivity().findViewById(R.id.iv_theme_red_black);
		ivRedBlack.setOnClickListener(this);

		rbBlue = (ImageView) getActivity().findViewById(R.id.rb_theme_blue);
		rbBlue.setOnClickListener(this);
		ivBlue = (ImageView) getActivity().findViewById(R.id.iv_theme_blue);
		ivBlue.setOnClickListener(this);

		rbGreen = (ImageView) getActivity().findViewById(R.id.rb_theme_green);
		rbGreen.setOnClickListener(this);
		ivGreen = (ImageView) getActivity().findViewById(R.id.iv_theme_green);
		ivGreen.setOnClickListener(this);

		ivShowTheme = (ImageView) getActivity().findViewById(R.id.iv_show_theme);
		// With nothing stored this reads 4, displayed as normal.
		currentType = oldType = PreferencesManager.getInstance(getActivity())
		        .get("theme_type", 4);

		refushCheckedView(oldType);
	}

	/**
	 * 根据主题ID刷新对应的显示界面
	 * 
	 * @param themType
	 *            目前主题的类型
	 */
	private void refushCheckedView(int themType)
	{
		// Every marker is cleared before the switch turns at most one back on.
		rbNormal.setActivated(false);
		rbRedBlack.setActivated(false);
		rbBlue.setActivated(false);
		rbGreen.setActivated(false);
		// A stored 4 is shown as normal, like 18. 4 is both the fallback and the code normal is
		// applied with.
		switch (themType)
		{
		case 4:
		case 18:
			rbNormal.setActivated(true);
			ivShowTheme.setImageResource(Tools.getThemeRes( getActivity(), R.attr.show_theme_red));
			break;
		case 15:
			rbRedBlack.setActivated(true);
			ivShowTheme.setImageResource(Tools.getThemeRes( getActivity(), R.attr.show_theme_red_black));
			break;
		case 16:
			rbBlue.setActivated(true);
			ivShowTheme.setImageResource(Tools.getThemeRes( getActivity(), R.attr.show_theme_blue));
			break;
		case 17:
			rbGreen.setActivated(true);
			ivShowTheme.setImageResource(Tools.getThemeRes( getActivity(), R.attr.show_theme_green));
			break;
		// Any other stored value activates no marker and leaves the preview image unchanged.
		default:
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		// A view id outside these cases changes nothing, so the check below uses the previous
		// currentType.
		switch (v.getId())
		{
			case R.id.rb_theme_normal:
			case R.id.iv_theme_normal:
				rbNormal.setActivated(true);
				rbRedBlack.setActivated(false);
				rbBlue.setActivated(false);
				rbGreen.setActivated(false);
				// Normal is applied as 4 even though a stored 18 is displayed as normal too.
				currentType = 4;
				ivShowTheme.setImageResource(Tools.getThemeRes( getActivity(), R.attr.show_theme_red));
				break;
			case R.id.rb_theme_red_black:
			case R.id.iv_theme_red_black:

				rbNormal.setActivated(false);
				rbRedBlack.setActivated(true);
				rbBlue.setActivated(false);
				rbGreen.setActivated(false);
				currentType = 15;
				ivShowTheme.setImageResource(Tools.getThemeRes( getActivity(), R.attr.show_theme_red_black));
				break;
			case R.id.rb_theme_blue:
			case R.id.iv_theme_blue:
				rbNormal.setActivated(false);
				rbRedBlack.setActivated(false);
				rbBlue.setActivated(true);
				rbGreen.setActivated(false);
				currentType = 16;
				ivShowTheme.setImageResource(Tools.getThemeRes( getActivity(), R.attr.show_theme_blue));
				break;
			case R.id.rb_theme_green:
			case R.id.iv_theme_green:
				rbNormal.setActivated(false);
				rbRedBlack.setActivated(false);
				rbBlue.setActivated(false);
				rbGreen.setActivated(true);
				currentType = 17;
				ivShowTheme.setImageResource(Tools.getThemeRes( getActivity(), R.attr.show_theme_green));
				break;
		}
		// Example: with 18 stored, tapping normal sets 4; 4 differs from 18, so the prompt opens
		// although the normal marker was already shown.
		int thmeType = PreferencesManager.getInstance(getActivity()).get("theme_type", 4);
		if (currentType != thmeType)
		{
			new SelectMessageDialog()
			{
				@Override
				public void yesOnClickListener()
				{
					// Applies currentType as it is when Yes is pressed.
					ApplicationTheme.reloadTheme(ThemeSettingFragmentForThrottle.this.getActivity(), currentType);
				}

				@Override
				public void noOnClickListener()
				{
					// Redraws from storage, not oldType; currentType stays at the declined pick
					// until another matched tap.
					refushCheckedView(PreferencesManager.getInstance(ThemeSettingFragmentForThrottle.this.getActivity()).get(
					        "theme_type", 4));
				}
			}.showDialog(getActivity(), R.string.dialog_title_default,
					R.string.settings_restart_app, false);
		}

	}
}
