/*
 * Supplies three fixed request frames and, from answered frames, derives the ECU cert-store UUID
 * as the base64 text of the response paired with the first fixed request.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

import java.util.Arrays;

public class FcaDefaultFramesProvider {
    private static final byte[] req1ByteArr;
    private static final byte[] req2ByteArr;
    private static final byte[] req3ByteArr;

    static {
        req1ByteArr = new byte[]{34, 41, 81};
        req2ByteArr = new byte[]{34, -15, -116};
        req3ByteArr = new byte[]{34, 41, 84};
    }

    public static Frame[] getFramesForRequestToSendToSGW() {
        return new Frame[]{new Frame(req1ByteArr, null), new Frame(req2ByteArr, null), new Frame(
                req3ByteArr, null)};
    }

    /**
     * Scans in array order and returns on the first frame whose request equals req1ByteArr. An
     * empty array, or no match, throws FcaNoProperFrameException.
     */
    public static String getECUCertStoreUUID(Frame[] frames) throws FcaNoProperFrameException {
        int i = 0;
        while (i < frames.length) {
            if (Arrays.equals(frames[i].req, req1ByteArr)) {
                return JavaHkUtil.base64EncodeToString(frames[i].response);
            }
            i++;
        }
        throw new FcaNoProperFrameException("no proper frames provided");
    }
}
