/*
 * Holds the thirteen views of the photo album layout and the static methods that create the
 * binding for R.layout.tc_photo_album. The views include a swipe-refresh container around a list,
 * a radio group with four choices, a progress bar, an empty-list text and three text actions.
 * Inflate overloads without a component argument call the ones that take it with DataBindingUtil's
 * default component, and those reach inflateInternal. bind wraps a view already inflated from the
 * layout. A subclass supplies every view to the protected constructor, and the final fields never
 * change afterwards.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evtavo.thinkbase.widget.CusSwipeRefreshLayout;
import com.evtavo.thinkbase.widget.SlideConflictRecycleView;

public abstract class TcPhotoAlbumBinding extends ViewDataBinding {
  @NonNull
  public final CusSwipeRefreshLayout csrlRefresh;

  /**
   * The field name pbProgrees is part of the public field set, so renaming it means updating every
   * caller.
   */
  @NonNull
  public final ProgressBar pbProgrees;

  @NonNull
  public final TextView photoListNull;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbDay;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbYear;

  @NonNull
  public final SlideConflictRecycleView rcvPhotoalbum;

  @NonNull
  public final RadioGroup rgPhotoAlbum;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  /**
   * tvTitle holds a LinearLayout, not a TextView, so callers cannot set text on it directly.
   */
  @NonNull
  public final LinearLayout tvTitle;

  protected TcPhotoAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CusSwipeRefreshLayout csrlRefresh, ProgressBar pbProgrees, TextView photoListNull,
      RadioButton rbAll, RadioButton rbDay, RadioButton rbMonth, RadioButton rbYear,
      SlideConflictRecycleView rcvPhotoalbum, RadioGroup rgPhotoAlbum, TextView tvAll,
      TextView tvDelete, TextView tvEdit, LinearLayout tvTitle) {
    // The constructor stores its arguments in the order the subclass passes them; swapping two
    // views of the same type, such as the RadioButtons, would compile but point the fields at the
    // wrong views.
    super(_bindingComponent, _root, _localFieldCount);
    this.csrlRefresh = csrlRefresh;
    this.pbProgrees = pbProgrees;
    this.photoListNull = photoListNull;
    this.rbAll = rbAll;
    this.rbDay = rbDay;
    this.rbMonth = rbMonth;
    this.rbYear = rbYear;
    this.rcvPhotoalbum = rcvPhotoalbum;
    this.rgPhotoAlbum = rgPhotoAlbum;
    this.tvAll = tvAll;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static TcPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TcPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the new tree to root; false uses root only for layout params.
    return ViewDataBinding.<TcPhotoAlbumBinding>inflateInternal(inflater, R.layout.tc_photo_album, root, attachToRoot, component);
  }

  @NonNull
  public static TcPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TcPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the returned root is detached and gets no params from a container.
    return ViewDataBinding.<TcPhotoAlbumBinding>inflateInternal(inflater, R.layout.tc_photo_album, null, false, component);
  }

  public static TcPhotoAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TcPhotoAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of tc_photo_album, so the base bind yields this
    // binding type.
    return (TcPhotoAlbumBinding)bind(component, view, R.layout.tc_photo_album);
  }
}
