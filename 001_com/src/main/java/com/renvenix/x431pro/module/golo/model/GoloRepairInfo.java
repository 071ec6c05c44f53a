/*
 * Holds one repair reservation record as a CustomerInfo, with getters and setters for its
 * reservation, contact, timing and user fields. The static filledData pass gives each record an
 * index letter for a pinyin-sorted list. It takes the nick name, or else the user name, converts
 * it with CharacterParser, and sets the sort key to the upper-case first letter or to "#".
 * PinyinComparator then orders records by that key, and TimeComparator orders them by the created
 * field.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.widget.sortlistview.CharacterParser;

import java.util.List;

public class GoloRepairInfo extends CustomerInfo {

    private String reserve_id;// 预约维修id

    private String send_id;// 平台给的工单号

    private String contact_name;// 联系人

    private String contact_phone;// 联系电话

    private String reserve_time;

    private String shedule_time;// 要求服务时间

    private String is_accept;// 是否已接受维修

    private String carinfo_id;// 车辆id，用于查找车辆型号

    /**
     * TimeComparator parses this with Long.parseLong and treats empty or "null" as 0, so any other
     * non-numeric text makes that comparison throw NumberFormatException.
     */
    private String created;

    private String pub_id;// 当创建人为APP时,此字段为 user_id，创建人为 WEB 时,此字段为管理员id

    private String remark;// 故障描述

    private String response;// 回复

    private String user_name;// 用户真实昵称

    private String face;// 用户头像，小图url

    private String face_hd;// 用户头像，大图url


    public String getReserve_id() {

        return reserve_id;
    }

    public void setReserve_id(String reserve_id) {

        this.reserve_id = reserve_id;
    }

    public String getSend_id() {

        return send_id;
    }

    public void setSend_id(String send_id) {

        this.send_id = send_id;
    }

    public String getContact_name() {

        return contact_name;
    }

    public void setContact_name(String contact_name) {

        this.contact_name = contact_name;
    }

    public String getContact_phone() {

        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {

        this.contact_phone = contact_phone;
    }

    public String getReserve_time() {

        return reserve_time;
    }

    public void setReserve_time(String reserve_time) {

        this.reserve_time = reserve_time;
    }

    public String getShedule_time() {

        return shedule_time;
    }

    public void setShedule_time(String shedule_time) {

        this.shedule_time = shedule_time;
    }

    public String getIs_accept() {

        return is_accept;
    }

    public void setIs_accept(String is_accept) {

        this.is_accept = is_accept;
    }

    public String getCarinfo_id() {

        return carinfo_id;
    }

    public void setCarinfo_id(String carinfo_id) {

        this.carinfo_id = carinfo_id;
    }

    public String getCreated() {

        return created;
    }

    public void setCreated(String created) {

        this.created = created;
    }

    public String getPub_id() {

        return pub_id;
    }

    public void setPub_id(String pub_id) {

        this.pub_id = pub_id;
    }

    public String getRemark() {

        return remark;
    }

    public void setRemark(String remark) {

        this.remark = remark;
    }

    public String getResponse() {

        return response;
    }

    public void setResponse(String response) {

        this.response = response;
    }

    /**
     * Overrides the CustomerInfo accessor, so reads through a CustomerInfo reference return this
     * class's own user_name field, which filledData falls back to.
     */
    @Override
    public String getUser_name() {

        return user_name;
    }

    @Override
    public void setUser_name(String user_name) {

        this.user_name = user_name;
    }

    public String getFace() {

        return face;
    }

    public void setFace(String face) {

        this.face = face;
    }

    public String getFace_hd() {

        return face_hd;
    }

    public void setFace_hd(String face_hd) {

        this.face_hd = face_hd;
    }

    /**
     * Lists only the fields declared in this class, so inherited values such as the nick name and
     * sort key do not appear.
     */
    @Override
    public String toString() {
        String str = "GoloReqairInfo [reserve_id=" + reserve_id + ", send_id=" + send_id + ", contact_name=" + contact_name + ", contact_phone="
                + contact_phone + ", reserve_time=" + reserve_time + ", shedule_time=" + shedule_time + ", is_accept=" + is_accept
                + ", carinfo_id=" + carinfo_id + ", created=" + created + ", pub_id=" + pub_id + ", remark=" + remark + ", response=" + response
                + ", user_name=" + user_name + ", face=" + face + ", face_hd=" + face_hd + "]";
        return str;
    }

    /**
     * Sets a sort key on each record of datas and appends it to sortList, so sortList must not be
     * null once a record reaches an add. A null datas returns at once and leaves sortList
     * unchanged. Records with no usable name are skipped, so sortList can end up shorter than
     * datas.
     */
    public static void filledData(List<GoloRepairInfo> datas, List<GoloRepairInfo> sortList) {
        if (datas == null) {
            return;
        }
        for (GoloRepairInfo sortModel : datas) {
            String nickname = "";
            if (isNotNull(sortModel.getNick_name()))// 若nick_name不为空，取nick_name的拼音首字母，反之，取user_name的拼音首字母
                nickname = sortModel.getNick_name();
            else
                nickname = sortModel.getUser_name();
            // Both names are null here, so the record is neither keyed nor added.
            if (nickname == null)
                continue;
            // 汉字转换成拼音
            String pinyin = CharacterParser.getInstance().getSelling(nickname);
            // A record whose name yields no pinyin is still kept and filed under "#".
            if (pinyin == null || "".equals(pinyin)) {
                sortModel.setSortKey("#");

                // 添加数据
                sortList.add(sortModel);
                continue;
            }
            // Only the first character decides the key. A pinyin of "zhang" gives "Z", while "3d"
            // gives "3", which fails the A-Z test below and becomes "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortKey(sortString);
            } else {
                sortModel.setSortKey("#");
            }

            // 添加数据
            sortList.add(sortModel);
        }
    }

}
