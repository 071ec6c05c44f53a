/*
 * Holds one roster entry (a personal, group, system or public-account contact) with display,
 * avatar, car-series and notification fields. Three sort keys are derived: sort_key from rename or
 * nick_name, series_key from series, and series_name_key from series_name. Each key is recomputed
 * when its source setter runs and filled lazily by its getter while still null. Its own setter can
 * overwrite it until the next change to its source. Every non-blank source passes through
 * getSortString, which returns "#", so every computed key is "#".
 */
package com.renvenix.im.model;

public class RosterEntity{

	private Long id;
	private String user_id;//用户ID
	private String type; //用户类型(0 个人 1 群 2 系统 3 预留)
	private String nick_name;//用户昵称
	private String user_name;//用户名(预留)
	private String signature;//签名
	private String rename;// 好友备注名
	private String face_url;//头像url
	private String face_large;//大头像
	private String face_path;//头像本地上传路径(客户端, 上传后即可以清理, 预留)
	private String sort_key;//用NICK_NAME 或者remark 的值进行更新用作排序
	
	private String top;//从服务器下载的置顶值 0, 1 置顶 
	private String refuse;//从服务器下载的免打扰值 0, 1 免打扰 
	private String notify;
	
	
	private String update_stamp;//从好友列表的更新时间戳
	
	private String email;//申请人邮箱
	private String mobile;//申请人手机
	
	private String series;//车系id
	private String series_key; //用series 的值进行更新用作排序
	private String series_name;//车系名称
	private String series_name_key;//用series_name 的值进行更新用作排序
	
	private String car_logo_url;//车商标url
	
	private String face_drive;
	
	private String roster_roles;//群好友 角色
	private String sex;//性别 0 女 1 男
	
	private String public_id;//公众号ID
	private String public_name;//公众号名称
	private String r_type;//1=好友 2=公众号
	private String reg_zone;//地区
	private String face_ver;//头像版本
	
	/**
	 * Starts as "0" under the two-argument constructor and is kept apart from roster_roles.
	 */
	private String roles;
	
	/**
	 * Both arguments are required, and a null throws NullPointerException. The flags get string
	 * defaults (top "0", refuse "0", notify "1", roles "0"), and every other field starts null.
	 */
	public RosterEntity(String user_id, String type) {
		if(user_id == null || type == null){
			throw new NullPointerException("Roster params must not be null!");
		}
		this.user_id = user_id;
		this.type = type;
		this.nick_name = null;
		this.user_name = null;
		this.signature = null;
		this.rename = null;
		this.face_url = null;
		this.face_large = null;
		this.face_path = null;
		this.sort_key = null;
		this.top = "0";
		this.refuse = "0";
		this.notify = "1";
		this.update_stamp = null;
		this.email = null;
		this.mobile = null;
		this.series = null;
		this.series_key = null;
		this.series_name = null;
		this.series_name_key = null;
		this.car_logo_url = null;
		this.face_drive = null;
		this.roster_roles = null;
		this.sex = null;
		this.public_id = null;
		this.public_name = null;
		this.r_type = null;
		this.reg_zone = null;
		this.face_ver = null;
		roles = "0";
	}
	

