/*
 * Holds final references to the views of the customer_add_activity layout, plus static factories
 * that either inflate that layout or wrap a view tree already inflated from it. The overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads. Those pass R.layout.customer_add_activity to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. Every view field is final, so the
 * protected constructor is the only place they are set, and a subclass must hand the views over in
 * its exact parameter order.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;
import com.evtavo.main.widget.FlowLayout;
import com.evtavo.thinkbase.widget.DeleteEditText;
import com.evtavo.thinkbase.widget.SlideConflictRecycleView;

/**
 * Abstract: CustomerAddActivityBindingImpl supplies the view lookup and the rebind hooks, while
 * callers obtain instances through inflate or bind.
 */
public abstract class CustomerAddActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFinish;

  @NonNull
  public final DeleteEditText detVinInput;

  @NonNull
  public final DeleteEditText etUserEmail;

  @NonNull
  public final DeleteEditText etUserName;

  @NonNull
  public final DeleteEditText etUserPhone;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final Button imbVinEnter;

  @NonNull
  public final ImageView ivAddArrow;

  @NonNull
  public final ImageButton ivGenderArrow;

  @NonNull
  public final ImageView ivHeadIcon;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llVinAll;

  @NonNull
  public final LinearLayout llVinList;

  @NonNull
  public final LinearLayout llVinTotal;

  @NonNull
  public final SlideConflictRecycleView rclVinList;

  @NonNull
  public final RelativeLayout rlUserEmail;

  @NonNull
  public final RelativeLayout rlUserGender;

  @NonNull
  public final RelativeLayout rlUserIcon;

  @NonNull
  public final RelativeLayout rlUserName;

  @NonNull
  public final RelativeLayout rlUserPhone;

  /**
   * In CustomerAddActivityBindingImpl this field receives bindings[0], the root entry of the
   * mapped views, rather than a slot from the id table.
   */
  @NonNull
  public final LinearLayout scllviewCustomerAdd;

  @NonNull
  public final TextView tvEmailName;

  @NonNull
  public final TextView tvGenderName;

  @NonNull
  public final TextView tvNameName;

  @NonNull
  public final TextView tvPhoneName;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final View viewDeleteLine;

  /**
   * _localFieldCount is the number of observable fields the base class tracks, and
   * CustomerAddActivityBindingImpl passes 0. Many parameters share a type (four DeleteEditText,
   * five RelativeLayout, five TextView), so passing two of them in swapped order still compiles
   * but points each field at the wrong view.
   */
  protected CustomerAddActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFinish, DeleteEditText detVinInput, DeleteEditText etUserEmail,
      DeleteEditText etUserName, DeleteEditText etUserPhone, FlowLayout flowLayout,
      Button imbVinEnter, ImageView ivAddArrow, ImageButton ivGenderArrow, ImageView ivHeadIcon,
      LinearLayout llContainer, LinearLayout llVinAll, LinearLayout llVinList,
      LinearLayout llVinTotal, SlideConflictRecycleView rclVinList, RelativeLayout rlUserEmail,
      RelativeLayout rlUserGender, RelativeLayout rlUserIcon, RelativeLayout rlUserName,
      RelativeLayout rlUserPhone, LinearLayout scllviewCustomerAdd, TextView tvEmailName,
      TextView tvGenderName, TextView tvNameName, TextView tvPhoneName, TextView tvProfileName,
      View viewDeleteLine) {
    // The base constructor must run first, since it records the component and root view before any
    // field below is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.detVinInput = detVinInput;
    this.etUserEmail = etUserEmail;
    this.etUserName = etUserName;
    this.etUserPhone = etUserPhone;
    this.flowLayout = flowLayout;
    this.imbVinEnter = imbVinEnter;
    this.ivAddArrow = ivAddArrow;
    this.ivGenderArrow = ivGenderArrow;
    this.ivHeadIcon = ivHeadIcon;
    this.llContainer = llContainer;
    this.llVinAll = llVinAll;
    this.llVinList = llVinList;
    this.llVinTotal = llVinTotal;
    this.rclVinList = rclVinList;
    this.rlUserEmail = rlUserEmail;
    this.rlUserGender = rlUserGender;
    this.rlUserIcon = rlUserIcon;
    this.rlUserName = rlUserName;
    this.rlUserPhone = rlUserPhone;
    this.scllviewCustomerAdd = scllviewCustomerAdd;
    this.tvEmailName = tvEmailName;
    this.tvGenderName = tvGenderName;
    this.tvNameName = tvNameName;
    this.tvPhoneName = tvPhoneName;
    this.tvProfileName = tvProfileName;
    this.viewDeleteLine = viewDeleteLine;
  }

  /**
   * Uses the default component; when attachToRoot is false, root only supplies layout parameters
   * and the returned tree is not added to it.
   */
  @NonNull
  public static CustomerAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CustomerAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.customer_add_activity through DataBindingUtil and returns
    // the binding built for the new view tree.
    return ViewDataBinding.<CustomerAddActivityBinding>inflateInternal(inflater, R.layout.customer_add_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container and is
   * left detached.
   */
  @NonNull
  public static CustomerAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CustomerAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag give the same result as the one-argument overload.
    return ViewDataBinding.<CustomerAddActivityBinding>inflateInternal(inflater, R.layout.customer_add_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from customer_add_activity, using the default component.
   */
  public static CustomerAddActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static CustomerAddActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding already stored on the view if there is one,
    // otherwise it builds one for the given layout id, and the result is cast down to this type.
    return (CustomerAddActivityBinding)bind(component, view, R.layout.customer_add_activity);
  }
}
