/*
 * Handles a parameter query. resolve reads the requested IDs out of the received hex body, and
 * iniBody writes the reply body. In between, each IotParam needs its value and length filled, for
 * example by initParam, because iniBody only concatenates those fields.
 */
package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询参数
 */
public class QueryParamBean extends BaseIotBean {
    /**
     * 应答流水号
     */
    private short answerNum;

    private byte paramSize;
    private List<IotParam> listParams;

    public short getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(short answerNum) {
        this.answerNum = answerNum;
    }

    public byte getParamSize() {
        return paramSize;
    }

    public void setParamSize(byte paramSize) {
        this.paramSize = paramSize;
    }

    public List<IotParam> getListParams() {
        return listParams;
    }

    public void setListParams(List<IotParam> listParams) {
        this.listParams = listParams;
    }

    public void resolve() {
        String message = getHexBody();
        // The body needs at least the two hex characters of the count byte; otherwise the list is
        // left as it was.
        if (TextUtils.isEmpty(message) || message.length() < 2) {
            return;
        }
        int offset = 0;
        int subIndex = 2;

        byte paramSize = ByteHexHelper.hexStringToByte(message.substring(offset, subIndex));
        List<IotParam> params = new ArrayList<>();
        // Each ID takes four hex characters after the count: "020001F001" yields IDs 0001 and
        // F001. Parsing stops early when fewer characters remain than the count claims.
        for (int i = 0; i < (paramSize & 0xFF); i++) {
            if (subIndex + 4 > message.length()) {
                break;
            }
            IotParam param = new IotParam();
            params.add(param);
            offset = subIndex;
            //查询ID
            subIndex += 4;
            param.setHexPatamId(message.substring(offset, subIndex));
        }
        setListParams(params);
    }

    public void iniBody() {
        // The reply echoes the head's send count as the answer number, then a one-byte count, then
        // each parameter as ID, length and value in list order. getListParams must be non-null
        // here.
        setAnswerNum(iotHead.getSendCount());
        setParamSize((byte) getListParams().size());
        StringBuilder builder = new StringBuilder();
        builder.append(ByteHexHelper.intToTwoHexString(getAnswerNum()));
        builder.append(ByteHexHelper.byteToHexString(getParamSize()));
        for (int i = 0; i < getListParams().size(); i++) {
            IotParam param = getListParams().get(i);
            builder.append(param.getHexPatamId());
            builder.append(param.getHexParamLength());
            builder.append(param.getHexParamValue());
        }
        setmBodyBytes(ByteHexHelper.hexStringToBytes(builder.toString()));
    }
}
