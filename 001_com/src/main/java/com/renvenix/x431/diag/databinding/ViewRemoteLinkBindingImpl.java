/*
 * Concrete binding for view_remote_link: it finds every view with an id in one pass over the
 * inflated tree and hands them to the parent constructor. The layout has no variables or observed
 * fields, so the rebind cycle comes down to a dirty flag. invalidateAll sets the flag,
 * hasPendingBindings reads it and executeBindings clears it, each under the object's lock. A
 * binding pass never touches the views, so callers set text and visibility through the public
 * fields themselves.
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

public class ViewRemoteLinkBindingImpl extends ViewRemoteLinkBinding {
  /**
   * Null because this layout includes no other layouts, so mapBindings has no nested bindings to
   * create.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // the ids start at 1.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.group_vci_status, 1);
    sViewsWithIds.put(R.id.bg_vci_status_all, 2);
    sViewsWithIds.put(R.id.bg_vci_status_b, 3);
    sViewsWithIds.put(R.id.bg_vci_status_c, 4);
    sViewsWithIds.put(R.id.bg_network_status, 5);
    sViewsWithIds.put(R.id.tv_vci_status_b_title, 6);
    sViewsWithIds.put(R.id.tv_vci_status_b, 7);
    sViewsWithIds.put(R.id.tv_vci_status_c_title, 8);
    sViewsWithIds.put(R.id.tv_vci_status_c, 9);
    sViewsWithIds.put(R.id.tv_network_status_title, 10);
    sViewsWithIds.put(R.id.tv_network_status, 11);
    sViewsWithIds.put(R.id.group_link_step, 12);
    sViewsWithIds.put(R.id.cl_link_step1, 13);
    sViewsWithIds.put(R.id.view_load_step1, 14);
    sViewsWithIds.put(R.id.tv_link_step1_title, 15);
    sViewsWithIds.put(R.id.tv_link_step1_desc, 16);
    sViewsWithIds.put(R.id.cl_link_step2, 17);
    sViewsWithIds.put(R.id.view_load_step2, 18);
    sViewsWithIds.put(R.id.tv_link_step2_title, 19);
    sViewsWithIds.put(R.id.tv_link_step2_desc, 20);
    sViewsWithIds.put(R.id.cl_link_step3, 21);
    sViewsWithIds.put(R.id.view_load_step3, 22);
    sViewsWithIds.put(R.id.tv_link_step3_title, 23);
    sViewsWithIds.put(R.id.tv_link_step3_desc, 24);
    sViewsWithIds.put(R.id.rl_start_diagnose, 25);
    sViewsWithIds.put(R.id.iv_start_diagnose_bg, 26);
    sViewsWithIds.put(R.id.tv_start_diagnose, 27);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * 28 slots hold index 0 for the root plus the 27 ids in sViewsWithIds (1 to 27); mapBindings
   * walks the tree once and puts each view into the slot its id maps to.
   */
  public ViewRemoteLinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  /**
   * Arguments follow the parent constructor's order, not slot order. For example, bgNetworkStatus
   * comes first and reads slot 5 because bg_network_status maps to 5 above. Any change to the id
   * map must be mirrored here, or a view lands in the wrong field or the cast throws
   * ClassCastException.
   */
  private ViewRemoteLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing in this layout is observed, which is why onFieldChange has
    // no cases.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
        , (androidx.constraintlayout.widget.Group) bindings[12]
        , (androidx.constraintlayout.widget.Group) bindings[1]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.RelativeLayout) bindings[25]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[11]
        , (com.evtavo.thinkbase.widget.TrimmedTextView) bindings[10]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[7]
        , (com.evtavo.thinkbase.widget.TrimmedTextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (com.evtavo.thinkbase.widget.TrimmedTextView) bindings[8]
        , (com.evtavo.diagremote.LoadView) bindings[14]
        , (com.evtavo.diagremote.LoadView) bindings[18]
        , (com.evtavo.diagremote.LoadView) bindings[22]
        );
    // All bits set marks everything dirty while the constructor finishes; invalidateAll below
    // narrows this to the single bit this binding uses.
    this.mDirtyFlags = -1L;
    // The root sits in slot 0 and is kept privately because the parent declares no field for it.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's layout tag was only needed while mapBindings looked up views, so it is cleared.
    // setRootTag then records this binding on the root so DataBindingUtil.getBinding can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass; until it runs, hasPendingBindings reports true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Uses the same lock as hasPendingBindings and executeBindings, so the flag is set, read and
    // cleared consistently.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Asks ViewDataBinding to schedule executeBindings rather than run it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending: -1 from construction or 1 from invalidateAll. It
        // drops to zero only in executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so nothing is stored for any id and the method reports
    // true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields no observable is registered, so every call falls to the default and
    // returns false, which requests no rebind.
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    // With no expressions to apply, a binding pass only clears the dirty flag, which makes
    // hasPendingBindings false again.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
