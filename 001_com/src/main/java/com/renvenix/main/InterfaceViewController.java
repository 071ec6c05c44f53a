/*
 * Contract for moving from a page to the module named by an activity name.
 */
package com.renvenix.main;

/**
 * 页面跳转到对应模块的接口
 */
public interface InterfaceViewController {
	
	public void jumpAcitivty(String acitivtyName);


}
