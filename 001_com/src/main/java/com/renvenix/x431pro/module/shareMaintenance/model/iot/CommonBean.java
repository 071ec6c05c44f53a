package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CommonBean extends BaseIotBean {

    private byte result;

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    /**
     * 序列化body部分
     */
    public void initBody() {
        ByteBuffer bb = ByteBuffer.allocate(5);
        byte[] resultBodyByte;
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putShort(getServerNo());
        if (!TextUtils.isEmpty(getHexRequestId())) {
            bb.put(ByteHexHelper.hexStringToBytes(getHexRequestId()));
        } else {
            bb.putShort((short) 0);
        }
        bb.put(result);
        resultBodyByte = bb.array();

        String hexDescPoint = ByteHexHelper.bytesToHexString(resultBodyByte);
        // 7d and 7e are escaped byte by byte so that the 7d inside each 7d02 is not escaped a second time.
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i + 2 <= hexDescPoint.length(); i += 2) {
            String hexByte = hexDescPoint.substring(i, i + 2);
            if ("7d".equals(hexByte)) {
                escaped.append("7d01");
            } else if ("7e".equals(hexByte)) {
                escaped.append("7d02");
            } else {
                escaped.append(hexByte);
            }
        }
        resultBodyByte = ByteHexHelper.hexStringToBytes(escaped.toString());
        setmBodyBytes(resultBodyByte);
    }

    /**
     * Needs at least 10 hex chars. Chars 0-4 are serverNo, 4-8 the request id, 8 onward the
     * result. A serverNo above 7fff is kept as the same 16 bits in the short.
     */
    public void resolve() {
        if (TextUtils.isEmpty(getHexBody())) {
            return;
        }
        if (getHexBody().length() < 10) {
            return;
        }
        String tempHexBody = getHexBody();
        setServerNo((short) Integer.parseInt(tempHexBody.substring(0, 4), 16));
        setHexRequestId(tempHexBody.substring(4, 8));
        setResult(ByteHexHelper.hexStringToByte(tempHexBody.substring(8)));
    }
}
