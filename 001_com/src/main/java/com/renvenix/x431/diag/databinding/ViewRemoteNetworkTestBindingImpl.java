/*
 * Concrete binding for view_remote_network_test. mapBindings fills seven slots, with the root in
 * slot 0 and the six ids below in slots 1 to 6, and the constructor passes them on to the parent.
 * There are no variables or observed fields, so a rebind only sets and clears a dirty flag under
 * the object's lock.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class ViewRemoteNetworkTestBindingImpl extends ViewRemoteNetworkTestBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_speed, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_network_test_hint, 3);
    sViewsWithIds.put(R.id.tv_network_delay_title, 4);
    sViewsWithIds.put(R.id.tv_network_delay, 5);
    sViewsWithIds.put(R.id.btn_network_test, 6);
  }

  public ViewRemoteNetworkTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ViewRemoteNetworkTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: btnNetworkTest is mapped to slot 6 but passed
    // first, and the root from slot 0 becomes clNetworkTestRoot.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mDirtyFlags = -1L;
    // The root is the public clNetworkTestRoot field, so its tag is cleared through that field;
    // setRootTag then records this binding on root.
    this.clNetworkTestRoot.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and schedules the first pass, so hasPendingBindings is true until
    // executeBindings runs.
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
    // The layout has no variables; every id is ignored and true is returned.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, each change is ignored and no rebind is requested.
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole pass, because no view values are bound here.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
