package com.renvenix.x431pro.activity.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.cloud.model.CloudSystemInfo;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;

/**
 * 诊断记录: one diagnosis history record (the "VehicleInfo" of the bundle): the vehicle, the time,
 * the number of fault codes and the systems that were diagnosed; its button goes back into
 * diagnosis of that vehicle, as the history list does.
 */
public class HistoricalRecordsFragment extends BaseFragment {

    private VehicleInfo vehicleInfo;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_historical_records, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.diag_record_str);
        Bundle bundle = getBundle(); // as BaseFragment/DiagnoseUtils.deleteAndAddFragment hand it on
        vehicleInfo = bundle == null ? null : (VehicleInfo) bundle.getParcelable("VehicleInfo");
        if (vehicleInfo == null) {
            return;
        }
        View root = getView();
        ((TextView) root.findViewById(R.id.tv_vehicle_info)).setText(vehicleInfo.getMark() + " " + vehicleInfo.getModel()
                + " " + vehicleInfo.getYear() + "\nVIN: " + vehicleInfo.getVIN() + "\n" + vehicleInfo.getTimeStamp()
                + "\nDTC: " + vehicleInfo.getNumDTC());
        ArrayList<String> systems = new ArrayList<String>();
        if (vehicleInfo.getSysInfo() != null) {
            for (CloudSystemInfo info : vehicleInfo.getSysInfo()) {
                systems.add(info.getSystem());
            }
        }
        ((ListView) root.findViewById(R.id.lv_system)).setAdapter(
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, systems));
        root.findViewById(R.id.btn_diagnose).setOnClickListener(v -> {
            //诊断功能没有购买
            if (Tools.gotoDiagByHistoryRecord(getActivity(), vehicleInfo, false) == 2) {
                NToast.longToast(getActivity(), R.string.did_not_purchase_this_car_software);
            }
        });
    }
}
