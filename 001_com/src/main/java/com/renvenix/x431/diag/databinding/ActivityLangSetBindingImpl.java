/*
 * Concrete binding for activity_lang_set, with no bindable variables. The fragment container and
 * tvNext take slots 1 and 2 through sViewsWithIds, and mapBindings fills a three-slot array whose
 * slot 0 is the root. The root has no separate field of its own; it goes straight to the
 * superclass as linearBottom.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class ActivityLangSetBindingImpl extends ActivityLangSetBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.fl_fragment_container, 1);
        sViewsWithIds.put(R.id.tv_next, 2);
    }

    public ActivityLangSetBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ActivityLangSetBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 0, the root FrameLayout, becomes linearBottom; slots 1 and 2 follow the table
        // above.
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[1], (FrameLayout) bindings[0], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        // Clears the root's layout tag through linearBottom, since that field holds the root view.
        this.linearBottom.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, running the bindings only marks them clean, and
            // hasPendingBindings then returns false.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
