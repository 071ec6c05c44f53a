/*
 * Gives typed access to the single RecyclerView of main_single_recyclerview. It also offers static
 * ways to inflate that layout or to bind an existing view of it. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones. Those give the layout id to
 * ViewDataBinding, so the library picks the concrete subclass.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.main.R;

public abstract class MainSingleRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycle;

  /**
   * recycle is the view located by the subclass; _localFieldCount is the subclass's number of
   * observable slots.
   */
  protected MainSingleRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycle = recycle;
  }

  @NonNull
  public static MainSingleRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainSingleRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<MainSingleRecyclerviewBinding>inflateInternal(inflater, R.layout.main_single_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static MainSingleRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainSingleRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<MainSingleRecyclerviewBinding>inflateInternal(inflater, R.layout.main_single_recyclerview, null, false, component);
  }

  public static MainSingleRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainSingleRecyclerviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (MainSingleRecyclerviewBinding)bind(component, view, R.layout.main_single_recyclerview);
  }
}
