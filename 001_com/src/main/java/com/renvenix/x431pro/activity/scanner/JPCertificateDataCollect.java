/*
 * Holds the fields read from a Japanese vehicle inspection certificate, all as display strings.
 * fillData parses a scanned group of 3 or 5 slash-separated lines into these fields, using
 * convertDateToJPDate to turn two-digit-year dates into era-named dates. toString(Context) and
 * toStringWithoutlicensePlate render the fields as plain text or as an HTML fragment.
 * saveToLocalStorage writes every field as UTF-8 Properties to a file named after the license
 * plate under JPCertDatas/, and fillDataFromFile reads such a file back. isInsideFolder guards
 * both file paths, and Serializable lets the object travel in an Intent Bundle.
 */
package com.renvenix.x431pro.activity.scanner;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Properties;

public class JPCertificateDataCollect implements Serializable {

    private static final long serialVersionUID = 1L;
	//生产年月
	private String produceDate = "";
	//メーカー
	private String make = "";
	//モデル
	private String module = "";
	//Originalシリアル番号
	private String originalID = "";
	//エンジン型式
	private String engineID = "";
	// 類別区分番号
	private String moduleID = "";
	// 一 型式指定番号
	private String functionID = "";
	// 車検有効期間の満了する受験
	private String expireDate = "";
	// 車台番号
	private String vin = "";
	// 登録番号
	private String licensePlate = "";
	// 走行距離
	private String odo="";
	
	//車内色
	private String color = "";
	//車体状態
	private String state = "";
	//前軸重
	private String epipodiumWeight = "";
	// 後軸重
	private String rearAxleWeight = "";
	//燃料種別
	private String fuel = "";
	
	
	/**
	 * Every field starts as an empty string. fillData never sets make, module, odo, color, state
	 * or fuel, so these change only through their setters or fillDataFromFile.
	 */
	public JPCertificateDataCollect() {
		super();
	}
	
	/**
	 * 一区画数据填充到对象中
	 * @param dataGroup 3行或5行的扫描数据
	 */
	public boolean fillData(ArrayList<String> dataGroup) {
		// A group of any size other than 3 or 5 skips both branches and still returns true, with
		// no field changed.
		if (null == dataGroup || 0 == dataGroup.size()) 
			return false;
		String headerData = "",subData = "";
		if (3 == dataGroup.size()) {
			headerData = dataGroup.get(0);
			subData = dataGroup.get(1);
			String[] valueArray = headerData.split("/");
			String[] subArray = subData.split("/");
			// The guard makes sure indexes up to 10 and 5 exist and that field 3 has the 9
			// characters that the two substrings below need.
			if (valueArray.length < 11 || subArray.length < 6 || valueArray[3].length() < 9)
				return false;
			// Field 3 packs two codes: for "ABCDE1234" moduleID becomes "ABCDE" and functionID
			// "1234".
			setModuleID(valueArray[3].substring(0, 5));
			setFunctionID(valueArray[3].substring(5, 9));
			setExpireDate(convertDateToJPDate(valueArray[4]));
			setProduceDate(convertDateToJPDate(valueArray[5]));
			setOriginalID(valueArray[6]);
			// Appending "0" multiplies the scanned number by ten and gives "0kg" for an empty
			// field: "085" becomes "0850", which parses to 850 and yields "850kg". Non-numeric
			// text throws NumberFormatException, which fillData does not catch.
			setEpipodiumWeight(Integer.valueOf(valueArray[7] + "0") + "kg");
			setRearAxleWeight(Integer.valueOf(valueArray[10] + "0") + "kg");

			setLicensePlate(subArray[2]);
			setVin(subArray[4]);
			setEngineID(subArray[5]);
		} else if (5 == dataGroup.size()) {
			// The lines are joined with no separator, so a field split across a line break is
			// rejoined. Every index below is one lower than in the 3-line form.
			headerData = dataGroup.get(0) + dataGroup.get(1) + dataGroup.get(2);
			subData = dataGroup.get(3) + dataGroup.get(4);
			String[] valueArray = headerData.split("/");
			String[] subArray = subData.split("/");
			// Same guard as the 3-line form, shifted down one index.
			if (valueArray.length < 10 || subArray.length < 5 || valueArray[2].length() < 9)
				return false;
			setModuleID(valueArray[2].substring(0, 5));
			setFunctionID(valueArray[2].substring(5, 9));
			setExpireDate(convertDateToJPDate(valueArray[3]));
			setProduceDate(convertDateToJPDate(valueArray[4]));
			setOriginalID(valueArray[5]);
			setEpipodiumWeight(Integer.valueOf(valueArray[6] + "0") + "kg");
			setRearAxleWeight(Integer.valueOf(valueArray[9] + "0") + "kg");

			// subArray[2] is skipped, as subArray[3] is in the 3-line form.
			setLicensePlate(subArray[1]);
			setVin(subArray[3]);
			setEngineID(subArray[4]);
		}
		return true;
	}

