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
import androidx.viewpager.widget.ViewPager;

import com.evtavo.main.R;
import com.evtavo.thinkbase.widget.HeavydutyPagerSlidingTabStrip;

/**
 * Typed handle on think_file_main: a tab strip with a ViewPager, a FrameLayout for fragments, a
 * diagnose record label and a plain View named view.
 */
public abstract class ThinkFileMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final HeavydutyPagerSlidingTabStrip tabLayout;

  @NonNull
  public final TextView tvDiagnoseRecord;

  @NonNull
  public final View view;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Views come in alphabetical field order, the order a subclass must follow. The field named view
   * is typed as plain View, so any widget kind placed under that id still fits it.
   */
  protected ThinkFileMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, HeavydutyPagerSlidingTabStrip tabLayout,
      TextView tvDiagnoseRecord, View view, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.tabLayout = tabLayout;
    this.tvDiagnoseRecord = tvDiagnoseRecord;
    this.view = view;
    this.viewPager = viewPager;
  }

  /**
   * root supplies layout parameters; attachToRoot decides whether the view is also added to root.
   */
  @NonNull
  public static ThinkFileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ThinkFileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ThinkFileMainBinding)ViewDataBinding.<ThinkFileMainBinding>inflateInternal(inflater, R.layout.think_file_main, root, attachToRoot, component);
  }

  /**
   * Inflates detached and without layout parameters, until a container adds the root.
   */
  @NonNull
  public static ThinkFileMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ThinkFileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ThinkFileMainBinding)ViewDataBinding.<ThinkFileMainBinding>inflateInternal(inflater, R.layout.think_file_main, null, false, component);
  }

  /**
   * The view passed in must be the root of an inflated think_file_main layout.
   */
  public static ThinkFileMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  public static ThinkFileMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ThinkFileMainBinding)bind(component, view, R.layout.think_file_main);
  }
}
