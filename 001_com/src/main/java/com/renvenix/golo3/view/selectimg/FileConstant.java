package com.renvenix.golo3.view.selectimg;

import com.renvenix.golo3.config.ApplicationConfig;

import java.io.File;

/**
 * Folders of the image picker's scaled copies and thumbnails, and of the pictures that history
 * PDFs embed; both are created when first used.
 */
public class FileConstant {
    public static final String SELECT_IMG_PATH = ApplicationConfig.SD_CARD_PATH + ApplicationConfig.ROOT + "selectimg/";
    public static final String SELECT_DIAG_HISTORY_PDF_TEMP_PATH = ApplicationConfig.SD_CARD_PATH
            + ApplicationConfig.ROOT + "pdftemp/";

    static {
        new File(SELECT_IMG_PATH).mkdirs();
        new File(SELECT_DIAG_HISTORY_PDF_TEMP_PATH).mkdirs();
    }
}
