/*
 * Builds the binding for its layout by walking the inflated tree once and placing 22 identified
 * views into slots 1 to 22, with the root ConstraintLayout in slot 0. Besides ordinary widgets the
 * table maps a Guideline and a Barrier, three RatingBars, an AppCompatEditText, three
 * AppCompatImageViews and two plain Views, all passed to the parent constructor by type group. The
 * layout binds no variables or observables, so the object's lock guards a single dirty flag:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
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

public class DialogCommentBindingImpl extends DialogCommentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      // Keys are view ids and values are array slots; 22 ids plus the root slot give the size of
      // 23 passed to mapBindings.
      sViewsWithIds = new SparseIntArray();
      // Constraint helpers are mapped like any other view: guide_center takes slot 1 and
      // barrier_sub slot 16, and both are passed to the parent.
      sViewsWithIds.put(R.id.guide_center, 1);
      sViewsWithIds.put(R.id.tv_title, 2);
      sViewsWithIds.put(R.id.img_close, 3);
      sViewsWithIds.put(R.id.v_satisfy, 4);
      sViewsWithIds.put(R.id.img_satisfy, 5);
      sViewsWithIds.put(R.id.tv_satisfy, 6);
      sViewsWithIds.put(R.id.tv_satisfy_sub, 7);
      sViewsWithIds.put(R.id.v_dissatisfied, 8);
      sViewsWithIds.put(R.id.img_dissatisfied, 9);
      sViewsWithIds.put(R.id.tv_dissatisfied, 10);
      sViewsWithIds.put(R.id.tv_dissatisfied_sub, 11);
      sViewsWithIds.put(R.id.cl_score, 12);
      sViewsWithIds.put(R.id.tv_technical_ability, 13);
      sViewsWithIds.put(R.id.tv_service_attitude, 14);
      sViewsWithIds.put(R.id.tv_response_speed, 15);
      sViewsWithIds.put(R.id.barrier_sub, 16);
      sViewsWithIds.put(R.id.rb_technical_ability, 17);
      sViewsWithIds.put(R.id.rb_service_attitude, 18);
      sViewsWithIds.put(R.id.rb_response_speed, 19);
      sViewsWithIds.put(R.id.et_comment, 20);
      sViewsWithIds.put(R.id.tv_text_length, 21);
      sViewsWithIds.put(R.id.btn_release, 22);
  }
  private long mDirtyFlags;
  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private DialogCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots reach the parent in its parameter order, not in table order: the three RatingBars go
      // as bindings[19], [18], [17], the reverse of their registration (rb_technical_ability 17,
      // rb_service_attitude 18, rb_response_speed 19). Slots 8 and 4 (v_dissatisfied, v_satisfy)
      // are cast only to View. Any view whose class differs from its cast throws
      // ClassCastException here.
      super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (android.widget.Button) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.RatingBar) bindings[19]
            , (android.widget.RatingBar) bindings[18]
            , (android.widget.RatingBar) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[4]
            );
      this.mDirtyFlags = -1L;
      // Slot 0 holds the root; its plain tag from inflation is cleared, and setRootTag then
      // records this binding on the root.
      this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      // Overwrites the -1 set above with 1 and posts a rebind, so hasPendingBindings is true until
      // the first executeBindings.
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
      // Nothing is observed, so this never asks for a rebind.
      return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      // Returns true for every variableId and stores nothing, since the layout has no variables.
      return true;
  }

  @Override
  protected void executeBindings() {
      synchronized(this) {
          // Resetting the flag is the whole rebind, as there are no bound values to push into the
          // views.
          mDirtyFlags = 0;
      }
  }
}
