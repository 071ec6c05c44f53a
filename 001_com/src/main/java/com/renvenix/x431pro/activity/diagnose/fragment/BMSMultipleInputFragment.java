/*
 * Shows a list of battery-pack input rows from a serialized bean and collects one string per row
 * into mInfoData, keyed by row position. It sends these values to the BMS through DiagnoseActivity
 * as JSON with sub mode 1408. Type "0" rows are typed fields whose text getValue reads back when a
 * bottom button is pressed; other rows open a selection dialog built from their value list and
 * store the picked entry. A bottom button submits everything with oper_type 0 once each row has a
 * non-empty value. When the bean's selback flag is set, each pick is also sent at once with
 * oper_type 1.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackMultipleInputBean;
import com.renvenix.diagnosemodule.bean.BatData.BatteryPackMultipleInputInfoBean;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.BmsMultipleInputAdapter;
import com.evtavo.thinkbase.dialog.ItemInputDialog;
import com.evtavo.thinkbase.dialog.ItemSelectDialog;
import com.evtavo.thinkbase.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMSMultipleInputFragment extends BaseBmsFragment {
    private RecyclerView mRv;
    private BmsMultipleInputAdapter mAdapter;
    /**
     * Read from the "bms_multiple_input" argument; its info list is the adapter's data, so adapter
     * positions and mInfoData keys index the same rows.
     */
    private BatteryPackMultipleInputBean mBean;
    /**
     * Seeded in initData only with the default text of type "0" rows; selection rows enter only
     * once picked, so its size reaches the row count only when every row has a value.
     */
    private HashMap<Integer, String> mInfoData;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bms_multiple_input;
    }

    @Override
    protected void initViews(View view) {
        mRv = view.findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        resetBottomRight();
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData(Bundle bundle) {
        mBean = (BatteryPackMultipleInputBean) bundle.getSerializable("bms_multiple_input");
        mAdapter = new BmsMultipleInputAdapter();
        mRv.setAdapter(mAdapter);
        mAdapter.setNewInstance(mBean.getInfo());
        ArrayList<String> buttonData = mBean.getButtondata();
        // Without custom labels a single confirm button is shown, and its click index is 0.
        if (buttonData != null) {
            resetBottomRightMenu(buttonData.toArray(new String[0]));
        } else {
            resetBottomRightMenu(new int[]{R.string.btn_confirm});
        }
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BatteryPackMultipleInputInfoBean bean = mBean.getInfo().get(position);

            // Type "0" rows are edited in place, so a click on them does nothing.
            if (bean.getType().equals("0")) {
                return;
            }
            showItemSelectDialog(bean.getValue(), position);
        });
        mInfoData = new HashMap<>();
        for (int i = 0; i < mBean.getInfo().size(); i++) {
            BatteryPackMultipleInputInfoBean bean = mBean.getInfo().get(i);
            if (bean.getType().equals("0")) {
                mInfoData.put(i, bean.getDefaultText());
            }
        }
    }

    @Override
    protected int getSubMode() {
        return mBean.getSub_Mode();
    }

    private void showItemSelectDialog(ArrayList<String> data, int position) {
        ItemSelectDialog dialog = new ItemSelectDialog(mContext, data);
        dialog.setItemClickListener(s -> {
            // If no view is found at this position, the pick is not stored and nothing is sent.
            View viewByPosition = mAdapter.getViewByPosition(position, R.id.tv_mi);
            if (viewByPosition != null) {
                ((TextView) viewByPosition).setText(s);
                mInfoData.put(position, s);
                // With selback, the pick is sent at once, using the row position as the index.
                if (mBean.isSelback()) {
                    clickEvent(false, position);
                }
            }
            // The listener is a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    private void showItemInputDialog(String message, String defaultValue, int position) {
        ItemInputDialog dialog = new ItemInputDialog(mContext, message, defaultValue);
        dialog.setConfirmClickListener(s -> {
            View viewByPosition = mAdapter.getViewByPosition(position, R.id.cet_mi);
            if (viewByPosition != null) {
                ((EditText) viewByPosition).setText(s);
                mInfoData.put(position, s);
                if (mBean.isSelback()) {
                    clickEvent(false, position);
                } else {
                    mInfoData.clear();
                }
            }
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    /**
     * Copies the text of every bound cet_mi field of a type "0" row (the rows that show it) into
     * mInfoData by position, overwriting earlier entries. Other rows keep whatever they already had.
     */
    private void getValue(ArrayList<BatteryPackMultipleInputInfoBean> data) {
        // Rows whose view is not found keep their seeded default or an earlier value.
        for (int i = 0; i < data.size(); i++) {
            View viewByPosition = mAdapter.getViewByPosition(i, R.id.cet_mi);
            if (viewByPosition != null && data.get(i).getType().equals("0")) {
                EditText editText = (EditText) viewByPosition;
                mInfoData.put(i, editText.getText().toString());
            }
        }
    }

    /**
     * Field text is read back before submitting, with custom buttons or the default confirm
     * button.
     */
    @Override
    public void rightBottomClickEvent(int clickIndex, View view) {
        // Each press reads the fields back and then submits with the pressed button index.
        if (mBean.getButtondata() == null) {
            getValue(mBean.getInfo());
            clickEvent(true, clickIndex);
        } else {
            getValue(mBean.getInfo());
            clickEvent(true, clickIndex);
        }
    }

    /**
     * With isButton true, all values are sent with oper_type 0 and a button index; with false, the
     * single value at row position index is sent with oper_type 1.
     */
    private void clickEvent(boolean isButton, int index) {
        if (isButton) {
            LogUtil.e("agnb",mBean.getInfo().size() + " " + mInfoData.size());
            // An empty value in any row stops the submit with a toast.
            for (Map.Entry<Integer, String> entry : mInfoData.entrySet()) {
                if (entry.getValue().isEmpty()) {
                    NToast.shortToast(mContext, getString(R.string.toast_empty));
                    return;
                }
            }
            // Keys are row positions, so an equal size means every row has a value. For example,
            // with 3 rows where only 2 were seeded or picked, the size is 2, which is not 3, so
            // the toast shows.
            if (mInfoData.size() != mBean.getInfo().size()) {
                NToast.shortToast(mContext, getString(R.string.toast_empty));
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(JsonConstText.CONST_TEXT_SUB_MODE, 1408);
                jsonObject.put("oper_type", 0);
                jsonObject.put("index", index);
                JSONArray jsonArray = new JSONArray();
                // Values go into the array in the map's iteration order, without their keys.
                for (Map.Entry<Integer, String> entry : mInfoData.entrySet()) {
                    jsonArray.put(entry.getValue());
                }

                if (mBean.getButtondata() != null) {
                    jsonObject.put(JsonConstText.CONST_TEXT_INFO, jsonArray);
                } else {
                    // The default confirm button, index 0, sends the info array too.
                    if (index == 0) {
                        jsonObject.put(JsonConstText.CONST_TEXT_INFO, jsonArray);
                    }
                }
                DiagnoseActivity activity = (DiagnoseActivity) mContext;
                // The payload is the JSON string's bytes in the platform default charset.
                activity.sendEventDataToBMS(jsonObject.toString().getBytes());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject json3 = new JSONObject();
                json3.put(JsonConstText.CONST_TEXT_SUB_MODE, 1408);
                json3.put("oper_type", 1);
                json3.put("index", index);
                JSONArray array3 = new JSONArray();
                // Only the value stored at this row position is sent.
                array3.put(mInfoData.get(index));
                json3.put(JsonConstText.CONST_TEXT_INFO, array3);
                DiagnoseActivity activity = (DiagnoseActivity) mContext;
                activity.sendEventDataToBMS(json3.toString().getBytes());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
