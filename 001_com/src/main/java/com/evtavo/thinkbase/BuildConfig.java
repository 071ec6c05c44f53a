package com.evtavo.thinkbase;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evtavo.thinkbase";
  public static final String BUILD_TYPE = "release";

  public static final String THINK_MAIN_URL = "http://api.vendor.example/";

  public static final String THINK_LEARN_CAR = "https://portal.example/";

  public static final String THINK_SYSTEM = "http://system.portal.example/";

  public static final String THINK_GOLO = "http://systemus.portal.example/";

  public static final String THINK_LINK = "http://linkus.api.vendor.example/";

  public static final String THINK_LEARN_STUDY = "http://studymachine.portal.example/";

  public static final String THINK_H5_URL = "https://api.portal.example/";

  public static final String THINK_USER = "https://user.vendor.example/";

  public static final String THINKTOO_AWS = "http://aws.cloudhost.example/";

  public static final String UPLOAD_IMG_BASE = "https://usglfile.filehost.example/";

  public static final String WEB_SOCKET_URL = "ws://im.vendor.example/ws";

  public static final String THINKCLOUD_URL = "http://apicloud.portal.example";

  public static final String THINKTOO_H5 = "https://h5.portal.example/integral?";

  public static final String FLAVOR = "us";
}
