/*
 * Binds the history-record row layout. The public constructor collects the root LinearLayout and
 * five child views into a six-slot array, passes the children to the superclass and schedules one
 * rebind. The class has no variables and observes no fields, so a rebind changes no views:
 * executeBindings only clears mDirtyFlags. hasPendingBindings therefore reports true from
 * construction until that clear runs.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public class HistoryRecordInfoBindingImpl extends HistoryRecordInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child id to its slot in the bindings array. Slot 0 holds the root, so the ids
        // fill slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.status, 2);
        sViewsWithIds.put(R.id.remark, 3);
        sViewsWithIds.put(R.id.time, 4);
        sViewsWithIds.put(R.id.divide_line, 5);
    }
    private long mDirtyFlags;
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;

    public HistoryRecordInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the array size: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HistoryRecordInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 5 (divide_line)
        // goes first. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mDirtyFlags = -1L;
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the mapping used to find the root. setRootTag then stores this
        // binding on the root, so a later bind(view) on it returns this instance.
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
        return true;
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
}
