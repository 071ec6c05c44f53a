/*
 * A SOAP request object that quietly skips any property whose value is missing or empty, so
 * requests carry only fields that have content.
 */
package com.renvenix.x431pro.module.base;

import android.text.TextUtils;

import com.renvenix.framework.utils.NLog;

import org.ksoap2.serialization.SoapObject;

/**
 * 增加SOAP请求参数，对空值和空字符串进行过滤检查
 */
public class SoapObjectParams extends SoapObject {

	/** 日志标记 */
	private final String tag;

	public SoapObjectParams() {
		super();
		tag = SoapObjectParams.class.getSimpleName();
	}

	public SoapObjectParams(String namespace, String name) {
		super(namespace, name);
		tag = SoapObjectParams.class.getSimpleName();
	}

	/**
	 * A null value, or one whose String.valueOf text is empty, is logged and dropped; returning
	 * this keeps chained calls going. For example, addProperty("sn", "") is skipped, while
	 * addProperty("n", 0) is added because "0" is not empty.
	 */
	@Override
	public SoapObject addProperty(String name, Object value) {
		if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
			NLog.i(tag, "addProperty name is " + name + " and value is " + value);
			return this;
		}
		return super.addProperty(name, value);
	}

}
