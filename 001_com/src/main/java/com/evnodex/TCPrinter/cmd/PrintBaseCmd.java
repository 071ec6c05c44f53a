/*
 * Builds printer command byte sequences and sends them through the TCPrinterAPI held by the
 * TCCommand base. Every send ends in esc_write_bytes, which writes only while the API reports a
 * connection and returns that write result. Most setters fill a fixed prefix and map a small
 * option index to one final byte. Text paths encode the string with the name from
 * sendDifEncodeOrder, which can itself write bytes first. Bitmaps are scaled, cut into 8-row
 * strips, reduced to black and white and packed one bit per pixel, with one command per strip.
 */
package com.evnodex.TCPrinter.cmd;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.Lang;
import com.renvenix.x431pro.utils.StringUtils;
import com.evnodex.TCPrinter.api.TCPrinterAPI;
import com.evnodex.TCPrinter.utils.ImageTools;
import com.evnodex.TCPrinter.utils.PrinterDataTools;
import com.evnodex.TCPrinter.utils.TCLog;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Locale;

public class PrintBaseCmd extends TCCommand {
    protected static final String TAG = "PrintBaseCmd";

    public PrintBaseCmd(TCPrinterAPI api) {
        super(api);
    }

    /**
     * 打印出字符串
     */
    public boolean onStringPrintOut(String str){
        // An empty string returns false without writing anything.
        if (StringUtils.isEmpty(str)) {
            return false;
        }

        byte[] text = null;
        try {
            // sendDifEncodeOrder runs while the argument is evaluated, so any bytes it writes
            // reach the printer before this text; an encoding failure lands in the catch and
            // returns false with no text sent.
            text = str.getBytes(sendDifEncodeOrder());
        } catch (Exception e) {
            TCLog.e(TAG, "String getBytes('GBK') failed");
            return false;
        }
        return esc_write_bytes(text);
    }

    /**
     * 发送一个空字节
     */
    boolean esc_write_null() {
        byte[] text = {0};
        // The && short-circuits, so nothing is written while disconnected and the result is false;
        // otherwise a single zero byte is sent.
        return mAPI.isConnected() && mAPI.writeBuffer(text, 0, 1);
    }

    /**
     * 发送数组里的字节
     */
    public boolean esc_write_bytes(byte[] data) {
        // Every command in this class goes through here; the whole array is written from offset 0,
        // and the result is false whenever the API is not connected.
        return mAPI.isConnected() && mAPI.writeBuffer(data, 0, data.length);
    }

    /**
     * 重置打印机
     */
    public boolean esc_reset() {
        byte[] cmd = new byte[]{0x1B, 0x40};
        return mAPI.isConnected() && mAPI.writeBuffer(cmd, 0, cmd.length);
    }

    /**
     * 设置上传模式
     */
    public boolean setUploadMode(int mode) {
        byte[] cmd = new byte[4];
        cmd[0] = 0x1F;
        cmd[1] = 0x55;
        cmd[2] = 0x41;
        // Modes 0 to 6 are copied into the last byte; any other value leaves it at Java's default
        // 0, so it is sent the same as mode 0.
        if (mode == 0) {
            cmd[3] = 0x00;
        } else if (mode == 1) {
            cmd[3] = 0x01;
        } else if (mode == 2) {
            cmd[3] = 0x02;
        } else if (mode == 3) {
            cmd[3] = 0x03;
        } else if (mode == 4) {
            cmd[3] = 0x04;
        } else if (mode == 5) {
            cmd[3] = 0x05;
        } else if (mode == 6) {
            cmd[3] = 0x06;
        }
        return esc_write_bytes(cmd);
    }

    /**
     * 恢复打印机出厂设置
     */
    public boolean resetPrinter(){
        byte[] cmd = new byte[]{};
        return esc_write_bytes(cmd);
    }

    /**
     * 关闭无线功能
     */
    public boolean closeWifi(){
        byte[] cmd = new byte[]{};
        return esc_write_bytes(cmd);
    }


