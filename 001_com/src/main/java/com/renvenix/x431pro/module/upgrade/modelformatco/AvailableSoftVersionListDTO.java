package com.renvenix.x431pro.module.upgrade.modelformatco;

import java.io.Serializable;

public class AvailableSoftVersionListDTO implements Serializable {
}
