package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

/** Binding of layout/dialog_comment (written as the data-binding compiler writes it). */
public abstract class DialogCommentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrierSub;

  @NonNull
  public final android.widget.Button btnRelease;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clScore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etComment;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideCenter;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgDissatisfied;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgSatisfy;

  @NonNull
  public final android.widget.RatingBar rbResponseSpeed;

  @NonNull
  public final android.widget.RatingBar rbServiceAttitude;

  @NonNull
  public final android.widget.RatingBar rbTechnicalAbility;

  @NonNull
  public final android.widget.TextView tvDissatisfied;

  @NonNull
  public final android.widget.TextView tvDissatisfiedSub;

  @NonNull
  public final android.widget.TextView tvResponseSpeed;

  @NonNull
  public final android.widget.TextView tvSatisfy;

  @NonNull
  public final android.widget.TextView tvSatisfySub;

  @NonNull
  public final android.widget.TextView tvServiceAttitude;

  @NonNull
  public final android.widget.TextView tvTechnicalAbility;

  @NonNull
  public final android.widget.TextView tvTextLength;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.view.View vDissatisfied;

  @NonNull
  public final android.view.View vSatisfy;

  protected DialogCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.Barrier barrierSub, android.widget.Button btnRelease, androidx.constraintlayout.widget.ConstraintLayout clScore, androidx.appcompat.widget.AppCompatEditText etComment, androidx.constraintlayout.widget.Guideline guideCenter, androidx.appcompat.widget.AppCompatImageView imgClose, androidx.appcompat.widget.AppCompatImageView imgDissatisfied, androidx.appcompat.widget.AppCompatImageView imgSatisfy, android.widget.RatingBar rbResponseSpeed, android.widget.RatingBar rbServiceAttitude, android.widget.RatingBar rbTechnicalAbility, android.widget.TextView tvDissatisfied, android.widget.TextView tvDissatisfiedSub, android.widget.TextView tvResponseSpeed, android.widget.TextView tvSatisfy, android.widget.TextView tvSatisfySub, android.widget.TextView tvServiceAttitude, android.widget.TextView tvTechnicalAbility, android.widget.TextView tvTextLength, android.widget.TextView tvTitle, android.view.View vDissatisfied, android.view.View vSatisfy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierSub = barrierSub;
    this.btnRelease = btnRelease;
    this.clScore = clScore;
    this.etComment = etComment;
    this.guideCenter = guideCenter;
    this.imgClose = imgClose;
    this.imgDissatisfied = imgDissatisfied;
    this.imgSatisfy = imgSatisfy;
    this.rbResponseSpeed = rbResponseSpeed;
    this.rbServiceAttitude = rbServiceAttitude;
    this.rbTechnicalAbility = rbTechnicalAbility;
    this.tvDissatisfied = tvDissatisfied;
    this.tvDissatisfiedSub = tvDissatisfiedSub;
    this.tvResponseSpeed = tvResponseSpeed;
    this.tvSatisfy = tvSatisfy;
    this.tvSatisfySub = tvSatisfySub;
    this.tvServiceAttitude = tvServiceAttitude;
    this.tvTechnicalAbility = tvTechnicalAbility;
    this.tvTextLength = tvTextLength;
    this.tvTitle = tvTitle;
    this.vDissatisfied = vDissatisfied;
    this.vSatisfy = vSatisfy;
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommentBinding>inflateInternal(inflater, R.layout.dialog_comment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogCommentBinding>inflateInternal(inflater, R.layout.dialog_comment, null, false, component);
  }

  public static DialogCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommentBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCommentBinding)bind(component, view, R.layout.dialog_comment);
  }
}
