/*
 * Holds typed references to the fragment container and next button of the timezone setting layout.
 * The binding is built either by inflating activity_timezone_set or by attaching to an existing
 * view. Overloads without a component argument fill in the default component and delegate to the
 * deprecated overloads, which call into the framework with the layout id. No bindable variable is
 * declared, so subclasses only supply the two views.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public abstract class ActivityTimezoneSetBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final TextView tvNext;

  /**
   * Views are handed in by the subclass after lookup and stay fixed afterwards.
   */
  protected ActivityTimezoneSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFragmentContainer, TextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFragmentContainer = flFragmentContainer;
    this.tvNext = tvNext;
  }

  @NonNull
  public static ActivityTimezoneSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimezoneSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root is used only for layout
    // params.
    return ViewDataBinding.<ActivityTimezoneSetBinding>inflateInternal(inflater, R.layout.activity_timezone_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimezoneSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimezoneSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached.
    return ViewDataBinding.<ActivityTimezoneSetBinding>inflateInternal(inflater, R.layout.activity_timezone_set, null, false, component);
  }

  public static ActivityTimezoneSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimezoneSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class.
    return (ActivityTimezoneSetBinding)bind(component, view, R.layout.activity_timezone_set);
  }
}
