/*
 * Deprecated serializable PDF report payload carrying plain report text.
 */
package com.renvenix.x431pro.activity.pdf;

import java.io.Serializable;

@Deprecated
public class PdfTxtReportInfo extends PDFBaseInfo implements Serializable {

	public String txt;
}
