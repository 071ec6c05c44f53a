package com.renvenix.framework.common;

/** Keys of the server address list (the config service maps each key to its URL). */
public class KeyConstant {
    public static final String area_get_city = "area.get.city";
    public static final String area_get_country_list = "area.get.country.list";
    public static final String area_get_province = "area.get.province";
    public static final String diagsoft_breakpoint_action = "diagsoft.breakpoint.action";
    public static final String diagsoft_download_ex = "diagsoft.download.ex";
    public static final String getAitDcUrl = "getAitDcUrl";
    public static final String getAitTransitDomainServerUrl = "getAitTransitDomainServerUrl";
    public static final String getMatcoWebRemoteUrl = "getMatcoWebRemoteUrl";
    public static final String getWebRemoteUrl = "getWebRemoteUrl";
    public static final String login = "login";
    public static final String productVenderStage = "productVenderStage";
    public static final String productservice_all = "productservice.all";
    public static final String public_expert_get_car_classification = "public.expert.get.car.classification";
    public static final String public_expert_get_cars = "public.expert.get.cars";
    public static final String public_expert_get_tech_info = "public.expert.get.tech.info";
    public static final String public_expert_modify_tech_info = "public.expert.modify.tech.info";
    public static final String public_expert_set_expert_info = "public.expert.set.expert.info";
    public static final String remote_service_address = "remote.service.address";
    public static final String user_exists_account = "user.exists.account";
    public static final String user_get_base_info_car_logo = "user.get.base.info.car.logo";
    public static final String user_set_area = "user.set.area";
    public static final String user_set_base = "user.set.base";
    public static final String user_set_ext = "user.set.ext";
    public static final String verify_req_send_code = "verify.req.send.code";
    public static final String verify_verify_code = "verify.verify.code";
}
