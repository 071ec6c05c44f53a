package com.renvenix.x431pro.module.shareMaintenance.model;

import java.io.Serializable;

public class PaypalPayInfoModel implements Serializable {
}
