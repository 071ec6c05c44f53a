package com.renvenix.x431pro.activity.diagnose.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pin live data items to the top, show them bold or red. Each item is a row of three
 * check boxes; the chosen items (by data stream sn) go to yesOnClick on confirm.
 */
public abstract class DataStreamStyleSetDialog {

    private final Context mContext;
    private final String mTitle;
    private final List<BasicDataStreamBean> mData;
    private final ArrayList<Integer> mTop = new ArrayList<Integer>();
    private final ArrayList<Integer> mBold = new ArrayList<Integer>();
    private final ArrayList<Integer> mRed = new ArrayList<Integer>();
    private AlertDialog mDialog;

    public DataStreamStyleSetDialog(Context context, String title, List<BasicDataStreamBean> data) {
        mContext = context;
        mTitle = title;
        mData = data != null ? data : new ArrayList<BasicDataStreamBean>();
    }

    public abstract void yesOnClick(ArrayList<Integer> listTopdata, ArrayList<Integer> listBolddata,
                                    ArrayList<Integer> listReddata);

    /** The current choices, shown checked. */
    public void setData(ArrayList<Integer> top, ArrayList<Integer> bold, ArrayList<Integer> red) {
        mTop.clear();
        mTop.addAll(top);
        mBold.clear();
        mBold.addAll(bold);
        mRed.clear();
        mRed.addAll(red);
    }

    public void showDialog() {
        LinearLayout rows = new LinearLayout(mContext);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (BasicDataStreamBean bean : mData) {
            LinearLayout row = new LinearLayout(mContext);
            TextView title = new TextView(mContext);
            title.setText(bean.getTitle());
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(box(bean.getSn(), mTop, "Top"));
            row.addView(box(bean.getSn(), mBold, "B"));
            row.addView(box(bean.getSn(), mRed, "Red"));
            rows.addView(row);
        }
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(rows);
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(scrollView)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> yesOnClick(mTop, mBold, mRed))
                .setNegativeButton(R.string.btn_canlce, null)
                .show();
    }

    private CheckBox box(final int sn, final ArrayList<Integer> chosen, String label) {
        CheckBox box = new CheckBox(mContext);
        box.setText(label);
        box.setChecked(chosen.contains(sn));
        box.setOnCheckedChangeListener((button, checked) -> {
            if (checked && !chosen.contains(sn)) {
                chosen.add(sn);
            } else if (!checked) {
                chosen.remove(Integer.valueOf(sn));
            }
        });
        return box;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
