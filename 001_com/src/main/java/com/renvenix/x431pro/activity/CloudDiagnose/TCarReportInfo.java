/*
 * Holds one vehicle diagnosis report record as plain fields with getters and setters. The fields
 * cover report and device identifiers, VIN, plate, brand, style and year, fault codes, supported
 * and unsupported systems, and counters. Only getPlate and getMileage turn a null field into an
 * empty string. Every other getter returns the field as stored, which stays null for a string set
 * by neither the constructor nor a setter.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import com.renvenix.x431pro.module.base.BaseModel;

public class TCarReportInfo extends BaseModel {

	/**
	 * When instances are serialized, Java compares this value on reading saved ones, so changing
	 * it makes earlier serialized records unreadable.
	 */
	private static final long serialVersionUID = -6485328030384190852L;
	private String report_id;
	private String device_sn;
	private String vin;
	/**
	 * Not set by the full constructor and left out of toString; assign it with setPlate.
	 */
	private String plate;
	private String car_brand;
	private String car_style;
	private String car_year;
	private String fault_codes;
	/**
	 * Stored as a String, like fault_codes, unlike the int counters such as data_stream_sum.
	 */
	private String fault_count;
	private String create_time;
	private String url;
	private String sub_report_type;
	private String support_system;
	private String un_support_system;
	private int diag_time; // 诊断时长
	private int product_type;//请求生成诊断报告的设备类型
	private int app_from;//这份诊断记录是在云诊断平台还是云报告网上生产的
	private String mileage;//行车里程
	private int data_stream_sum;//本次检测数据流总数
	private int support_system_sum;//本次检测支持故障系统总数


	/**
	 * Leaves every field at its default: strings null, ints 0.
	 */
	public TCarReportInfo() {
	}

	/**
	 * Parameter order differs from field order: diag_time comes after un_support_system and before
	 * product_type. plate and mileage are not parameters, so they stay null until their setters
	 * run, and their getters then return empty strings.
	 */
	public TCarReportInfo(String report_id, String device_sn, String vin,
						  String car_brand, String car_style, String car_year,
						  String fault_codes, String fault_count, String create_time,
						  String url, String sub_report_type, String support_system, String un_support_system,
						  int diag_time,int product_type,int app_from,int data_stream_sum,int support_system_sum) {
		this.report_id = report_id;
		this.device_sn = device_sn;
		this.vin = vin;
		this.car_brand = car_brand;
		this.car_style = car_style;
		this.car_year = car_year;
		this.fault_codes = fault_codes;
		this.fault_count = fault_count;
		this.create_time = create_time;
		this.url = url;
		this.sub_report_type = sub_report_type;
		this.support_system = support_system;
		this.un_support_system = un_support_system;
		this.product_type = product_type;
		this.app_from = app_from;
		this.data_stream_sum = data_stream_sum;
		this.support_system_sum = support_system_sum;
		this.diag_time = diag_time;
	}

	public String getReport_id() {
		return report_id;
	}

	public void setReport_id(String report_id) {
		this.report_id = report_id;
	}

	public String getDevice_sn() {
		return device_sn;
	}

	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getCar_style() {
		return car_style;
	}

	public void setCar_style(String car_style) {
		this.car_style = car_style;
	}

	public String getCar_year() {
		return car_year;
	}

	public void setCar_year(String car_year) {
		this.car_year = car_year;
	}

	public String getFault_codes() {
		return fault_codes;
	}

	public void setFault_codes(String fault_codes) {
		this.fault_codes = fault_codes;
	}

	public String getFault_count() {
		return fault_count;
	}

	public void setFault_count(String fault_count) {
		this.fault_count = fault_count;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSub_report_type() {
		return sub_report_type;
	}

	public void setSub_report_type(String sub_report_type) {
		this.sub_report_type = sub_report_type;
	}

	public String getSupport_system() {
		return support_system;
	}

	public void setSupport_system(String support_system) {
		this.support_system = support_system;
	}

	public String getUn_support_system() {
		return un_support_system;
	}

	public void setUn_support_system(String un_support_system) {
		this.un_support_system = un_support_system;
	}

	public int getDiag_time() {
		return diag_time;
	}

	public void setDiag_time(int diag_time) {
		this.diag_time = diag_time;
	}

	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public int getApp_from() {
		return app_from;
	}

	public void setApp_from(int app_from) {
		this.app_from = app_from;
	}

	public int getData_stream_sum() {
		return data_stream_sum;
	}

	public void setData_stream_sum(int data_stream_sum) {
		this.data_stream_sum = data_stream_sum;
	}

	public int getSupport_system_sum() {
		return support_system_sum;
	}

	public void setSupport_system_sum(int support_system_sum) {
		this.support_system_sum = support_system_sum;
	}
	@Override
	public String toString() {
		// Prints product_type, app_from, data_stream_sum and support_system_sum inside single
		// quotes although they are ints, puts diag_time last without quotes, and omits plate and
		// mileage.
		return "TCarReportInfo{" +
				"report_id='" + report_id + '\'' +
				", device_sn='" + device_sn + '\'' +
				", vin='" + vin + '\'' +
				", car_brand='" + car_brand + '\'' +
				", car_style='" + car_style + '\'' +
				", car_year='" + car_year + '\'' +
				", fault_codes='" + fault_codes + '\'' +
				", fault_count='" + fault_count + '\'' +
				", create_time='" + create_time + '\'' +
				", url='" + url + '\'' +
				", sub_report_type='" + sub_report_type + '\'' +
				", support_system='" + support_system + '\'' +
				", un_support_system='" + un_support_system + '\'' +
				", product_type='" + product_type + '\'' +
				", app_from='" + app_from + '\'' +
				", data_stream_sum='" + data_stream_sum + '\'' +
				", support_system_sum='" + support_system_sum + '\'' +
				", diag_time=" + diag_time +
				'}';
	}

	public String getPlate() {
		// A null plate reads back as "", so setPlate(null) cannot be told apart from setPlate("")
		// through this getter.
		return plate == null ?  "" : plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getMileage() {
		// Same null-to-empty rule as getPlate.
		return mileage == null ? "" : mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
}
