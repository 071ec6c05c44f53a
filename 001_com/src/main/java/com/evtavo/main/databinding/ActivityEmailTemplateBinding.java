/*
 * Abstract binding for the email template layout, holding a TabLayout and a ViewPager. The inflate
 * and bind factories resolve to R.layout.activity_email_template with the default component, and
 * the generated subclass supplies the two views.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evtavo.main.R;

public abstract class ActivityEmailTemplateBinding extends ViewDataBinding {

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  /**
   * Only the generated subclass calls this, passing the tab strip and pager from its mapped view
   * array.
   */
  protected ActivityEmailTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityEmailTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component overload. With attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_email_template, the only layout that yields this binding type.
    return ViewDataBinding.<ActivityEmailTemplateBinding>inflateInternal(inflater, R.layout.activity_email_template, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEmailTemplateBinding>inflateInternal(inflater, R.layout.activity_email_template, null, false, component);
  }

  /**
   * Wraps an existing view, which must be the root of an activity_email_template layout.
   */
  public static ActivityEmailTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEmailTemplateBinding)bind(component, view, R.layout.activity_email_template);
  }
}
