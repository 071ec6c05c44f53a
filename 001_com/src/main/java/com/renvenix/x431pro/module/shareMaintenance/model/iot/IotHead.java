/*
 * Builds and reads the 12-byte head of an IoT frame, in big-endian order: the id from hexId, the
 * body length as a short, the serial through Tools.str2bcd (or six zero bytes when the serial is
 * empty), and the send count as a short. initHead writes these bytes to mHeadBytes, which
 * BaseIotBean.parse copies into the frame. setHeadHexString reads the same layout back from hex
 * text. The send count is kept as set, because nothing here increments it.
 */
package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.utils.Tools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IotHead {

    private byte[] mHeadBytes;
    /**
     * uint16
     */
    private String hexId = "0001";
    /**
     * Stays null with the no-arg constructor, and in that case initHead writes six zero bytes in
     * its place.
     */
    private String serialNo;
    /**
     * 报文号
     */
    private short sendCount;
    private String hexHead;

    /**
     * Leaves hexId at 0001 and serialNo null, so initHead still produces a full 12-byte head.
     */
    public IotHead() {

    }

    public IotHead(String hexId, String serialNo) {
        this.hexId = hexId;
        this.serialNo = serialNo;
    }

    public String getHexId() {
        return hexId;
    }

    public void setHexId(String hexId) {
        this.hexId = hexId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public short getSendCount() {
        return sendCount;
    }

    public void setSendCount(short sendCount) {
        this.sendCount = sendCount;
    }

    public byte[] getmHeadBytes() {
        return mHeadBytes;
    }

    /**
     * Stores the array reference and logs its hex and length through NLog.e; a null array is
     * stored without logging.
     */
    public void setmHeadBytes(byte[] mHeadBytes) {
        this.mHeadBytes = mHeadBytes;
        if (mHeadBytes != null) {
            NLog.e("msp", "headByte: " + ByteHexHelper.bytesToHexString(mHeadBytes) + "  " + mHeadBytes.length);
        }
    }

    public String getHexHead() {
        return hexHead;
    }

    public void setHexHead(String hexHead) {
        this.hexHead = hexHead;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IotHead{");
        sb.append("hexId='").append(hexId).append('\'');
        sb.append(", serialNo='").append(serialNo).append('\'');
        sb.append(", sendCount=").append(sendCount);
        sb.append('}');
        return sb.toString();
    }

    /**
     * 序列化head部分
     */
    public void initHead(short bodyBytesLength) {
        // The id, length, serial and count must fit these 12 bytes exactly. An id longer than 4
        // hex chars or a serial longer than 6 bytes overflows the buffer, and shorter parts leave
        // zero bytes at the end.
        ByteBuffer bb = ByteBuffer.allocate(12);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.put(ByteHexHelper.hexStringToBytes(getHexId()));
        bb.putShort(bodyBytesLength);
        if (!TextUtils.isEmpty(getSerialNo())) {
            bb.put(Tools.str2bcd(getSerialNo()));
        } else {
            for (int i = 0; i < 6; i++) {
                bb.put((byte) 0);
            }
        }
        bb.putShort(getSendCount());
        setmHeadBytes(bb.array());
    }

    /**
     * Hex offsets are 0-4 id, 4-8 body length (not kept), 8-20 serial, 20 onward send count. Input
     * of 20 chars or fewer is ignored.
     */
    public void setHeadHexString(String head) {
        if (head == null || head.length() <= 20) {
            return;
        }
        setHexHead(head);

        // Assigns the fields directly, so the body length at chars 4-8 is read past and no field
        // keeps it.
        hexId = head.substring(0, 4);
        serialNo = head.substring(8, 20);
        // Reads every character from offset 20 to the end as one hex number, then casts it to a
        // short that keeps the low 16 bits: 00ff gives 255 and ffff gives -1. A non-hex char or a
        // value above 7fffffff throws NumberFormatException.
        sendCount = (short) Integer.parseInt(head.substring(20), 16);
        NLog.e("msp", hexId + "  " + serialNo + "   " + sendCount);
    }
}
