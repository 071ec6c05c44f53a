package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.TimerTask;

public class DiagnoseActivity extends BaseActivity implements IFragmentCallback, InfaceFragmentParent {

	private Context mContext = null;

	private HorizontalScrollView mShowAddressLayout;

	private HorizontalScrollView mSubLabelLayout;

	/**
	 * Title views of the sub labels.
	 */
	private ArrayList<TextView> mSubLabelButtonLines;

	/**
	 * Current select sub label.
	 */
	private int mCurSelectSubLable = -1;

	/**
	 * Whether current activity is a new frame diagnose layout.
	 */
	private boolean mIsNewFrame;

	private View mFragmentContanier;
	/**
	 * New frame diagnose layout.
	 */
	private View mNewFragmentContanier;

	public interface AfterDiagLoginCallback {
		public void diagLoginSuccess(Object msg);

		public void diagLoginFailure(Object msg);
	}

	class SortRuleCollator implements Comparator<CarVersionInfo> {
		@Override
		public int compare(CarVersionInfo obj1, CarVersionInfo obj2) {
			AppMethodBeat.i(63859);
			// Sorts newest version first by stripping every "V" and comparing the rest as numbers.
			// For example, "V10.5" goes before "V9.80" because 10.5 > 9.8. A version that is not
			// numeric once the "V" is gone makes parseDouble throw NumberFormatException.
			double cvv1 = Double.parseDouble(obj1.getVersion().replace("V", ""));
			double cvv2 = Double.parseDouble(obj2.getVersion().replace("V", ""));
			int result = cvv2 > cvv1 ? 1 : -1;
			AppMethodBeat.o(63859);
			return result;
		}
	}

	private void refrshGridViewColumns() {
	}

	@Override
	public int getActivityType() {
		return 1;
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
		AppMethodBeat.at(this, hasFocus);
	}

	@Deprecated
	private void doChangeLinkMode() {
	}

