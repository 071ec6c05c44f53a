/*
 * Typed view holder for a score block made of three rating bars with matching labels, a time text,
 * one more text and a constraint barrier. The static inflate overloads build a fresh tree from the
 * layout resource, and the bind overloads wrap an existing tree. Overloads without a component
 * parameter pass DataBindingUtil's default component to the deprecated ones, which call into
 * ViewDataBinding. The runtime creates the concrete subclass, and its constructor fills every
 * final field before the binding is returned.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class IncludeCommentScoreInfoBinding extends ViewDataBinding {
  /**
   * A Barrier is a ConstraintLayout helper that positions other views; it draws nothing itself.
   */
  @NonNull
  public final Barrier barrierSub;

  /**
   * Each rating bar pairs with the TextView that has the same suffix.
   */
  @NonNull
  public final RatingBar rbResponseSpeed;

  @NonNull
  public final RatingBar rbServiceAttitude;

  @NonNull
  public final RatingBar rbTechnicalAbility;

  @NonNull
  public final AppCompatTextView tvReputably;

  @NonNull
  public final TextView tvResponseSpeed;

  @NonNull
  public final TextView tvServiceAttitude;

  @NonNull
  public final TextView tvTechnicalAbility;

  @NonNull
  public final TextView tvTime;

  /**
   * View parameters are in alphabetical order of field name. Several of them share a type, so a
   * subclass that swaps two of them still compiles but fills the wrong fields.
   */
  protected IncludeCommentScoreInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrierSub, RatingBar rbResponseSpeed,
      RatingBar rbServiceAttitude, RatingBar rbTechnicalAbility, AppCompatTextView tvReputably,
      TextView tvResponseSpeed, TextView tvServiceAttitude, TextView tvTechnicalAbility,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierSub = barrierSub;
    this.rbResponseSpeed = rbResponseSpeed;
    this.rbServiceAttitude = rbServiceAttitude;
    this.rbTechnicalAbility = rbTechnicalAbility;
    this.tvReputably = tvReputably;
    this.tvResponseSpeed = tvResponseSpeed;
    this.tvServiceAttitude = tvServiceAttitude;
    this.tvTechnicalAbility = tvTechnicalAbility;
    this.tvTime = tvTime;
  }

  @NonNull
  public static IncludeCommentScoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that callers do not use the deprecated overload directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCommentScoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false still shapes the inflated root's layout parameters.
    return ViewDataBinding.<IncludeCommentScoreInfoBinding>inflateInternal(inflater, R.layout.include_comment_score_info, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCommentScoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCommentScoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached.
    return ViewDataBinding.<IncludeCommentScoreInfoBinding>inflateInternal(inflater, R.layout.include_comment_score_info, null, false, component);
  }

  public static IncludeCommentScoreInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCommentScoreInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the cast fails for a binding of any other type.
    return (IncludeCommentScoreInfoBinding)bind(component, view, R.layout.include_comment_score_info);
  }
}
