/*
 * Exposes the tab strip and the page container of R.layout.fragment_order_list_main as final
 * fields, with static entry points that inflate the layout or bind an existing view. The overloads
 * without a component pass DataBindingUtil's default component on to the overloads that take one,
 * which do the real work.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvenix.x431.diag.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentOrderListMainBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Both views are found by the subclass before this runs; linking the tabs to the pages is left
   * to the code that uses this binding.
   */
  protected FragmentOrderListMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentOrderListMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderListMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete binding type comes from the data binding library's lookup for this layout id.
    return ViewDataBinding.<FragmentOrderListMainBinding>inflateInternal(inflater, R.layout.fragment_order_list_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderListMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderListMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root element's layout attributes are dropped and the view stays
    // detached.
    return ViewDataBinding.<FragmentOrderListMainBinding>inflateInternal(inflater, R.layout.fragment_order_list_main, null, false, component);
  }

  /**
   * Binds a view inflated some other way; it must come from fragment_order_list_main.
   */
  public static FragmentOrderListMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderListMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view belongs to this layout.
    return (FragmentOrderListMainBinding)bind(component, view, R.layout.fragment_order_list_main);
  }
}
