/*
 * Declares the typed view references for a dialog layout with a title, a Flow helper, four step
 * blocks and two buttons, plus static entry points to get an instance. Each step block has a
 * ConstraintLayout container, a number TextView, a hint TextView and an ImageView. The class is
 * abstract. Instances come from inflate or bind, which go through the data binding library with
 * R.layout.dialog_device_link_hint. The library returns the concrete subclass, and that subclass
 * fills every field through the protected constructor. Callers only read the public final fields,
 * which cannot be reassigned once the constructor has run.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class DialogDeviceLinkHintBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clLinkStep1;

  @NonNull
  public final ConstraintLayout clLinkStep2;

  @NonNull
  public final ConstraintLayout clLinkStep3;

  @NonNull
  public final ConstraintLayout clLinkStep4;

  /**
   * The Flow helper that positions the step blocks inside the ConstraintLayout root.
   */
  @NonNull
  public final Flow flowLinkHint;

  @NonNull
  public final ImageView ivLinkStep1;

  @NonNull
  public final ImageView ivLinkStep2;

  @NonNull
  public final ImageView ivLinkStep3;

  @NonNull
  public final ImageView ivLinkStep4;

  @NonNull
  public final TextView tvLinkStep1Hint;

  @NonNull
  public final TextView tvLinkStep1No;

  @NonNull
  public final TextView tvLinkStep2Hint;

  @NonNull
  public final TextView tvLinkStep2No;

  @NonNull
  public final TextView tvLinkStep3Hint;

  @NonNull
  public final TextView tvLinkStep3No;

  @NonNull
  public final TextView tvLinkStep4Hint;

  @NonNull
  public final TextView tvLinkStep4No;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow alphabetical field order, not layout order. A subclass must pass each view
   * in the matching position, because all views of one type share a type and a wrong order still
   * compiles.
   */
  protected DialogDeviceLinkHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnConfirm, ConstraintLayout clLinkStep1,
      ConstraintLayout clLinkStep2, ConstraintLayout clLinkStep3, ConstraintLayout clLinkStep4,
      Flow flowLinkHint, ImageView ivLinkStep1, ImageView ivLinkStep2, ImageView ivLinkStep3,
      ImageView ivLinkStep4, TextView tvLinkStep1Hint, TextView tvLinkStep1No,
      TextView tvLinkStep2Hint, TextView tvLinkStep2No, TextView tvLinkStep3Hint,
      TextView tvLinkStep3No, TextView tvLinkStep4Hint, TextView tvLinkStep4No, TextView tvTitle) {
    // The local field count tells the base class how many observable fields it must track. The
    // concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.clLinkStep1 = clLinkStep1;
    this.clLinkStep2 = clLinkStep2;
    this.clLinkStep3 = clLinkStep3;
    this.clLinkStep4 = clLinkStep4;
    this.flowLinkHint = flowLinkHint;
    this.ivLinkStep1 = ivLinkStep1;
    this.ivLinkStep2 = ivLinkStep2;
    this.ivLinkStep3 = ivLinkStep3;
    this.ivLinkStep4 = ivLinkStep4;
    this.tvLinkStep1Hint = tvLinkStep1Hint;
    this.tvLinkStep1No = tvLinkStep1No;
    this.tvLinkStep2Hint = tvLinkStep2Hint;
    this.tvLinkStep2No = tvLinkStep2No;
    this.tvLinkStep3Hint = tvLinkStep3Hint;
    this.tvLinkStep3No = tvLinkStep3No;
    this.tvLinkStep4Hint = tvLinkStep4Hint;
    this.tvLinkStep4No = tvLinkStep4No;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates the layout using the app-wide default binding component. If attachToRoot is true, the
   * new views are added to root. Otherwise root only supplies layout parameters.
   */
  @NonNull
  public static DialogDeviceLinkHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeviceLinkHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource ties this binding to dialog_device_link_hint. The generic call casts the
    // inflated binding to this type.
    return ViewDataBinding.<DialogDeviceLinkHintBinding>inflateInternal(inflater, R.layout.dialog_device_link_hint, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static DialogDeviceLinkHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeviceLinkHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false yields a detached view hierarchy with no parent layout
    // parameters applied.
    return ViewDataBinding.<DialogDeviceLinkHintBinding>inflateInternal(inflater, R.layout.dialog_device_link_hint, null, false, component);
  }

  /**
   * Wraps a view that was already inflated. The view must be the root of this layout.
   */
  public static DialogDeviceLinkHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeviceLinkHintBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base class with this layout's id and casts the result to this type.
    return (DialogDeviceLinkHintBinding)bind(component, view, R.layout.dialog_device_link_hint);
  }
}
