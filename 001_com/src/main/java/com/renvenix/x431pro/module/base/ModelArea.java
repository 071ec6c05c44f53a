/*
 * Holds one flag for each of four regions plus reset and record flags, all false on a new
 * instance. The setters never touch each other's fields, so nothing stops several region flags
 * being true at the same time.
 */
package com.renvenix.x431pro.module.base;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class ModelArea extends BaseModel {

private boolean euro;
private boolean america;
private boolean asia;
private boolean china;
private boolean reset;
/**
 * The explicit false is the same as the default for a boolean field.
 */
private boolean isRecord=false;

public boolean isEuro() {
	return euro;
}
public void setEuro(boolean euro) {
	this.euro = euro;
}
public boolean isAmerica() {
	return america;
}
public void setAmerica(boolean america) {
	this.america = america;
}
public boolean isAsia() {
	return asia;
}
public void setAsia(boolean asia) {
	this.asia = asia;
}
public boolean isChina() {
	return china;
}
public void setChina(boolean china) {
	this.china = china;
}
public boolean isReset() {
	return reset;
}
public void setReset(boolean reset) {
	this.reset = reset;
}
public boolean isRecord() {
	return isRecord;
}
public void setRecord(boolean record) {
	isRecord = record;
}
}
