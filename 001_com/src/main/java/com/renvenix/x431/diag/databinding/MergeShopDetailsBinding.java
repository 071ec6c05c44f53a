/*
 * Exposes the views of the merge_shop_details layout as seven non-null fields, and offers static
 * inflate and bind entry points that return a binding for that layout. Every overload without a
 * component argument forwards to its counterpart with DataBindingUtil.getDefaultComponent(). Those
 * counterparts hand R.layout.merge_shop_details to the ViewDataBinding machinery, which builds the
 * concrete subclass. Callers keep the returned instance and read its view fields; the class holds
 * no data of its own.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class MergeShopDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDetailContentLeft;

  @NonNull
  public final TextView tvDetailContentRight;

  @NonNull
  public final AppCompatTextView tvDetailName;

  @NonNull
  public final TextView tvDetailTips;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRepairModel;

  @NonNull
  public final TextView tvShopTag;

  /**
   * Subclasses pass in the views they located, and because the fields are final each reference
   * stays fixed for the life of the binding. Several parameters are TextViews, so passing two of
   * them in swapped order would still compile but wire the wrong views; _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected MergeShopDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDetailContentLeft, TextView tvDetailContentRight, AppCompatTextView tvDetailName,
      TextView tvDetailTips, TextView tvLocation, TextView tvRepairModel, TextView tvShopTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDetailContentLeft = tvDetailContentLeft;
    this.tvDetailContentRight = tvDetailContentRight;
    this.tvDetailName = tvDetailName;
    this.tvDetailTips = tvDetailTips;
    this.tvLocation = tvLocation;
    this.tvRepairModel = tvRepairModel;
    this.tvShopTag = tvShopTag;
  }

  @NonNull
  public static MergeShopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MergeShopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot carry their LayoutInflater meaning: with attachToRoot true the
    // inflated views are added to root.
    return ViewDataBinding.<MergeShopDetailsBinding>inflateInternal(inflater, R.layout.merge_shop_details, root, attachToRoot, component);
  }

  @NonNull
  public static MergeShopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MergeShopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the views to a
    // hierarchy itself.
    return ViewDataBinding.<MergeShopDetailsBinding>inflateInternal(inflater, R.layout.merge_shop_details, null, false, component);
  }

  public static MergeShopDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MergeShopDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to views that were already inflated instead of inflating again, and the cast assumes
    // the view came from merge_shop_details.
    return (MergeShopDetailsBinding)bind(component, view, R.layout.merge_shop_details);
  }
}
