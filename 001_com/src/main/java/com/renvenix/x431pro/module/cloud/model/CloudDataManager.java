package com.renvenix.x431pro.module.cloud.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.google.gson.Gson;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.MulodoBean;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the packages of a diagnosis report for the report cloud (CloudData) from the diagnosed
 * vehicle and its systems, and keeps the tablet's last known position for the reports.
 */
public class CloudDataManager {
    private static CloudDataManager instance;
    private final Context mContext;
    private String[] gpsInfo = {"", "", "", ""};

    private CloudDataManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static CloudDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudDataManager.class) {
                if (instance == null) {
                    instance = new CloudDataManager(context);
                }
            }
        }
        return instance;
    }

    /** Latitude, longitude, the position's source and its address ("" where unknown). */
    public String[] getGPSInfo() {
        return gpsInfo.clone();
    }

    /** Takes the last position the tablet knows (GPS first, then the network) into getGPSInfo. */
    public void getLoacationAddress() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                gpsInfo = new String[]{String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                        provider, gpsInfo[3]};
                return;
            }
        }
    }

    /** While a diagnosis runs its report is marked unfinished, so a crash leaves the mark behind. */
    public void startSaveCrashReport() {
        PreferencesManager.getInstance(mContext).put("crash_report_diagnose_no", String.valueOf(System.currentTimeMillis() / 1000));
    }

    public void stopSaveCrashReport() {
        PreferencesManager.getInstance(mContext).put("crash_report_diagnose_no", "");
    }

    /** The systems with their fault codes, as the report cloud takes them. */
    public JSONArray getFaultCodeJSONObject(List<BasicSystemStatusBean> systems) {
        JSONArray array = new JSONArray();
        if (systems == null) return array;
        try {
            for (BasicSystemStatusBean system : systems) {
                JSONObject json = new JSONObject();
                json.put("title", system.getSystemName());
                json.put("name_id", system.getSystemID());
                json.put("system_uid", system.getSystemUUID());
                JSONArray dtcs = new JSONArray();
                if (system.getSystemFaultCodeBean() != null) {
                    for (BasicFaultCodeBean bean : system.getSystemFaultCodeBean()) {
                        JSONObject code = new JSONObject();
                        code.put("id", bean.getId());
                        code.put("code", bean.getTitle());
                        code.put("fault_description", "CONSULT HANDBOOK".equals(bean.getContext())
                                ? mContext.getString(R.string.diagnose_consult_handbook) : bean.getContext());
                        code.put("status", bean.getStatus());
                        dtcs.put(code);
                    }
                }
                json.put("dtcs", dtcs);
                array.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    public ArrayList<CloudData> getCloudDataList(DiagCarInfo carInfo, List<BasicSystemStatusBean> systems) {
        return getCloudDataList(carInfo, systems, false);
    }

    /**
     * Package 1 the vehicle and diagnosis record, then, when systems is given, package 2 the
     * systems; with allInOne (quick check) one package 2 per system. Null without a vehicle.
     */
    public ArrayList<CloudData> getCloudDataList(DiagCarInfo carInfo, List<BasicSystemStatusBean> systems, boolean allInOne) {
        if (carInfo == null) return null;
        ArrayList<CloudData> list = new ArrayList<>();
        list.add(newData(carInfo, "1", getCarInfoJson(carInfo).toString()));
        if (systems != null) {
            if (allInOne) {
                for (BasicSystemStatusBean system : systems) {
                    List<BasicSystemStatusBean> one = new ArrayList<>();
                    one.add(system);
                    list.add(newData(carInfo, "2", systemsJson(carInfo, one)));
                }
            } else {
                list.add(newData(carInfo, "2", systemsJson(carInfo, systems)));
            }
        }
        numberPackages(list);
        return list;
    }

    public ArrayList<CloudData> getCloudDataODOCheckList(DiagCarInfo carInfo, List<MulodoBean> odoBeans) {
        return special(carInfo, odoBeans);
    }

    public ArrayList<CloudData> getCloudDataADASList(DiagCarInfo carInfo, ADASResultInfo result) {
        return special(carInfo, result);
    }

    private ArrayList<CloudData> special(DiagCarInfo carInfo, Object report) {
        ArrayList<CloudData> list = getCloudDataList(carInfo, null);
        if (list != null) {
            list.add(newData(carInfo, "3", new Gson().toJson(report)));
            numberPackages(list);
        }
        return list;
    }

    private String systemsJson(DiagCarInfo carInfo, List<BasicSystemStatusBean> systems) {
        JSONObject json = new JSONObject();
        try {
            json.put("vin", carInfo.getVin());
            json.put("diagnose_data", getFaultCodeJSONObject(systems));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private JSONObject getCarInfoJson(DiagCarInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("serial_number", info.getSerialNo());
            json.put("vin", info.getVin());
            json.put("plate", info.getPlate());
            json.put("car_series", info.getCar_series());
            json.put("car_model", info.getModel());
            json.put("car_producing_year", info.getYear());
            json.put("package_id", info.getPackageId());
            json.put("soft_version", info.getSoftVersion());
            json.put("app_version", info.getApkVersion());
            json.put("mileage", info.getMileage());
            json.put("engine", info.getEngine());
            json.put("displacement", info.getDisplacement());
            json.put("transmission", info.getTransmission());
            json.put("report_type", info.getReport_type());
            json.put("repair_type", info.getReport_repair_type());
            json.put("customer", info.getReport_customer());
            json.put("tester", info.getReport_tester());
            json.put("remark", info.getReport_remark());
            json.put("diag_start_time", info.getDiag_start_time());
            json.put("diag_end_time", info.getDiag_end_time());
            json.put("lat", info.getLat());
            json.put("lon", info.getLon());
            json.put("language", info.getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private CloudData newData(DiagCarInfo carInfo, String type, String content) {
        CloudData data = new CloudData();
        data.setSerial_no(carInfo.getSerialNo());
        data.setType(type);
        data.setDiagnose_no(String.valueOf(carInfo.getDiag_start_time()));
        data.setContent(content);
        return data;
    }

    /** bag_no "i/n" for the packages of one report. */
    private static void numberPackages(List<CloudData> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setBag_no((i + 1) + "/" + list.size());
        }
    }
}
