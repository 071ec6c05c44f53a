/*
 * Shows the recent-contact shops in a dialog panel pinned to the right edge, 400 dp wide and full
 * height, and reports the shop the user taps. onCreateDialog builds the dialog and wraps the
 * current item list in an OnlineShopSelectAdapter. The cancel button only dismisses. A row tap
 * stores that shop's id in the adapter, refreshes the rows, passes the item to the optional
 * callback and dismisses.
 */
package com.renvenix.x431pro.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renvenix.x431.diag.R;
import com.evnodex.module.diagnose.adapter.VerticalItemDecoration;
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo;

import java.util.ArrayList;
import java.util.List;

public class OnlineShopSelectDialog extends DialogFragment {

    private Dialog mDialog;
    private RecyclerView mOnlineShopSelectRv;
    private ImageButton mCancelSelectBtn;
    private OnlineShopSelectAdapter mSelectAdapter;
    /**
     * Starts as an empty list, so a fragment built with the no-arg constructor, as the framework
     * does when recreating it, still has a list to give the adapter.
     */
    private List<RecentContactBusinessInfo.RecentContactItem> mOnlineShopItem = new ArrayList<>();
    private ShopSelectCallback mShopSelectCallback;

    public OnlineShopSelectDialog() {
    }

    /**
     * The list is only kept here; it reaches the adapter when onCreateDialog runs.
     */
    public OnlineShopSelectDialog( List<RecentContactBusinessInfo.RecentContactItem> onlineShopItem) {
        mOnlineShopItem = onlineShopItem;
    }

    /**
     * Needs the adapter, so it works only after onCreateDialog; addData appends these items to the
     * ones already shown rather than replacing them.
     */
    public void setShopData(List<RecentContactBusinessInfo.RecentContactItem> onlineShopItem){
        mOnlineShopItem = onlineShopItem;
        mSelectAdapter.addData(onlineShopItem);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(requireActivity(), R.style.RightAligeDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(R.layout.dialog_online_shop_select);

        mOnlineShopSelectRv = mDialog.findViewById(R.id.rv_online_shop);
        mCancelSelectBtn = mDialog.findViewById(R.id.iv_cancel_select);

        // The adapter gets the list field as it is at this moment; items added later go through
        // setShopData.
        mSelectAdapter = new OnlineShopSelectAdapter(mOnlineShopItem);
        mOnlineShopSelectRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mOnlineShopSelectRv.addItemDecoration(new VerticalItemDecoration(10));
        mOnlineShopSelectRv.setAdapter(mSelectAdapter);

        mCancelSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row's b_id becomes the selection, and notifyDataSetChanged rebinds the rows
                // so the check moves to it. The callback, if set, then receives the item before
                // the dialog closes.
                RecentContactBusinessInfo.RecentContactItem shopItem = (RecentContactBusinessInfo.RecentContactItem) adapter.getItem(position);
                mSelectAdapter.setSelectShopId(String.valueOf(shopItem.getB_id()));
                mSelectAdapter.notifyDataSetChanged();
                if (mShopSelectCallback != null) {
                    mShopSelectCallback.getSelectItem(shopItem);
                }
                dismiss();
            }
        });
        setWindowEvent();

        return mDialog;
    }

    /**
     * Runs after setContentView, so the window already exists. Example: on a screen with density
     * 2, dp2px(400) gives a width of 800 px; the height fills the screen and the gravity pins the
     * panel to the right edge.
     */
    private void setWindowEvent() {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        lp.width = ConvertUtils.dp2px(400);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.dialog_left_right_anim);
        window.setAttributes(lp);
    }

    public interface ShopSelectCallback {

        public void getSelectItem(RecentContactBusinessInfo.RecentContactItem item);

    }

    /**
     * Can be set before or after the dialog is shown, since the click handler reads the field only
     * when a row is tapped.
     */
    public void setShopSelectListener(ShopSelectCallback shopSelectCallback) {
        mShopSelectCallback = shopSelectCallback;
    }

}
