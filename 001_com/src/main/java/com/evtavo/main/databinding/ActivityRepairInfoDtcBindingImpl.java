/*
 * Binds the DTC repair info layout: the constructor maps six id-tagged views plus the root into a
 * seven-slot array, passes six of them to the parent in the parent's argument order, then marks
 * the binding dirty and requests a rebind. setVariable routes the click id to setClick and rejects
 * every other id. setClick only stores the handler and executeBindings only clears the dirty
 * flags, so a rebind changes no view. The flag word is read and written under the instance lock.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.BR;
import com.evtavo.main.R;
import com.evtavo.main.ui.repair.RepairInfoDtcActivity;
import com.evtavo.main.widget.view.InputDTCPopWindow;

public class ActivityRepairInfoDtcBindingImpl extends ActivityRepairInfoDtcBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array from mapBindings. Slot 0 is the root RelativeLayout, so six
        // ids give a size of 7.
        sViewsWithIds.put(R.id.repair_info_dtc_id, 1);
        sViewsWithIds.put(R.id.rapair_info_car_list, 2);
        sViewsWithIds.put(R.id.search_list_, 3);
        sViewsWithIds.put(R.id.repair_info_dtc_content, 4);
        sViewsWithIds.put(R.id.repair_info_dtc_help, 5);
        sViewsWithIds.put(R.id.repair_info_dtc_keyboard, 6);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityRepairInfoDtcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityRepairInfoDtcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order differs from argument order, for example slot 2 holds the car list but is
        // the first argument, so each cast must match the id put at that slot above.
        super(bindingComponent, root, 0
            , (ListView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (InputDTCPopWindow) bindings[6]
            , (ScrollView) bindings[3]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For any other id the value is ignored, and false tells the caller that this binding has
        // no such variable.
        if (BR.click == variableId) {
            setClick((RepairInfoDtcActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable RepairInfoDtcActivity.ClickProxy Click) {
        // No dirty bit is set and no rebind is requested here, so storing a handler does not by
        // itself touch any view.
        this.mClick = Click;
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