    /**
     * 打印特殊字符
     */
    public boolean onSpecialChar(int special){
        if(special==0){
            byte[] cmd = new byte[]{};
            boolean result = esc_write_bytes(cmd);
            return result;
        }else if(special==1){
            byte[] cmd = new byte[]{};
            boolean result = esc_write_bytes(cmd);
            return result;
        }else if(special==2){
            byte[] cmd = new byte[]{};
            return esc_write_bytes(cmd);
        }
        return false;
    }

    /**
     * 设置速度
     */
    public boolean onChangeSpeed(int yesno) {
        byte[] cmd = new byte[4];
        cmd[0] = 0x1F;
        cmd[1] = 0x55;
        cmd[2] = 0x21;
        // Values 0 to 5 become the last byte and others leave it 0; sendBitmapToPoint calls this
        // with 4 before printing an image.
        if (yesno == 0) {
            cmd[3] = 0x00;
        } else if (yesno == 1) {
            cmd[3] = 0x01;
        } else if (yesno == 2) {
            cmd[3] = 0x02;
        } else if (yesno == 3) {
            cmd[3] = 0x03;
        } else if (yesno == 4) {
            cmd[3] = 0x04;
        } else if (yesno == 5) {
            cmd[3] = 0x05;
        }
        return esc_write_bytes(cmd);
    }

    /**
     * 此命令修改打印机的浓度等级
     * @param gray 0 轻 1 中 2 重
     */
    public boolean onSetGrayPrinter(int gray) {
        byte[] cmd = new byte[3];
        cmd[0] = 0x1b;
        cmd[1] = 0x6d;
        // Levels 0, 1 and 2 map to increasing byte values; any other level leaves the third byte
        // 0, which matches none of the mapped values.
        if(gray == 0){
            cmd[2] = 0x07;
        } else if (gray == 1){
            cmd[2] = 0x0b;
        }else if(gray == 2){
            cmd[2] = 0x0f;
        }
        return esc_write_bytes(cmd);
    }

    /**
     * 设置左边距
     */
    public boolean onSetPaddingLeft(int paddingLeft) {
        byte[] cmd = new byte[3];
        cmd[0] = 27;
        cmd[1] = 0x6c;
        // Options 0, 1 and 2 become 0x00, 0x28 and 0x50; any other value leaves the byte 0, the
        // same as option 0.
        if(paddingLeft == 0){
            cmd[2] = 0x00;
        }else if(paddingLeft == 1){
            cmd[2] = 0x28;
        }else if(paddingLeft == 2){
            cmd[2] = 0x50;
        }
        return esc_write_bytes(cmd);
    }

    /**
     * 设置右边距
     */
    public boolean onSetPaddingRight(int paddingRight) {
        byte[] cmd = new byte[3];
        cmd[0] = 27;
        cmd[1] = 0x51;
        // Same option-to-byte table as onSetPaddingLeft, under a different second byte.
        if(paddingRight == 0){
            cmd[2] = 0x00;
        }else if(paddingRight == 1){
            cmd[2] = 0x28;
        }else if(paddingRight == 2){
            cmd[2] = 0x50;
        }
        return esc_write_bytes(cmd);
    }

    /**
     * 设置字体的放大比例
     */
    public boolean onSetZoom(int zoom) {
        byte[] cmd = new byte[3];
        cmd[0] = 0x1b;
        cmd[1] = 0x57;
        // The index is shifted by one, so 0 sends 1 and 2 sends 3; an unmapped index sends 0.
        if(zoom == 0){
            cmd[2] = 0x01;
        }else if(zoom == 1){
            cmd[2] = 0x02;
        }else if(zoom == 2){
            cmd[2] = 0x03;
        }
        return esc_write_bytes(cmd);
    }

    /**
     * y轴方向的放大比例
     */
    public boolean onScaleY(int yesno) {
        byte[] cmd = new byte[3];
        cmd[0] = 0x1b;
        cmd[1] = 0x56;
        // Same shifted mapping as onSetZoom, under a different second byte.
        if(yesno == 0){
            cmd[2] = 0x01;
        }else if(yesno == 1){
            cmd[2] = 0x02;
        }else if(yesno == 2){
            cmd[2] = 0x03;
        }
        return esc_write_bytes(cmd);
    }

