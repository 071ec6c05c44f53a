/*
 * Stores sample data-stream records as Base64-encoded JSON files in one directory and reads them
 * back into SampleDSFileInfo objects. Saving turns a record into a JSON object, with each
 * BasicSampleDataStreamBean as an array element, then into Base64 text written to the caller's
 * name plus .DAT. Listing scans the directory, decodes and parses each .DAT file, filters by
 * optional criteria and sorts newest first. The same JSON array writer also feeds toSampleDSInfo,
 * which embeds the rows as a string in a SampleDSInfo bean. All state lives in the files and the
 * static path constants; nothing is cached.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.sampleDS.model.SampleDSInfo;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取和保存数据流字段信息
 */
public class SampleDSUtils {
	static String Sample_PATH = "sample_datastream";
	/**
	 * Listing matches this suffix case-sensitively with contains(), and its length (4) is cut off
	 * the end of a file name to recover the record name.
	 */
	static public String FileSuffix = ".DAT";
	/**
	 * Files are addressed by plain string concatenation, SAMPLE_DS_FILEPATH + name + FileSuffix,
	 * with no separator added in this class, so this value acts as the directory prefix for every
	 * saved and listed file.
	 */
	public static final String SAMPLE_DS_FILEPATH = PathUtils.getPath(PathUtils.getPackagePath(), Sample_PATH);

	/**
	 * 
	 * 字段描述类
	 * 
	 */
	public static class SampleDSFileInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * dataVersion is filled only when a file is read; saving writes data_version from the
		 * first row instead, so setting this field alone does not change the saved file.
		 */
		private String dataVersion, srcSerial_no, softPackageid;
		private String mFilename; // 文件名
		// 车辆识别号
		private String mVIN;
		private String mVehicleSoftname; // 车型软件名称
		private String mModel; // 车辆型号
		private String mYear; // 年份
		private String mSysNameID; // 系统id
		private String mSysName; // 系统名称
		private long mCreateDate; // 创建日期

		/**
		 * A null argument is ignored and the current list kept, so this setter never leaves the
		 * list null.
		 */
		public void setArSampleDataStream(ArrayList<BasicSampleDataStreamBean> DS) {
			if (DS != null) {
				this.arData = DS;
			}
		}

		public ArrayList<BasicSampleDataStreamBean> getArSampleDataStream() {
			return arData;
		}

		public void setDataVersion(String dataVersion) {
			this.dataVersion = dataVersion;
		}

		public String getDataVersion() {
			return dataVersion;
		}

		public String getSrcSerial_no() {
			return srcSerial_no;
		}

		public void setSrcSerial_no(String src_serial_no) {
			this.srcSerial_no = src_serial_no;
		}

		public void setSoftPackageid(String softPackageid) {
			this.softPackageid = softPackageid;
		}

		public String getSoftPackageid() {
			return softPackageid;
		}

