/*
 * Declares the binding for the layout_connect_status layout. The layout holds twelve views: three
 * LoadView indicators, one ShadowLayout, and eight TextViews for the labels, retry and error text.
 * Each view is a non-null public field set once in the constructor. The static inflate and bind
 * overloads resolve a binding for this layout id, and the variants without a component argument
 * fill in the library's default component.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lihang.ShadowLayout;
import com.evtavo.diagremote.LoadView;
import com.evtavo.main.R;

public abstract class LayoutConnectStatusBinding extends ViewDataBinding {
  @NonNull
  public final LoadView connectServerIconLoading;

  @NonNull
  public final TextView connectServerText;

  @NonNull
  public final ShadowLayout ipLayout;

  @NonNull
  public final TextView readVin;

  @NonNull
  public final LoadView readVinLoading;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView tagConnectServer;

  @NonNull
  public final TextView tagReadVin;

  @NonNull
  public final TextView tagWaitTest;

  @NonNull
  public final TextView tipsErro;

  @NonNull
  public final TextView waitTestIcon;

  @NonNull
  public final LoadView waitTestLoading;

  /**
   * Twelve views arrive in alphabetical order of field names. Because eight of them are TextViews,
   * a swapped argument from a subclass would compile and bind the wrong view to a field.
   */
  protected LayoutConnectStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadView connectServerIconLoading, TextView connectServerText, ShadowLayout ipLayout,
      TextView readVin, LoadView readVinLoading, TextView retry, TextView tagConnectServer,
      TextView tagReadVin, TextView tagWaitTest, TextView tipsErro, TextView waitTestIcon,
      LoadView waitTestLoading) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.connectServerIconLoading = connectServerIconLoading;
    this.connectServerText = connectServerText;
    this.ipLayout = ipLayout;
    this.readVin = readVin;
    this.readVinLoading = readVinLoading;
    this.retry = retry;
    this.tagConnectServer = tagConnectServer;
    this.tagReadVin = tagReadVin;
    this.tagWaitTest = tagWaitTest;
    this.tipsErro = tipsErro;
    this.waitTestIcon = waitTestIcon;
    this.waitTestLoading = waitTestLoading;
  }

  @NonNull
  public static LayoutConnectStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the overload that inflates via the layout
    // id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConnectStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params. With true, the inflated layout is
    // also added to root.
    return ViewDataBinding.<LayoutConnectStatusBinding>inflateInternal(inflater, R.layout.layout_connect_status, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutConnectStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component for the parentless inflate below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConnectStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the layout is created detached and without
    // parent layout params.
    return ViewDataBinding.<LayoutConnectStatusBinding>inflateInternal(inflater, R.layout.layout_connect_status, null, false, component);
  }

  public static LayoutConnectStatusBinding bind(@NonNull View view) {
    // Fills in the default component for the bind call below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConnectStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding of an existing view under this layout id. The cast expects the view to
    // be the root of layout_connect_status.
    return (LayoutConnectStatusBinding)bind(component, view, R.layout.layout_connect_status);
  }
}