    /**
     * 设置加粗
     */
    public boolean onSetBold(int gray) {
        byte[] cmd = new byte[4];
        cmd[0] = 0x1F;
        cmd[1] = 0x55;
        cmd[2] = 0x35;
        // Only 0 and 1 are mapped; any other value leaves the last byte 0.
        if (gray == 0) {
            cmd[3] = 0x00;
        } else if (gray == 1) {
            cmd[3] = 0x01;
        }
        return esc_write_bytes(cmd);
    }

    /**
     * 设置垂直对齐
     */
    public boolean onSetVerticalAlign( int vertical) {
        byte[] cmd = new byte[4];
        cmd[0] = 0x1F;
        cmd[1] = 0x55;
        cmd[2] = 0x40;
        // Values 0 to 2 are sent unchanged; others fall back to 0.
        if (vertical == 0) {
            cmd[3] = 0x00;
        } else if (vertical == 1) {
            cmd[3] = 0x01;
        } else if (vertical == 2) {
            cmd[3] = 0x02;
        }
        return esc_write_bytes(cmd);
    }

    /**
     * 设置对齐方式
     */
    public boolean onSetAlign(int orientation) {
        byte[] cmd = new byte[3];
        cmd[0] = 0x1b;
        cmd[1] = 0x61;
        // Values 0 to 2 are sent unchanged and others send 0; sendBitmapToPoint uses 1 before
        // image data.
        if(orientation == 0){
            cmd[2] = 0x00;
        }else if(orientation == 1){
            cmd[2] = 0x01;
        }else if(orientation == 2){
            cmd[2] = 0x02;
        }
        return esc_write_bytes(cmd);
    }

    /**
     * 换行
     */
    public boolean onBR() {
        byte[] cmd = new byte[]{};
        return esc_write_bytes(cmd);
    }

    /**
     * 换行
     */
    public boolean onBR2() {
        byte[] cmd = new byte[]{};
        return esc_write_bytes(cmd);
    }

    /**
     * 弹出小票
     */
    public boolean onPaperOut() {
        byte[] cmd = new byte[]{};
        return esc_write_bytes(cmd);
    }

    /**
     * 走纸指定距离
     */
    public boolean onPaperOut(int x) {
        // The distance passes through PrinterDataTools.intToHexByte into the single third byte, so
        // only what that byte holds reaches the printer.
        byte[] cmd = new byte[]{
                0x1b, 0x4a,
                PrinterDataTools.intToHexByte(x)
        };
        return esc_write_bytes(cmd);
    }

    /**
     * 回退前一张纸
     */
    public boolean onPaperRollback() {
        byte cmd[] = new byte[]{};
        return esc_write_bytes(cmd);
    }

    /**
     * 睡眠打印机
     * @param x 0关 1开
     */
    public boolean onSleep(int x) {
        byte cmd[] = new byte[4];
        cmd[0] = 0x1f;
        cmd[1] = 0x55;
        cmd[2] = 0x24;
        // Only 1 selects the on byte; every other value, negative ones included, sends 0.
        if(x==1){
            cmd[3] = 0x01;
        }else{
            cmd[3] = 0x00;
        }
        return esc_write_bytes(cmd);
    }

    /**
     * 关闭打印机
     */
    public boolean onPowerOff() {
        byte cmd[] = new byte[]{};

        return esc_write_bytes(cmd);
    }

    public boolean onSetPrintTime(){
        byte cmd[] = new byte[]{};
        return esc_write_bytes(cmd);
    }

    /**
     * 设置条形码的宽度
     * @param n 1-5
     */
    public boolean onSetBarcodeWidth(int n) {
        byte[] cmd = new byte[6];
        cmd[0] = 0x1d;
        cmd[1] = 0x77;
        // n from 1 to 5 is copied into the third byte and other values leave it 0; the second
        // three-byte group is appended so both settings go out in one write.
        if(n == 1){
            cmd[2] = 1;
        }else if(n == 2){
            cmd[2] = 2;
        }else if(n == 3){
            cmd[2] = 3;
        }else if(n == 4){
            cmd[2] = 4;
        }else if(n == 5){
            cmd[2] = 5;
        }

        cmd[3] = 0x1d;
        cmd[4] = 0x48;
        cmd[5] = 0x00;
        return esc_write_bytes(cmd);
    }

