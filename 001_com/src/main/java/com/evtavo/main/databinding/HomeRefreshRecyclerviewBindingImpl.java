/*
 * Binds the home_refresh_recyclerview layout. The public constructor maps the root LinearLayout,
 * the refresh layout and the list into a three-slot array, passes the two children to the
 * superclass and requests one rebind. Nothing is bound from data, so executeBindings only clears
 * mDirtyFlags. That clear ends the pending state that hasPendingBindings reports.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public class HomeRefreshRecyclerviewBindingImpl extends HomeRefreshRecyclerviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, and the two child ids take slots 1 and 2. The constructor reads them
        // back by those indexes, so the array size is 3.
        sViewsWithIds.put(R.id.rl_smart_refresh, 1);
        sViewsWithIds.put(R.id.rv_contact_business, 2);
    }
    private long mDirtyFlags;
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;

    public HomeRefreshRecyclerviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HomeRefreshRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Every bit is set while construction finishes. invalidateAll then leaves only 0x1 dirty
        // and schedules executeBindings.
        this.mDirtyFlags = -1L;
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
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
        // Stores nothing for any id, since the class has no variable fields, and reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered, so no field change can mark
        // anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
