/*
 * Shows a non-cancelable dialog listing the given strings in a vertical RecyclerView with one row
 * per string. Tapping a row passes that row's string to the listener, if one was given, and then
 * dismisses the dialog. All view setup happens in the constructor, and createContentView hands
 * back the view built there.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431.diag.R;

import java.util.List;

/**
 * @apiNote 软件版本选择对话框
 */
public class SoftVersionSelectDialog extends BaseDialog {

    private View mContentView;

    /**
     * dataList is shown in its given order, and duplicates appear as separate rows; listener may
     * be null.
     */
    public SoftVersionSelectDialog(Context context, List<String> dataList, OnSelectListener listener) {
        super(context);
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_soft_version_select, null);
        setTitle(R.string.shop_shop_selete_hint);
        setCancelable(false);

        RecyclerView rv = mContentView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        SelectAdapter adapter = new SelectAdapter();
        // With a null listener a tap only closes the dialog; otherwise the listener runs first and
        // dismiss follows.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (listener != null) {
                listener.onSelect(adapter.getItem(position));
            }
            dismiss();
        });
        rv.setAdapter(adapter);
        adapter.setList(dataList);
    }

    @Override
    public View createContentView() {
        return mContentView;
    }

    static class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelectAdapter() {
            super(R.layout.item_soft_version_select);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_version, item);
        }
    }

    /**
     * @apiNote 选择监听器
     */
    public interface OnSelectListener {
        void onSelect(String item);
    }
}
