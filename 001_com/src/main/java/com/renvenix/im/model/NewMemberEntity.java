/*
 * Describes one member of a group, keyed by a member id and a group id that are fixed at
 * construction and have no setters. The constructor fills defaults, and most other fields are
 * plain strings set one at a time. Sex is stored as "1" or "0" but set as a Boolean. The sort key
 * is filled lazily on first read.
 */
package com.renvenix.im.model;

public class NewMemberEntity {

	private String groupId;//组id

	private String id;//成员id，所在群的唯一标识，不可变

	private String name;//成员名字
	private String signature;//备注
	private String car_url;//车商标
	private String face;//头像
	private String refuse; //免打扰 0否 1是
	private String car_name;//车名字 polo
	private String role; //成员角色2.群主 1.管理员 0.群友
	private String sex;//性别 0 女 1 男
	private String car_id;//个人车辆型号id
	private String user_manage;//是否能够设置管理员
	private String total;//总里程数
	private String address; //地址位置
	private String rename;// 群内备注名
	private String sort_key;//排序键，当前固定为 "#"
	
	private String car;//大众polo
	
	/**
	 * Both ids are required, and a null in either throws NullPointerException. Role starts as "0",
	 * sex as "1" and user_manage as "0", while sort_key is left null for getSort_key to fill.
	 */
	public NewMemberEntity(String id, String groupId){
		if(id==null||groupId==null){
			throw new NullPointerException("member id must not be null!");
		}
		this.groupId = groupId;
		this.id = id;
		this.name = null;
		this.signature = null;
		this.car_url = null;
		this.face = null;
		this.refuse = null;
		this.car_name = null;
		this.role = "0";
		this.sex = "1";
		this.car_id = null;
		this.user_manage = "0";
		this.total = null;
		this.address = null;
		this.rename = null;
		this.car = null;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getCar_url() {
		return car_url;
	}

	public void setCar_url(String car_url) {
		this.car_url = car_url;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getRefuse() {
		return refuse;
	}

	public void setRefuse(String refuse) {
		this.refuse = refuse;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * True becomes "1" and false becomes "0"; a null Boolean fails on unboxing with
	 * NullPointerException.
	 */
	public void setSex(Boolean sex){
		this.sex = sex?"1":"0";
	}
	
	public Boolean getSex() {
		return sex == "1";
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getUser_manage() {
		return user_manage;
	}

	public void setUser_manage(String user_manage) {
		this.user_manage = user_manage;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRename() {
		return rename;
	}

	public void setRename(String rename) {
		this.rename = rename;
	}

	/**
	 * Fills sort_key on the first call, then returns its first character after upper-casing and
	 * trimming. Since updateSortKey is the only writer and stores "#", the result is always "#".
	 */
	public String getSort_key() {
		if(sort_key==null){
			updateSortKey();
		}
		return String.valueOf(sort_key.toUpperCase().trim().charAt(0));
	}

	private void updateSortKey() {
		this.sort_key = "#";
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}
	
	
	
	
}