	/**
	 * 获取日本号牌的日期形式
	 * @param date 为6或4位数字 如：110212或1102
	 */
	public String convertDateToJPDate(String date){
		//平成元年
		final int JHY =1989;
		//昭和元年
		final int SHY =1926;
		//令和元年
		final int LHY =2019;

		String tempDate = "";
		// The first two characters are the year, so date must be non-null and at least 2
		// characters long; a shorter string throws StringIndexOutOfBoundsException.
		String year = date.substring(0, 2);
		// "110212" gives "02月12日" and "1102" gives "02月". Any other length adds no month or day.
		if (6 == date.length())
			tempDate = date.substring(2, 4)+"月"+date.substring( 4, 6)+"日";
		else if (4 == date.length())
			tempDate = date.substring(2, 4)+"月";

		String JPDate ="";
		String currentYear = DateUtils.currentDateTime("YYYY");

		//如 "19""20"
		int YB4 = Math.abs(Integer.valueOf("19"+year)-Integer.valueOf(currentYear));//比较2个时间 与目前的时间差值越小 则优先选择算法
		int YB5 = Math.abs(Integer.valueOf("20"+year)-Integer.valueOf(currentYear));

		if (YB4 > YB5) { //2000年以后
			year ="20"+year;
			// The era year counts from 1 in the era's first year: 2021 gives 2021-2019+1, which is
			// 令和3年, and 2005 gives 平成17年.
			if(Integer.valueOf(year)-LHY>=0){//令和
				JPDate = "令和" + (Integer.valueOf(year)-LHY+1) + "年";
			}else {
				JPDate = "平成" + (Integer.valueOf(year)-JHY+1) + "年";
			}

		} else { //1900年以后
			year ="19"+year;
			// 1995 gives 平成7年 and 1980 gives 1980-1926+1, which is 昭和55年.
			if(Integer.valueOf(year)-JHY>=0){//平成
				JPDate = "平成" + (Integer.valueOf(year)-JHY+1) + "年";
			}else {
				JPDate = "昭和" + (Integer.valueOf(year)-SHY+1) + "年";
			}
		}

		NLog.i("jpcert","sourceDate="+date+", result="+JPDate+tempDate);

		// "050312" returns "平成17年03月12日", keeping the month's leading zero.
		return JPDate+tempDate;
	}

	/**
	 * Both paths are resolved canonically, so ".." segments and symbolic links are followed before
	 * the check. The target must lie strictly below the folder: a name that climbs out, or one
	 * that resolves to the folder itself such as "" or ".", gives false, as do a null name and an
	 * IOException.
	 */
	private static boolean isInsideFolder(String folder, String name) {
		if (name == null) {
			return false;
		}
		try {
			File base = new File(folder).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	
	
	public String getProduceDate() {
		return produceDate;
	}


	public void setProduceDate(String produceDate) {
		this.produceDate = produceDate;
	}


	public String getMake() {
		return make;
	}


	public void setMake(String make) {
		this.make = make;
	}


	public String getModule() {
		return module;
	}


	public void setModule(String module) {
		this.module = module;
	}


	public String getOriginalID() {
		return originalID;
	}


	public void setOriginalID(String originalID) {
		this.originalID = originalID;
	}


	public String getEngineID() {
		return engineID;
	}


	public void setEngineID(String engineID) {
		this.engineID = engineID;
	}


	public String getModuleID() {
		return moduleID;
	}


	public void setModuleID(String moduleID) {
		this.moduleID = moduleID;
	}


	public String getFunctionID() {
		return functionID;
	}


	public void setFunctionID(String functionID) {
		this.functionID = functionID;
	}


	public String getExpireDate() {
		return expireDate;
	}


	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}


	public String getVin() {
		return vin;
	}


	public void setVin(String vin) {
		this.vin = vin;
	}


	public String getLicensePlate() {
		return licensePlate;
	}


	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}


	public String getOdo() {
		return odo;
	}


	public void setOdo(String odo) {
		this.odo = odo;
	}


	public String getColor() {
		return color;
	}


	public void setColor(String color) {
		this.color = color;
	}


	public String getState() {
		return state;
	}


	public void setState(String state) {
		this.state = state;
	}


	public String getEpipodiumWeight() {
		return epipodiumWeight;
	}


	public void setEpipodiumWeight(String epipodiumWeight) {
		this.epipodiumWeight = epipodiumWeight;
	}


	public String getRearAxleWeight() {
		return rearAxleWeight;
	}


