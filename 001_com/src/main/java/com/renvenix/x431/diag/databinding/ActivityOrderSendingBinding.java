/*
 * Exposes the twelve named views of the activity_order_sending layout as public final fields and
 * offers static factories that build a binding from that layout. The fields include text views
 * named for car brand, type, VIN and year, a device number, a file-chooser title and label, a file
 * list, an editable text field, an image grid, a bottom bar and a button; the grid and list use
 * the custom NoScrollGridView and ListViewForScrollView widgets. Each inflate overload without a
 * component argument fills in DataBindingUtil's default component and forwards to the one with it,
 * which calls inflateInternal with the layout id, and the bind overloads chain the same way for a
 * view already inflated.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.ListViewForScrollView;
import com.renvenix.x431pro.widget.NoScrollGridView;

public abstract class ActivityOrderSendingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomStatusOne;

  @NonNull
  public final Button buttonName;

  @NonNull
  public final TextView carBrand;

  @NonNull
  public final TextView carType;

  @NonNull
  public final TextView carVin;

  @NonNull
  public final TextView carYear;

  @NonNull
  public final TextView deviceNo;

  @NonNull
  public final NoScrollGridView gdImages;

  @NonNull
  public final ListViewForScrollView listFiles;

  @NonNull
  public final EditText problemDepict;

  @NonNull
  public final TextView tvChooseFile;

  @NonNull
  public final TextView tvChooseFileTitle;

  /**
   * Parameters come in alphabetical order of field name, not in layout order; a subclass must pass
   * each view in the matching position, since two TextViews can be swapped without a type error.
   */
  protected ActivityOrderSendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomStatusOne, Button buttonName, TextView carBrand, TextView carType,
      TextView carVin, TextView carYear, TextView deviceNo, NoScrollGridView gdImages,
      ListViewForScrollView listFiles, EditText problemDepict, TextView tvChooseFile,
      TextView tvChooseFileTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomStatusOne = bottomStatusOne;
    this.buttonName = buttonName;
    this.carBrand = carBrand;
    this.carType = carType;
    this.carVin = carVin;
    this.carYear = carYear;
    this.deviceNo = deviceNo;
    this.gdImages = gdImages;
    this.listFiles = listFiles;
    this.problemDepict = problemDepict;
    this.tvChooseFile = tvChooseFile;
    this.tvChooseFileTitle = tvChooseFileTitle;
  }

  @NonNull
  public static ActivityOrderSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOrderSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ActivityOrderSendingBinding>inflateInternal(inflater, R.layout.activity_order_sending, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderSendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOrderSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: nothing is attached and no parent layout parameters apply.
    return ViewDataBinding.<ActivityOrderSendingBinding>inflateInternal(inflater, R.layout.activity_order_sending, null, false, component);
  }

  public static ActivityOrderSendingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityOrderSendingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_order_sending for the cast to hold.
    return (ActivityOrderSendingBinding)bind(component, view, R.layout.activity_order_sending);
  }
}
