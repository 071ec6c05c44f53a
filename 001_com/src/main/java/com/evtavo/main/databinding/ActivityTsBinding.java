/*
 * Declares the typed views and the SettingWifiViewModel variable for the activity_ts layout, with
 * static factories that inflate that layout or bind an inflated view. Factories without a
 * component argument pass the default component to their deprecated twins, which call the
 * framework with the layout id. A concrete subclass must implement setVsw and fill the three final
 * view fields through the protected constructor. getVsw just reads the stored model.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;
import com.evtavo.main.viewmodel.SettingWifiViewModel;

public abstract class ActivityTsBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final LinearLayout tsBaseTitlebar;

  @NonNull
  public final TextView tvNext;

  /**
   * Stays null until setVsw stores a model, so getVsw may return null.
   */
  @Bindable
  protected SettingWifiViewModel mVsw;

  /**
   * Arguments arrive already cast by the subclass in this order: container, title bar, next
   * button.
   */
  protected ActivityTsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFragmentContainer, LinearLayout tsBaseTitlebar, TextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFragmentContainer = flFragmentContainer;
    this.tsBaseTitlebar = tsBaseTitlebar;
    this.tvNext = tvNext;
  }

  /**
   * Each implementation decides whether storing a new model also triggers a rebind.
   */
  public abstract void setVsw(@Nullable SettingWifiViewModel Vsw);

  @Nullable
  public SettingWifiViewModel getVsw() {
    return mVsw;
  }

  @NonNull
  public static ActivityTsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout params.
    return ViewDataBinding.<ActivityTsBinding>inflateInternal(inflater, R.layout.activity_ts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root is returned unattached.
    return ViewDataBinding.<ActivityTsBinding>inflateInternal(inflater, R.layout.activity_ts, null, false, component);
  }

  public static ActivityTsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class for the view.
    return (ActivityTsBinding)bind(component, view, R.layout.activity_ts);
  }
}
