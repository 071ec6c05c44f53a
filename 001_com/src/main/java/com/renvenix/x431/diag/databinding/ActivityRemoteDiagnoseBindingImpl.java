/*
 * Implements the diagnose layout binding: a FrameLayout root and one ViewPager found by id, with
 * no variables or expressions. Construction maps the views, passes the pager to the superclass,
 * tags the root and sets dirty bit 0x1. executeBindings clears that bit without touching any view.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class ActivityRemoteDiagnoseBindingImpl extends ActivityRemoteDiagnoseBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The pager takes slot 1 because slot 0 is the root, which is why mapBindings is asked for 2
    // slots.
    sViewsWithIds.put(R.id.vp_business_info, 1);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityRemoteDiagnoseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityRemoteDiagnoseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    , (androidx.viewpager.widget.ViewPager) bindings[1]
    );
    // Starts with every bit set; invalidateAll then narrows it to 0x1.
    this.mDirtyFlags = -1L;
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    try {
      synchronized(this) {
        // Per the flag mapping below, 0x1 stands for a full rebind rather than for any variable.
        mDirtyFlags = 0x1L;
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
    // The id is not examined and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Reset under the same lock that invalidateAll uses to set it; writes to a long are not
      // atomic in Java without such a lock.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
