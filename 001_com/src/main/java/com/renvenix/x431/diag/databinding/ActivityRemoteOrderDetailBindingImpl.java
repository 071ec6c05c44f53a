/*
 * Implements the order detail binding: it finds the root ConstraintLayout and twenty-one views by
 * id, hands the twenty-one to the superclass, and tracks one optional SendingOrderViewModel. Dirty
 * bit 0x1 is reserved for vm and 0x2 for a full rebind. Construction sets 0x2, and executeBindings
 * clears every bit without writing to any view. setVariable routes BR.vm to setVm and rejects
 * every other id.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.BR;
import com.renvenix.x431.diag.R;
import com.evnodex.module.diagnose.viewmodel.SendingOrderViewModel;

public class ActivityRemoteOrderDetailBindingImpl extends ActivityRemoteOrderDetailBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 1 to 21 go to the ids below and slot 0 stays for the root, so mapBindings is asked for
    // 22 slots.
    sViewsWithIds.put(R.id.view_order_detail_left_bg, 1);
    sViewsWithIds.put(R.id.rl_order_deal, 2);
    sViewsWithIds.put(R.id.rl_order_info, 3);
    sViewsWithIds.put(R.id.tv_diagnose_title, 4);
    sViewsWithIds.put(R.id.tv_diagnose_service_type, 5);
    sViewsWithIds.put(R.id.tv_service_type_data, 6);
    sViewsWithIds.put(R.id.tv_diagnose_error_desc, 7);
    sViewsWithIds.put(R.id.tv_error_desc_data, 8);
    sViewsWithIds.put(R.id.tv_car_info, 9);
    sViewsWithIds.put(R.id.tv_service_car_info_data, 10);
    sViewsWithIds.put(R.id.tv_service_time, 11);
    sViewsWithIds.put(R.id.tv_service_time_data, 12);
    sViewsWithIds.put(R.id.tv_service_cost, 13);
    sViewsWithIds.put(R.id.tv_service_cost_data, 14);
    sViewsWithIds.put(R.id.tv_order_service_state, 15);
    sViewsWithIds.put(R.id.tv_service_state_data, 16);
    sViewsWithIds.put(R.id.tv_public_time, 17);
    sViewsWithIds.put(R.id.tv_service_public_time, 18);
    sViewsWithIds.put(R.id.btn_order_edit, 19);
    sViewsWithIds.put(R.id.btn_order_cancel, 20);
    sViewsWithIds.put(R.id.btn_order_receive, 21);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityRemoteOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private ActivityRemoteOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to its view's type and placed in the superclass's alphabetical parameter
    // order: slot 20 (btn_order_cancel) comes first and slot 1 (view_order_detail_left_bg) last.
    super(bindingComponent, root, 0
    , (com.renvenix.x431pro.widget.MarqueeButton) bindings[20]
    , (com.renvenix.x431pro.widget.MarqueeButton) bindings[19]
    , (com.renvenix.x431pro.widget.MarqueeButton) bindings[21]
    , (android.widget.RelativeLayout) bindings[2]
    , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
    , (android.widget.TextView) bindings[9]
    , (android.widget.TextView) bindings[7]
    , (android.widget.TextView) bindings[5]
    , (android.widget.TextView) bindings[4]
    , (android.widget.TextView) bindings[8]
    , (android.widget.TextView) bindings[15]
    , (android.widget.TextView) bindings[17]
    , (android.widget.TextView) bindings[10]
    , (android.widget.TextView) bindings[13]
    , (android.widget.TextView) bindings[14]
    , (android.widget.TextView) bindings[18]
    , (android.widget.TextView) bindings[16]
    , (android.widget.TextView) bindings[11]
    , (android.widget.TextView) bindings[12]
    , (android.widget.TextView) bindings[6]
    , (android.view.View) bindings[1]
    );
    // Starts with every bit set; invalidateAll then narrows it to 0x2.
    this.mDirtyFlags = -1L;
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    try {
      synchronized(this) {
        // 0x2 is the full-rebind bit; the vm bit 0x1 is left clear.
        mDirtyFlags = 0x2L;
      }
      requestRebind();
    } catch (Throwable th) {
      throw th;
    }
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
    // Example: setVariable(BR.vm, model) stores model and returns true; any other id returns false
    // and leaves mVm as it was. A value that is not a SendingOrderViewModel throws
    // ClassCastException in the cast.
    if (BR.vm == variableId) {
      setVm((com.evnodex.module.diagnose.viewmodel.SendingOrderViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable SendingOrderViewModel Vm) {
    // Only stores the model: it neither sets bit 0x1 nor requests a rebind, and executeBindings
    // never reads mVm, so the views do not change.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change reported here can mark the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing to 0 also drops the vm bit, though nothing in this class sets it.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
  flag mapping end*/
}
