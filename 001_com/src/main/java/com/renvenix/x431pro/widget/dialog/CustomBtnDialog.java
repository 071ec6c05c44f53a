/*
 * Shows a non-cancelable dialog with a title, a message, and one text button per BasicButtonBean
 * in the bottom row. Each button's view id is its list index. A tap, or a spoken text matching a
 * title, sends that index to the registered IFragmentCallback and closes the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;

import java.util.ArrayList;

public class CustomBtnDialog extends BaseDialog implements View.OnClickListener {
    private Context mcontext;
    private IFragmentCallback mcallback = null;
    private ArrayList<BasicButtonBean> btnList;
    private LinearLayout layout;
    /**
     * 构造 Dialog
     */
    public CustomBtnDialog(Context context) {
        super(context);
    }

    /**
     * 构造 Dialog
     */
    public CustomBtnDialog(Context context, String title, String content, ArrayList<BasicButtonBean> list) {
        super(context);
        this.mcontext = context;
        setTitle(title);
        setMessage(content);
        setCancelable(false);
        btnList = list;
        int length = list.size();
        layout = (LinearLayout) findViewById(R.id.linearlayout_bottom_btn);
        for (int i = 0; i < length; i++) {
            LayoutInflater inflater2 = LayoutInflater.from(context);
            // Inflating with the row as root attaches the item and returns the row itself, so the
            // lookup below searches the whole row.
            View contentView = inflater2.inflate(R.layout.item_button_dialog_custom_btn, layout);
            TextView tv = (TextView) contentView.findViewById(R.id.tv_title);
            // Replacing the tv_title id with the index stops later passes from finding this item
            // again. Each pass therefore gets the view it just inflated.
            tv.setId(i);
            tv.setSingleLine(true);
            tv.setText(list.get(i).getTitle() + "");
            tv.setOnClickListener(this);
        }
    }

    public void setFragmentCallback(IFragmentCallback call) {
        mcallback = call;
    }

    @Override
    public void onClick(View v) {
        // The index becomes the feedback string, so the third button sends "2". The callback gets
        // it along with the fixed arguments "70" and 3, and the dialog closes even when no
        // callback is set.
        String info1 = (v.getId()) + "";
        if (mcallback != null) {
            mcallback.SendFeedbackMessage("70", info1, 3);
        }
        this.dismiss();
    }

    @Override
    public View createContentView() {
        return null;
    }

    /***
     * 用文字信号获取对应的按钮
     */
    public boolean onSpeechDiaglogByBtnText(String strBtn) {
        // Needs btnList, which only the four-argument constructor sets. The first title that
        // equals the text, ignoring case, wins. A throwaway View carrying that index is passed to
        // onClick, so the result matches a real tap.
        if (TextUtils.isEmpty(strBtn))
            return false;
        for (int i = 0; i < btnList.size(); i++) {
            if (strBtn.equalsIgnoreCase(btnList.get(i).getTitle())) {
                View v = new View(mcontext);
                v.setId(i);
                onClick(v);
                return true;
            }
        }
        return false;
    }
}