    /**
     * 设置条形码的高度
     */
    public boolean onSetBarcodeHeight() {
        byte[] cmd = new byte[]{};
        return esc_write_bytes(cmd);
    }

    /**
     * 打印条形码
     */
    public boolean onPrintBarCodeMatrix(String str) {
        // The fourth byte is derived from the character count, and the string bytes are appended
        // after this four-byte header in one write.
        byte[] cmd = new byte[]{
                0x1D, 0x6B, 0x49, PrinterDataTools.intToHexByte(str.length())
        };
        boolean result = esc_write_bytes(PrinterDataTools.byteMerger(cmd,
                getStringBytes(str)));
        return result;
    }


    /**
     * 打印二维码
     */
    public boolean onPrintQRMatrix(String str) {
        // The count byte is the string length plus 2, so "ABC" gives 5; three zero bytes follow
        // before the appended string bytes.
        byte[] cmd = new byte[]{
                0x1D, 0x28, 0x31,  PrinterDataTools.intToHexByte(str.length()+2), 0x00, 0x00, 0x00
        };
        return esc_write_bytes(PrinterDataTools.byteMerger(cmd, getStringBytes(str)));
    }

    /**
     * 三列制表打印
     * @param aacolumn1 第一列位置
     * @param aacolumn2 第二列位置
     * @param aacolumn3 第三列位置
     * @param aatext1 第一列文本
     * @param aatext2 第二列文本
     * @param aatext3 第三列文本
     * */
    public boolean T_1B44_3(int aacolumn1, int aacolumn2, int aacolumn3, String aatext1, String aatext2, String aatext3,String aaencode){

        // The layout is two command bytes, three column bytes, one 0 byte, a tab before each text
        // and a line feed at the end, which is why the buffer is the text lengths plus 10; texts
        // "A", "BC" and "D" in a one-byte encoding give 14 bytes.
        boolean result = false;
        byte[] text1 = null;
        byte[] text2 = null;
        byte[] text3 = null;
        try {
            // sendDifEncodeOrder is called once per text, so any bytes it writes go out three
            // times before the row itself.
            text1 = aatext1.getBytes(sendDifEncodeOrder());
            text2 = aatext2.getBytes(sendDifEncodeOrder());
            text3 = aatext3.getBytes(sendDifEncodeOrder());
        } catch(UnsupportedEncodingException e){
            e.printStackTrace();
            System.out.println("" + e);
        }
        byte[] cmd = new byte[text1.length + text2.length + text3.length + 10];
        cmd[0] = 0x1b;
        cmd[1] = 0x44;
        // The cast keeps only the low 8 bits of each column position, so 300 is sent as 44.
        cmd[2] = (byte) aacolumn1;
        cmd[3] = (byte) aacolumn2;
        cmd[4] = (byte) aacolumn3;
        cmd[5] = 0x00;
        // m is the next free index; it starts at 7 because index 6 holds the first tab set just
        // below.
        int m = 7;
        cmd[6] = 0x09;
        for(int i = 0;i<text1.length;i++){
            cmd[m] = text1[i];
            m++;
        }
        cmd[m] = 0x09;
        m++;
        for(int i = 0;i<text2.length;i++){
            cmd[m] = text2[i];
            m++;
        }
        cmd[m] = 0x09;
        m++;
        for(int i = 0;i<text3.length;i++){
            cmd[m] = text3[i];
            m++;
        }
        // After the third text, m is the last index of the buffer, so the line feed fills the
        // final slot exactly.
        cmd[m] = 0x0a;

        result = esc_write_bytes(cmd);
        return result;
    }

