/*
 * Gives typed, non-null access to two matching sets of views in the dialog_order_price_confirm
 * layout, each set a ConstraintLayout, a CheckBox and two TextViews. Instances come from the
 * inflate overloads, which inflate the layout, or from bind, which wraps a view tree already
 * inflated from it. The overloads without a component fill in DataBindingUtil's default component
 * and forward to the deprecated forms that call ViewDataBinding. The protected constructor just
 * stores views that a subclass has already mapped.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class DialogOrderPriceConfirmBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbPrice1;

  @NonNull
  public final CheckBox cbPrice2;

  @NonNull
  public final ConstraintLayout clPrice1;

  @NonNull
  public final ConstraintLayout clPrice2;

  @NonNull
  public final TextView tvPrice1Desc;

  @NonNull
  public final TextView tvPrice1Item;

  @NonNull
  public final TextView tvPrice2Desc;

  @NonNull
  public final TextView tvPrice2Item;

  /**
   * Fields are assigned from parameters of the same name, ordered alphabetically rather than by
   * price row, so tvPrice1Desc comes before tvPrice1Item.
   */
  protected DialogOrderPriceConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbPrice1, CheckBox cbPrice2, ConstraintLayout clPrice1,
      ConstraintLayout clPrice2, TextView tvPrice1Desc, TextView tvPrice1Item, TextView tvPrice2Desc,
      TextView tvPrice2Item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPrice1 = cbPrice1;
    this.cbPrice2 = cbPrice2;
    this.clPrice1 = clPrice1;
    this.clPrice2 = clPrice2;
    this.tvPrice1Desc = tvPrice1Desc;
    this.tvPrice1Item = tvPrice1Item;
    this.tvPrice2Desc = tvPrice2Desc;
    this.tvPrice2Item = tvPrice2Item;
  }

  @NonNull
  public static DialogOrderPriceConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent supplies layout params, and attachToRoot decides whether the view is also added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogOrderPriceConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOrderPriceConfirmBinding>inflateInternal(inflater, R.layout.dialog_order_price_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOrderPriceConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, since the overload below passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogOrderPriceConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOrderPriceConfirmBinding>inflateInternal(inflater, R.layout.dialog_order_price_confirm, null, false, component);
  }

  @NonNull
  public static DialogOrderPriceConfirmBinding bind(@NonNull View view) {
    // Use this for a view tree already inflated from this layout; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DialogOrderPriceConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Every inflate and bind path keys on R.layout.dialog_order_price_confirm.
    return (DialogOrderPriceConfirmBinding)bind(component, view, R.layout.dialog_order_price_confirm);
  }
}
