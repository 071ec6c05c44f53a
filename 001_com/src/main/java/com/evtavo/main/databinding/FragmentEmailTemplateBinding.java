/*
 * Exposes the RecyclerView of the fragment_email_template layout, plus static factories that
 * inflate that layout or wrap a tree already inflated from it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those pass
 * R.layout.fragment_email_template to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.main.R;

public abstract class FragmentEmailTemplateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTemplate;

  /**
   * rvTemplate is final, so this constructor is its only assignment;
   * FragmentEmailTemplateBindingImpl passes 0 observable fields.
   */
  protected FragmentEmailTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvTemplate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTemplate = rvTemplate;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the inflated tree stays
   * detached from it.
   */
  @NonNull
  public static FragmentEmailTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentEmailTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEmailTemplateBinding>inflateInternal(inflater, R.layout.fragment_email_template, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root receives no layout parameters from a container.
   */
  @NonNull
  public static FragmentEmailTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentEmailTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEmailTemplateBinding>inflateInternal(inflater, R.layout.fragment_email_template, null, false, component);
  }

  public static FragmentEmailTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentEmailTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns any binding already stored on the view, otherwise builds one for this layout id,
    // then casts it to this type.
    return (FragmentEmailTemplateBinding)bind(component, view, R.layout.fragment_email_template);
  }
}
