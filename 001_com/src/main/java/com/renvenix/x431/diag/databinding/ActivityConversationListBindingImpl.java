/*
 * Concrete binding for activity_conversation_list, with no bindable variables. The public
 * constructor has mapBindings fill a two-slot array using sViewsWithIds. The private constructor
 * then takes slot 1 as the container and slot 0 as the root LinearLayout. mDirtyFlags records
 * whether a rebind is pending, and executeBindings only clears it because nothing is bound.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class ActivityConversationListBindingImpl extends ActivityConversationListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Puts the container in slot 1 of the bindings array; slot 0 is the root, hence the array
        // size of 2 below.
        sViewsWithIds.put(R.id.fl_im_container, 1);
    }

    public ActivityConversationListBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ActivityConversationListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[1]);
        // Starts with every bit set so the binding counts as dirty before invalidateAll runs.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, which mapBindings has already read; setRootTag then
        // attaches this binding to the view.
        this.mboundView0.setTag((Object) null);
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
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (localFieldCount is 0), so a change never triggers a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id and value are accepted and ignored.
        return true;
    }
}
