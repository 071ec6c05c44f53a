/*
 * Fills the seventeen view fields of the shop detail binding from one walk of the inflated layout,
 * and keeps one dirty flag that records whether a binding pass is pending. The public constructor
 * hands the id table and an array size to mapBindings. The private constructor casts each array
 * slot into the parent's constructor, keeps slot 0 as the root LinearLayout, and then marks the
 * binding dirty. With no variables or observable fields, setVariable stores nothing, onFieldChange
 * reports no change, and executeBindings just clears the flag.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class ActivityShopDetailBindingImpl extends ActivityShopDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 17 in the order the ids are listed here, and slot 0 is kept for the
        // root. So top_view arrives as bindings[1] and rv_shop_command as bindings[17].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 1);
        sViewsWithIds.put(R.id.tv_shop_name, 2);
        sViewsWithIds.put(R.id.tv_shop_type, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.tv_location_info, 5);
        sViewsWithIds.put(R.id.tv_detail_content_left, 6);
        sViewsWithIds.put(R.id.tv_detail_content_right, 7);
        sViewsWithIds.put(R.id.tv_labels, 8);
        sViewsWithIds.put(R.id.tv_diagnose_count, 9);
        sViewsWithIds.put(R.id.tv_time_tips, 10);
        sViewsWithIds.put(R.id.open_time, 11);
        sViewsWithIds.put(R.id.ll_voice_call, 12);
        sViewsWithIds.put(R.id.ll_video_call, 13);
        sViewsWithIds.put(R.id.rl_smart_refresh, 14);
        sViewsWithIds.put(R.id.no_data, 15);
        sViewsWithIds.put(R.id.tag_conetent, 16);
        sViewsWithIds.put(R.id.rv_shop_command, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityShopDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one more than the highest slot, 17, so every index read in the private constructor
        // is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityShopDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange can return false for every call.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        // The -1 is overwritten by invalidateAll at the end of this constructor, so the first
        // pending pass is marked with 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
