package com.renvenix.x431pro.module.upgrade.modelformatco;

public class RegisterResult extends DiagResult {
}
