/*
 * Declares the typed view handles for the public order form layout and the static entry points
 * that produce them. Each inflate overload ends in inflateInternal with
 * R.layout.fragment_home_public_order, and each bind overload wraps a view already inflated from
 * that layout. The concrete subclass supplies every view to the protected constructor, which
 * stores it in a final field, so the handles never change after creation. The overloads without a
 * component argument pass DataBindingUtil's default component, and the ones that take it are
 * marked deprecated.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class FragmentHomePublicOrderBinding extends ViewDataBinding {
  /**
   * All eighteen fields are views of the layout, assigned once by the constructor and read
   * directly by callers.
   */
  @NonNull
  public final Button btnHomePublicOrder;

  @NonNull
  public final Button btnHomePublicOrderSecretKey;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText etPublicOrderDesc;

  @NonNull
  public final FrameLayout fmSelectCarinfo;

  @NonNull
  public final FrameLayout fmSelectServiceItem;

  @NonNull
  public final ImageView iconDescVoice;

  @NonNull
  public final ImageView ivContactInfoArrow;

  @NonNull
  public final ImageView ivPublicItemArrow;

  @NonNull
  public final LinearLayout llDescVoice;

  @NonNull
  public final RelativeLayout rlContactInfo;

  @NonNull
  public final RelativeLayout rlPublicOrderDesc;

  @NonNull
  public final RelativeLayout rlPublicTime;

  @NonNull
  public final TextView tvContactInfo;

  @NonNull
  public final TextView tvContactInfoTitle;

  @NonNull
  public final TextView tvDescVoice;

  @NonNull
  public final TextView tvPublicTime;

  @NonNull
  public final TextView tvPublicTimeTitle;

  /**
   * The subclass passes the views by position, so this parameter list and its call must stay in
   * the same order; neighbours of the same type, such as the two buttons, would swap silently if
   * misordered.
   */
  protected FragmentHomePublicOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnHomePublicOrder, Button btnHomePublicOrderSecretKey, ConstraintLayout clRoot,
      EditText etPublicOrderDesc, FrameLayout fmSelectCarinfo, FrameLayout fmSelectServiceItem,
      ImageView iconDescVoice, ImageView ivContactInfoArrow, ImageView ivPublicItemArrow,
      LinearLayout llDescVoice, RelativeLayout rlContactInfo, RelativeLayout rlPublicOrderDesc,
      RelativeLayout rlPublicTime, TextView tvContactInfo, TextView tvContactInfoTitle,
      TextView tvDescVoice, TextView tvPublicTime, TextView tvPublicTimeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHomePublicOrder = btnHomePublicOrder;
    this.btnHomePublicOrderSecretKey = btnHomePublicOrderSecretKey;
    this.clRoot = clRoot;
    this.etPublicOrderDesc = etPublicOrderDesc;
    this.fmSelectCarinfo = fmSelectCarinfo;
    this.fmSelectServiceItem = fmSelectServiceItem;
    this.iconDescVoice = iconDescVoice;
    this.ivContactInfoArrow = ivContactInfoArrow;
    this.ivPublicItemArrow = ivPublicItemArrow;
    this.llDescVoice = llDescVoice;
    this.rlContactInfo = rlContactInfo;
    this.rlPublicOrderDesc = rlPublicOrderDesc;
    this.rlPublicTime = rlPublicTime;
    this.tvContactInfo = tvContactInfo;
    this.tvContactInfoTitle = tvContactInfoTitle;
    this.tvDescVoice = tvDescVoice;
    this.tvPublicTime = tvPublicTime;
    this.tvPublicTimeTitle = tvPublicTimeTitle;
  }

  @NonNull
  public static FragmentHomePublicOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated top view; attachToRoot decides whether the tree
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomePublicOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomePublicOrderBinding>inflateInternal(inflater, R.layout.fragment_home_public_order, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomePublicOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomePublicOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the top view's layout_ attributes are not turned into LayoutParams
    // until a caller adds it to a container.
    return ViewDataBinding.<FragmentHomePublicOrderBinding>inflateInternal(inflater, R.layout.fragment_home_public_order, null, false, component);
  }

  public static FragmentHomePublicOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomePublicOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout: the lookup goes by the layout id, and the cast
    // assumes the result is this binding type.
    return (FragmentHomePublicOrderBinding)bind(component, view, R.layout.fragment_home_public_order);
  }
}
