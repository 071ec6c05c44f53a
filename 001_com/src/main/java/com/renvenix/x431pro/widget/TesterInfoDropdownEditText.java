/*
 * Edit text with a right-hand dropdown icon that opens a popup list of saved tester names below an
 * anchor view set through setView. A tap on the icon either hides the soft keyboard or shows the
 * popup. Picking a row copies it into the field. Deleting a row removes it from the list shared
 * with the caller and saves that list through FactoryInfoPresent; if the field held that name, the
 * first remaining name replaces it. Handler message 1 closes the popup, and so does a
 * configuration change. Optional first-letter capitalization rewrites the text as it changes.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LcEditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.logic.FactoryInfoPresent;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.WordUtils;
import com.renvenix.x431pro.widget.progress.Utils;

import java.util.ArrayList;

public class TesterInfoDropdownEditText extends LcEditText {
    /**
     * Right compound drawable used as the dropdown icon; its intrinsic width defines the tap zone
     * when flag is 0.
     */
    private Drawable mClearDrawable;
    /**
     * Popup from the latest showPopupWindow call; null until the first call, and replaced on each
     * one.
     */
    PopupWindow pw;
    Context mContext;
    DropdownUsernameAdapter usernameAdapter;

    /**
     * Names shown in the popup; the adapter and the delete handler work on this same object, so
     * deletions also change the caller's list.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Anchor the popup drops below; showPopupWindow does nothing while it is null.
     */
    View view_o;
    ListView listview;
    private boolean firstLetterCaps = false;
    FactoryInfoPresent factoryInfoPresent;

    public boolean isFirstLetterCaps() {
        return firstLetterCaps;
    }

    public void setFirstLetterCaps(boolean firstLetterCaps) {
        this.firstLetterCaps = firstLetterCaps;
    }

    private int defaultHeight = 400;

    // Message 1 closes the dropdown
    Handler handle = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                pw.dismiss();
            }
        }

    };

    public TesterInfoDropdownEditText(Context context) {
        this(context, null);
        mContext = context;
    }

    public TesterInfoDropdownEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        mContext = context;
    }

    public TesterInfoDropdownEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mContext is assigned before init, which passes it to FactoryInfoPresent.
        mContext = context;
        init();
    }

    private void init() {
        // Index 2 is the right drawable, so a drawable set there in XML takes the place of the
        // default spinner_down icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.spinner_down);
        }
        // Bounds must be set before setCompoundDrawables, which draws the drawable at whatever
        // bounds it already has.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(true);
        factoryInfoPresent = new FactoryInfoPresent(mContext);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        String str = "" + getText().toString();

        if (isFirstLetterCaps()) {
            try {
                String changeString = WordUtils.capitalize(str);
                // The text is replaced only when capitalizing changes it; setText re-enters
                // onTextChanged, and this check ends that second pass. The caret then moves to the
                // end.
                if (!changeString.equals("" + getText().toString())) {
                    setText("" + changeString);
                    setSelection(getText().length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 0 makes only the icon's own width a tap target; 1 widens it to the rightmost fifth of the
     * view.
     */
    private int flag = 0;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            boolean isInnerWidth = false;
            if (flag == 0) {
                // Example: width 300, right padding 10 and an icon 24 wide give a tap zone of x
                // strictly between 266 and 290.
                isInnerWidth = event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) &&
                        event.getX() < (getWidth() - getPaddingRight());
            } else if (flag == 1) {
                // Example: width 500 accepts any x above 400.
                isInnerWidth = event.getX() > (getWidth() * 4 / 5);
            }
            if (event.getAction() == MotionEvent.ACTION_UP && isInnerWidth) {
                // With the soft keyboard up, the first tap only hides it and consumes the event; a
                // second tap opens the popup.
                if (mContext != null && mContext instanceof Activity && MyTools.isSoftShowing((Activity) mContext)) {
                    MyTools.hideKeyboard(view_o);
                    return true;
                } else {
                    // With an empty list nothing opens and the event falls through to the
                    // superclass.
                    if (list.size() > 0) {
                        showPopupWindow(view_o);
                        // Returns false after opening the popup, so the superclass never sees this
                        // up event.
                        return false;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setList(ArrayList<String> list) {
        // Only the adapter from the last popup is notified; the next showPopupWindow builds a new
        // adapter from this list anyway.
        this.list = list;
        if (usernameAdapter != null) {
            usernameAdapter.notifyDataSetChanged();
        }
    }

    public void setView(View popupwindowshow) {
        this.view_o = popupwindowshow;
    }

    public void showPopupWindow(View view) {

        if (view != null) {
            // Content and adapter are rebuilt on every call, so each popup shows the current list.
            View contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_lonin_dropdown_view, null, false);
            listview = (ListView) contentView.findViewById(R.id.listView1);
            usernameAdapter = new DropdownUsernameAdapter(list);
            listview.setAdapter(usernameAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    TesterInfoDropdownEditText.this.setText(list.get(position));
                    TesterInfoDropdownEditText.this.setSelection(list.get(position).length());
                    handle.sendEmptyMessage(1);
                }
            });

            // Show at most three rows
            int height;
            // Each row is 55 dp: 2 names give 110 dp, and 5 names are capped at 165 dp, with the
            // rest reached by scrolling; an empty list gives height 0.
            if (list.size() < 3) {
                height = list.size() * Utils.dpToPx(55, getResources());
            } else {
                height = Utils.dpToPx(55, getResources()) * 3;
            }
            // The popup matches this field's width and is focusable, so it takes touch and key
            // input while open.
            pw = new PopupWindow(contentView, getWidth(), height, true);
            // A non-null background lets the popup close when touched outside.
            pw.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            pw.showAsDropDown(view);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * Moves 10 px right and back; CycleInterpolator repeats that counts times within 1000 ms, so 5
     * gives five 200 ms shakes.
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * Rows for the popup; holds the same list object as the enclosing field.
     */
    class DropdownUsernameAdapter extends BaseAdapter {
        ArrayList<String> list;

        public DropdownUsernameAdapter(ArrayList<String> list) {
            this.list = list;
        }

        public void refreshData(ArrayList<String> listt) {
            this.list = listt;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated once and its views cached in a ViewHolder tag; recycled rows get
            // only new text and a new delete listener.
            ViewHolder holder = null;
            LayoutInflater inflater = null;
            if (convertView == null) {
                inflater = LayoutInflater.from(mContext);
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_list_vin_dropdown, null);
                holder.text = (TextView) convertView.findViewById(R.id.username);

                holder.icon = (ImageView) convertView.findViewById(R.id.delete);

                holder.view_delete = (LinearLayout) convertView.findViewById(R.id.view_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(list.get(position));

            final ViewHolder finalHolder = holder;
            // The listener reads the name from the row's text rather than the position, so it
            // removes the first entry equal to that text.
            holder.view_delete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click that Tools.isFastClick flags is dropped.
                    if (Tools.isFastClick()) {
                        return;
                    }
                    String username = (finalHolder.text.getText().toString());
                    list.remove(username);
                    // Refreshes through the field's latest adapter, then saves the shortened list.
                    usernameAdapter.refreshData(list);
                    factoryInfoPresent.saveTesterList(list);

                    // Only when the deleted name was in the field: the first remaining name takes
                    // its place and becomes the saved last tester, or, with none left, the field
                    // and the saved last tester are cleared. Either way the popup closes.
                    if (TesterInfoDropdownEditText.this.getText().toString().equals(username)) {
                        if (list.size() > 0) {
                            String testerName = list.get(0);
                            TesterInfoDropdownEditText.this.setText(testerName);
                            factoryInfoPresent.saveLastTester(testerName);
                            handle.sendEmptyMessage(1);
                        } else {
                            TesterInfoDropdownEditText.this.setText("");
                            handle.sendEmptyMessage(1);
                            factoryInfoPresent.saveLastTester("");
                        }
                    }

                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView text;
            ImageView icon;
            LinearLayout view_delete;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any open popup, whose width was taken before the change.
        if (pw != null) {
            pw.dismiss();
        }
    }
}
