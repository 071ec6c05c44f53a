/*
 * Shows a numbered list of questions in which only one answer can be open at a time. Each row is a
 * vertical LinearLayout holding a question header and an answer TextView. getView shows a row's
 * answer only when the row's "N." tag equals lastClickedTitle. onItemClick flips lastClickedTitle,
 * persists it through HelpOperatInfo under the FAQ key and redraws the list. setData must supply
 * HelpFileInfo elements before any row is bound.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;

public class FAQlistAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private LayoutInflater mLayoutInflater;
	private Context mContext;

	/**
	 * Holds the 1-based row index plus a period, e.g. "3." for position 2; empty means no answer
	 * is expanded.
	 */
	private String lastClickedTitle = "";
	private ArrayList<? extends Parcelable> lstQ2A = null;

	public FAQlistAdapter(Context con, AssetManager asset,
			LayoutInflater mLayoutInflater) {
		this.mLayoutInflater = mLayoutInflater;
		this.mContext = con;
	}

	public void setData(ArrayList<? extends Parcelable> lstQ2A) {

		this.lstQ2A = lstQ2A;
	}

	public void setLastClickedTitle(String s) {
		this.lastClickedTitle = s;
	}

	public void setHandler(Handler ph) {
	}

	@Override
	public int getCount() {
		int len = 0;
		// A null list counts as zero rows, so the list shows nothing until setData is called.
		if (lstQ2A == null) {
			len = 0;
		} else {
			len = lstQ2A.size();
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return lstQ2A.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// A new row gets its holder once and keeps it in the tag; a recycled row reuses the holder
		// instead of inflating again.
		if (convertView == null) {
			convertView = new LinearLayout(mContext);
			viewHolder = new ViewHolder((LinearLayout) convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The cast requires every element to be a HelpFileInfo; getItemRef fills the answer and
		// getItem fills the question.
		HelpFileInfo q2a = (HelpFileInfo) lstQ2A.get(position);
		viewHolder.answerView.setText(q2a.getItemRef());
		viewHolder.indexTv.setText(String.valueOf(position + 1) + ".");
		final View questiontView = viewHolder.titleView;
		final TextView questionTx = (TextView) questiontView
				.findViewById(R.id.module_q2_a_item_title);
		questionTx.setText(q2a.getItem());
		// Same format that onItemClick builds, so position 0 gives "1." on both sides.
		final String tag = String.valueOf(position + 1) + ".";
		// Visibility and arrow are reset on every bind from lastClickedTitle, so a recycled row
		// never keeps another row's open state.
		if (!TextUtils.isEmpty(lastClickedTitle) && tag.equals(lastClickedTitle)) {
			viewHolder.answerView.setVisibility(View.VISIBLE);
			// The down arrow marks an open answer; the matco theme uses white arrow variants.
			if (GDApplication.is_matco_DefaultTheme()) {
				questionTx.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_down_white, 0);
			} else {
				questionTx.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_bottom, 0);
			}

		} else {
			viewHolder.answerView.setVisibility(View.GONE);
			if (GDApplication.is_matco_DefaultTheme()) {
				questionTx.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_up_white, 0);
			} else {
				questionTx.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_top, 0);
			}

		}
		return convertView;
	}

	/**
	 * Non-static so it can use the adapter's mLayoutInflater; the title view is added above the
	 * answer view.
	 */
	public class ViewHolder {
		TextView answerView;
		View titleView;
		TextView indexTv;

		public ViewHolder(LinearLayout item) {
			item.setOrientation(LinearLayout.VERTICAL);
			if (GDApplication.isThrottle()) {
				answerView = (TextView) mLayoutInflater.inflate(
						R.layout.help_q2a_answer_item_throttle, null);
			} else {
				answerView = (TextView) mLayoutInflater.inflate(
						R.layout.help_q2a_answer_item, null);
			}
			// Starts hidden; getView sets the real visibility on each bind.
			answerView.setVisibility(View.GONE);

			titleView = mLayoutInflater.inflate(
					R.layout.help_q2a_menu_item, null);
			indexTv = (TextView) titleView
					.findViewById(R.id.module_q2_a_item_header);

			item.addView(titleView);
			item.addView(answerView);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final String current = String.valueOf(position + 1) + ".";
		ViewHolder tag = (ViewHolder) view.getTag();
		// If this row's answer is showing, the title is cleared, which collapses it; otherwise
		// this row's tag is stored, and every other row collapses on redraw.
		boolean isOpen = tag.answerView.isShown();
		lastClickedTitle = isOpen ? "" : current;
		// Persisted so the fragment can restore the open row later through readInfo.
		HelpOperatInfo.WriteInfo(HelpStringConstant.FAQ, lastClickedTitle);
		notifyDataSetChanged();
	}
}