    public void sendBitmapToPoint(Bitmap bitMap) {
        if(null != bitMap){
            int with = bitMap.getWidth();
            int height = bitMap.getHeight();
            // 宽度最大为 576
            int width  = 576;
            // The width is capped at 576 but never raised: a 400-pixel image stays 400 wide and a
            // 1000-pixel one is scaled down to 576.
            if(with < width){
                width = with;
            }

            // Speed and alignment are sent first so they apply to every strip that follows; their
            // results are ignored.
            onChangeSpeed(4);

            onSetAlign(1);
            // Strips are 8 rows high, 180 is the threshold handed to convertToBW, and dithering is
            // requested for color strips.
            Print_1D76_s4(bitMap, width, 8, 180, ImageTools.EVALTYPE_DITHER);
        }
    }

    /**
     * Scales the bitmap to width while keeping its aspect ratio, then prints it strip by strip
     * with one raster command per strip; height is the strip height and light is the threshold for
     * convertToBW.
     */
    public void Print_1D76_s4(Bitmap bitMap, int width, int height, int light, int imageQuality) {
        int bw = bitMap.getWidth();
        int bh = bitMap.getHeight();
        int nw = width;
        // The new height follows the width ratio: a 1152x400 bitmap printed at 576 becomes
        // 576x200.
        int nh = (int) (bh * ((float) nw / bw));
        NLog.d(TAG, "Print_1D76_s4 >>>>> 开始缩放图片 :");
        Bitmap mBitmap1 = ImageTools.compressBitmap(bitMap, nw, nh);
        NLog.d(TAG, "");
        bh = mBitmap1.getHeight();
        // Ceiling division: 200 rows in 8-row strips give 25 strips, and 203 rows give 26.
        int n = bh / height;
        if ((bh % height) != 0) {
            n++;
        }
        for (int j = 0; j < n; j++) {
            int y = j * height;
            // Only the final strip can overrun, and its height becomes the remainder, 3 rows for
            // 203; height is reassigned here, and no later strip reads it.
            if (y + height > bh) {
                height = bh % height;
                NLog.d(TAG, "Print_1D76_s4:lineHeight= " + height);
            }
            Bitmap localBitmap = Bitmap.createBitmap(mBitmap1, 0, y, nw, height);
            // Color strips use the requested conversion (dither, OTSU or threshold); non-color
            // strips always use convertToBW with light.
            if (ImageTools.checkIsColor(localBitmap)) {
                if (imageQuality == ImageTools.EVALTYPE_DITHER) {
                    localBitmap = ImageTools.convertImgByFloyd(localBitmap);
                } else if (imageQuality == ImageTools.EVALTYPE_OTSU) {
                    localBitmap = ImageTools.setOTSU(localBitmap);
                } else {
                    localBitmap = ImageTools.convertToBW(localBitmap, light);
                }
            } else {
                localBitmap = ImageTools.convertToBW(localBitmap, light);
            }
            // Each byte carries 8 horizontal pixels, so a width that is not a multiple of 8 loses
            // its last nw % 8 columns; 576 gives 72 bytes per row.
            int xlen = nw / 8;
            // An 8-byte header plus xlen * height data bytes, so a full 576-wide strip is 8 + 72 *
            // 8 = 584 bytes.
            byte[] printData = new byte[2 + 1 + 1 + 2 + 2 + xlen * height];
            printData[0] = 29;//0x1D
            printData[1] = 118;//0x76
            printData[2] = 48;//0x30
            printData[3] = 0;//m NormalMode = 0
            // Byte width and strip height are each sent low byte first: 72 gives 72, 0, and 300
            // would give 44, 1.
            printData[4] = (byte) (xlen % 256);
            printData[5] = (byte) (xlen / 256);
            printData[6] = (byte) (height % 256);
            printData[7] = (byte) (height / 256);
            int k = 8;
            for (int b = 0; b < height; b++) {
                for (int a = 0; a < xlen; a++) {
                    for (int c = 0; c < 8; c++) {
                        byte p = 0;
                        int x = a * 8 + c;
                        // Rows beyond the converted bitmap's height are padded as blank bits.
                        if (b >= localBitmap.getHeight()) {
                            p = 0;
                        } else {
                            if (imageQuality == ImageTools.EVALTYPE_OTSU) {
                                p = ImageTools.px2Byte(x, b, localBitmap);
                            } else {
                                p = ImageTools.px2Byte(x, b, localBitmap);
                            }
                        }
                        // The leftmost pixel of each group lands in bit 7, so column x goes to bit
                        // 7 - (x % 8); a new array starts at 0, so OR-ing builds each byte.
                        printData[k] |= p << (7 - c);
                    }
                    k++;
                }
            }
            // The write result is ignored; the loop stops early only when the API reports the
            // connection gone, and later strips are then never sent.
            esc_write_bytes(printData);
            if (!mAPI.isConnected()) {
                break;
            }
        }
    }

