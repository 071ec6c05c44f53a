/*
 * Abstract binding for the dialog_technician_taken_order layout. It holds four views as final
 * fields: a contact Button, a BusinessView, an AppCompatImageView for state and a title TextView.
 * The static inflate overloads all end in ViewDataBinding.inflateInternal with that layout id. The
 * bind overloads end in the inherited bind keyed by the same id. Overloads without a component
 * argument use DataBindingUtil's default component. A concrete subclass supplies the four views
 * through the protected constructor, in the order shown there.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.BusinessView;

public abstract class DialogTechnicianTakenOrderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContact;

  @NonNull
  public final BusinessView bvShop;

  @NonNull
  public final AppCompatImageView imgState;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes to the parent unchanged; the views are stored as given and, being final,
   * cannot be replaced after construction.
   */
  protected DialogTechnicianTakenOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnContact, BusinessView bvShop, AppCompatImageView imgState,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContact = btnContact;
    this.bvShop = bvShop;
    this.imgState = imgState;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTechnicianTakenOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTechnicianTakenOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to the given parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_technician_taken_order, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTechnicianTakenOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTechnicianTakenOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the root is returned detached and gets no layout params
    // from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_technician_taken_order, null, false, component);
  }

  public static DialogTechnicianTakenOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTechnicianTakenOrderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the base result is cast to this abstract type.
    return (DialogTechnicianTakenOrderBinding)bind(component, view, R.layout.dialog_technician_taken_order);
  }
}
