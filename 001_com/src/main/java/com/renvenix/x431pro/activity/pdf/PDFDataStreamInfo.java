/*
 * Deprecated serializable PDF report payload holding a list of data stream beans, left null until
 * a caller assigns it.
 */
package com.renvenix.x431pro.activity.pdf;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.io.Serializable;
import java.util.ArrayList;

@Deprecated
public class PDFDataStreamInfo extends PDFBaseInfo implements Serializable {
	public ArrayList<BasicDataStreamBean> dataStreamList;

	public PDFDataStreamInfo() {
		dataStreamList = null;
	}
}
