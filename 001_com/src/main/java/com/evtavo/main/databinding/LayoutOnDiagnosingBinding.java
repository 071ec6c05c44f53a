/*
 * Abstract data-binding class for the layout_on_diagnosing resource. It holds final references to
 * a ConstraintLayout and six TextViews, and it offers static factories that either inflate the
 * layout or bind a view that is already inflated. Each factory that takes no component fills in
 * DataBindingUtil.getDefaultComponent(). It then forwards to the deprecated overload that takes an
 * Object component, which calls ViewDataBinding with R.layout.layout_on_diagnosing. A subclass
 * such as LayoutOnDiagnosingBindingImpl supplies the view references through the protected
 * constructor.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public abstract class LayoutOnDiagnosingBinding extends ViewDataBinding {
  /**
   * Root layout of the binding; LayoutOnDiagnosingBindingImpl takes it from slot 0 of its mapped
   * bindings array.
   */
  @NonNull
  public final ConstraintLayout clNetState;

  @NonNull
  public final TextView maintenanceSendQuant;

  @NonNull
  public final TextView netSpeedTime;

  @NonNull
  public final TextView netType;

  @NonNull
  public final TextView technicianSendQuant;

  @NonNull
  public final TextView tvSpeedTimeDesc;

  @NonNull
  public final TextView tvTechnicianSendQuantDesc;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * LayoutOnDiagnosingBindingImpl passes 0. The views are assigned once here and stay fixed for
   * the life of the binding.
   */
  protected LayoutOnDiagnosingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clNetState, TextView maintenanceSendQuant, TextView netSpeedTime,
      TextView netType, TextView technicianSendQuant, TextView tvSpeedTimeDesc,
      TextView tvTechnicianSendQuantDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNetState = clNetState;
    this.maintenanceSendQuant = maintenanceSendQuant;
    this.netSpeedTime = netSpeedTime;
    this.netType = netType;
    this.technicianSendQuant = technicianSendQuant;
    this.tvSpeedTimeDesc = tvSpeedTimeDesc;
    this.tvTechnicianSendQuantDesc = tvTechnicianSendQuantDesc;
  }

  @NonNull
  public static LayoutOnDiagnosingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then continues through the Object-component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutOnDiagnosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree is returned on its own and is not
    // attached to any ViewGroup.
    return ViewDataBinding.<LayoutOnDiagnosingBinding>inflateInternal(inflater, R.layout.layout_on_diagnosing, null, false, component);
  }

  @NonNull
  public static LayoutOnDiagnosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same default-component step as the single-argument inflate, but keeps the caller's parent
    // and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutOnDiagnosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflateInternal, so whether the view is added to root
    // follows the caller's flag.
    return ViewDataBinding.<LayoutOnDiagnosingBinding>inflateInternal(inflater, R.layout.layout_on_diagnosing, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from layout_on_diagnosing instead of inflating a new one.
   */
  public static LayoutOnDiagnosingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutOnDiagnosingBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is cast to this type using the layout id, so the view must come from
    // this layout.
    return (LayoutOnDiagnosingBinding)bind(component, view, R.layout.layout_on_diagnosing);
  }
}
