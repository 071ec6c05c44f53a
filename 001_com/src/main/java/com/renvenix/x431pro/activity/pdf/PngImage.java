package com.renvenix.x431pro.activity.pdf;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import java.io.IOException;

/** A PNG picture (its encoded bytes) as an image of the PDF report. */
public class PngImage {

    public static Image getImage(byte[] png) throws BadElementException, IOException {
        return Image.getInstance(png);
    }
}
