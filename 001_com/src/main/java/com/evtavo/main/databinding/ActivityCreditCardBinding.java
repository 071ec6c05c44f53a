/*
 * Abstract data-binding holder for the card entry layout: the card number, month, year and CVV
 * inputs, their labels and rows, and the pay button, each kept as a final field. The inflate and
 * bind factories all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_credit_card, and the generated subclass fills the fields from the view array
 * it maps.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public abstract class ActivityCreditCardBinding extends ViewDataBinding {

  public final AppCompatButton btnPay;

  public final LinearLayout cardNumberLayout;

  public final LinearLayout dateLayout;

  public final EditText etCardNumber;

  public final EditText etCvv;

  public final EditText etMonth;

  public final EditText etYear;

  public final TextView tvCarNumber;

  public final TextView tvExpires;

  public final TextView tvSecurityCode;

  /**
   * Only called by the generated subclass, which passes views taken from its bindings array.
   * _localFieldCount is the number of observable fields the binding watches.
   */
  protected ActivityCreditCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnPay, LinearLayout cardNumberLayout, LinearLayout dateLayout,
      EditText etCardNumber, EditText etCvv, EditText etMonth, EditText etYear,
      TextView tvCarNumber, TextView tvExpires, TextView tvSecurityCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.cardNumberLayout = cardNumberLayout;
    this.dateLayout = dateLayout;
    this.etCardNumber = etCardNumber;
    this.etCvv = etCvv;
    this.etMonth = etMonth;
    this.etYear = etYear;
    this.tvCarNumber = tvCarNumber;
    this.tvExpires = tvExpires;
    this.tvSecurityCode = tvSecurityCode;
  }

  /**
   * Uses the default DataBindingComponent, so binding adapters set up through DataBindingUtil
   * apply. With attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id must be the one this class was generated for, or the returned binding will not
    // be of this type.
    return ViewDataBinding.<ActivityCreditCardBinding>inflateInternal(inflater, R.layout.activity_credit_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is detached and gets default layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreditCardBinding>inflateInternal(inflater, R.layout.activity_credit_card, null, false, component);
  }

  /**
   * Binds an already inflated view, which must be the root of an activity_credit_card layout for
   * the cast to hold.
   */
  public static ActivityCreditCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreditCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCreditCardBinding)bind(component, view, R.layout.activity_credit_card);
  }
}
