/*
 * Provides shared sizes, width percentages, spacing, colors and font factories for building a
 * report PDF with the com.lowagie iText classes. The fonts are built from a BaseFont the caller
 * passes in. The role colors at the end of the static block reuse the base colors, so a change to
 * a base color also changes them.
 */
package com.evnodex.module.report.pdf;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.BaseFont;

import java.awt.Color;

public class UsaNewConfig {
    public static final int CAR_IMG_SIZE = 160;
    public static final int FACTORY_IMG_SIZE = 110;
    public static final float FORTH_WIDTH_PERCENTAGE = 90.0f;
    public static final Color GREEN;
    public static final int IM_RESULT_ICON_HEIGHT = 60;
    public static final int IM_RESULT_ICON_WIDTH = 30;
    public static final Color LIGHT_GRAY;
    public static final float MAIN_WIDTH_PERCENTAGE = 100.0f;
    public static final int REPORT_TITLE_MIDDLE_WIDTH = 240;
    public static final float SECOND_WIDTH_PERCENTAGE = 98.0f;
    public static final float SPACING = 5.0f;
    public static final float THIRD_WIDTH_PERCENTAGE = 94.0f;
    public static final Color BLACK;
    public static final int[] INFO_WIDTH_WEIGHTS;
    public static final Color INFO_TITLE_BG;
    public static final Color IM_RESULT_TITLE_BG;
    public static final Color SYSTEM_STATUS_TITLE_BG;
    public static final Color SYSTEM_STATUS_CONTENT_ERR;
    public static final Color SYSTEM_STATUS_CONTENT_NORMAL;

    static {
        GREEN = new Color(20, 98, 86);
        LIGHT_GRAY = new Color(220, 220, 220);
        BLACK = new Color(30, 30, 30);
        // The weights 2 and 3 split a width into 2/5 and 3/5, that is 40% and 60%.
        INFO_WIDTH_WEIGHTS = new int[]{2, 3};
        // These aliases read values assigned above, so they must stay after those lines.
        // SYSTEM_STATUS_TITLE_BG resolves through IM_RESULT_TITLE_BG to BLACK.
        INFO_TITLE_BG = LIGHT_GRAY;
        IM_RESULT_TITLE_BG = BLACK;
        SYSTEM_STATUS_TITLE_BG = IM_RESULT_TITLE_BG;
        SYSTEM_STATUS_CONTENT_ERR = Color.RED;
        SYSTEM_STATUS_CONTENT_NORMAL = GREEN;
    }

    public static Font getInfoLineFont(BaseFont baseFont, int fontStyle) {
        // The caller picks the style, while size and color are fixed at 11 points and dark gray.
        return new Font(baseFont, 11.0f, fontStyle, Color.DARK_GRAY);
    }

    public static Font getImResultIconFont(BaseFont baseFont) {
        // A style of 1 is iText's Font.BOLD, so this gives 12-point bold gray.
        return new Font(baseFont, 12.0f, 1, Color.GRAY);
    }

    public static Font getImResultIconFont2(BaseFont baseFont) {
        return new Font(baseFont, 14.0f, 1, Color.DARK_GRAY);
    }

    public static Font getResultTitleFont(BaseFont baseFont) {
        return new Font(baseFont, 12.0f, 1, Color.DARK_GRAY);
    }

    public static Font getResultContentFont(BaseFont baseFont) {
        // This delegates to the two-argument overload below, so both share the 11-point, style 0
        // (normal) settings.
        return getResultContentFont(baseFont, Color.DARK_GRAY);
    }

    public static Font getResultContentFont(BaseFont baseFont, Color color) {
        return new Font(baseFont, 11.0f, 0, color);
    }
}
