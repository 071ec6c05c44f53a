/*
 * Abstract data-binding class for the m_item_think_file layout. It keeps an image view, three text
 * views and the bindable ThinkFileBean variable that supplies their text. setFileBean is left to a
 * subclass, which must store the bean and trigger a rebind; getFileBean only returns the stored
 * field. The static inflate and bind factories fill in the default DataBindingComponent when none
 * is given and forward to ViewDataBinding with R.layout.m_item_think_file.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean;

public abstract class MItemThinkFileBinding extends ViewDataBinding {
  /**
   * MItemThinkFileBindingImpl only keeps a reference to this view and writes nothing into it.
   */
  @NonNull
  public final ImageView itemThinkFileMainImg;

  @NonNull
  public final TextView itemThinkFileMainMake;

  @NonNull
  public final TextView itemThinkFileMainModelYear;

  @NonNull
  public final TextView itemThinkFileMainVin;

  /**
   * Source of the make, VIN, model and year text. It is null until setFileBean is first called,
   * and MItemThinkFileBindingImpl writes to the views even when it is null.
   */
  @Bindable
  protected ThinkFileBean mFileBean;

  /**
   * Stores the four views once; the root view has no field here, so MItemThinkFileBindingImpl
   * keeps it itself.
   */
  protected MItemThinkFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemThinkFileMainImg, TextView itemThinkFileMainMake,
      TextView itemThinkFileMainModelYear, TextView itemThinkFileMainVin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemThinkFileMainImg = itemThinkFileMainImg;
    this.itemThinkFileMainMake = itemThinkFileMainMake;
    this.itemThinkFileMainModelYear = itemThinkFileMainModelYear;
    this.itemThinkFileMainVin = itemThinkFileMainVin;
  }

  /**
   * getFileBean reads mFileBean, so an implementation must assign that field, or getFileBean keeps
   * returning the old bean.
   */
  public abstract void setFileBean(@Nullable ThinkFileBean fileBean);

  @Nullable
  public ThinkFileBean getFileBean() {
    return mFileBean;
  }

  @NonNull
  public static MItemThinkFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and continues through the Object-component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MItemThinkFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // ViewGroup itself.
    return ViewDataBinding.<MItemThinkFileBinding>inflateInternal(inflater, R.layout.m_item_think_file, null, false, component);
  }

  @NonNull
  public static MItemThinkFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MItemThinkFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go unchanged to inflateInternal.
    return ViewDataBinding.<MItemThinkFileBinding>inflateInternal(inflater, R.layout.m_item_think_file, root, attachToRoot, component);
  }

  public static MItemThinkFileBinding bind(@NonNull View view) {
    // For a view already inflated from m_item_think_file, for example an item view that is being
    // reused.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static MItemThinkFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view coming from m_item_think_file.
    return (MItemThinkFileBinding)bind(component, view, R.layout.m_item_think_file);
  }
}
