/*
 * Concrete binding for the use-record layout. A static table gives each of seventeen identified
 * views a slot from 1 to 17, and mapBindings fills an eighteen-slot array with the
 * ConstraintLayout root in slot 0. The private constructor then passes those slots to the base
 * class in its parameter order. No variables are declared, so setVariable and onFieldChange bind
 * nothing, and the single dirty bit only marks whether a rebind is pending.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class ActivityRemoteTcodeUseRecordBindingImpl extends ActivityRemoteTcodeUseRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indexes read back in the private constructor. For example,
        // view_load at slot 1 becomes the viewLoad argument near the end of the super call, while
        // group_content at slot 17 is the first view argument.
        sViewsWithIds.put(R.id.view_load, 1);
        sViewsWithIds.put(R.id.view_title_bg, 2);
        sViewsWithIds.put(R.id.tv_title1, 3);
        sViewsWithIds.put(R.id.tv_title2, 4);
        sViewsWithIds.put(R.id.tv_title3, 5);
        sViewsWithIds.put(R.id.tv_title4, 6);
        sViewsWithIds.put(R.id.tv_title5, 7);
        sViewsWithIds.put(R.id.tv_title6, 8);
        sViewsWithIds.put(R.id.view_divider_1, 9);
        sViewsWithIds.put(R.id.view_divider_2, 10);
        sViewsWithIds.put(R.id.view_divider_3, 11);
        sViewsWithIds.put(R.id.view_divider_4, 12);
        sViewsWithIds.put(R.id.view_divider_5, 13);
        sViewsWithIds.put(R.id.rv_record, 14);
        sViewsWithIds.put(R.id.tv_tcode_record_combo, 15);
        sViewsWithIds.put(R.id.view_divider_bottom, 16);
        sViewsWithIds.put(R.id.group_content, 17);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public ActivityRemoteTcodeUseRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the seventeen table entries plus the root at slot 0; a smaller size would leave
        // some slot indexes outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityRemoteTcodeUseRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Starts with every bit set, and invalidateAll a few steps later narrows it to the single
        // bit and requests a rebind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later bind calls on the same view can find it.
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
        // Any variable id is accepted and ignored, and true is reported.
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
            // Nothing is bound, so executing only marks the binding clean; hasPendingBindings then
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
