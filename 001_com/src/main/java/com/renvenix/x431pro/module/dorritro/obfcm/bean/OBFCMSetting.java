package com.renvenix.x431pro.module.dorritro.obfcm.bean;

import java.io.Serializable;

/** The OBFCM settings answer (UserAction.getObfcmSetting); nothing reads its fields. */
public class OBFCMSetting implements Serializable {
    private static final long serialVersionUID = 1L;
}
