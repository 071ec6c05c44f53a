/*
 * Concrete binding for pay_by_q_r_code, whose root is a ScrollView. The id table assigns slots 1
 * to 5, mapBindings fills a 6-slot array with the root in slot 0, and the constructor passes the
 * slots to the parent in its parameter order. With no variables or observed fields, invalidateAll
 * only sets the dirty flag and schedules a pass, and executeBindings only clears it.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public class PayByQRCodeBindingImpl extends PayByQRCodeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_price, 1);
    sViewsWithIds.put(R.id.iv_code, 2);
    sViewsWithIds.put(R.id.tv_qr_type_hint, 3);
    sViewsWithIds.put(R.id.btn_cancel, 4);
    sViewsWithIds.put(R.id.btn_finish, 5);
  }
  @NonNull
  private final ScrollView boundRoot;
  private long mDirtyFlags = -1;
  public PayByQRCodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 slots: five mapped ids plus the root at slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PayByQRCodeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order here is btnCancel, btnFinish, ivCode, tvPrice, tvQrTypeHint, so slot 4 goes first
    // even though tv_price holds slot 1.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mDirtyFlags = -1;
    this.boundRoot = (android.widget.ScrollView) bindings[0];
    this.boundRoot.setTag(null);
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
    // Any id is accepted and ignored because the layout declares no variables.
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
