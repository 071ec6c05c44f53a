package com.renvenix.x431pro.activity.pdf;

import java.io.Serializable;

/** Common base of the old PDF report contents (PDFDataStreamInfo, PdfTxtReportInfo). */
@Deprecated
public class PDFBaseInfo implements Serializable {
}