	public void updateAddressPath(ArrayList<BasicBean> listdata) {
		AppMethodBeat.i(63985);
		if (mShowAddressLayout == null) {
			mShowAddressLayout = (HorizontalScrollView) findViewById(R.id.show_address_scrollView);
		}
		mShowAddressLayout.setVisibility(View.VISIBLE);

		View itemview = null;
		TextView tview = null;

		StringBuilder diagnosepath = new StringBuilder();

		DiagnoseRunningInfo diagnoseRunningInfo = DiagnoseUtils.getInstance().getDiagnoseRunningInfo();
		if (diagnoseRunningInfo != null) {
			String carSoftName = diagnoseRunningInfo.getCarSoftName();
			diagnosepath.append(carSoftName != null ? carSoftName.toUpperCase(Locale.getDefault()) : carSoftName);
			diagnosepath.append(" > ").append(diagnoseRunningInfo.getSoftVersion());
			// Add the separator only when path items follow, so an empty list leaves no trailing "
			// > ".
			if (listdata.size() > 0) {
				diagnosepath.append(" > ");
			}
		}
		// The first TextView is looked up before removeAllViews, because once it is detached
		// findViewById no longer finds it. It is then re-added so it stays the first child.
		tview = (TextView) findViewById(R.id.tv_first_address);
		tview.setText(diagnosepath.toString());
		LinearLayout showaddress_layout = (LinearLayout) findViewById(R.id.show_address_layout);
		showaddress_layout.removeAllViews();
		showaddress_layout.addView(tview);

		for (int i = 0; i < listdata.size(); i++) {
			BasicButtonBean button = (BasicButtonBean) listdata.get(i);
			itemview = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null);
			tview = (TextView) itemview.findViewById(R.id.tv_address_path);
			// The last item gets no trailing separator.
			if (i == listdata.size() - 1) {
				tview.setText(button.getTitle());
			} else {
				tview.setText(button.getTitle() + " > ");
			}
			tview.setTag(i);
			tview.setEnabled(button.isEnable());
			// Disabled items are greyed out and get no click listener, so they send no event.
			if (!button.isEnable()) {
				tview.setTextColor(Color.GRAY);
			} else {
				tview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppMethodBeat.i(63850);
						int position = (Integer) (v.getTag());
						// The event code is 36864 plus the item's index, so the third item sends
						// 36866.
						DiagnoseActivity.this.SendEventData2DiagSoft(36864 + position, new byte[0]);
						AppMethodBeat.o(63850);
					}
				});
			}
			showaddress_layout.addView(itemview);
		}
		AppMethodBeat.o(63985);
	}

	@Override
	public int getWidthExcludeLeftViewFragment() {
		AppMethodBeat.i(63988);
		// The returned width drops to 65% of the screen while the left panel is open and to about
		// 96.3% while it is closed. On a 1920-pixel screen that gives 1248 and 1848.
		final int totalWidth = getResources().getDisplayMetrics().widthPixels;

		// Every return path calls AppMethodBeat.o with the same id that was passed to
		// AppMethodBeat.i, so new early returns must do the same.
		if (!mIsNewFrame) {
			AppMethodBeat.o(63988);
			return totalWidth;
		}

		View leftViewFragmentContanier = findViewById(R.id.layout_fragment_left_contanier);

		if (leftViewFragmentContanier == null
				|| leftViewFragmentContanier.getVisibility() != View.VISIBLE) {
			AppMethodBeat.o(63988);
			return totalWidth;
		}

		// If close layout is gone, then this callback represents the left fragment is open.
		View closeLayout = leftViewFragmentContanier.findViewById(R.id.left_view_close_layout);

		if (closeLayout == null) {
			AppMethodBeat.o(63988);
			return totalWidth;
		}

		if (closeLayout.getVisibility() == View.GONE) {
			AppMethodBeat.o(63988);
			return (int) (totalWidth * 0.65D);
		} else {
			AppMethodBeat.o(63988);
			return (int) (totalWidth * 0.9629629629629629D);
		}

	}

	/**
	 * Returns whether activity's window is a new frame layout.
	 */
	@Override
	public boolean isNewFrame() {
		return mIsNewFrame;
	}

	/**
	 * Switches to suitable layout automatically.
	 */
	private void switchDiagnoseLayout() {
		AppMethodBeat.i(63989);
		View leftViewFragment =
				findViewById(R.id.layout_fragment_left_contanier);

		// Which layout is attached is judged by whether the left container can be found. Each swap
		// happens only when the wrong layout is present.
		if (mIsNewFrame) {
			if (leftViewFragment == null) {
				// The new layout is inflated once and reused on later switches.
				if (mNewFragmentContanier == null) {
					mNewFragmentContanier =
							LayoutInflater.
									from(mContext).
									inflate(R.layout.new_frame_diagnose_layout, null);
				}

				FrameLayout fragmentFrameLayout =
						((FrameLayout) findViewById(R.id.fragment_containier_framelayout));

				if (fragmentFrameLayout != null) {
					fragmentFrameLayout.removeView(mFragmentContanier);

					// Index 0 puts the swapped-in layout beneath any other children of the frame.
					fragmentFrameLayout.addView(mNewFragmentContanier, 0);
				}
			}
		}
		else {
			if (leftViewFragment != null) {
				FrameLayout fragmentFrameLayout =
						((FrameLayout) findViewById(R.id.fragment_containier_framelayout));

				if (fragmentFrameLayout != null) {
					fragmentFrameLayout.removeView(mNewFragmentContanier);

					fragmentFrameLayout.addView(mFragmentContanier, 0);
				}
			}
		}
		AppMethodBeat.o(63989);
	}

	public void updateSubLabel(int selectIndex, ArrayList<BasicBean> listdata) {
		AppMethodBeat.i(63986);
		if (mSubLabelLayout == null) {
			mSubLabelLayout =
					(HorizontalScrollView) findViewById(R.id.sub_label_parent_layout);

			// The list is created together with the scroll view, on the first call only.
			mSubLabelButtonLines = new ArrayList<TextView>();
		}

		mSubLabelLayout.setVisibility(View.VISIBLE);

		LinearLayout subLabelLayout =
				(LinearLayout) findViewById(R.id.sub_label_layout);
		subLabelLayout.removeAllViews();

		LinearLayout.LayoutParams tlayoutparams =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
		tlayoutparams.leftMargin = 10;
		tlayoutparams.rightMargin = 15;
		mSubLabelButtonLines.clear();
		// The selection is stored before the loop so the matching label is highlighted while it is
		// built. A value of -1 or one outside the list highlights nothing.
		mCurSelectSubLable = selectIndex;

		BasicButtonBean button;
		View v;
		View tline = null;
		TextView titleView = null;
		for (int i = 0; i < listdata.size(); i++) {
			button = (BasicButtonBean) listdata.get(i);
			v = LayoutInflater.from(mContext).inflate(R.layout.item_sub_label_button, null);
			tline = v.findViewById(R.id.tv_line);
			titleView = (TextView) v.findViewById(R.id.tv_title);
			titleView.setText(button.getTitle());
			titleView.setTag(R.id.view_tag_menu, i);
			// The underline view is kept in a tag so a click can show or hide it without looking
			// it up again.
			titleView.setTag(R.id.tag_key, tline);
			titleView.setEnabled(button.isEnable());
			if (mCurSelectSubLable == i) {
				tline.setVisibility(View.VISIBLE);
				titleView.setTextColor(getResources().getColor(R.color.sub_label_select_color));
			} else {
				tline.setVisibility(View.INVISIBLE);
			}
			mSubLabelButtonLines.add(titleView);
			if (button.isEnable()) {
				titleView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppMethodBeat.i(63851);
						int position = (Integer) (v.getTag(R.id.view_tag_menu));
						View itemLine = (View) v.getTag(R.id.tag_key);
						// Clear the previous label's colour and underline only if the stored index
						// still points into the current list.
						if (mCurSelectSubLable != -1 && mCurSelectSubLable < mSubLabelButtonLines.size() && mCurSelectSubLable >= 0) {
							TextView lastItem = (TextView) mSubLabelButtonLines.get(mCurSelectSubLable);
							lastItem.setTextColor(getResources().getColor(R.color.sub_label_normal_color));
							View lastItemLine = (View) lastItem.getTag(R.id.tag_key);
							lastItemLine.setVisibility(View.INVISIBLE);
						}
						mCurSelectSubLable = position;
						((TextView) v).setTextColor(getResources().getColor(R.color.sub_label_select_color));
						itemLine.setVisibility(View.VISIBLE);
						// The event code is 45568 plus the label's index, read back from the
						// view_tag_menu tag.
						SendEventData2DiagSoft(45568 + position, new byte[0]);
						AppMethodBeat.o(63851);
					}
				});
			}
			subLabelLayout.addView(v, tlayoutparams);
		}
		// Scroll the selected label into view.
		if (mCurSelectSubLable != -1 && mCurSelectSubLable < mSubLabelButtonLines.size() && mCurSelectSubLable >= 0) {
			TextView attDeleteLabel = mSubLabelButtonLines.get(mCurSelectSubLable);
			mSubLabelLayout.requestChildFocus(attDeleteLabel, attDeleteLabel);
		}
		AppMethodBeat.o(63986);
	}

	@Override
	public boolean isLeftViewFragmentOpen() {
		AppMethodBeat.i(63987);
		if (!mIsNewFrame) {
			AppMethodBeat.o(63987);
			return false;
		}
		View leftViewFragmentContanier =
				findViewById(R.id.layout_fragment_left_contanier);

		if (leftViewFragmentContanier == null
				|| leftViewFragmentContanier.getVisibility() != View.VISIBLE) {
			AppMethodBeat.o(63987);
			return false;
		}

		// If close layout is gone, then this callback represents the left fragment is open.
		View closeLayout =
				leftViewFragmentContanier.findViewById(R.id.left_view_close_layout);

		// This uses the same open test as getWidthExcludeLeftViewFragment: the close layout is
		// gone only while the panel is open.
		boolean isOpen = closeLayout.getVisibility() == View.GONE;
		AppMethodBeat.o(63987);
		return isOpen;
	}

	private void showWalletQRcodeDialog() {
	}

	class WaitTask extends TimerTask {

		@Override
		public void run() {
			AppMethodBeat.i(63861);
			isCarInited = true;
			AppMethodBeat.o(63861);
		}
	}

	@Override
	public void removeListener(long serial) {
	}
}
