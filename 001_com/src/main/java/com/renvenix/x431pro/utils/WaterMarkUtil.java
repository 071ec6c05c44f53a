/*
 * Supplies a watermark for printed output. A "water_mark" property switches the feature on, and
 * the watermark text is kept in preferences with a string-resource default. PageEvent tiles
 * rotated, 25%-opaque text beneath every PDF page, and getWaterMark builds a rotated bitmap tile
 * for repeating backgrounds. initPrint either shows Dialog so the user can edit the text, or skips
 * it. In both cases it ends by calling Callback.next, so printing continues after the text is
 * settled.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

public class WaterMarkUtil {
    /**
     * Preferences key for the user's watermark text; both the PDF watermark and the bitmap
     * watermark read it.
     */
    private static final String WATER_MARK_TEXT = "WATER_MARK_TEXT";

    public static boolean enable() {
        boolean enable = false;
        // Any exception leaves enable false; parseBoolean is true only for "true" ignoring case,
        // so a null or any other value also means disabled.
        try {
            String enable_s = CommonUtils.getProperty(GDApplication.getContext(), "water_mark");
            enable = Boolean.parseBoolean(enable_s);
        } catch (Exception e) {

        }
        log("enable=" + enable);
        return enable;
    }

    public static String getWaterMarkText() {
        // When nothing has been saved, the deafult_water_mark string resource is returned.
        return PreferencesManager.getInstance(GDApplication.getContext()).get(WATER_MARK_TEXT, GDApplication.getContext().getString(R.string.deafult_water_mark));
    }

    public static void setWaterMarkText(String water_mark_text) {
        PreferencesManager.getInstance(GDApplication.getContext()).put(WATER_MARK_TEXT, water_mark_text);
    }


    /**
     * pdf 水印
     */
    public static class PageEvent extends PdfPageEventHelper {


        @Override
        public void onStartPage(PdfWriter writer, Document document) {
            // Runs at the start of each page. The text goes to getDirectContentUnder, the layer
            // beneath the page's normal content, so page content is drawn over the watermark. An
            // empty text skips the page.
            super.onStartPage(writer, document);
            log("onStartPage");

            String waterMarkName = WaterMarkUtil.getWaterMarkText();//水印内容

            if (TextUtils.isEmpty(waterMarkName)) {
                return;
            }

            try {
                PdfContentByte canvas = writer.getDirectContentUnder();
                // 开始书写内容
                canvas.beginText();

                PdfGState gs = new PdfGState();
                //透明度
                gs.setFillOpacity(OPACITY);
                canvas.setGState(gs);

                // IDENTITY_H encoding lets non-Latin glyphs from this font be written; the final
                // false means the font is not marked for embedding.
                BaseFont base = BaseFont.createFont(GDApplication.getContext().getResources()
                                .getString(R.raw.droidsansfallback)
                        , BaseFont.IDENTITY_H, false);

                // 设置字体 和 字号
                canvas.setFontAndSize(base, TEXT_SIZE);

                // The estimated width and height of the rotated text box, plus the gaps, set the
                // grid step between copies.
                float width = getTextRotated(waterMarkName, true);
                float height = getTextRotated(waterMarkName, false);
                float spaceX = getSpace(TEXT_SIZE, true);
                float spaceY = getSpace(TEXT_SIZE, false);
                // 循环写满页面
                for (int height_i = 0; height_i < PageSize.A4.getHeight(); height_i += height + spaceY) {
                    for (int width_i = 0; width_i < PageSize.A4.getWidth(); width_i += width + spaceX) {
                        canvas.showTextAligned(Element.ALIGN_LEFT,
                                waterMarkName, width_i, height_i, ROTATION);
                    }
                }
                canvas.endText();
            } catch (Exception e) {
                // Failures such as font loading are only logged, so the document continues without
                // this page's watermark.
                e.printStackTrace();
                log(e.getMessage());
            }
        }
    }

    /**
     * 30° in radians, matching ROTATION; used for the bounding-box and gap estimates.
     */
    private static double RADIAN = Math.PI * 30 / 180;

    private static float getTextRotated(String text, boolean isWidth) {
        int length = text.getBytes().length;//得到字节长度
        // The byte count comes from the default charset, so this length estimate (bytes / 2 × font
        // size) varies by script; 4 bytes at size 14 gives 28.
        double lengthSize = (double) length / (double) 2 * TEXT_SIZE;//中文字符个数 * 字号 = 字符总长度(只能粗略计算)
        if (isWidth) {
            // A text run of length L and height h rotated by 30° has width L·cos + h·sin and
            // height L·sin + h·cos; for L = 28 and h = 14 that is 31.25 and 26.12.
            double width = lengthSize * Math.cos(RADIAN) + TEXT_SIZE * Math.sin(RADIAN);
            return (float) width;
        } else {
            double height = lengthSize * Math.sin(RADIAN) + TEXT_SIZE * Math.cos(RADIAN);
            return (float) height;
        }
    }

    //xy之间的空余
    private static float getSpace(float space, boolean isX) {
        // The gap between copies along x is space·cos30 and along y is space·sin30; for 14 that is
        // 12.12 and 7.
        float ret;
        if (isX) {
            ret = (float) (space * Math.cos(RADIAN));
        } else {
            ret = (float) (space * Math.sin(RADIAN));
        }
        return ret;
    }

    //透明度
    private static float OPACITY = 0.25f;
    //旋转角度
    private static float ROTATION = 30;
    //文字大小
    private static int TEXT_SIZE = 14;

    public static BitmapDrawable getWaterMark() {
        final String water_mark_string = getWaterMarkText();
        float dpiScale = GDApplication.getContext().getResources().getDisplayMetrics().density;
        // Size scales by density squared times 2; density 2 gives 14 × 2 × 2 × 2 = 112 px. The
        // colour set just below is opaque grey 191 (255 × 0.75 truncated), so the mark looks faded
        // without using alpha.
        float textSizePx = TEXT_SIZE * dpiScale * dpiScale * 2;
        //画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置透明度
        paint.setColor(Color.rgb((int) (255 * (1 - OPACITY)), (int) (255 * (1 - OPACITY)), (int) (255 * (1 - OPACITY))));
        paint.setTextSize(textSizePx);

        Rect textBound = new Rect();
        paint.getTextBounds(water_mark_string, 0, water_mark_string.length(), textBound);

        float left = getSpace(textSizePx, true);
        float top = getSpace(textSizePx, false);


        // The bitmap is the text bounds plus the x and y gaps; the origin is then moved to half of
        // each gap so the text baseline sits inside the padding.
        int bitmapWidth = (int) (textBound.width() + left);
        int bitmapheight = (int) (textBound.height() + top);

        //根据画笔在内容上的宽高，确定要创建的Bitmap的宽高
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapheight, Bitmap.Config.ARGB_8888);

        //通过Bitmap创建一个画布
        Canvas canvas = new Canvas(bitmap);
        //位移坐标原点
        canvas.translate(left / 2, bitmap.getHeight() - top / 2);
        //在画布上的(0,0)坐标画上水印内容
        canvas.drawText(water_mark_string, 0, 0, paint);
        //保存已绘制
        canvas.save();
        //恢复画布
        canvas.restore();

        //旋转Matrix
        Matrix matrix = new Matrix();
        // A negative angle turns the text counter-clockwise on screen, because Android's y axis
        // points down. createBitmap with this matrix returns a bitmap sized to the rotated bounds.
        matrix.setRotate(0 - ROTATION, (float) (bitmap.getWidth()) / 2, (float) (bitmap.getHeight()) / 2);
        //根据旋转Matrix旋转原Bitmap，并创建一个新的bitmap
        Bitmap copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        //创建成Drawable
        BitmapDrawable drawable = new BitmapDrawable(copy);
        //重复平铺
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }

    static class Dialog extends InputDialog {
        Callback callback;

        public Dialog(Activity activity, Callback callback) {
            // The input is prefilled with the currently stored watermark text.
            super(activity, activity.getString(R.string.please_input_water_mark), getWaterMarkText());
            this.callback = callback;
            CommonUtils.hideKeyboard(activity);
        }

        Window window;
        int lastSoftInputMode;

        @Override
        protected void onStart() {
            super.onStart();
            window = getWindow();
            // The current soft-input mode is saved here so onStop can restore it; onStop depends
            // on window having been set in this method.
            lastSoftInputMode = window.getAttributes().softInputMode;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        @Override
        protected void onStop() {
            super.onStop();
            window.setSoftInputMode(lastSoftInputMode);
        }

        @Override
        public void yesOnClick(String userInput) {
            // The input is stored as given. An empty string makes PageEvent skip drawing.
            setWaterMarkText(userInput);
            callback.next();
        }

        @Override
        public void noOnClick(String userInput) {
            // Cancelling resets the text to the default, and printing still continues through the
            // callback.
            setWaterMarkText(getContext().getString(R.string.deafult_water_mark));
            callback.next();
        }
    }

    /**
     * Continuation run once the watermark step finishes, whether or not the dialog was shown.
     */
    public interface Callback {
        void next();
    }

    public static void initPrint(final Activity activity, final Callback callback) {
        // With a null argument nothing happens and the callback is never called.
        if (activity == null || callback == null) {
            return;
        }
        // The dialog appears only when the feature is enabled and the default printer is the
        // system one; otherwise the flow goes straight on.
        if (enable() && PrintUtil.defaultPrinterIsSystem(activity)) {
            String title = activity.getString(R.string.please_input_water_mark);
            new WaterMarkUtil.Dialog(activity, callback).showDialog(activity, title, true);
        } else {
            callback.next();
        }
    }


    private static final boolean OPEN_LOG = false;

    public static void log(String s) {
        // OPEN_LOG is a false constant, so every log call returns without output.
        if (!OPEN_LOG) {
            return;
        }
        NLog.e(WaterMarkUtil.class.getName(), s);
    }

}
