/*
 * Holds final references to the three views of the dialog_connect_course layout, a button, an
 * image and a text view, and offers static factories to inflate that layout or bind an existing
 * view from it. Each overload reaches ViewDataBinding with that layout id and casts the result to
 * this type, and those without a component argument supply DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class DialogConnectCourseBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass the three views in this order; the parent constructor runs first and each
   * final field is then set once.
   */
  protected DialogConnectCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, ImageView ivCourse, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.ivCourse = ivCourse;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogConnectCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so the call is equivalent to the deprecated overload given that
    // default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConnectCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true requires a non-null root to add the inflated tree to.
    return ViewDataBinding.<DialogConnectCourseBinding>inflateInternal(inflater, R.layout.dialog_connect_course, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConnectCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConnectCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is not attached anywhere yet.
    return ViewDataBinding.<DialogConnectCourseBinding>inflateInternal(inflater, R.layout.dialog_connect_course, null, false, component);
  }

  public static DialogConnectCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConnectCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding built for view, and the returned ViewDataBinding is narrowed
    // by the cast.
    return (DialogConnectCourseBinding)bind(component, view, R.layout.dialog_connect_course);
  }
}
