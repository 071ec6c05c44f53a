/*
 * Builds the binding for the dialog_cancel_order layout: one tree walk fills an array of views by
 * the slots in the static table, and the private constructor passes those views up in the parent's
 * order and keeps the root ConstraintLayout. No variables or observables exist, so a single dirty
 * flag, guarded by this object's lock, tracks whether a rebind is pending.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class DialogCancelOrderBindingImpl extends DialogCancelOrderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      // Slots 1 to 8 hold the identified views and slot 0 the root, giving the array size of 9
      // used below.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.tv_title, 1);
      sViewsWithIds.put(R.id.tv_sub_title, 2);
      sViewsWithIds.put(R.id.tv_cancel_reason, 3);
      sViewsWithIds.put(R.id.tv_reason_1, 4);
      sViewsWithIds.put(R.id.tv_reason_2, 5);
      sViewsWithIds.put(R.id.tv_reason_3, 6);
      sViewsWithIds.put(R.id.btn_confirm, 7);
      sViewsWithIds.put(R.id.btn_cancel, 8);
  }
  private long mDirtyFlags;
  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogCancelOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DialogCancelOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // btn_cancel was registered at slot 8, so bindings[8] is the first view argument, matching
      // btnCancel as the first parent parameter. A view whose class does not match its cast fails
      // here with ClassCastException.
      super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
      this.mDirtyFlags = -1L;
      // Slot 0 is always the root view handed to mapBindings.
      this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      // Sets the flag to 1 and asks for a rebind, so a fresh binding reports pending work until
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observed fields exist, so no field change can mark the binding dirty.
      return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      // Any variableId is accepted and ignored; nothing in this layout reads a variable.
      return true;
  }

  @Override
  protected void executeBindings() {
      synchronized(this) {
          // Only the flag is reset; there are no expressions to evaluate.
          mDirtyFlags = 0;
      }
  }
}