    /**
     * 字符串转换字节数组
     */
    private byte[] getStringBytes(String text) {
        // Stays null when the text is empty, so callers that merge the result are handed null
        // rather than an empty array.
        byte[] resultBytes = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                resultBytes = text.getBytes("");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return resultBytes;
    }

    /**
     * Chooses the charset name for string encoding from the default locale's language; for the
     * listed languages it first writes a byte array to the printer, so text paths that call it may
     * send extra bytes before their text.
     */
    private String sendDifEncodeOrder() {
        // The comparisons ignore case, so matching does not depend on how the Lang constants are
        // cased.
        String locale = Locale.getDefault().getLanguage();
        if (locale.equalsIgnoreCase(Lang.FR)) {//法语
            byte[] data = new byte[]{};
            esc_write_bytes(data);
        } else if (locale.equalsIgnoreCase(Lang.ES)) {//西班牙语
            byte[] data = new byte[]{};
            esc_write_bytes(data);
        } else if (locale.equalsIgnoreCase(Lang.DE)) {//德语
            byte[] data = new byte[]{};
            esc_write_bytes(data);
        } else if (locale.equalsIgnoreCase(Lang.IT)) {//意大利语
            byte[] data = new byte[]{};
            esc_write_bytes(data);
        } else if (locale.equalsIgnoreCase(Lang.PT)) {//葡萄牙语
            byte[] data = new byte[]{};
            esc_write_bytes(data);
            return "";
        } else if (locale.equalsIgnoreCase(Lang.RU)) {//俄语
            byte[] data = new byte[]{};
            esc_write_bytes(data);
            return "";
        } else if (locale.equalsIgnoreCase(Lang.PL)) {//波兰
            byte[] data = new byte[]{};
            esc_write_bytes(data);
            return "";
        } else if (locale.equalsIgnoreCase(Lang.HU)) {//匈牙利
            byte[] data = new byte[]{};
            esc_write_bytes(data);
            return "";
        } else if (locale.equalsIgnoreCase(Lang.TR)) {//土耳其
            byte[] data = new byte[]{};
            esc_write_bytes(data);
            return "";
        } else if (locale.equalsIgnoreCase(Lang.NL)) {//荷兰
            byte[] data = new byte[]{};
            esc_write_bytes(data);
            return "";
        } else if (locale.equalsIgnoreCase(Lang.JA)) {//日语
            byte data[] = new byte[]{};
            esc_write_bytes(data);
            return "";
        }
        return "";
    }

    /**
     * 打印出字符串
     */
    public boolean onStringPrintRightLeftOut(String str) {
        // Empty text returns false, and nothing is sent, not even the prefix write below.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        byte data[] = new byte[]{};
        // The result of this write is ignored; only the text write decides the return value.
        esc_write_bytes(data);

        byte[] text = null;
        try {
            text = str.getBytes("");
        } catch (UnsupportedEncodingException e) {
            TCLog.e(TAG, "String getBytes('GBK') failed");

            return false;
        }
        return esc_write_bytes(text);
    }

    /**
     * Returns the barcode command instead of sending it, so the caller decides when to write it;
     * each call builds a new array.
     */
    public byte[] onSendBarcode() {
        // 共 64 字节，未填充部分为 0
        byte barcode[] = Arrays.copyOf(new byte[]{
                0x1D, 0x6B, 0x41, 0x0B, 0x39, 0x33, 0x37, 0x30, 0x34, 0x36, 0x33, 0x39, 0x36, 0x33, 0x31, 0x31
        }, 64);
        return barcode;
    }
}