	public void setRearAxleWeight(String rearAxleWeight) {
		this.rearAxleWeight = rearAxleWeight;
	}


	public String getFuel() {
		return fuel;
	}


	public void setFuel(String fuel) {
		this.fuel = fuel;
	}


	/**
	 * The ternary covers the whole concatenation, so an empty produceDate returns "" even when
	 * other fields are set. Otherwise each non-empty field adds one "label：value" line ending in a
	 * newline.
	 */
	public String toString(Context ctx) {
		return TextUtils.isEmpty(produceDate)?"":
			ctx.getResources().getString(R.string.key_produce_date)+"："+produceDate+"\n"+
			(TextUtils.isEmpty(make)?"":ctx.getResources().getString(R.string.key_make)+"："+make+"\n")+
			(TextUtils.isEmpty(module)?"":ctx.getResources().getString(R.string.key_module)+"："+module+"\n")+ 
			(TextUtils.isEmpty(originalID)?"":ctx.getResources().getString(R.string.key_original_id)+"："+originalID+"\n")+
			(TextUtils.isEmpty(engineID)?"":ctx.getResources().getString(R.string.key_engine_id)+"："+engineID+"\n")+
			(TextUtils.isEmpty(moduleID)?"":ctx.getResources().getString(R.string.key_module_id)+"："+moduleID+"\n")+
			(TextUtils.isEmpty(functionID)?"":ctx.getResources().getString(R.string.key_function_id)+"："+functionID+"\n")+
			(TextUtils.isEmpty(expireDate)?"":ctx.getResources().getString(R.string.key_expire_date)+"："+expireDate+"\n")+
			(TextUtils.isEmpty(vin)?"":ctx.getResources().getString(R.string.key_vin)+"："+vin+"\n")+
			(TextUtils.isEmpty(licensePlate)?"":ctx.getResources().getString(R.string.key_license_plate)+"："+licensePlate+"\n")+
			(TextUtils.isEmpty(odo)?"":ctx.getResources().getString(R.string.key_odo)+"："+odo+"\n")+
			(TextUtils.isEmpty(color)?"":ctx.getResources().getString(R.string.key_color)+"："+color+"\n")+
			(TextUtils.isEmpty(state)?"":ctx.getResources().getString(R.string.key_state)+"："+state+"\n")+
			(TextUtils.isEmpty(epipodiumWeight)?"":ctx.getResources().getString(R.string.key_epipodium_weight)+"："+epipodiumWeight+"\n")+
			(TextUtils.isEmpty(rearAxleWeight)?"":ctx.getResources().getString(R.string.key_rearAxle_weight)+"："+rearAxleWeight+"\n")+
			(TextUtils.isEmpty(fuel)?"":ctx.getResources().getString(R.string.key_fuel)+"："+fuel+"\n");
	}
	