	/**
	 * Leaves every field null, including user_id and type, and also top, refuse, notify and roles,
	 * which the other constructor gives defaults.
	 */
	public RosterEntity(){
		
	}
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getUser_id() {
		return user_id;
	}
	public String getType(){
		return type;
	}
	public String getNick_name() {
		return nick_name;
	}
	/**
	 * Changing the nickname recomputes sort_key, though a non-blank rename still takes precedence
	 * over it.
	 */
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
		updateSortKey();
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getRename() {
		return rename;
	}
	/**
	 * Recomputes sort_key; setting rename to null or blank makes the key fall back to nick_name.
	 */
	public void setRename(String rename) {
		this.rename = rename;
		updateSortKey();
	}
	public String getFace_url() {
		return face_url;
	}
	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}
	public String getFace_large() {
		return face_large;
	}
	public void setFace_large(String face_large) {
		this.face_large = face_large;
	}
	public String getFace_path() {
		return face_path;
	}
	public void setFace_path(String face_path) {
		this.face_path = face_path;
	}
	/**
	 * Computes the key only when it is null, so a value stored through setSort_key is returned as
	 * is.
	 */
	public String getSort_key() {
		if(this.sort_key==null){
			updateSortKey();
		}
		return this.sort_key;
	}

	/**
	 * Unlike the two-argument constructor, this setter accepts null.
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * A stored key lasts only until setNick_name or setRename recomputes it.
	 */
	public void setSort_key(String sort_key) {
		this.sort_key = sort_key;
	}

	public void setSeries_key(String series_key) {
		this.series_key = series_key;
	}

	public void setSeries_name_key(String series_name_key) {
		this.series_name_key = series_name_key;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getRefuse() {
		return refuse;
	}

	public void setRefuse(String refuse) {
		this.refuse = refuse;
	}
	public String getNotify() {
		return notify;
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}

	public void setUpdate_stamp(String update_stamp) {
		this.update_stamp = update_stamp;
	}

	public String getUpdate_stamp() {
		return update_stamp;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSeries() {
		return series;
	}

	/**
	 * Recomputes series_key at once, replacing any value stored through setSeries_key.
	 */
	public void setSeries(String series) {
		this.series = series;
		updataSeriesKey();
	}

	public String getSeries_key() {
		if(this.series_key==null){
			updataSeriesKey();
		}
		return this.series_key;
	}

	public String getSeries_name() {
		return series_name;
	}

	/**
	 * Recomputes series_name_key at once, replacing any value stored through setSeries_name_key.
	 */
	public void setSeries_name(String series_name) {
		this.series_name = series_name;
		updataSeriesNameKey();
	}

	public String getSeries_name_key() {
		if(this.series_name_key==null){
			updataSeriesNameKey();
		}
		return this.series_name_key;
	}

	public String getCar_logo_url() {
		return car_logo_url;
	}

	public void setCar_logo_url(String car_logo_url) {
		this.car_logo_url = car_logo_url;
	}

	public String getFace_drive() {
		return face_drive;
	}

	public void setFace_drive(String face_drive) {
		this.face_drive = face_drive;
	}
	
	public String getRoster_roles() {
		return roster_roles;
	}

	public void setRoster_roles(String roster_roles) {
		this.roster_roles = roster_roles;
	}
	public String getSex() {
		return sex;
	}


	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public String getPublic_id() {
		return public_id;
	}

	public void setPublic_id(String public_id) {
		this.public_id = public_id;
	}
	
	public String getPublic_name() {
		return public_name;
	}

	public void setPublic_name(String public_name) {
		this.public_name = public_name;
	}
	
	public String getR_type() {
		return r_type;
	}

	public void setR_type(String r_type) {
		this.r_type = r_type;
	}
	
	public String getReg_zone() {
		return reg_zone;
	}

	public void setReg_zone(String reg_zone) {
		this.reg_zone = reg_zone;
	}
	
	public String getFace_ver() {
		return face_ver;
	}

	public void setFace_ver(String face_ver) {
		this.face_ver = face_ver;
	}
	
	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	/**
	 * Picks the trimmed rename when it has non-space text, else the trimmed nick_name, else "#".
	 * Example: with rename "  " and nick_name "Tom", rename is skipped and "Tom" goes to
	 * getSortString.
	 */
	private void updateSortKey() {
		if (rename != null && rename.trim().length() > 0) {
			this.sort_key = getSortString(rename.trim());
		} else if (nick_name != null && nick_name.trim().length() > 0) {
			this.sort_key = getSortString(nick_name.trim());
		} else {
			this.sort_key = "#";
		}
	}
	/**
	 * A null or blank series yields "#" directly; otherwise the trimmed series goes through
	 * getSortString.
	 */
	private void updataSeriesKey() {
		if (series != null && series.trim().length() > 0) {
			this.series_key = getSortString(series.trim());
		} else {
			this.series_key = "#";
		}
	}
	private void updataSeriesNameKey() {
		if (series_name != null && series_name.trim().length() > 0) {
			this.series_name_key = getSortString(series_name.trim());
		} else {
			this.series_name_key = "#";
		}
	}
	/**
	 * Ignores its input and returns "#", so every key built through it is "#" whatever the source
	 * text.
	 */
	private String getSortString(String in) {
		return "#";
	}
}
