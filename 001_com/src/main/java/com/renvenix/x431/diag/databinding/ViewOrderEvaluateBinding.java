/*
 * Holds typed references to the views of the view_order_evaluate layout: three tag texts, three
 * rating bars, a content block with its text, and an image list. Static inflate overloads create
 * the layout through ViewDataBinding.inflateInternal, and bind overloads attach to a tree that is
 * already inflated. The overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated ones that take it. The constructor stores the views its concrete
 * subclass supplies; the fields are final and set once.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.evtavo.thinkbase.view.RatingBar;

public abstract class ViewOrderEvaluateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RatingBar ratingBarExecute;

  @NonNull
  public final RatingBar ratingBarService;

  @NonNull
  public final RatingBar ratingBarSkill;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTag3;

  /**
   * Callers pass views already cast from the mapped array; swapping two same-typed parameters,
   * such as the three RatingBars, would compile but bind the wrong views.
   */
  protected ViewOrderEvaluateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent, RatingBar ratingBarExecute, RatingBar ratingBarService,
      RatingBar ratingBarSkill, RecyclerView rvImg, TextView tvContent, TextView tvTag1,
      TextView tvTag2, TextView tvTag3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.ratingBarExecute = ratingBarExecute;
    this.ratingBarService = ratingBarService;
    this.ratingBarSkill = ratingBarSkill;
    this.rvImg = rvImg;
    this.tvContent = tvContent;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
  }

  /**
   * With attachToRoot true the new views join root; with root set and attachToRoot false, root
   * lends only its layout params.
   */
  @NonNull
  public static ViewOrderEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate paths reach this call or its null-parent twin below, both with
   * R.layout.view_order_evaluate.
   */
  @NonNull
  @Deprecated
  public static ViewOrderEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewOrderEvaluateBinding>inflateInternal(inflater, R.layout.view_order_evaluate, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root's layout_ attributes stay unapplied until the view is placed
   * in a container.
   */
  @NonNull
  public static ViewOrderEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOrderEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot false, so the views are created detached.
    return ViewDataBinding.<ViewOrderEvaluateBinding>inflateInternal(inflater, R.layout.view_order_evaluate, null, false, component);
  }

  /**
   * Wraps views already inflated from view_order_evaluate, using the default component.
   */
  @NonNull
  public static ViewOrderEvaluateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOrderEvaluateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view came from this layout.
    return (ViewOrderEvaluateBinding)bind(component, view, R.layout.view_order_evaluate);
  }
}
