/*
 * Fills a list of data-stream rows, each drawn from a BasicJLDatastreamBean matched by ID against
 * a VehicleData list. getView looks up the bean's DsID with getPosByid. When a match is found, the
 * VehicleData supplies the title, the unit and the formatted value, and the bean supplies its
 * total number as the frequency. Rows are striped by position parity. setDataForUpdate swaps only
 * the bean list and redraws, while the VehicleData list stays the one given to the constructor.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicJLDatastreamBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.model.VehicleData;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 动态流列表适配器
 */
public class VehiclesDataStreamAdapter extends BaseAdapter {

    /**
     * Rows shown in order; its size is the row count, and a null list gives zero rows.
     */
    private ArrayList<BasicJLDatastreamBean> mList;

    /** 车辆数据列表 **/
    private LinkedList<VehicleData> mVehicleDataList;

    private LayoutInflater inflater;

    private Context mContext;

    /**
     * 协议数据类型 255为默认值
     **/
    private String imDataType = "255";

    /**
     * 构造
     *
     * @param data 数据列表
     * @param content 上下文
     */
    public VehiclesDataStreamAdapter(ArrayList<BasicJLDatastreamBean> data, LinkedList<VehicleData> vehicleData,
                                     Context content, String suffix) {
        mList = data;
        mContext = content;
        inflater = LayoutInflater.from(content);
        imDataType = suffix;
        mVehicleDataList = vehicleData;
    }

    /**
     * 刷新数据
     */
    public void setDataForUpdate(ArrayList<BasicJLDatastreamBean> data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not called before data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself rather than the bean, so callers get an Integer here.
        return position;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Linear scan that returns the index of the first VehicleData whose ID equals dsid, or -1 when
     * none does; with duplicate IDs the earliest entry wins.
     */
    private int getPosByid(int dsid) {
        int pos = -1;
        for (int i = 0; i < mVehicleDataList.size(); i++) {
            if (mVehicleDataList.get(i).getId() == dsid) {
                pos = i;
                break;
            }

        }
        return pos;
    }

    /**
     * One holder field shared by all rows and reassigned on each getView call, so it only holds
     * the holder of the row being bound.
     */
    ViewHolder viewHolder = null;

    class ViewHolder {

        LinearLayout llItem;
        TextView orderNum;

        TextView name; // 数据流名称

        TextView value; // value

        TextView unit; // 单位

        TextView frequency; // 频率
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated and its five child views are cached in the tag; a recycled view
        // reuses the cached holder and skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_vehicle_data, null);

            viewHolder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_vehicle_item);
            viewHolder.orderNum = (TextView) convertView.findViewById(R.id.tv_vehicle_data_order_num);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_vehicle_data_name);
            viewHolder.value = (TextView) convertView.findViewById(R.id.tv_vehicle_data_value);
            viewHolder.unit = (TextView) convertView.findViewById(R.id.tv_vehicle_data_unit);
            viewHolder.frequency = (TextView) convertView.findViewById(R.id.tv_vehicle_data_frequency);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Even positions (0, 2, 4…) get the vehicle_data_item colour and odd ones get white. This
        // runs before any early return, so every row keeps its stripe.
        if (position % 2 == 0) {
            viewHolder.llItem.setBackgroundColor(mContext.getResources().getColor(R.color.vehicle_data_item));
        } else {
            viewHolder.llItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        if (position < 0 || position > mList.size()) {
            return convertView;
        }

        // A row whose ID has no VehicleData returns here with its texts cleared.
        if (getPosByid(mList.get(position).getDsID()) == -1) {
            // All five texts are reset, because a recycled view would otherwise still show the
            // previous row's name, value and unit.
            viewHolder.orderNum.setText("" + (position + 1));
            viewHolder.name.setText("");
            viewHolder.value.setText("");
            viewHolder.unit.setText("");
            viewHolder.frequency.setText("");
            return convertView;
        }

        // Repeats the ID scan; the check above guarantees the index here is not -1.
        VehicleData data = mVehicleDataList.get(getPosByid(mList.get(position).getDsID()));

        // Title
        String name = data.getTitle();

        // Content
        String value = data.getContent(mList.get(position).getDataStreamValue(),
                mList.get(position).getDsID() < 190);
        // Unit
        String unit = "";
        // When there is no unit the text stays empty, which still overwrites any unit left from a
        // recycled row.
        if (data.getHasUnit()) {
            unit = data.getUnit();
        }

        // Frequency
        int frequency = mList.get(position).getTotalNumber();

        // The order number is 1-based, so position 0 shows "1" and position 9 shows "10".
        viewHolder.orderNum.setText("" + (position + 1));
        viewHolder.name.setText(name);
        viewHolder.value.setText(value);
        viewHolder.unit.setText(unit);
        viewHolder.frequency.setText("" + frequency);
        return convertView;
    }

}
