/*
 * Parses a parameter-setting body into IotParam objects that carry ID, length and value as hex
 * strings.
 */
package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置参数
 */
public class SetParamBean extends BaseIotBean {

    private byte paramSize;
    private List<IotParam> listParams;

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
        if (TextUtils.isEmpty(message) || message.length() < 2) {
            return;
        }
        int offset = 0;
        int subIndex = 2;

        byte paramSize = ByteHexHelper.hexStringToByte(message.substring(offset, subIndex));
        // Stores the declared count, which can exceed the number of parameters actually parsed
        // when the body is short.
        setParamSize(paramSize);
        List<IotParam> params = new ArrayList<>();
        for (int i = 0; i < (paramSize & 0xFF); i++) {
            // Each entry is a four-character ID, a two-character length, then length×2 value
            // characters. "010001040000003C" yields one parameter, ID 0001, with value "0000003C".
            if (subIndex + 6 > message.length()) {
                break;
            }
            IotParam param = new IotParam();
            offset = subIndex;
            //参数ID
            subIndex += 4;
            param.setHexPatamId(message.substring(offset, subIndex));

            offset = subIndex;
            //参数长度
            subIndex += 2;
            String lengthHex = message.substring(offset, subIndex);
            param.setHexParamLength(lengthHex);

            offset = subIndex;
            //参数
            subIndex += (ByteHexHelper.hexStringToByte(lengthHex) & 0xFF) * 2;
            // A value that runs past the end stops parsing and drops that parameter, because a
            // parameter is only added once it is complete.
            if (subIndex > message.length()) {
                break;
            }
            param.setHexParamValue(message.substring(offset, subIndex));
            params.add(param);
        }
        setListParams(params);
    }

}
