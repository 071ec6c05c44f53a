/*
 * Concrete binding for m_item_think_file that copies a ThinkFileBean's make, VIN and a combined
 * year-and-model string into three text views. setFileBean stores the bean, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the flags
 * under the lock and, if either bit is set, reads the bean and writes all three texts. Views are
 * looked up once in the constructor from a five-slot array, and any Throwable on these paths is
 * rethrown unchecked.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.BR;
import com.evtavo.main.R;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean;

public class MItemThinkFileBindingImpl extends MItemThinkFileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the image gets an id entry, at slot 4; the root and the three text views fill slots 0
    // to 3 without entries here.
    sViewsWithIds.put(R.id.item_think_file_main_img, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * All bits set until invalidateAll in the constructor overwrites the value with 2.
   */
  private long mDirtyFlags = -1L;

  public MItemThinkFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: root at 0, make, model-year and VIN text at 1 to 3, and the image at 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MItemThinkFileBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The image comes from slot 4 but is passed first, because the parent constructor takes it
    // first.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the tags the bound views carried from inflation before the binding takes them over.
    this.itemThinkFileMainMake.setTag(null);
    this.itemThinkFileMainModelYear.setTag(null);
    this.itemThinkFileMainVin.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    try {
      synchronized(this) {
        // Bit 0x2 means "rebind everything", separate from 0x1 for a new bean; both fall inside
        // the 0x3 mask in executeBindings.
        mDirtyFlags = 2;
      }
      requestRebind();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.fileBean is accepted. A non-null value of another type throws ClassCastException,
    // and any other id returns false without changing anything.
    if (BR.fileBean == variableId) {
      setFileBean((ThinkFileBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFileBean(@Nullable ThinkFileBean FileBean) {
    try {
      // The field is stored before the dirty bit is set, so a pass that sees the bit also sees the
      // new bean.
      this.mFileBean = FileBean;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(BR.fileBean);
      // Schedules executeBindings rather than running it here.
      super.requestRebind();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  protected void executeBindings() {
    try {
      long dirtyFlags = 0;
      synchronized(this) {
        // Copies and clears the flags in one locked step. A setFileBean that arrives during the
        // pass sets a fresh bit, so the next rebind still sees it.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
      }
      java.lang.String fileBeanModel = null;
      java.lang.String fileBeanYear = null;
      java.lang.String fileBeanMake = null;
      java.lang.String fileBeanVin = null;
      // The bean is read once into a local variable, so all four getters in this pass read the
      // same object.
      com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean fileBean = mFileBean;

      // Example: right after construction the flags are 2, and 2 & 0x3 = 2, so the views are
      // written even before any bean is set.
      if ((dirtyFlags & 0x3L) != 0) {



        if (fileBean != null) {
          // read fileBean.make
          fileBeanMake = fileBean.getMake();
          // read fileBean.vin
          fileBeanVin = fileBean.getVin();
          // read fileBean.model
          fileBeanModel = fileBean.getModel();
          // read fileBean.year
          fileBeanYear = fileBean.getYear();
        }

        // Plain string concatenation with no separator: year "2019" and model "X5" give "2019X5".
        fileBeanYear = (fileBeanYear) + (fileBeanModel);
      }
      if ((dirtyFlags & 0x3L) != 0) {

        // The three setText calls apply whatever values were computed above, including nulls.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemThinkFileMainMake, fileBeanMake);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemThinkFileMainModelYear, fileBeanYear);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemThinkFileMainVin, fileBeanVin);
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never trigger a rebind.
    return false;
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T)throwable;
  }
}
