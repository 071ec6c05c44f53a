/*
 * Binds the connection-status layout. The public constructor maps the root ConstraintLayout and
 * twelve child views into a thirteen-slot array, passes the children to the superclass in its
 * alphabetical parameter order and requests one rebind. No variables or observed fields exist, so
 * executeBindings only clears mDirtyFlags. hasPendingBindings is true from construction until that
 * clear.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public class LayoutConnectStatusBindingImpl extends LayoutConnectStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Child ids take slots 1 to 12 in layout order. Slot 0 is the root ConstraintLayout, which
        // gives the array size of 13 below.
        sViewsWithIds.put(R.id.read_vin_loading, 1);
        sViewsWithIds.put(R.id.tag_read_vin, 2);
        sViewsWithIds.put(R.id.read_vin, 3);
        sViewsWithIds.put(R.id.connect_server_icon_loading, 4);
        sViewsWithIds.put(R.id.tag_connect_server, 5);
        sViewsWithIds.put(R.id.connect_server_text, 6);
        sViewsWithIds.put(R.id.wait_test_loading, 7);
        sViewsWithIds.put(R.id.tag_wait_test, 8);
        sViewsWithIds.put(R.id.wait_test_icon, 9);
        sViewsWithIds.put(R.id.ip_layout, 10);
        sViewsWithIds.put(R.id.tips_erro, 11);
        sViewsWithIds.put(R.id.retry, 12);
    }
    private long mDirtyFlags;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public LayoutConnectStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutConnectStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, slot 4
        // (connect_server_icon_loading) is passed first and slot 7 (wait_test_loading) last,
        // matching the field names connectServerIconLoading and waitTestLoading.
        super(bindingComponent, root, 0
            , (com.evtavo.diagremote.LoadView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.lihang.ShadowLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (com.evtavo.diagremote.LoadView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (com.evtavo.diagremote.LoadView) bindings[7]
            );
        // All bits are set while construction runs. invalidateAll then narrows the flags to 0x1
        // and schedules executeBindings.
        this.mDirtyFlags = -1L;
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the mapping used to find the root. setRootTag then stores this binding on
        // the root, so bind(view) returns this instance.
        this.boundView0.setTag(null);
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
        // Stores nothing for any id, since no variable field exists, and returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered, so no field change marks the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, because no view takes a value from data.
            mDirtyFlags = 0;
        }
    }
}
