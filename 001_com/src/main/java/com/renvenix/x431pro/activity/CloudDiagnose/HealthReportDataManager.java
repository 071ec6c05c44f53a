/*
 * Assembles the HealthData records sent during a health diagnosis: a vehicle and fault-code report
 * (type 1), recorded data-stream samples (type 2) and an end record (type 3). getHealthData
 * refreshes the car info and system list, has getBaseData fill the common fields and a running
 * type number, then attaches the JSON content for that type. A type 1 call sets the user id,
 * token, usage and diag id, and later type 2 and 3 calls reuse them, so type 1 must come first.
 * initAICarInfo and getDiagCarInfo build or merge the DiagCarInfo that these records read.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.HealthDiagData.BasicHealthDiagConditionDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.cloud.model.CloudVINInfo;
import com.renvenix.x431pro.module.cloud.model.HealthData;
import com.renvenix.x431pro.module.history.action.VINInfoDao;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.diagnose.HealthDiagnoseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthReportDataManager {
	private Context mContext;
	//健康档案用户信息
	private DiagCarInfo mDiagInfo;
	/**
	 * Loaded from DiagnoseProcessInfoUtil only while still null, so every later record reuses the
	 * first list reference obtained.
	 */
	private ArrayList<BasicSystemStatusBean> sysDataList;
	/**
	 * Filled by initData on a type 1 call; until then they are null, and type 2 or 3 records carry
	 * nulls.
	 */
	private String user_id, token24, usage, diag_id;
	/**
	 * Running value written as the record type: type 1 resets it to 16, type 3 sets it to 31, and
	 * it is incremented after each record, so type 2 records after a type 1 get 17, 18 and so on.
	 */
	private int m_Type = 16;

	/**
	 * Used raw as the start flag and, formatted as yyyyMMddHHmmss, as the suffix of diag_id.
	 */
	private long diag_start_time;

	/**
	 * Only stores the context and start time; mDiagInfo stays null until getHealthData finds car
	 * info in DiagnoseUtils or initAICarInfo builds it.
	 */
	public HealthReportDataManager(Context context, long diag_start_time) {
		super();
		mContext = context;
		this.diag_start_time = diag_start_time;

		NLog.e("haizhi","---HealthReportDataManager------");

	}



	/**
	 * 设置诊断开始时间
	 * @param diag_start_time
	 * @return void
	 */
	public void setDiag_start_time(long diag_start_time) {

		// Changing this after a type 1 record changes start_flag on later records but not diag_id,
		// which only the next type 1 call rebuilds.
		this.diag_start_time = diag_start_time;

	}

	private void initData(){
		this.user_id = PreferencesManager.getInstance(mContext).get("user_id");
		this.token24 = HealthDiagnoseUtils.getInstance().getToken24();
		this.usage = HealthDiagnoseUtils.getInstance().getmHealthUsage();
		// diag_id is the serial number, a hyphen and the 14-digit start time; mDiagInfo must
		// already be set when this runs.
		this.diag_id = mDiagInfo.getSerialNo() + "-"
				+ Tools.getDateFormat(diag_start_time, "yyyyMMddHHmmss");
	}



	/** 
	* 方法描述 : 获取基本数据信息
	* @param: type 数据类型
	* @return HealthData
	 */
	private HealthData getBaseData(int type) {

		// Example: type 1 writes "16" and leaves m_Type at 17; a following type 2 writes "17" and
		// leaves 18; type 3 writes "31" and leaves 32. Any other type uses the current m_Type
		// unchanged.
		if (type == 1){
			initData();
			m_Type = 16;
		}else if (type == 3){
			m_Type = 31;
		}

		HealthData data = new HealthData();
		// mDiagInfo is read without a null check, so car info must exist before any record is
		// built.
		data.setSerial_number(mDiagInfo.getSerialNo());
		data.setType(String.valueOf(m_Type));
		data.setStart_flag(String.valueOf(diag_start_time));
		data.setVin(mDiagInfo.getVin());
		data.setToken24(token24);
		data.setUser_id(user_id);
		data.setUsage(usage);
		data.setDiag_id(diag_id);
		// Incremented after use so that the next record of another type gets the following number.
		m_Type ++;
		return data;
	}

	/** 
	* 方法描述 : 获取上传数据基本信息
	* @param: type = 1 故障码诊断结果，type = 2 动态数据流 ,type = 3 诊断结束信息
	* @return HealthData
	 */
	public HealthData getHealthData(int type) {
		// A null list is only valid for types 1 and 3; type 2 iterates the lists directly.
		return getHealthData(type, null);
	}

    public HealthData getHealthData(int type, List<ArrayList<BasicHealthDiagConditionDataStreamBean>> dataInfoAllLists) {
		// When DiagnoseUtils holds no car info, the stored mDiagInfo is kept, for example one
		// built by initAICarInfo.
		if (DiagnoseUtils.getInstance().getmDiagCarInfo() != null)
			mDiagInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();

		if (sysDataList == null){
			sysDataList = DiagnoseProcessInfoUtil.getInstance().getArSysData();
		}
		HealthData healthData = getBaseData(type);

		// Types other than 1, 2 and 3 return the base record with no content set.
		switch (type) {
			case 1:// 诊断结果信息
				healthData.setContent(getSystemFaultCodeInfo());
				NLog.i("haizhi"," health data" + ":" + healthData.toString());
				break;
			case 2:// 动态数据流
				JSONObject datastreams = getConditionStreamData(dataInfoAllLists);
				healthData.setContent(datastreams.toString());
				break;
			case 3:
				// The end record carries only the base fields and empty content.
				healthData.setContent("");
				break;
		}
		return healthData;
	}

	/** 
	* 方法描述 : 获取诊断信息JSONObject
	* @return String
	 */
	//诊断基本信息
	private  String  getSystemFaultCodeInfo() {
		// Holds the vehicle details, user credentials and the ecus array; on JSONException the
		// error is logged and the keys already added are returned.
		JSONObject obj = new JSONObject();
		try {

			obj.put("serial_number", mDiagInfo.getSerialNo());
			obj.put("vin", mDiagInfo.getVin());
			obj.put("diag_id",diag_id);
			obj.put("plate", mDiagInfo.getPlate());
			obj.put("vehicle_series", mDiagInfo.getInput_brand());
			obj.put("country", mDiagInfo.getInput_country());
			obj.put("level", mDiagInfo.getInput_level());
			obj.put("models", mDiagInfo.getInput_model());
			obj.put("model_years", mDiagInfo.getInput_year());
			obj.put("month", mDiagInfo.getInput_month());
			obj.put("engine", mDiagInfo.getEngine());
			obj.put("gearbox", mDiagInfo.getInput_gearbox());
			obj.put("drive", mDiagInfo.getInput_drive());
			obj.put("tester", mDiagInfo.getInput_tester());
			obj.put("mileage", mDiagInfo.getMileage());
			obj.put("temperature", mDiagInfo.getInput_temperature());
			obj.put("ecus", getFaultCodeJSONObject(sysDataList));
			obj.put("app_ver", mDiagInfo.getApkVersion());
			obj.put("downloadbin_ver", mDiagInfo.getBin_ver());
			obj.put("gpstype", mDiagInfo.getGpsType());
			obj.put("net_type", mDiagInfo.getNetInfo_type());
			obj.put("user_lon", mDiagInfo.getLon());
			obj.put("user_lat", mDiagInfo.getLat());
			obj.put("system_ver", mDiagInfo.getSystem_ver());
			obj.put("user_id",user_id);
			obj.put("token",token24);

			// Date and time are formatted separately and joined with a space, giving yyyy-MM-dd
			// HH:mm:ss.
			obj.put("system_time",  DateUtils.currentDateTime("yyyy-MM-dd") + " " + DateUtils.currentDateTime("HH:mm:ss"));

		} catch (JSONException e) {
			Log.e("XEE", "get diagbase info error:" + e.toString());
			e.printStackTrace();
		}

		return obj.toString();
	}

	/** 
	* 方法描述 : 故障码信息JSON
	* @return JSONArray
	 */
	private JSONArray getFaultCodeJSONObject(ArrayList<BasicSystemStatusBean> listBean) {
		// Builds one object per system with its title, ids and a dtcs array; a null list yields an
		// empty array, and a system with null fault codes gets an empty dtcs.
		JSONArray jsonArray = new JSONArray();
		try {
			if (listBean!=null) {
				for (int j = 0; j < listBean.size(); j++) {
					BasicSystemStatusBean data=listBean.get(j);
					JSONObject json=new JSONObject();
					json.put("title", data.getSystemName());
					json.put("name_id", data.getSystemID());
					json.put("system_uid", data.getSystemUUID());
					ArrayList<BasicFaultCodeBean> faultBeans=data.getSystemFaultCodeBean();
					JSONArray faultCodeJsonObject = new JSONArray();
					if (faultBeans!=null) {
						for (BasicFaultCodeBean bean : faultBeans) {
							JSONObject faultCode = new JSONObject();
							faultCode.put("id", bean.getId());
							faultCode.put("code", bean.getTitle());
							// The text CONSULT HANDBOOK is replaced by the localized
							// diagnose_consult_handbook string; any other description is sent as
							// is.
							if("CONSULT HANDBOOK".equals(bean.getContext())){
								faultCode.put("fault_description", mContext.getString(R.string.diagnose_consult_handbook));
							}else{
								faultCode.put("fault_description", bean.getContext());
							}

							faultCode.put("status", bean.getStatus());
							faultCode.put("help", bean.getHelp());
							faultCodeJsonObject.put(faultCode);
						}
					}
					json.put("dtcs", faultCodeJsonObject);
					jsonArray.put(json);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/** 
	* 方法描述 : 动态数据流信息
	* @return JSONObject
	 */
	public JSONObject getConditionStreamData(List<ArrayList<BasicHealthDiagConditionDataStreamBean>> dataInfoAllLists){
		JSONObject obj2 = new JSONObject();
		JSONArray orderDataArry = new JSONArray();
		try {
			// Flattens every inner list into one datastreams array in list order; a null outer or
			// inner list is not caught here and propagates as an exception.
			for (int j = 0; j < dataInfoAllLists.size(); j++) {
				ArrayList<BasicHealthDiagConditionDataStreamBean> dataInfoLists=dataInfoAllLists.get(j);
				for (BasicHealthDiagConditionDataStreamBean bean : dataInfoLists) {
					JSONObject orderInfo = new JSONObject();
					orderInfo.put("id", bean.getPID());
					orderInfo.put("title", bean.getTitle());
					orderInfo.put("unit", bean.getUnit());
					orderInfo.put("value", bean.getValue());
					// The timestamp is sent as a string.
					orderInfo.put("time", String.valueOf(bean.getTimestamp()));
					orderDataArry.put(orderInfo);
				}
			}
			obj2.put("datastreams", orderDataArry);           //一级

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj2;
	}

	public void initAICarInfo(String vin,long diag_start_time) {
		// Existing car info is reused and only the fields set below are overwritten; all other
		// fields keep their earlier values.
		if (mDiagInfo==null)
			mDiagInfo=new DiagCarInfo();
		mDiagInfo.setVin(vin);
		// Vehicle fields come from the locally stored VIN record; when this VIN has no record they
		// are left untouched.
		CloudVINInfo cloudVINInfo = VINInfoDao.getInstance(mContext)
				.getVinInfoByVin(vin, true);
		if(cloudVINInfo != null){
			mDiagInfo.setPackageId(cloudVINInfo.getPackage_id());
			mDiagInfo.setPlate(cloudVINInfo.getPlate());

			mDiagInfo.setModel(cloudVINInfo.getModel());
			mDiagInfo.setYear(cloudVINInfo.getYear());
			mDiagInfo.setDiag_car_mode(cloudVINInfo.getDiagnose_model());    //vin信息里面保存的
			mDiagInfo.setCarVender(cloudVINInfo.getVender());
			mDiagInfo.setDisplacement(cloudVINInfo.getDisplacement());
			mDiagInfo.setTransmission(cloudVINInfo.getTrans());
			mDiagInfo.setCar_series(cloudVINInfo.getCar_brand());
			mDiagInfo.setEngine(cloudVINInfo.getEngine());
			mDiagInfo.setCylinders(cloudVINInfo.getCylinders());
			mDiagInfo.setCamshaft(cloudVINInfo.getCamshaft());
		}
		mDiagInfo.setApkVersion(Tools.getAPPVersion(mContext));

		// The values from getGPSInfo are read by position: 0 latitude, 1 longitude, 2 GPS type, 3
		// address.
		String[] GPSInfos = CloudDataManager
				.getInstance(mContext).getGPSInfo();
		mDiagInfo.setLat(GPSInfos[0]);
		mDiagInfo.setLon(GPSInfos[1]);
		mDiagInfo.setGpsType(GPSInfos[2]);
		mDiagInfo.setAddress(GPSInfos[3]);
		mDiagInfo.setSystem_ver(Build.DISPLAY);

		String tempNo = PreferencesManager.getInstance(mContext).get("serialNo");
		mDiagInfo.setSerialNo(tempNo);
		// The start time passed here goes into the car info only; the manager's own
		// diag_start_time field is unchanged.
		mDiagInfo.setDiag_start_time(diag_start_time);
		mDiagInfo.setLanguage(Tools.getMatchedLanguage(mContext));
	}

	public DiagCarInfo getDiagCarInfo(){
		// Snapshot of user-entered values from the current car info, defaulting to empty strings
		// when there is none.
		String tester="",input_gearbox="",mileage="",plate="",year = "",month = "";
		if (mDiagInfo!=null){
			tester=mDiagInfo.getInput_tester();
			mileage=mDiagInfo.getMileage();
			input_gearbox=mDiagInfo.getInput_gearbox();
			year = mDiagInfo.getYear();
			month =mDiagInfo.getInput_month();
			plate=mDiagInfo.getPlate();
		}

		if (DiagnoseUtils.getInstance().getmDiagCarInfo() != null) {
			// The DiagnoseUtils car info replaces the stored one. Its blank fields are filled from
			// the snapshot, except the plate, which the snapshot overrides whenever the snapshot
			// value is non-empty.
			mDiagInfo=DiagnoseUtils.getInstance().getmDiagCarInfo();
			if (MyTools.isEmpty(mDiagInfo.getInput_tester())){
				mDiagInfo.setInput_tester(tester);
			}
			if (MyTools.isEmpty(mDiagInfo.getMileage())){
				mDiagInfo.setMileage(mileage);
			}
			if (MyTools.isEmpty(mDiagInfo.getInput_gearbox())){
				mDiagInfo.setInput_gearbox(input_gearbox);
				// An empty gearbox is filled into both the input gearbox and the transmission.
				mDiagInfo.setTransmission(input_gearbox);
			}
			if (MyTools.isEmpty(mDiagInfo.getYear())){
				mDiagInfo.setYear(year);
			}
			if (MyTools.isEmpty(mDiagInfo.getInput_month())){
				mDiagInfo.setInput_month(month);
			}
			if (!MyTools.isEmpty(plate))
				mDiagInfo.setPlate(plate);
		}
		// Null when neither a stored nor a DiagnoseUtils car info exists.
		return mDiagInfo;
	}

}