	/**
	 * Each non-empty field adds "<br><br><b>label：</b>value", so a non-empty result starts with
	 * two breaks. licensePlate is never included, and expireDate comes second here, unlike in
	 * toString(Context).
	 */
	public String toStringWithoutlicensePlate(Context ctx) {
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(produceDate)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_produce_date)+"：");
			builder.append("</b>");
			builder.append(produceDate);
		}
		if (!TextUtils.isEmpty(expireDate)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_expire_date)+"：");
			builder.append("</b>");
			builder.append(expireDate);
		}
		if (!TextUtils.isEmpty(make)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_make)+"：");
			builder.append("</b>");
			builder.append(make);
		}
		
		if (!TextUtils.isEmpty(module)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_module)+"：");
			builder.append("</b>");
			builder.append(module);
		}
		if (!TextUtils.isEmpty(originalID)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_original_id)+"：");
			builder.append("</b>");
			builder.append(originalID);
		}
		
		if (!TextUtils.isEmpty(engineID)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_engine_id)+"：");
			builder.append("</b>");
			builder.append(engineID);
		}
		if (!TextUtils.isEmpty(moduleID)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_module_id)+"：");
			builder.append("</b>");
			builder.append(moduleID);
		}
		if (!TextUtils.isEmpty(functionID)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_function_id)+"：");
			builder.append("</b>");
			builder.append(functionID);
		}
		
		if (!TextUtils.isEmpty(vin)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_vin)+"：");
			builder.append("</b>");
			builder.append(vin);
		}
		if (!TextUtils.isEmpty(odo)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_odo)+"：");
			builder.append("</b>");
			builder.append(odo);
		}
		if (!TextUtils.isEmpty(color)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_color)+"：");
			builder.append("</b>");
			builder.append(color);
		}
		
		if (!TextUtils.isEmpty(state)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_state)+"：");
			builder.append("</b>");
			builder.append(state);
			}
		
		if (!TextUtils.isEmpty(epipodiumWeight)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_epipodium_weight)+"：");
			builder.append("</b>");
			builder.append(epipodiumWeight);
			}
		
		if (!TextUtils.isEmpty(rearAxleWeight)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_rearAxle_weight)+"：");
			builder.append("</b>");
			builder.append(rearAxleWeight);
		}
		
		if (!TextUtils.isEmpty(fuel)) {
			builder.append("<br><br><b>");
			builder.append(ctx.getResources().getString(R.string.key_fuel)+"：");
			builder.append("</b>");
			builder.append(fuel);
		}
		
		return builder.toString();
	}
	/**
	 * 保存本地，以车牌为文件名
	 */
	public void saveToLocalStorage(){
		//保存最新一次的日本数据
		String path = PathUtils.getPackagePath()
				+ "JPCertDatas/";
		// The license plate is the file name, so an empty plate, or one that resolves outside
		// JPCertDatas/, saves nothing. A later save for the same plate reuses that name.
		if (!isInsideFolder(path, getLicensePlate())) {
			return;
		}
		// Returns silently when FileUtils.createFile gives null.
		File file = FileUtils.createFile(path, getLicensePlate());
		if (file == null) {
			return;
		}

		try {
			FileOutputStream outStream = new FileOutputStream(file);
			StringWriter oStringWriter = new StringWriter();
			// Properties.setProperty throws NullPointerException for a null value, so every field
			// must be non-null here; only IOException and its subclasses are caught below.
			Properties prop = new Properties();
			prop.setProperty("produceDate", produceDate);
			prop.setProperty("make", make);
			prop.setProperty("module", module);
			prop.setProperty("originalID", originalID);
			prop.setProperty("engineID", engineID);
			prop.setProperty("moduleID", moduleID);
			prop.setProperty("functionID", functionID);
			prop.setProperty("expireDate", expireDate);
			prop.setProperty("vin", vin);
			prop.setProperty("licensePlate", licensePlate);
			prop.setProperty("odo", odo);
			prop.setProperty("color", color);
			prop.setProperty("state", state);
			prop.setProperty("epipodiumWeight", epipodiumWeight);
			prop.setProperty("rearAxleWeight", rearAxleWeight);
			prop.setProperty("fuel", fuel);
			prop.store(oStringWriter, null);
			byte[] buf = oStringWriter.toString().getBytes("UTF-8");
			try {
				outStream.write(buf);
			} finally {
				// Closing in finally releases the file even when the write fails.
				outStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 根据本地保存的车牌文件 获取已保存的所有数据
	 * @param file 保存的车牌
	 */
	public boolean fillDataFromFile(String file) {
		try {
			// The same containment check as saveToLocalStorage, so only names under JPCertDatas/
			// are read.
			if (!isInsideFolder(PathUtils.getPackagePath() + "JPCertDatas/", file))
				return false;
			String fileName = PathUtils.getPackagePath() + "JPCertDatas/" + file;
			File f = new File(fileName);

			if (!f.exists())
				return false;

			// The whole file is read into one buffer sized from its length, so the file is assumed
			// to be smaller than 2 GB.
			int size =(int) f.length();

			FileInputStream is = new FileInputStream(fileName);
			byte[] b = new byte[size];
			try {
				is.read(b);
			} finally {
				is.close();
			}
			// Decoded as UTF-8 and loaded through a Reader, matching the Writer-based store in
			// saveToLocalStorage.
			String content = new String(b, "UTF-8");
			StringReader reader = new StringReader(content);
			Properties prop = new Properties();
			prop.load(reader);
			// prop.get returns null for a key missing from the file, so any field can become null
			// here. A later saveToLocalStorage would then throw, while the isEmpty checks in the
			// two render methods treat null as empty.
			produceDate = (String) prop.get("produceDate");
			make = (String) prop.get("make");
			module = (String) prop.get("module");
			originalID = (String) prop.get("originalID");
			engineID = (String) prop.get("engineID");
			moduleID = (String) prop.get("moduleID");
			functionID = (String) prop.get("functionID");
			expireDate = (String) prop.get("expireDate");
			vin = (String) prop.get("vin");
			licensePlate = (String) prop.get("licensePlate");
			odo = (String) prop.get("odo");
			color = (String) prop.get("color");
			state = (String) prop.get("state");
			epipodiumWeight = (String) prop.get("epipodiumWeight");
			rearAxleWeight = (String) prop.get("rearAxleWeight");
			fuel = (String) prop.get("fuel");
			// This no-argument toString is the one inherited from Object, not toString(Context),
			// so the log shows the class name and hash rather than the field values.
			NLog.i("jpcert","fillDataFromFile"+this.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
