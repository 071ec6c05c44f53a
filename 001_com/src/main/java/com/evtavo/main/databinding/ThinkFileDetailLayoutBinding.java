/*
 * Gives typed access to the seventeen id-bearing views of think_file_detail_layout: eleven
 * TextViews, two LinearLayouts, a RelativeLayout, an ImageView, a Button and a RecyclerView.
 * Instances come from the inflate overloads, which all reach ViewDataBinding.inflateInternal with
 * R.layout.think_file_detail_layout, or from bind on a view already inflated from that layout. The
 * concrete subclass locates the views and passes them to the protected constructor, which fills
 * each public final field exactly once.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.main.R;

public abstract class ThinkFileDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView all;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView dataStrem;

  @NonNull
  public final TextView diagnoseReport;

  @NonNull
  public final Button edit;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout headLayout;

  /**
   * img is a TextView, not an image view; the picture sits in itemThinkFileMainImg.
   */
  @NonNull
  public final TextView img;

  @NonNull
  public final ImageView itemThinkFileMainImg;

  @NonNull
  public final TextView itemThinkFileMainMake;

  @NonNull
  public final TextView itemThinkFileMainModelYear;

  @NonNull
  public final TextView itemThinkFileMainVin;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView quick;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout top;

  /**
   * Takes the views in alphabetical field order, not layout order. The subclass's super call must
   * list its casts in exactly this order, because two LinearLayouts or any two of the eleven
   * TextViews could be swapped without any cast failing.
   */
  protected ThinkFileDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView all, LinearLayout bottomLayout, TextView dataStrem,
      TextView diagnoseReport, Button edit, TextView email, LinearLayout headLayout, TextView img,
      ImageView itemThinkFileMainImg, TextView itemThinkFileMainMake,
      TextView itemThinkFileMainModelYear, TextView itemThinkFileMainVin, TextView name,
      TextView phone, TextView quick, RecyclerView recyclerView, RelativeLayout top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.all = all;
    this.bottomLayout = bottomLayout;
    this.dataStrem = dataStrem;
    this.diagnoseReport = diagnoseReport;
    this.edit = edit;
    this.email = email;
    this.headLayout = headLayout;
    this.img = img;
    this.itemThinkFileMainImg = itemThinkFileMainImg;
    this.itemThinkFileMainMake = itemThinkFileMainMake;
    this.itemThinkFileMainModelYear = itemThinkFileMainModelYear;
    this.itemThinkFileMainVin = itemThinkFileMainVin;
    this.name = name;
    this.phone = phone;
    this.quick = quick;
    this.recyclerView = recyclerView;
    this.top = top;
  }

  @NonNull
  public static ThinkFileDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ThinkFileDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new views are added to root; the binding is returned in
    // either case.
    return (ThinkFileDetailLayoutBinding)ViewDataBinding.<ThinkFileDetailLayoutBinding>inflateInternal(inflater, R.layout.think_file_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ThinkFileDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached and the caller adds getRoot() where
    // needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ThinkFileDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ThinkFileDetailLayoutBinding)ViewDataBinding.<ThinkFileDetailLayoutBinding>inflateInternal(inflater, R.layout.think_file_detail_layout, null, false, component);
  }

  public static ThinkFileDetailLayoutBinding bind(@NonNull View view) {
    // Binds to an existing view instead of inflating; the two-argument form casts the result to
    // this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to provide the implementation of DataBindingComponent.
   */
  @Deprecated
  public static ThinkFileDetailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ThinkFileDetailLayoutBinding)bind(component, view, R.layout.think_file_detail_layout);
  }
}
