/*
 * Builds the binding for the diag_fragment_graph_ds_dpf layout by walking the inflated tree once
 * and collecting the identified views into an array whose slots are set by the static table. The
 * private constructor hands those entries to the parent in the parent's parameter order, keeps the
 * root LinearLayout, registers itself on the root and schedules a first rebind. The layout
 * declares no variables and no observables, so the dirty flag is the only state: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it, each under this object's
 * lock.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class DiagFragmentGraphDsDpfBindingImpl extends DiagFragmentGraphDsDpfBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      // Null because the layout has no included layouts to map.
      sIncludes = null;
      // Keys are view ids and values are slots in the bindings array; slot 0 is kept for the root,
      // which is why mapBindings is asked for 13 slots for 12 ids.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.tv_info, 1);
      sViewsWithIds.put(R.id.ll_timer, 2);
      sViewsWithIds.put(R.id.iv_state, 3);
      sViewsWithIds.put(R.id.tv_time, 4);
      sViewsWithIds.put(R.id.tv_con_tlt, 5);
      sViewsWithIds.put(R.id.tv_con_txt, 6);
      sViewsWithIds.put(R.id.rv, 7);
      sViewsWithIds.put(R.id.rl_ds_gif, 8);
      sViewsWithIds.put(R.id.graph_ds_gif, 9);
      sViewsWithIds.put(R.id.rg_diag_unit_setting, 10);
      sViewsWithIds.put(R.id.radio_metric, 11);
      sViewsWithIds.put(R.id.radio_imperial, 12);
  }
  private long mDirtyFlags;
  @NonNull
  private final LinearLayout mboundView0;

  public DiagFragmentGraphDsDpfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings has to run before the private constructor because the super call needs the
      // filled array.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private DiagFragmentGraphDsDpfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments follow the parent constructor, not slot numbers: graph_ds_gif was registered at
      // slot 9, so bindings[9] goes first as graphDsGif. The 0 means no observable fields are
      // watched.
      super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.renvenix.x431pro.widget.button.MequeeRadioButton) bindings[12]
            , (com.renvenix.x431pro.widget.button.MequeeRadioButton) bindings[11]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
      this.mDirtyFlags = -1L;
      this.mboundView0 = (android.widget.LinearLayout) bindings[0];
      // Clears the plain tag the root carries from inflation; setRootTag then stores this binding
      // on the root so it can be looked up from the view.
      this.mboundView0.setTag(null);
      setRootTag(root);
      // Replaces the -1 set above with 1 and posts a rebind, so hasPendingBindings reports true
      // until executeBindings has run.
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
      // Always false, since no fields are observed and no change can request a rebind.
      return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      // Reports success for any variableId without storing anything, as the layout has no
      // variables.
      return true;
  }

  @Override
  protected void executeBindings() {
      synchronized(this) {
          // Clearing the flag is all a rebind does here; there are no values to copy into views.
          mDirtyFlags = 0;
      }
  }
}
