/*
 * A full-height side sheet aligned to the right that lists order service types and reports the one
 * the user taps through SendingOrderViewModel. The caller passes the list and the current choice
 * with setParams before the view is created. onCreateView hands that list to a ServiceTypeAdapter,
 * which ticks the row whose name matches. A tap posts the item to the activity-scoped model's
 * orderServiceType and dismisses, so observers in the same activity receive it. The close icon
 * dismisses without posting anything.
 */
package com.renvenix.x431pro.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.evnodex.module.diagnose.viewmodel.SendingOrderViewModel;
import com.evtavo.bean.OrderServiceType;

import java.util.List;

public class SelectOrderServiceTypeDialog extends DialogFragment {

    private List<OrderServiceType> serviceTypes;
    private SendingOrderViewModel mViewModel;
    private String selectServiceTypeName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style has to be set in onCreate, before the dialog is built; it removes the title and
        // uses the DialogFullScreen theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
        if (mViewModel == null) {
            // Scoped to the host activity, so this model is shared with other observers in that
            // activity instead of belonging to this dialog.
            mViewModel = new ViewModelProvider(getActivity()).get(SendingOrderViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_service_type, null);

        ImageView closeView = view.findViewById(R.id.iv_order_service_type_close);
        RecyclerView serviceTypeList = view.findViewById(R.id.rv_order_service_type);
        // serviceTypes is read at this point, so setParams has to run before the view is created
        // for the rows to appear.
        ServiceTypeAdapter adapter = new ServiceTypeAdapter(R.layout.adapter_order_select_text, serviceTypes);
        serviceTypeList.setLayoutManager(new LinearLayoutManager(getContext()));
        serviceTypeList.setAdapter(adapter);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Slide-in animation and right-edge gravity go on the dialog window; its width and height
        // are set later in onResume.
        getDialog().getWindow().setWindowAnimations(R.style.dialog_anim_right_to_left);
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.gravity = Gravity.RIGHT;
        getDialog().getWindow().setAttributes(attributes);
        return view;
    }

    /**
     * Binds each OrderServiceType to a row showing its name, a highlight colour and a check mark
     * for the chosen entry.
     */
    private class ServiceTypeAdapter extends BaseQuickAdapter<OrderServiceType, BaseViewHolder> {
        public ServiceTypeAdapter(int layoutResId, @Nullable List<OrderServiceType> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, OrderServiceType orderServiceType) {
            baseViewHolder.getLayoutPosition();
            // For example, a chosen name "A" and an item name "A" give colour 2F0A0B and a visible
            // check; a null chosen name selects no row, and a null item name shows empty text.
            boolean selected = selectServiceTypeName != null && selectServiceTypeName.equals(orderServiceType.getItem_name());
            baseViewHolder.setText(R.id.tv_order_service_type_item, orderServiceType.getItem_name() != null ? orderServiceType.getItem_name() : "");
            baseViewHolder.setTextColorRes(R.id.tv_order_service_type_item, selected ? R.color.color_2F0A0B : R.color.color_333333);
            baseViewHolder.setVisible(R.id.iv_order_service_type_check, selected);
            baseViewHolder.getView(R.id.tv_order_service_type_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // postValue hands the value to observers on the main thread after this handler
                    // returns, so they receive it after dismiss has been called.
                    mViewModel.orderServiceType.postValue(orderServiceType);
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is 360 dp converted to pixels for the device density, and the height fills the
        // screen; set here, once the dialog window is showing.
        getDialog().getWindow().setLayout(ConvertUtils.dp2px(360), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns this so that show can be chained; the values are read only when the view is created,
     * so a later call does not refresh rows already on screen.
     */
    public SelectOrderServiceTypeDialog setParams(List<OrderServiceType> serviceTypes, String selectServiceTypeName) {
        this.serviceTypes = serviceTypes;
        this.selectServiceTypeName = selectServiceTypeName;
        return this;
    }
}
