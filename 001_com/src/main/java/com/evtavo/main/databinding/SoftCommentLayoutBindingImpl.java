/*
 * Concrete binding for soft_comment_layout, whose LinearLayout root holds a BaseRatingBar, a
 * rating TextView, an EditText and a send Button. The constructor maps those views into slots and
 * passes them to the parent. With no variables or observables, the only state is a dirty flag that
 * invalidateAll sets, hasPendingBindings reads and executeBindings clears, all under the instance
 * lock.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public class SoftCommentLayoutBindingImpl extends SoftCommentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 go to these ids, and slot 0 holds the root, which is why mapBindings is
        // asked for 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rating_total, 1);
        sViewsWithIds.put(R.id.ratingnum_total, 2);
        sViewsWithIds.put(R.id.comment, 3);
        sViewsWithIds.put(R.id.send, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SoftCommentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SoftCommentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor order, so the comment EditText from slot 3 comes
        // first and the ratingTotal bar from slot 1 comes second.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (com.willy.ratingbar.BaseRatingBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so a fresh binding reports pending work until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This write shares the lock used to read and clear the flag.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
