/*
 * Groups help entries by title and shows one row per group: a header with an asset icon and the
 * title, then a sub-list of that group's entries. A sub-list stays visible only if its title
 * equals mStringLastClickedTitle. Clicking an entry posts message 3 carrying that entry's html
 * reference to mParentHandler, so setHandler must run before any click. Clicking a header toggles
 * its sub-list and persists the choice under the FUN key. It also uses mllLastShow and
 * mLastClicked to collapse the group that was open before. setData adds to the map without
 * clearing it, so passing the same entries twice lists them twice.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FunctionListAdapter extends BaseAdapter {
	/**
	 * Equals the number of distinct titles after setData.
	 */
	int count = 0;
	AssetManager am;
	Context context;
	LayoutInflater mLayoutInflater;
	Handler mParentHandler;
	/**
	 * Reassigned to the newly inflated header on each getView call and used only within that call.
	 */
	View view;
	/**
	 * These two fields track the open group's sub-list and its title view, so a click on a
	 * different header can hide the old one and reset its arrow.
	 */
	LinearLayout mllLastShow = null;
	TextView mLastClicked = null;
	String mStringLastClickedTitle = "";
	/**
	 * getView picks groups by position in this HashMap's key iteration order, not in the order the
	 * entries arrived.
	 */
	Map<String, ArrayList<HelpFileInfo>> mapTitle2lst = new HashMap<String, ArrayList<HelpFileInfo>>();

	public FunctionListAdapter(Context context, AssetManager asset, LayoutInflater mLayoutInflater) {
		this.am = asset;
		this.mLayoutInflater = mLayoutInflater;
		this.context = context;
	}

	public void setHandler(Handler ph) {
		mParentHandler = ph;
	}

	public void setLastClickedTitle(String s) {
		this.mStringLastClickedTitle = s;
	}

	public void setData(ArrayList<? extends Parcelable> lstsections) {
		// Example: entries titled A, B, A give A → [first, third] and B → [second], so count
		// becomes 2.
		for (int i = 0; i < lstsections.size(); i++) {
			String title = ((HelpFileInfo) lstsections.get(i)).getTitle();
			if (!mapTitle2lst.containsKey(title)) {
				ArrayList<HelpFileInfo> lst = new ArrayList<HelpFileInfo>();
				lst.add((HelpFileInfo) lstsections.get(i));
				mapTitle2lst.put(title, lst);
			} else {
				mapTitle2lst.get(title).add((HelpFileInfo) lstsections.get(i));
			}
		}

		count = mapTitle2lst.size();
	}

	@Override
	public int getCount() {

		return count;
	}

	/**
	 * Returns null if the asset cannot be opened; the header then gets a drawable with no bitmap.
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		InputStream is = null;
		try {
			is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Groups are reached through mapTitle2lst, so no item object is exposed.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are always built afresh, because each row holds its own group's items and expand
		// state and cannot be reused for another position.
		convertView = null;
		if (null == convertView) {
			final LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.VERTICAL);
			if (GDApplication.isThrottle()) {
				view = mLayoutInflater.inflate(R.layout.help_module_menu_item_throttle, null);
			} else {
				view = mLayoutInflater.inflate(R.layout.help_module_menu_item, null);
			}

			final LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			// Converts position to the key at that index in keySet order, so the map must not
			// change between getCount and getView.
			final String strTitle = (String) mapTitle2lst.keySet().toArray()[position];
			final ArrayList<HelpFileInfo> aldata = mapTitle2lst.get(strTitle);
			// Every group list has at least one entry because setData creates each list with its
			// first entry, so index 0 is always present.
			String icon_name = aldata.get(0).getIconName();

			for (int i = 0; i < aldata.size(); i++) {
				View itemv;
				if (GDApplication.isThrottle()) {
					itemv = mLayoutInflater.inflate(R.layout.help_menu_item_throttle, null);

				} else {
					itemv = mLayoutInflater.inflate(R.layout.help_menu_item, null);
				}

				final LinearLayout layoutItem = (LinearLayout) itemv.findViewById(R.id.module_item);
				if (!GDApplication.isThrottle()) {
					// Indents sub-items under the header in the non-throttle layout only.
					layoutItem.setPadding(100, 0, 0, 0);
				}
				TextView textNum = (TextView) itemv.findViewById(R.id.module_item_header);
				// The 1-based number is also the index that the click handler reads back.
				textNum.setText(String.valueOf(i + 1));
				if (strTitle.equals("Matco Customer Service")) {
					// Only hidden, not cleared, so the click handler can still parse the number.
					textNum.setVisibility(View.GONE);
				}
				((TextView) itemv.findViewById(R.id.module_item_title)).setText(aldata.get(i).getItem());
				layoutItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The header text "2", for example, selects aldata.get(1).
						int nItemIndex = Integer.parseInt((String) ((TextView) (v
								.findViewById(R.id.module_item_header))).getText());
						String strHtmlFileRef = aldata.get(nItemIndex - 1).getItemRef();

						Bundle bundle = new Bundle();
						// message 3: open the referenced html file
						Message msg = mParentHandler.obtainMessage(3);
						bundle.putString(HelpStringConstant.str_OpenHtmlFile, strHtmlFileRef);
						msg.setData(bundle);
						msg.sendToTarget();
					}
				});

				ll.addView(itemv);
			}
			ImageView header = (ImageView) view.findViewById(R.id.module_header);
			header.setImageDrawable(new BitmapDrawable(getImageFromAssetsFile(icon_name)));
			final TextView text = (TextView) view.findViewById(R.id.module_title);
			text.setText(strTitle);

			// The group restored as open gets the down arrow and is recorded as the last shown, so
			// the next header click can collapse it.
			if (strTitle.equals(mStringLastClickedTitle)) {
				if (GDApplication.is_matco_DefaultTheme()) {
					text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_white, 0);
				} else {
					text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
				}

				mllLastShow = ll;
				mLastClicked = text;
			} else {
				if (GDApplication.is_matco_DefaultTheme()) {
					text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_white, 0);
				} else {
					text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_top, 0);
				}

			}
			this.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isShown is true only when this sub-list is visible, and the click collapses
					// it and clears the stored title.
					if (ll.isShown()) {
						mStringLastClickedTitle = "";
						HelpOperatInfo.WriteInfo(HelpStringConstant.FUN, mStringLastClickedTitle);

						ll.setVisibility(View.GONE);
						if (GDApplication.is_matco_DefaultTheme()) {
							text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_white, 0);
						} else {
							text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_top, 0);
						}

					} else {
						mStringLastClickedTitle = strTitle;
						HelpOperatInfo.WriteInfo(HelpStringConstant.FUN, mStringLastClickedTitle);
						ll.setVisibility(View.VISIBLE);
						if (GDApplication.is_matco_DefaultTheme()) {
							text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_white, 0);
						} else {
							text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
						}

					}
					// The first toggle only records this group. A toggle on a different group
					// hides the previously recorded sub-list and resets its arrow.
					if (null == mllLastShow) {
						mllLastShow = ll;
						mLastClicked = text;
					} else if (mllLastShow != ll) {
						mllLastShow.setVisibility(View.GONE);
						if (GDApplication.is_matco_DefaultTheme()) {
							mLastClicked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_white, 0);
						} else {
							mLastClicked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_top, 0);
						}

						mllLastShow = ll;
						mLastClicked = text;
					}
				}
			});

			rowLayout.addView(this.view);
			rowLayout.addView(ll);

			// Groups other than the remembered title start collapsed.
			if (!strTitle.equals(mStringLastClickedTitle)) {
				ll.setVisibility(View.GONE);
			}
			return rowLayout;
		}
		return convertView;

	}
}
