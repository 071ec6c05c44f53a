/*
 * Holds the two views of the remote home layout, a TabLayout and a ViewPager2, and the static ways
 * to get them. The inflate overloads go through inflateInternal with
 * R.layout.fragment_home_remote, and the bind overloads wrap a view already inflated from that
 * layout.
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

public abstract class FragmentHomeRemoteBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The subclass passes both views by position, and they are stored once in final fields.
   */
  protected FragmentHomeRemoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentHomeRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeRemoteBinding>inflateInternal(inflater, R.layout.fragment_home_remote, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the top view gets no LayoutParams from its layout_ attributes
    // until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeRemoteBinding>inflateInternal(inflater, R.layout.fragment_home_remote, null, false, component);
  }

  public static FragmentHomeRemoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeRemoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, since the lookup is by layout id and the result is cast
    // to this type.
    return (FragmentHomeRemoteBinding)bind(component, view, R.layout.fragment_home_remote);
  }
}
