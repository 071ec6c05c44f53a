/*
 * Gives typed, non-null access to the service-item selection layout's refresh icon, RecyclerView
 * and title, along with static factories that build it. Callers either inflate
 * R.layout.fragment_select_service_item through ViewDataBinding.inflateInternal or wrap an
 * existing root with bind. The non-deprecated overloads only add
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

public abstract class FragmentSelectServiceItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RecyclerView rvServiceItem;

  @NonNull
  public final TextView tvServiceItemTitle;

  /**
   * Each parameter has its own view type, so arguments passed out of this order fail to compile
   * rather than binding the wrong view.
   */
  protected FragmentSelectServiceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivRefresh, RecyclerView rvServiceItem,
      TextView tvServiceItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRefresh = ivRefresh;
    this.rvServiceItem = rvServiceItem;
    this.tvServiceItemTitle = tvServiceItemTitle;
  }

  @NonNull
  public static FragmentSelectServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null component is accepted; getDefaultComponent returns null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectServiceItemBinding>inflateInternal(inflater, R.layout.fragment_select_service_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached and its root keeps no layout params from the XML
    // until the caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectServiceItemBinding>inflateInternal(inflater, R.layout.fragment_select_service_item, null, false, component);
  }

  /**
   * Use this when the layout was inflated elsewhere; it wraps that tree with the default component
   * instead of inflating it again.
   */
  public static FragmentSelectServiceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectServiceItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing a view that is not the root of this layout breaks the cast.
    return (FragmentSelectServiceItemBinding)bind(component, view, R.layout.fragment_select_service_item);
  }
}
