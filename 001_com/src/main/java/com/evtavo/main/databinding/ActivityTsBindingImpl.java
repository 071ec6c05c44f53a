/*
 * Connects the TS activity layout to a SettingWifiViewModel variable. The constructor finds four
 * views: the root and three children found by id. It passes the three children to the parent and
 * then marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under this object's lock. No view reads a bound value, so a rebind only clears the
 * flags.
 */
package com.evtavo.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtavo.main.BR;
import com.evtavo.main.R;

public class ActivityTsBindingImpl extends ActivityTsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot in the bindings array. Slot 0 is the root, so mapBindings is
        // asked for 4 slots (0 to 3).
        sViewsWithIds.put(R.id.ts_base_titlebar, 1);
        sViewsWithIds.put(R.id.fl_fragment_container, 2);
        sViewsWithIds.put(R.id.tv_next, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags;

    public ActivityTsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent gets slots 2, 1 and 3 in its own parameter order. The leading 0 is the count
        // of observed local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // -1L sets every bit, but invalidateAll below replaces it with 0x2 straight away.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            synchronized(this) {
                    // This assignment overwrites any earlier bits rather than ORing them;
                    // requestRebind then schedules executeBindings.
                    mDirtyFlags = 0x2L;
            }
            requestRebind();
        } catch (Throwable localThrowable) {
            throw rethrow(localThrowable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, such as the 0x2 left by the constructor, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so callers can tell the variable does not belong to this
        // layout.
        if (BR.vsw == variableId) {
            setVsw((com.evtavo.main.viewmodel.SettingWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVsw(@Nullable com.evtavo.main.viewmodel.SettingWifiViewModel Vsw) {
        // Stores the view model without setting a dirty bit or requesting a rebind.
        this.mVsw = Vsw;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the whole rebind, and it makes hasPendingBindings return false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unwrapped,
        // checked or not; the return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
