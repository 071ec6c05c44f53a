/*
 * Concrete binding for order_pay_layout. A static table gives each of 46 view ids a slot from 1 to
 * 46, mapBindings fills a 47-slot array from the inflated tree with slot 0 holding the root
 * RelativeLayout, and the constructor hands those slots to the parent's fields. There are no
 * variables or observed fields, so the dirty flag is set only by invalidateAll and cleared only by
 * executeBindings. Pairs of AppMethodBeat.i and AppMethodBeat.o calls sharing one number wrap the
 * static block and both constructors.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.main.R;

public class OrderPayLayoutBindingImpl extends OrderPayLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The table is built once per class load. Each slot number here must equal the index the
    // private constructor reads for the matching field: for example, R.id.buy_btn maps to 46, and
    // buyBtn is read from bindings[46].
    AppMethodBeat.i(26778);
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top, 1);
    sViewsWithIds.put(R.id.iv_order_state, 2);
    sViewsWithIds.put(R.id.tv_order_state_text, 3);
    sViewsWithIds.put(R.id.head, 4);
    sViewsWithIds.put(R.id.address, 5);
    sViewsWithIds.put(R.id.enter, 6);
    sViewsWithIds.put(R.id.iv_line, 7);
    sViewsWithIds.put(R.id.viewline1, 8);
    sViewsWithIds.put(R.id.free_layout, 9);
    sViewsWithIds.put(R.id.freeBox, 10);
    sViewsWithIds.put(R.id.text1, 11);
    sViewsWithIds.put(R.id.viewline2, 12);
    sViewsWithIds.put(R.id.express_layout, 13);
    sViewsWithIds.put(R.id.expressBox, 14);
    sViewsWithIds.put(R.id.text, 15);
    sViewsWithIds.put(R.id.recyclerView, 16);
    sViewsWithIds.put(R.id.total_layout, 17);
    sViewsWithIds.put(R.id.price_text, 18);
    sViewsWithIds.put(R.id.orig_text, 19);
    sViewsWithIds.put(R.id.tax_text, 20);
    sViewsWithIds.put(R.id.freight_text, 21);
    sViewsWithIds.put(R.id.points, 22);
    sViewsWithIds.put(R.id.price, 23);
    sViewsWithIds.put(R.id.orig_price, 24);
    sViewsWithIds.put(R.id.tax_price, 25);
    sViewsWithIds.put(R.id.freight_price, 26);
    sViewsWithIds.put(R.id.point_price, 27);
    sViewsWithIds.put(R.id.total_text, 28);
    sViewsWithIds.put(R.id.total_price, 29);
    sViewsWithIds.put(R.id.linear_type, 30);
    sViewsWithIds.put(R.id.pay_type, 31);
    sViewsWithIds.put(R.id.wechat, 32);
    sViewsWithIds.put(R.id.alipay, 33);
    sViewsWithIds.put(R.id.order_layout, 34);
    sViewsWithIds.put(R.id.tv_order_no_tag, 35);
    sViewsWithIds.put(R.id.tv_order_no, 36);
    sViewsWithIds.put(R.id.tv_order_time_tag, 37);
    sViewsWithIds.put(R.id.tv_order_time, 38);
    sViewsWithIds.put(R.id.vehicle_purchase_divider1, 39);
    sViewsWithIds.put(R.id.tv_paytype_tag, 40);
    sViewsWithIds.put(R.id.tv_paytype, 41);
    sViewsWithIds.put(R.id.tv_pay_time_tag, 42);
    sViewsWithIds.put(R.id.tv_pay_time, 43);
    sViewsWithIds.put(R.id.bottom_layout, 44);
    sViewsWithIds.put(R.id.total_tag, 45);
    sViewsWithIds.put(R.id.buy_btn, 46);
    AppMethodBeat.o(26778);
  }
  @NonNull
  private final RelativeLayout boundRoot;
  /**
   * -1 sets every bit, so a binding is dirty from construction. invalidateAll later narrows the
   * flag to the single bit 0x1.
   */
  private long mDirtyFlags = -1;
  public OrderPayLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 47 is the array size: slots 1 to 46 from the table plus slot 0 for the root view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    AppMethodBeat.i(26768);
    AppMethodBeat.o(26768);
  }
  private OrderPayLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's alphabetical parameter order, not slot order:
    // address reads slot 5, alipay reads slot 33, and so on. Adding a view therefore means
    // updating the table, the array size and this list together.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.RadioButton) bindings[33]
        , (android.widget.RelativeLayout) bindings[44]
        , (androidx.appcompat.widget.AppCompatButton) bindings[46]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.CheckBox) bindings[14]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.CheckBox) bindings[10]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[21]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.RelativeLayout) bindings[34]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[19]
        , (android.widget.RadioGroup) bindings[31]
        , (android.widget.TextView) bindings[27]
        , (android.widget.CheckBox) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[18]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[11]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[45]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[36]
        , (android.widget.TextView) bindings[35]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[38]
        , (android.widget.TextView) bindings[37]
        , (android.widget.TextView) bindings[43]
        , (android.widget.TextView) bindings[42]
        , (android.widget.TextView) bindings[41]
        , (android.widget.TextView) bindings[40]
        , (android.widget.TextView) bindings[39]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[12]
        , (android.widget.RadioButton) bindings[32]
        );
    AppMethodBeat.i(26772);
    this.mDirtyFlags = -1;
    // mapBindings places the root view in slot 0, which is why the table starts at 1.
    this.boundRoot = (android.widget.RelativeLayout) bindings[0];
    // Clearing the tag removes the layout marker read during mapping. setRootTag then stores this
    // binding on the root so DataBindingUtil.getBinding can return it.
    this.boundRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
    AppMethodBeat.o(26772);
  }

  @Override
  public void invalidateAll() {
    AppMethodBeat.i(26775);
    // Every read and write of mDirtyFlags in this class holds the lock on this binding.
    synchronized(this) {
          mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it, so hasPendingBindings stays
    // true until that pass runs.
    requestRebind();
    AppMethodBeat.o(26775);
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
    // No variables are declared, so any id is answered with true and the value is discarded.
    return true;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so no field change ever triggers a
    // rebind.
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is updated from data; the pass only marks the binding clean.
      mDirtyFlags = 0;
    }
  }
}
