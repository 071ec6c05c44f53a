package com.renvenix.golo3.config;

/**
 * Keys of the golo config table (action name to address) that the config API fills.
 */
public class InterfaceConfig {
    /** The action that returns the address table. */
    public static final String CONFIG_URLS = "config.urls";
    /** Version of the stored table. */
    public static final String CONFIG_NO = "config_no";
    /** Area of the stored table. */
    public static final String CONFIG_AREA = "config_area";
    public static final String LOGIN = "login";
    public static final String VERSION_LATEST = "vision_service.latest";
    public static final String AVATAR_PATH_SHENGZHENG = "avatar_path_shenzhen";
    public static final String AVATAR_PATH_USA = "avatar_path_usa";
}
