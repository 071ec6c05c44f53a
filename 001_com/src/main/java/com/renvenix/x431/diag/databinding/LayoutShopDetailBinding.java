/*
 * Declares the binding type for layout_shop_detail, exposing twenty-five named views: an
 * ImageView, a RoundImageView, a LabelsView, a RelativeLayout, three RatingBars and eighteen
 * TextViews. The constructor only stores each view it receives, so the implementation decides
 * which mapped slot feeds which field. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout id, and both bind overloads end in the library's
 * bind. DataBindingUtil.getDefaultComponent() is supplied wherever no component is passed.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.golo3.widget.RoundImageView;
import com.renvenix.x431.diag.R;
import com.donkingliang.labels.LabelsView;
import com.evtavo.thinkbase.view.RatingBar;

public abstract class LayoutShopDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RoundImageView ivShopIcon;

  /**
   * Typed as TextView even though the name starts with iv, so it holds text rather than an image.
   */
  @NonNull
  public final TextView ivShopType;

  /**
   * Typed as LabelsView from the com.donkingliang.labels package, not a framework view.
   */
  @NonNull
  public final LabelsView labels;

  @NonNull
  public final TextView openTime;

  /**
   * The three rating bars use com.evtavo.thinkbase.view.RatingBar, not android.widget.RatingBar.
   */
  @NonNull
  public final RatingBar ratingBar1;

  @NonNull
  public final RatingBar ratingBar2;

  @NonNull
  public final RatingBar ratingBar3;

  /**
   * Typed as a RelativeLayout container, not a TextView.
   */
  @NonNull
  public final RelativeLayout showName;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvContactNameTip;

  @NonNull
  public final TextView tvFavorableRateTip;

  @NonNull
  public final TextView tvLabels;

  @NonNull
  public final TextView tvLocationInfo;

  @NonNull
  public final TextView tvResponseSpeedTip;

  @NonNull
  public final TextView tvServiceMannerTip;

  @NonNull
  public final TextView tvServiceNum;

  @NonNull
  public final TextView tvServiceNumTip;

  @NonNull
  public final TextView tvShopContactName;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopScore;

  @NonNull
  public final TextView tvSkillAbilityTip;

  @NonNull
  public final TextView tvTeachNum;

  /**
   * Parameters arrive in the same order the fields are declared. A new view must therefore be
   * added to the field list, this signature and the implementation's super call, each in the
   * matching position.
   */
  protected LayoutShopDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView2, RoundImageView ivShopIcon, TextView ivShopType, LabelsView labels,
      TextView openTime, RatingBar ratingBar1, RatingBar ratingBar2, RatingBar ratingBar3,
      RelativeLayout showName, TextView textView2, TextView textView4, TextView textView5,
      TextView tvContactNameTip, TextView tvFavorableRateTip, TextView tvLabels,
      TextView tvLocationInfo, TextView tvResponseSpeedTip, TextView tvServiceMannerTip,
      TextView tvServiceNum, TextView tvServiceNumTip, TextView tvShopContactName,
      TextView tvShopName, TextView tvShopScore, TextView tvSkillAbilityTip, TextView tvTeachNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView2 = imageView2;
    this.ivShopIcon = ivShopIcon;
    this.ivShopType = ivShopType;
    this.labels = labels;
    this.openTime = openTime;
    this.ratingBar1 = ratingBar1;
    this.ratingBar2 = ratingBar2;
    this.ratingBar3 = ratingBar3;
    this.showName = showName;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.tvContactNameTip = tvContactNameTip;
    this.tvFavorableRateTip = tvFavorableRateTip;
    this.tvLabels = tvLabels;
    this.tvLocationInfo = tvLocationInfo;
    this.tvResponseSpeedTip = tvResponseSpeedTip;
    this.tvServiceMannerTip = tvServiceMannerTip;
    this.tvServiceNum = tvServiceNum;
    this.tvServiceNumTip = tvServiceNumTip;
    this.tvShopContactName = tvShopContactName;
    this.tvShopName = tvShopName;
    this.tvShopScore = tvShopScore;
    this.tvSkillAbilityTip = tvSkillAbilityTip;
    this.tvTeachNum = tvTeachNum;
  }

  @NonNull
  public static LayoutShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The three-argument overload reaches this with the default component. The two-argument forms
    // skip it and call inflateInternal directly with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutShopDetailBinding>inflateInternal(inflater, R.layout.layout_shop_detail, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutShopDetailBinding>inflateInternal(inflater, R.layout.layout_shop_detail, null, false, component);
  }

  public static LayoutShopDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutShopDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of layout_shop_detail.
    return (LayoutShopDetailBinding)bind(component, view, R.layout.layout_shop_detail);
  }
}
