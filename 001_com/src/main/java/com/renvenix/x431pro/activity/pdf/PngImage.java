package com.renvenix.x431pro.activity.pdf;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import java.io.IOException;

/** A PNG picture as a PDF image, read from its encoded bytes (OpenPDF's PNG reader). */
public class PngImage {

    public static Image getImage(byte[] data) throws BadElementException, IOException {
        Image image = com.lowagie.text.pdf.codec.PngImage.getImage(data);
        if (image == null) {
            throw new BadElementException("not a PNG image");
        }
        return image;
    }
}
