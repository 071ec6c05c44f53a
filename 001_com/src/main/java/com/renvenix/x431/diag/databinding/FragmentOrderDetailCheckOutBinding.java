/*
 * Holds typed references to the views of the order-detail checkout layout: a check-out button,
 * text inputs for card number, expiration month and year, security code and a T-code number, plus
 * their labels and images. It also exposes the ConstraintLayout helpers of that layout (a Barrier,
 * three Groups and two Layers), so code can change the visibility of a referenced set of views
 * through one object. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view. Overloads without
 * a component argument add DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * Object-typed forms.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class FragmentOrderDetailCheckOutBinding extends ViewDataBinding {
  /**
   * A Barrier positions itself at the outer edge of the views it references, so views constrained
   * to it move when those views change size.
   */
  @NonNull
  public final Barrier barrierEt;

  @NonNull
  public final Button btnCheckOut;

  @NonNull
  public final AppCompatEditText etCardNumber;

  @NonNull
  public final AppCompatEditText etExpirationDateMonth;

  @NonNull
  public final AppCompatEditText etExpirationDateYear;

  @NonNull
  public final AppCompatEditText etSecurityCode;

  @NonNull
  public final AppCompatEditText etTcodeNumber;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the group references,
   * which avoids toggling the card inputs one by one.
   */
  @NonNull
  public final Group groupCard;

  @NonNull
  public final Group groupPayMethod;

  @NonNull
  public final Group groupTcode;

  @NonNull
  public final AppCompatImageView imgCreditCard;

  @NonNull
  public final AppCompatImageView imgTcode;

  /**
   * A Layer references several views and applies its transforms to all of them together, and it
   * can take a click listener as a single target for the set.
   */
  @NonNull
  public final Layer layerCreditCard;

  @NonNull
  public final Layer layerTcode;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCreditCard;

  @NonNull
  public final TextView tvExpirationDate;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvSecurityCode;

  @NonNull
  public final TextView tvTcode;

  @NonNull
  public final TextView tvTcodeSub;

  /**
   * vDate is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vDate;

  /**
   * Parameters follow alphabetical field order, and a subclass must pass each view in this
   * position; the five AppCompatEditText inputs share a type, so passing the month and year in
   * swapped positions would still compile.
   */
  protected FragmentOrderDetailCheckOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrierEt, Button btnCheckOut, AppCompatEditText etCardNumber,
      AppCompatEditText etExpirationDateMonth, AppCompatEditText etExpirationDateYear,
      AppCompatEditText etSecurityCode, AppCompatEditText etTcodeNumber, Group groupCard,
      Group groupPayMethod, Group groupTcode, AppCompatImageView imgCreditCard,
      AppCompatImageView imgTcode, Layer layerCreditCard, Layer layerTcode, TextView tvCardNumber,
      TextView tvCreditCard, TextView tvExpirationDate, TextView tvPaymentMethod,
      TextView tvSecurityCode, TextView tvTcode, TextView tvTcodeSub, View vDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierEt = barrierEt;
    this.btnCheckOut = btnCheckOut;
    this.etCardNumber = etCardNumber;
    this.etExpirationDateMonth = etExpirationDateMonth;
    this.etExpirationDateYear = etExpirationDateYear;
    this.etSecurityCode = etSecurityCode;
    this.etTcodeNumber = etTcodeNumber;
    this.groupCard = groupCard;
    this.groupPayMethod = groupPayMethod;
    this.groupTcode = groupTcode;
    this.imgCreditCard = imgCreditCard;
    this.imgTcode = imgTcode;
    this.layerCreditCard = layerCreditCard;
    this.layerTcode = layerTcode;
    this.tvCardNumber = tvCardNumber;
    this.tvCreditCard = tvCreditCard;
    this.tvExpirationDate = tvExpirationDate;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvSecurityCode = tvSecurityCode;
    this.tvTcode = tvTcode;
    this.tvTcodeSub = tvTcodeSub;
    this.vDate = vDate;
  }

  @NonNull
  public static FragmentOrderDetailCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so one set through DataBindingUtil.setDefaultComponent
    // is applied here as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root at once; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentOrderDetailCheckOutBinding>inflateInternal(inflater, R.layout.fragment_order_detail_check_out, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent argument, so this path always inflates detached from any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attachment returns a view without a parent, which the caller must add
    // itself.
    return ViewDataBinding.<FragmentOrderDetailCheckOutBinding>inflateInternal(inflater, R.layout.fragment_order_detail_check_out, null, false, component);
  }

  public static FragmentOrderDetailCheckOutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentOrderDetailCheckOutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind chooses the binding by layout ID, so this cast relies on the view having been
    // inflated from fragment_order_detail_check_out.
    return (FragmentOrderDetailCheckOutBinding)bind(component, view, R.layout.fragment_order_detail_check_out);
  }
}
