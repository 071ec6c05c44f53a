/*
 * Exposes, as final public fields, eight views of the voice-description dialog layout: two
 * buttons, a MyChronometer, two images and three text views. Every inflate overload ends in
 * inflateInternal with R.layout.dialog_order_voice_desc, and both bind overloads cast what the
 * base bind returns for a view that is already inflated. Overloads without a component argument
 * pass DataBindingUtil's default component. The constructor only stores the views handed to it, so
 * finding them is left to a concrete subclass.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evnodex.easecallkit.MyChronometer;

public abstract class DialogOrderVoiceDescBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnRerecord;

  @NonNull
  public final MyChronometer chronometerTime;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final TextView tvVoiceDescTitle;

  @NonNull
  public final TextView tvVoiceHint;

  @NonNull
  public final TextView tvVoiceTime;

  protected DialogOrderVoiceDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, Button btnRerecord, MyChronometer chronometerTime, ImageView ivClose,
      ImageView ivVoice, TextView tvVoiceDescTitle, TextView tvVoiceHint, TextView tvVoiceTime) {
    // _localFieldCount tells the base class how many observable fields it must track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnRerecord = btnRerecord;
    this.chronometerTime = chronometerTime;
    this.ivClose = ivClose;
    this.ivVoice = ivVoice;
    this.tvVoiceDescTitle = tvVoiceDescTitle;
    this.tvVoiceHint = tvVoiceHint;
    this.tvVoiceTime = tvVoiceTime;
  }

  @NonNull
  public static DialogOrderVoiceDescBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOrderVoiceDescBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOrderVoiceDescBinding>inflateInternal(inflater, R.layout.dialog_order_voice_desc, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOrderVoiceDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOrderVoiceDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root gets no layout parameters from a container until it is
    // added somewhere.
    return ViewDataBinding.<DialogOrderVoiceDescBinding>inflateInternal(inflater, R.layout.dialog_order_voice_desc, null, false, component);
  }

  @NonNull
  public static DialogOrderVoiceDescBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOrderVoiceDescBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_order_voice_desc layout for this cast to
    // hold.
    return (DialogOrderVoiceDescBinding)bind(component, view, R.layout.dialog_order_voice_desc);
  }
}
