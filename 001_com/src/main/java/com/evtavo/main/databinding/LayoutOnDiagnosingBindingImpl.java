/*
 * Concrete binding for layout_on_diagnosing, which has no variables or expressions. It looks up
 * the views once by id and then keeps a dirty flag that only records whether a rebind is pending.
 * The constructor maps the view tree into a seven-slot array and hands the views to the parent. It
 * then calls invalidateAll, which sets the flag and requests a rebind; executeBindings just clears
 * the flag again.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public class LayoutOnDiagnosingBindingImpl extends LayoutOnDiagnosingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array, with slot 0 left for the root. These
    // slot numbers must match the indexes the private constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.net_type, 1);
    sViewsWithIds.put(R.id.net_speed_time, 2);
    sViewsWithIds.put(R.id.maintenance_send_quant, 3);
    sViewsWithIds.put(R.id.technician_send_quant, 4);
    sViewsWithIds.put(R.id.tv_speed_time_desc, 5);
    sViewsWithIds.put(R.id.tv_technician_send_quant_desc, 6);
  }

  /**
   * All bits set, so the binding counts as pending before the first pass; invalidateAll in the
   * constructor then replaces the value with 1.
   */
  private long mDirtyFlags = -1L;

  public LayoutOnDiagnosingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the array size: the root plus the six views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LayoutOnDiagnosingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the slots from the static block and the parent's parameter order. For
    // example, slot 3 is maintenance_send_quant and goes second, and slot 1 is net_type and goes
    // fourth.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    // Clears the tag the root carried from inflation; setRootTag then links this binding to the
    // root view.
    this.clNetState.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    try {
      synchronized(this) {
        // The flag is set under the lock, but the rebind is requested after the lock is released.
        mDirtyFlags = 1;
      }
      requestRebind();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, including the initial -1, means a pass has not yet run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flag, since nothing is written into the views.
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  /**
   * The unchecked cast to T lets any Throwable, checked or not, be rethrown unwrapped. The
   * RuntimeException return type lets callers write "throw sneakyThrow(...)".
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T)throwable;
  }
}
