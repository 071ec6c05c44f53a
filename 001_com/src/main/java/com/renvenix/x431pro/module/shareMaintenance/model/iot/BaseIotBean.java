/*
 * Frames an IoT message for a socket sender through ISendable.parse, which puts the IotHead bytes
 * and the body bytes between two 7e markers with a one-byte XOR check. A check byte equal to 7e or
 * 7d is escaped as two bytes. On receipt, setBodyHexString removes the 7d01 and 7d02 escapes from
 * a hex body and stores the result in hexBody for subclasses to decode. Set the body bytes first,
 * then call initHead, because the head records the body length. iotHead must be set before parse
 * runs.
 */
package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.NLog;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BaseIotBean implements ISendable {

    public String charset = "GBK";
    public IotHead iotHead;
    private String msgTag = "7e";
    private byte[] mBodyBytes;
    private String hexBody;
    private short serverNo;
    private String hexRequestId;

    public IotHead getIotHead() {
        return iotHead;
    }

    public void setIotHead(IotHead iotHead) {
        this.iotHead = iotHead;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }

    public byte[] getmBodyBytes() {
        return mBodyBytes;
    }

    /**
     * Stores the array reference as given and logs its hex through NLog.e. A null body is stored
     * but not logged.
     */
    public void setmBodyBytes(byte[] mBodyBytes) {
        this.mBodyBytes = mBodyBytes;
        if (mBodyBytes != null) {
            NLog.e("msp", "bodyByte: " + ByteHexHelper.bytesToHexString(mBodyBytes));
        }
    }

    public String getHexBody() {
        return hexBody;
    }

    public void setHexBody(String hexBody) {
        this.hexBody = hexBody;
    }

    public short getServerNo() {
        return serverNo;
    }

    public void setServerNo(short serverNo) {
        this.serverNo = serverNo;
    }

    public String getHexRequestId() {
        return hexRequestId;
    }

    public void setHexRequestId(String hexRequestId) {
        this.hexRequestId = hexRequestId;
    }

    @Override
    public byte[] parse() {
        byte[] resultBytes;
        ByteBuffer bb;

        // Starts at 3 to count the two 7e markers and the check byte; an escaped check byte adds
        // one more below.
        int total = 3;
        //异或校验
        byte correcterByte = 0x00;

        if (getIotHead().getmHeadBytes() != null) {
            total += getIotHead().getmHeadBytes().length;
            //校验位，除了包头包尾本身，其他全部异或
            for (int i = 0; i < getIotHead().getmHeadBytes().length; i++) {
                correcterByte = (byte) (correcterByte ^ getIotHead().getmHeadBytes()[i]);
            }
        }
        // The XOR covers the body bytes exactly as set, so it is taken over whatever escaping the
        // caller already applied to them.
        if (getmBodyBytes() != null) {
            total += getmBodyBytes().length;
            for (int j = 0; j < getmBodyBytes().length; j++) {
                correcterByte = (byte) (correcterByte ^ getmBodyBytes()[j]);
            }
        }
        String converterCheckStr = "";
        // Example: when head and body XOR to 0x7E, total grows by one and the two bytes 7d 02
        // replace the check byte; a 0x7D check becomes 7d 01 in the same way.
        if (correcterByte == 0x7E) {
            total++;
            converterCheckStr = "7d02";
        } else if (correcterByte == 0x7D) {
            total++;
            converterCheckStr = "7d01";
        } else {
            converterCheckStr = ByteHexHelper.byteToHexString(correcterByte);
        }

        // The buffer is sized to total exactly, so the puts below fill it completely and nothing
        // is left over.
        bb = ByteBuffer.allocate(total);
        bb.order(ByteOrder.BIG_ENDIAN);

        bb.put(ByteHexHelper.hexStringToByte("7e"));

        if (getIotHead().getmHeadBytes() != null) {
            bb.put(getIotHead().getmHeadBytes());
        }
        if (getmBodyBytes() != null) {
            bb.put(getmBodyBytes());
        }
        if (correcterByte == 0x7D || correcterByte == 0x7E) {
            bb.put(ByteHexHelper.hexStringToBytes(converterCheckStr));
        } else {
            bb.put(correcterByte);
        }

        bb.put(ByteHexHelper.hexStringToByte("7e"));
        // array() returns the backing array itself, which is exactly total bytes long: marker,
        // head, body, check, marker.
        resultBytes = bb.array();
        return resultBytes;
    }

    /**
     * A null or empty input returns early and leaves any earlier hexBody in place.
     */
    public void setBodyHexString(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        this.hexBody = unescapeHex(body);

    }

    /**
     * Steps through the string two characters at a time, so i stays on byte boundaries and a 7d01
     * that straddles two bytes is not matched. 7d01 becomes 7d and 7d02 becomes 7e; for example
     * 017d0203 becomes 017e03. Matching is case-sensitive. A trailing odd character is copied as
     * is.
     */
    private static String unescapeHex(String body) {
        StringBuilder sb = new StringBuilder(body.length());
        int i = 0;
        while (i < body.length()) {
            if (body.startsWith("7d01", i)) {
                sb.append("7d");
                i += 4;
            } else if (body.startsWith("7d02", i)) {
                sb.append("7e");
                i += 4;
            } else {
                int end = Math.min(i + 2, body.length());
                sb.append(body, i, end);
                i = end;
            }
        }
        return sb.toString();
    }

    /**
     * Passes only the low 10 bits of the body length, so a 1030-byte body is recorded as 6. Does
     * nothing when iotHead is null, and must run before parse because parse reads the head bytes
     * this produces.
     */
    public void initHead() {
        if (iotHead != null) {
            int length = getmBodyBytes() != null ?
                    getmBodyBytes().length : 0;
            iotHead.initHead((short) (length & 0x3ff));
        }
    }
}
