/*
 * Serves as the base for single-row title sections in a vlayout DelegateAdapter. It always reports
 * one item laid out with a SingleLayoutHelper. It inflates the layout that the subclass returns
 * from getTitleLayout, and it binds nothing, so the title's content comes entirely from that
 * layout.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * @描述：电池包适配器基础类
 */

public abstract class BaseBmsTitleAdapter extends DelegateAdapter.Adapter<BaseBmsTitleAdapter.TitleHolder> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(getTitleLayout(),parent,false));
    }

    /**
     * Left empty on purpose: the title row has no data and shows its layout unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Subclasses must return the layout resource for the title row, which is inflated against the
     * parent without being attached.
     */
    @LayoutRes
    protected abstract int getTitleLayout();

    protected static class TitleHolder extends RecyclerView.ViewHolder {

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
