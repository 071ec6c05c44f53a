/*
 * Builds a feedback dialog from one inflated layout that holds a tag flow layout and a radio
 * group, with the base dialog's bottom bar hidden. The tags come from a string array resource, and
 * the first one starts selected. The caller gets the submit view from getSubBtn to attach its own
 * handler. It then reads the chosen tags with getSelete and the radio choice with getCheckd.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Iterator;

public class CommtentDiag extends BaseDialog {

    private TagFlowLayout tagFlowLayout;
    TagAdapter adapter;

    View mContentView;

    RadioGroup radioGroup;

    public CommtentDiag(Context context) {
        super(context);
        mContentView = LayoutInflater.from(context).inflate(R.layout.comment_layout, null);
        tagFlowLayout = mContentView.findViewById(R.id.id_flowlayout);
        radioGroup = mContentView.findViewById(R.id.radio_group);
        setBottomLayoutGone();

        // The field's null initializer runs before this constructor body, so this assignment is
        // the array that getSelete later indexes.
        tag = context.getResources().getStringArray(R.array.commtent_tag);

        adapter = new TagAdapter<String>(tag) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.comment_tag_itme,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(adapter);
        // Preselects index 0, so getSelete returns at least the first tag unless the user
        // deselects it.
        adapter.setSelectedList(0);

    }

    public View getSubBtn() {
        return mContentView.findViewById(R.id.submit);
    }

    String[] tag = null;

    /**
     * Joins the tag texts of the selected indexes with commas and drops the last comma. With tags
     * A, B, C and indexes 0 and 2 selected, it returns "A,C". When nothing is selected it returns
     * null, not an empty string.
     */
    public String getSelete() {
        if (tagFlowLayout.getSelectedList().size() > 0) {
            String result = "";
            Iterator<Integer> iterator = tagFlowLayout.getSelectedList().iterator();
            while (iterator.hasNext()) {
                result += tag[iterator.next()] + ",";
            }
            StringBuffer stringBuffer = new StringBuffer(result);
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            return stringBuffer.toString();
        } else {
            return null;

        }
    }

    /**
     * 获取反馈信息
     *
     * @return radio_1 为 1，radio_2 为 2，其他为 3
     */
    public int getCheckd() {
        // getCheckedRadioButtonId gives -1 when no button is checked, and that case also returns
        // 3.
        int i = radioGroup.getCheckedRadioButtonId();
        if (i == R.id.radio_1) {
            return 1;
        } else if (i == R.id.radio_2) {
            return 2;
        } else {
            return 3;

        }
    }

    /***
     * 子类返回自定义的内容布局
     */
    @Override
    public View createContentView() {
        return mContentView;
    }

}
