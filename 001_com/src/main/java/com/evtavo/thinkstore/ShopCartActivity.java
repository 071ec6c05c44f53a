/*
 * Shows the device's shopping cart as a checkable list, keeps a list of selected entries in step
 * with the row check boxes, and either sends that selection to the order screen or deletes it.
 * initData loads the cart rows for the stored serial number from the ThinkShopCar store. Each
 * row's check box adds or removes its entry in seleteData, after which checkSet syncs the
 * select-all box and getTotalPrice rewrites the price label. The toolbar action flips isEdit,
 * which decides whether the bottom button buys or deletes. When the order screen returns RESULT_OK
 * for request code 1000, the cart is reloaded and the selection cleared.
 */
package com.evtavo.thinkstore;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.evtavo.main.R;
import com.evtavo.main.databinding.ShopCarLayoutBinding;
import com.evtavo.thinkbase.base.TitleBarView;
import com.evtavo.thinkbase.bean.ProductBena;
import com.evtavo.thinkbase.bean.ShoppingCarDTO;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.service.diagnose.ThinkShopCar;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.BigDecimalUtil;
import com.evtavo.thinkbase.utils.RecyclerViewUtils;
import com.evtavo.thinkbase.utils.Tools;
import com.xiaojinzi.component.Component;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShopCartActivity extends BaseMvvmActivity implements View.OnClickListener {
    /**
     * True in buy mode, where the bottom button opens the order screen; false in delete mode,
     * where the same button removes the selected entries.
     */
    boolean isEdit = true;

    // Injected by ShopCartActivity_inject
    public ThinkShopCar shoppingCarDao;
    public CarIconAdapter carIconAdapter;
    ShopCarLayoutBinding mShopCarBinding;
    /**
     * Holds the same ShoppingCarDTO objects as the adapter rows (taken from getData or from the
     * bound beans), which is what lets deleteChange remove them from the adapter list.
     */
    public ArrayList<ShoppingCarDTO> seleteData;
    /**
     * Serial number read from preferences in initData; it is the key for loading the cart both at
     * start and after an order returns.
     */
    private String sn;

    @Override
    public void initViewObservable() {
        Component.inject(this);
        mShopCarBinding = (ShopCarLayoutBinding) mBinding;
        mToolbar.setLeftText(R.string.shop_cart_s);
        mShopCarBinding.fastBuy.setText(Tools.getStringIdentifier(this, "cy_buy"));
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.shop_car_layout, 0, null);
    }


    @Override
    public void initData() {
        sn = PreferencesManager.getInstance(AppUtils.getApp()).get("serialNo");
        RecyclerViewUtils.setLinearLayoutManager(this, mShopCarBinding.recyclerView);
        carIconAdapter = new CarIconAdapter();
        mShopCarBinding.recyclerView.setAdapter(carIconAdapter);
        seleteData = new ArrayList<>();
        // Rows carry saved check flags; convert applies them to the boxes, and the box listeners
        // then fill seleteData, so the selection is built by binding rather than here.
        carIconAdapter.setList(shoppingCarDao.getShoppingList(sn));
        mShopCarBinding.seleteBox.setOnClickListener(this);
        mShopCarBinding.seleteText.setOnClickListener(this);
        mShopCarBinding.fastBuy.setOnClickListener(this);
        // An empty cart shows the no-data view instead of the list.
        if (carIconAdapter.getData() == null || carIconAdapter.getData().isEmpty()) {
            showNoDataView();
        }
        mRightAction = mToolbar.new TextAction(R.string.edit,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEdit) {
                            ((TextView) v).setText(R.string.complete);
                            updateButtonText(0, getString(R.string.complete));
                            mShopCarBinding.fastBuy.setText(R.string.delete);
                            isEdit = false;
                        } else {
                            ((TextView) v).setText(R.string.edit);
                            updateButtonText(0, getString(R.string.edit));
                            updateButtonText(2, getTotalPrice());
                            // Restores the buy text by looking up the "cy_buy" string resource by
                            // name in this app's package.
                            mShopCarBinding.fastBuy.setText(getResources().getIdentifier(
                                    "cy_buy", "string", getPackageName()));
                            isEdit = true;
                        }

                    }
                });
        mToolbar.addRightAction(mRightAction);
    }

    /**
     * Created in initData; updateButtonText with index 0 dereferences it, so that index must not
     * be used before initData has run.
     */
    private TitleBarView.TextAction mRightAction;

    // 0: toolbar action, 1: select-all label, otherwise: price sum
    public void updateButtonText(int i, String string) {

        if (i == 0) {
            ((TextView) mRightAction.getView()).setText(string);
        } else if (i == 1)
            mShopCarBinding.seleteText.setText(string);
        else {
            mShopCarBinding.priceSum.setText(string);
        }
    }

    @Override
    public void initViewModel() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.seleteBox) {
            // A CheckBox has already changed state when its click listener runs, so isChecked here
            // is the new value that drives select-all.
            setAllCheck(mShopCarBinding.seleteBox.isChecked());
        } else if (id == R.id.selete_text) {
            // The label is not a check box itself, so it toggles the box by hand, updates its own
            // text, and then applies the same select-all as a box click.
            mShopCarBinding.seleteBox.toggle();
            if (mShopCarBinding.seleteBox.isChecked())
                updateButtonText(1, getString(R.string.common_select));
            else
                updateButtonText(1, getString(R.string.common_unselect));
            setAllCheck(mShopCarBinding.seleteBox.isChecked());
        } else if (id == R.id.fast_buy) {
            // Both modes need a non-empty selection; with nothing selected only a toast is shown.
            if (seleteData != null && seleteData.size() > 0) {
                if (isEdit) {
                    if (!seleteData.isEmpty()) {
                        Intent intent = new Intent(this, ThinkOrderDetailActivity.class);
                        // The order screen receives ProductBena copies built by toConver, not the
                        // cart entries; request code 1000 is the one matched in onActivityResult.
                        intent.putParcelableArrayListExtra("data", toConver());
                        intent.putExtras(intent);
                        startActivityForResult(intent, 1000);
                    }
                } else {
                    deleteChange();
                    // After a delete nothing is selected, so the label returns to the select
                    // prompt.
                    updateButtonText(1, getString(R.string.common_select));
                }
            } else {
                NToast.shortToast(this, getString(R.string.please_chooice_buy_product));
            }
        }
    }

    /**
     * Runs after every row check change. The select-all box is checked only when every row is
     * selected: 3 selected of 3 rows checks it, 2 of 3 clears it. setChecked does not fire the
     * box's click listener, so this does not loop back into setAllCheck.
     */
    public void checkSet() {
        if (seleteData.size() == carIconAdapter.getItemCount()) {
            updateButtonText(1, getString(R.string.common_unselect));
            mShopCarBinding.seleteBox.setChecked(true);
        } else {
            updateButtonText(1, getString(R.string.common_select));
            mShopCarBinding.seleteBox.setChecked(false);
        }
        // Called only to refresh the price label; the returned string is not used here.
        getTotalPrice();
    }

    /**
     * Sums the price times quantity of the selected entries as a BigDecimal, writes the sum with
     * the money unit to the price label, and returns that same text.
     */
    public String getTotalPrice() {
        BigDecimal number = new BigDecimal("0.0");
        if (seleteData != null) {
            for (int i = 0; i < seleteData.size(); i++) {
                int shopNum = seleteData.get(i).getShopNum();
                // A stored quantity of 0 is counted as 1, so such an entry still adds its price
                // once.
                shopNum = shopNum == 0 ? 1 : shopNum;
                number = number.add(BigDecimalUtil.mulInt(seleteData.get(i).getPrice(), shopNum));
            }
        }

        // doubleValue formats the sum as a double, so an empty selection shows the unit followed
        // by 0.0.
        updateButtonText(2, Tools.getMoneyUnit() + number.doubleValue());
        return Tools.getMoneyUnit() + number.doubleValue();
    }

    /**
     * Sets every row's flag and rebuilds seleteData to match: all rows when checking, none when
     * clearing.
     */
    public void setAllCheck(boolean check) {
        seleteData.clear();
        for (int i = 0; i < carIconAdapter.getData().size(); i++) {
            carIconAdapter.getData().get(i).setIsCheck(check);
        }
        if (check) {
            seleteData.clear();
            seleteData.addAll(carIconAdapter.getData());
        }
        // Rebinding runs convert for each visible row, which pushes the new flags into the boxes;
        // their listeners find entries already present in seleteData and skip adding them.
        carIconAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the selected entries from the shown list and from the store, then clears the
     * selection and rewrites the price label, which becomes the zero sum.
     */
    public void deleteChange() {
        for (int i = 0; i < seleteData.size(); i++) {
            ShoppingCarDTO bean = seleteData.get(i);
            carIconAdapter.getData().remove(bean);
        }
        // The store gets the whole selection in one call, before the list is cleared below.
        shoppingCarDao.deleteSofts(seleteData);
        seleteData.clear();
        carIconAdapter.notifyDataSetChanged();
        getTotalPrice();
    }

    /**
     * Builds one ProductBena per selected entry for the order screen; the cart price goes into
     * payPrice.
     */
    public ArrayList<ProductBena> toConver() {
        ArrayList<ShoppingCarDTO> seleteData = this.seleteData;
        ArrayList<ProductBena> productBenas = new ArrayList<>();
        for (int i = 0; i < seleteData.size(); i++) {
            ShoppingCarDTO shoppingCarDTO = seleteData.get(i);
            ProductBena orderBena = new ProductBena();
            orderBena.setSoftName(shoppingCarDTO.getSoftName());
            orderBena.setCurrencyId(shoppingCarDTO.getCurrencyId());
            orderBena.setPayPrice(shoppingCarDTO.getPrice());
            orderBena.setFilesize(shoppingCarDTO.getFilesize());
            orderBena.setSoftId(shoppingCarDTO.getSoftId());
            orderBena.setSoftPackageId(shoppingCarDTO.getSoftPackageId());
            orderBena.setLandId(shoppingCarDTO.getLandId());
            orderBena.setVersion(shoppingCarDTO.getVersion());
            orderBena.setVersion(shoppingCarDTO.getVersion());
            // The quantity is copied as stored, so a 0 stays 0 here even though getTotalPrice
            // counts it as 1.
            orderBena.setShopNum(shoppingCarDTO.getShopNum());
            orderBena.setShopType(shoppingCarDTO.getShopType());
            orderBena.setIcon(shoppingCarDTO.getIcon());
            productBenas.add(orderBena);
        }
        return productBenas;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the order screen reloads the cart from the store; any
        // other result leaves the list and selection as they were.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            seleteData.clear();
            // seleteData is cleared first, so boxes rebound from the reloaded flags rebuild the
            // selection from scratch.
            carIconAdapter.setNewData(shoppingCarDao.getShoppingList(sn));
            getTotalPrice();
        }
    }

    public class CarIconAdapter extends BaseQuickAdapter<ShoppingCarDTO, BaseViewHolder> {

        public CarIconAdapter() {
            super(R.layout.shop_car_list_item, new ArrayList<>());
        }

        /**
         * Binds one cart row: quantity, icon, name and price, plus listeners for the row tap, the
         * two quantity buttons and the check box.
         */
        protected void convert(final BaseViewHolder viewHolder, final ShoppingCarDTO bean) {
            viewHolder.setVisible(R.id.icon_name, false);
            viewHolder.setGone(R.id.version_code, true);
            viewHolder.setGone(R.id.device_num_layout, false);
            viewHolder.setGone(R.id.icon_img, false);
            viewHolder.setText(R.id.num, bean.getShopNum() + "");
            Glide.with(ShopCartActivity.this).load(bean.getIcon()).into((ImageView) viewHolder.getView(R.id.icon_img));
            viewHolder.setText(R.id.name, bean.getSoftName());
            viewHolder.setText(R.id.price, Tools.getMoneyUnit() + bean.getPrice());
            // Tapping anywhere on the row toggles its check box, which then goes through the
            // check-change listener below.
            viewHolder.itemView.setOnClickListener(   new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CheckBox) viewHolder.getView(R.id.seleteBox)).toggle();

                }
            });

            viewHolder.getView(R.id.remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // quantity never goes below one
                    if (bean.getShopNum() > 1) {
                        // Each quantity change is saved through shoppingCarDao.update before the
                        // label and price are refreshed; the price only counts rows that are
                        // selected.
                        int num = bean.getShopNum() - 1;
                        bean.setShopNum(num);
                        shoppingCarDao.update(bean);
                        viewHolder.setText(R.id.num, bean.getShopNum() + "");
                        getTotalPrice();
                    }

                }
            });
            viewHolder.getView(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There is no upper bound on the quantity here.
                    int num = bean.getShopNum() + 1;
                    bean.setShopNum(num);
                    shoppingCarDao.update(bean);
                    viewHolder.setText(R.id.num, bean.getShopNum() + "");
                    getTotalPrice();
                }
            });
            ((CheckBox) viewHolder.getView(R.id.seleteBox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // This listener is registered before the setChecked call that follows it, so a
                    // bind that changes the box's state also passes through here and adds
                    // pre-checked rows to seleteData.
                    bean.setIsCheck(b);
                    if (b) {
                        // The contains check keeps an entry from being added twice, for example
                        // when a rebind re-checks a row that is already selected.
                        if (!seleteData.contains(bean))
                            seleteData.add(bean);
                    } else {
                        seleteData.remove(bean);
                    }
                    checkSet();

                }
            });
            ((CheckBox) viewHolder.getView(R.id.seleteBox)).setChecked(bean.isCheck());
        }
    }
}
