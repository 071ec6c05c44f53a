package com.renvenix.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Receipts for the network POS printer: text and pictures drawn 384 pixels wide (the printer's line), stacked,
 * and sent as an ESC/POS raster picture over TCP (port 9100) to the printer's address (setting "printerIp").
 * printPic answers PRINT_OK, PRINT_CONNECT_FAILED or PRINT_FAILED; resultToast tells the user.
 */
public class NetPOSPrinterUtil {
    public static final int WIDTH = 384;
    public static final int PORT = 9100;
    public static final int PRINT_OK = 0;
    public static final int PRINT_CONNECT_FAILED = 1;
    public static final int PRINT_FAILED = 2;
    private static final int TIMEOUT_MS = 5000;

    private static Bitmap text(CharSequence text, float size, boolean bold, Layout.Alignment alignment) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(size);
        if (bold) paint.setTypeface(Typeface.DEFAULT_BOLD);
        StaticLayout layout = new StaticLayout(text, paint, WIDTH, alignment, 1, 0f, true);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, Math.max(1, layout.getHeight()), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }

    /** The receipt's head: the report title, centred in bold. */
    public static Bitmap drawBitFirst(Context context) {
        return text(context.getString(R.string.print_automobile_fault_diagnosis_test_report), 26, true, Layout.Alignment.ALIGN_CENTER);
    }

    /** The head of a receipt printed from a saved report. */
    public static Bitmap drawBitFirstPDF(Context context) {
        return drawBitFirst(context);
    }

    /** The text as the receipt's body. */
    public static Bitmap drawBitSecond(Context context, String text) {
        return text(text == null ? "" : text, 20, false, Layout.Alignment.ALIGN_NORMAL);
    }

    /** The two pictures one below the other, on white. */
    public static Bitmap mixtureBitmap(Bitmap top, Bitmap bottom) {
        if (top == null) return bottom;
        if (bottom == null) return top;
        Bitmap result = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()), top.getHeight() + bottom.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

    /** The picture scaled to the printer's width. */
    public static Bitmap zoomBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0) return bitmap;
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) WIDTH / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, WIDTH, height, true);
    }

    /** The picture turned upside down (the receipt comes out of the printer head first). */
    public static Bitmap bitmapReverse(Bitmap bitmap) {
        if (bitmap == null) return null;
        Matrix m = new Matrix();
        m.postRotate(180);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** Prints on the printer of the setting "printerIp". */
    public static int printPic(Context context, Bitmap bitmap) {
        return printPic(context, bitmap, PreferencesManager.getInstance(context).get("printerIp", ""));
    }

    /** Prints the picture (scaled to the printer's width) on the printer at the address. */
    public static int printPic(Context context, Bitmap bitmap, String ip) {
        if (TextUtils.isEmpty(ip) || bitmap == null) return TextUtils.isEmpty(ip) ? PRINT_CONNECT_FAILED : PRINT_FAILED;
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, PORT), TIMEOUT_MS);
        } catch (Exception e) {
            NLog.e("NetPOSPrinterUtil", e);
            close(socket);
            return PRINT_CONNECT_FAILED;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(new byte[]{0x1B, 0x40}); // initialise
            out.write(raster(bitmap.getWidth() == WIDTH ? bitmap : zoomBitmap(bitmap)));
            out.write(new byte[]{0x1B, 0x64, 0x04}); // feed 4 lines
            out.flush();
            return PRINT_OK;
        } catch (Exception e) {
            NLog.e("NetPOSPrinterUtil", e);
            return PRINT_FAILED;
        } finally {
            close(socket);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (Exception ignored) {
            // already closed
        }
    }

    /** GS v 0: the picture as one bit a dot (dark dots printed). */
    static byte[] raster(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), bytesPerLine = (w + 7) / 8;
        byte[] data = new byte[8 + bytesPerLine * h];
        data[0] = 0x1D; data[1] = 0x76; data[2] = 0x30; data[3] = 0;
        data[4] = (byte) bytesPerLine; data[5] = (byte) (bytesPerLine >> 8);
        data[6] = (byte) h; data[7] = (byte) (h >> 8);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                int luminance = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (Color.alpha(c) > 127 && luminance < 128) data[8 + y * bytesPerLine + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return data;
    }

    /** Tells the user how a print went. */
    public static void resultToast(Context context, int result) {
        int text = result == PRINT_OK ? R.string.print_success
                : result == PRINT_CONNECT_FAILED ? R.string.printer_connect_failed : R.string.print_error_fail;
        NToast.shortToast(context, text);
    }
}