		/**
		 * isCheck is neither written to nor read from the JSON file; it exists only in memory and
		 * in Java serialization.
		 */
		private boolean isCheck = false;
		private ArrayList<BasicSampleDataStreamBean> arData = new ArrayList<BasicSampleDataStreamBean>();

		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean bCheck) {
			this.isCheck = bCheck;
		}

		public void setFilename(String str) {
			mFilename = str;
		}

		public void setmSysNameID(String str) {
			mSysNameID = str;
		}

		public void setVehicleSoftname(String str) {
			mVehicleSoftname = str;
		}

		public void setCreateDate(long l) {
			mCreateDate = l;
		}

		public void setSysName(String str) {
			mSysName = str;
		}

		public String getFilename() {
			return mFilename;
		}

		public String getSysNameID() {
			return mSysNameID;
		}

		public String getVehicleSoftname() {
			return mVehicleSoftname;
		}

		public long getCreateDate() {
			return mCreateDate;
		}

		public String getSysName() {
			return mSysName;
		}

		/**
		 * Only the model, year and VIN accessors are synchronized; the other fields have no
		 * locking.
		 */
		public synchronized String getModel() {
			return mModel;
		}

		public synchronized void setModel(String model) {
			mModel = model;
		}

		public synchronized String getYear() {
			return mYear;
		}

		public synchronized void setYear(String year) {
			mYear = year;
		}

		public synchronized String getVIN() {
			return mVIN;
		}

		public synchronized void setVIN(String vIN) {
			mVIN = vIN;
		}

		/**
		 * Two records are equal when their file names are equal, with two nulls counting as equal,
		 * whatever their content; hashCode uses the same field so the pair stays consistent in
		 * hash collections.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			SampleDSFileInfo that = (SampleDSFileInfo) o;

			return mFilename != null ? mFilename.equals(that.mFilename) : that.mFilename == null;

		}

		@Override
		public int hashCode() {
			return mFilename != null ? mFilename.hashCode() : 0;
		}

		/**
		 * Copies the header fields into a SampleDSInfo for the given serial number. pro_serial_no
		 * is set only when a source serial exists, and the rows are embedded as a JSON array
		 * string built by setListSampleDS2JsonArray, which calls doConversion on each row first.
		 */
		public SampleDSInfo toSampleDSInfo(String serialNo) throws HttpException {
			SampleDSInfo bean = new SampleDSInfo();
			bean.setSerial_no(serialNo);
			bean.setVehicle_softname(getVehicleSoftname());
			bean.setSystem_name(getSysName());
			bean.setModel(getModel());
			bean.setYear(getYear());
			bean.setVin(getVIN());
			if (!TextUtils.isEmpty(getSrcSerial_no())) {
				bean.setPro_serial_no(getSrcSerial_no());
			}
			bean.setSoftpackage_id(getSoftPackageid());
			bean.setSystem_name_id(getSysNameID());
			JSONArray jsArray = new JSONArray();
			// The boolean result is not checked; if a JSONException occurs, the string holds the
			// rows written before it.
			setListSampleDS2JsonArray(jsArray, getArSampleDataStream());
			bean.setSimple_ds_file(jsArray.toString());
			return bean;
		}
	}

	/**
	 *  从JSONObject对象中获取 指定字段信息
	 * @param jsOption 表示整个文件. JSONObject结构
	 * @param swSampFil 获取的参数数据保存其中
	 * @param _Filename 文件名称
	 */
	private static void setJsonData2SampDSFileInfo(JSONObject jsOption, SampleDSFileInfo swSampFil,
					String _Filename) {
		try {
			if (swSampFil == null) {
				swSampFil = new SampleDSFileInfo();
			}
			// Every key below is optional, and a missing key leaves its field at the current
			// value. A key of the wrong type throws JSONException, which stops the remaining reads
			// and is only logged.
			swSampFil.setFilename(_Filename);
			if (jsOption.has("srcSerial_no")) {
				swSampFil.setSrcSerial_no(jsOption.getString("srcSerial_no"));
			}
			if (jsOption.has("soft_package_id")) {
				swSampFil.setSoftPackageid(jsOption.getString("soft_package_id"));
			}
			// data_version must be read before sample_ds_data because the row parser stamps each
			// row with getDataVersion(); when the key is absent, the rows get null.
			if (jsOption.has("data_version")) {
				swSampFil.setDataVersion(jsOption.getString("data_version"));
			}
			if (jsOption.has("soft_name")) {
				swSampFil.setVehicleSoftname(jsOption.getString("soft_name"));
			}
			if (jsOption.has("model")) {
				swSampFil.setModel(jsOption.getString("model"));
			}
			if (jsOption.has("year")) {
				swSampFil.setYear(jsOption.getString("year"));
			}
			if (jsOption.has("vin")) {
				swSampFil.setVIN(jsOption.getString("vin"));
			}
			if (jsOption.has("sys_id")) {
				swSampFil.setmSysNameID(jsOption.getString("sys_id"));
			}
			if (jsOption.has("sys_name")) {
				swSampFil.setSysName(jsOption.getString("sys_name"));
			}
			if (jsOption.has("create_time")) {
				swSampFil.setCreateDate(jsOption.getLong("create_time"));
			}
			if (jsOption.has("sample_ds_data")) {
				JSONArray jsSampleDS = jsOption.getJSONArray("sample_ds_data");
				// Parsed rows are appended to the record's existing list rather than replacing it.
				setJsonArray2ListSampDS(jsSampleDS, swSampFil.getArSampleDataStream(), swSampFil.getDataVersion());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  将 SampleDSFileInfo对象中的数据保存到Json对象中去
	 * @param swSampFil SampleDSFileInfo对象
	 * @param jsOption 保存结果
	 * @return 失败或者成功
	 */
	private static boolean setSampDSFileInfo2Json(SampleDSFileInfo swSampFil, JSONObject jsOption) {
		try {
			// The version written is the first row's data version, or "0" for an empty list; the
			// record's own dataVersion field is not used.
			jsOption.put("data_version", swSampFil.getArSampleDataStream().size() == 0 ? "0" : swSampFil
					.getArSampleDataStream().get(0).getDataVersion());
			jsOption.put("soft_name", swSampFil.getVehicleSoftname());
			// srcSerial_no is written only when non-empty, so an empty value reads back as null.
			if (!TextUtils.isEmpty(swSampFil.getSrcSerial_no())) {
				jsOption.put("srcSerial_no", swSampFil.getSrcSerial_no());
			}
			// org.json's put with a null value removes the key instead of storing null, so null
			// fields are absent from the file and stay null when read back.
			jsOption.put("soft_package_id", swSampFil.getSoftPackageid());
			jsOption.put("model", swSampFil.getModel());
			jsOption.put("year", swSampFil.getYear());
			jsOption.put("vin", swSampFil.getVIN());
			jsOption.put("sys_id", swSampFil.getSysNameID());
			jsOption.put("sys_name", swSampFil.getSysName());
			jsOption.put("create_time", swSampFil.getCreateDate());
			JSONArray jsSampDSArr = new JSONArray();
			setListSampleDS2JsonArray(jsSampDSArr, swSampFil.getArSampleDataStream());
			jsOption.put("sample_ds_data", jsSampDSArr);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 *  从JSONArray中读取指定格式的数据转换为 ArrayList<BasicSampleDataStreamBean>
	 * @param jsDSArr JSONArray对象
	 * @param arData 保存结果
	 * @param _DV 数据版本
	 */
	private static void setJsonArray2ListSampDS(JSONArray jsDSArr, ArrayList<BasicSampleDataStreamBean> arData,
					String _DV) {
		try {
			// Each array element becomes one new bean appended to arData; rows parsed before a
			// failing element stay in the list.
			for (int i = 0; i < jsDSArr.length(); ++i) {
				BasicSampleDataStreamBean temDSBean = new BasicSampleDataStreamBean();
				// Every row gets the file-level version passed in, because rows carry no version
				// of their own in the JSON.
				temDSBean.setDataVersion(_DV);
				JSONObject jsonDs = jsDSArr.getJSONObject(i);
				if (jsonDs.has("id")) {
					temDSBean.setId(jsonDs.getString("id"));
				}
				if (jsonDs.has("title")) {
					temDSBean.setTitle(jsonDs.getString("title"));
				}
				if (jsonDs.has("unit")) {
					temDSBean.setUnit(jsonDs.getString("unit"));
				}
				// maximal and least are read with getDouble, so numeric strings are accepted but
				// other text throws and ends the loop.
				if (jsonDs.has("maximal")) {
					temDSBean.setMaximal_value(jsonDs.getDouble("maximal"));
				}
				if (jsonDs.has("least")) {
					temDSBean.setLeast_value(jsonDs.getDouble("least"));
				}
				arData.add(temDSBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  读取ArrayList<BasicSampleDataStreamBean>中的数据保存到JSONArray中
	 * @param jsDSArr JSONArray对象
	 * @param arData 传入的数据
	 * @return 失败或者成功
	 */
	private static boolean setListSampleDS2JsonArray(JSONArray jsDSArr, ArrayList<BasicSampleDataStreamBean> arData) {
		try {
			for (int i = 0; i < arData.size(); ++i) {
				BasicSampleDataStreamBean DSBean = arData.get(i);
				// doConversion runs before the fields are read, and it acts on the bean held in
				// the caller's list.
				DSBean.doConversion();
				JSONObject jsDS = new JSONObject();
				jsDS.put("id", DSBean.getId());
				jsDS.put("title", DSBean.getTitle());
				// The unit is written from getSrcUnit, while reading stores it through setUnit.
				jsDS.put("unit", DSBean.getSrcUnit());
				jsDS.put("maximal", DSBean.getMaximal_value());
				jsDS.put("least", DSBean.getLeast_value());
				jsDSArr.put(jsDS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 保存文件内容到指定文件名
	 * @param _SampleDSFileInfo 文件内容
	 * @param _Filename 文件名
	 * @return 失败或者成功
	 */
	public static boolean saveSampleDSFile(SampleDSFileInfo _SampleDSFileInfo, String _Filename) {
		// The chain is record, then JSON, then Base64 (UTF-8, one line), then file. For name "abc"
		// the target is SAMPLE_DS_FILEPATH + "abc.DAT", resolved by
		// PathUtils.getExistFileRealPath. When JSON building fails, this returns false without
		// touching the disk.
		JSONObject jsOption = new JSONObject();
		if (setSampDSFileInfo2Json(_SampleDSFileInfo, jsOption)) {
			return FileUtils.saveFile(Base64encrypt(jsOption.toString()),
					PathUtils.getExistFileRealPath(SAMPLE_DS_FILEPATH + _Filename + FileSuffix));
		} else {
			return false;
		}
	}

	/**
	 * 获取符合条件的文件列表，按创建时间倒序排列
	 * 
	 * 只收集指定类型的文件，条件为空时不过滤。
	 * 
	 * @param strSoftPackageID 软件包ID
	 * @param strModel 车型
	 * @param strYear 年份
	 * @param strSysNameID 系统ID
	 * @return 文件信息列表
	 */
	public static Vector<SampleDSFileInfo> getSampleDSFileList(String strSoftPackageID, String strModel, String strYear,
						String strSysNameID) {

		// An empty vector is returned when the directory does not exist.
		Vector<SampleDSFileInfo> _SampleDSFileInfoList = new Vector<SampleDSFileInfo>();
		File root = new File(SAMPLE_DS_FILEPATH);
		if (!root.isDirectory()) {
			return _SampleDSFileInfoList;
		}
		File[] files = root.listFiles();
		for (File tmpfile : files) {
			if (!tmpfile.isDirectory()) {
				// contains() accepts any name holding .DAT, and the name is then cut by four
				// characters: "abc.DAT" (7 characters) gives the record name "abc".
				if (tmpfile.getName().contains(FileSuffix)) {
					SampleDSFileInfo _SampleDSFileInfo = analysisSampleDSFile(tmpfile.getAbsolutePath(),
							tmpfile.getName().substring(0, tmpfile.getName().length() - FileSuffix.length()));
					// Files that fail to read, decode or parse come back null and are skipped
					// silently.
					if (_SampleDSFileInfo != null) {
						// Each criterion applies only when non-empty, by exact case-sensitive
						// match; for example, strModel "" with strYear "2015" keeps every file
						// whose year is "2015".
						if (!TextUtils.isEmpty(strSoftPackageID)) {
							if (!strSoftPackageID.equals(_SampleDSFileInfo.getSoftPackageid())) {
								continue;
							}
						}

						if (!TextUtils.isEmpty(strModel)) {
							if (!strModel.equals(_SampleDSFileInfo.getModel())) {
								continue;
							}
						}
						if (!TextUtils.isEmpty(strYear)) {
							if (!strYear.equals(_SampleDSFileInfo.getYear())) {
								continue;
							}
						}
						if (!TextUtils.isEmpty(strSysNameID)) {
							if (!strSysNameID.equals(_SampleDSFileInfo.getSysNameID())) {
								continue;
							}
						}

						_SampleDSFileInfoList.add(_SampleDSFileInfo);
					}
				}
			}
		}

		// Sorts newest first by create_time. Collections.sort is stable, so equal timestamps keep
		// the directory listing order, which File.listFiles does not define.
		Collections.sort(_SampleDSFileInfoList, new Comparator<SampleDSFileInfo>() {
			@Override
			public int compare(SampleDSFileInfo lhs, SampleDSFileInfo rhs) {
				if (lhs.getCreateDate() > rhs.getCreateDate()) {
					return -1;
				} else if (lhs.getCreateDate() == rhs.getCreateDate()) {
					return 0;
				} else {
					return 1;
				}
			}
		});

		return _SampleDSFileInfoList;
	}

	/**
	 * 获取指定软件包ID的文件列表（忽略大小写），按创建时间倒序排列
	 * @param strSoftPackageID 软件包ID，为空时不过滤
	 * @return 文件信息列表
	 */
	public static Vector<SampleDSFileInfo> getSampleDSFileList(String strSoftPackageID) {
		// Performs the same scan, decode and newest-first sort as the overload above, but filters
		// on package ID only.
		Vector<SampleDSFileInfo> _SampleDSFileInfoList = new Vector<SampleDSFileInfo>();
		File root = new File(SAMPLE_DS_FILEPATH);
		if (!root.isDirectory()) {
			return _SampleDSFileInfoList;
		}
		File[] files = root.listFiles();
		for (File tmpfile : files) {
			if (!tmpfile.isDirectory()) {
				if (tmpfile.getName().contains(FileSuffix)) {
					SampleDSFileInfo _SampleDSFileInfo = analysisSampleDSFile(tmpfile.getAbsolutePath(),
							tmpfile.getName().substring(0, tmpfile.getName().length() - FileSuffix.length()));
					if (_SampleDSFileInfo != null) {
						if (!TextUtils.isEmpty(strSoftPackageID)) {
							// Unlike the four-argument version, this package ID match ignores
							// case, so "abc" matches "ABC".
							if (!strSoftPackageID.equalsIgnoreCase(_SampleDSFileInfo.getSoftPackageid())) {
								continue;
							}
						}
						_SampleDSFileInfoList.add(_SampleDSFileInfo);
					}
				}
			}
		}
		Collections.sort(_SampleDSFileInfoList, new Comparator<SampleDSFileInfo>() {
			@Override
			public int compare(SampleDSFileInfo lhs, SampleDSFileInfo rhs) {
				if (lhs.getCreateDate() > rhs.getCreateDate()) {
					return -1;
				} else if (lhs.getCreateDate() == rhs.getCreateDate()) {
					return 0;
				} else {
					return 1;
				}
			}
		});
		return _SampleDSFileInfoList;
	}

	/**
	 * 从路径中读取指定文件的 相关信息 并且转换为 SampleDSFileInfo 实例对象
	 * @param _Filepath  文件路径
	 * @param _Filename 文件名称
	 * @return SampleDSFileInfo对象
	 */
	private static SampleDSFileInfo analysisSampleDSFile(String _Filepath, String _Filename) {
		// If the decoded text is empty, the JSON step is skipped and the returned record has every
		// field at its default, including a null file name.
		SampleDSFileInfo someSampDSFil = new SampleDSFileInfo();
		String str = "";
		try {
			str = FileUtils.readFile(_Filepath);
			str = Base64decrypt(str);
			if (!TextUtils.isEmpty(str)) {
				JSONObject jsOption = new JSONObject(str);
				setJsonData2SampDSFileInfo(jsOption, someSampDSFil, _Filename);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return someSampDSFil;
	}

	/**
	 * base64编码
	 */
	private static String Base64encrypt(String value) {
		// A null input gives an empty string.
		String rs = "";
		if (value != null) {
			try {
				// NO_WRAP keeps the output on one line, matching the NO_WRAP flag used when
				// decoding.
				rs = new String(Base64.encode(value.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * base64解码
	 */
	private static String Base64decrypt(String value) {
		String rs = "";
		if (value != null) {
			try {
				// Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is
				// not caught here and reaches the caller.
				rs = new String(Base64.decode(value, Base64.NO_WRAP), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
}
