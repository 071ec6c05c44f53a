package diagnostic.online.benz.sgw;

import diagnostic.online.util.HttpReturnCodeUtil;

import java.io.File;

/**
 * 奔驰安全网关（SGW）的本地认证：从证书配置文件（.properties）取出网关的证书，
 * 用其中的私钥对ECU的挑战码签名。配置文件的键：
 * {sgwId}.certificate 证书（16进制）；{sgwId}.privateKey 私钥（PKCS#8编码，16进制）。
 * 返回JSON：成功时 {"code":"…","message":"OK","data":"16进制"}，出错时按返回码。
 */
public class MobileBenzSgwUtilService {

    private MobileBenzSgwUtilService() {
    }

    public static String getBenzSgwCertificate(File benzSgwCertificatesPropertiesFile, String bizCode, String sgwId) {
        try {
            String error = checkArguments(benzSgwCertificatesPropertiesFile, sgwId);
            if (error != null) {
                return error;
            }
            String certificate = MobileBenzSgwUtil.getValueFromProperties(benzSgwCertificatesPropertiesFile, sgwId + ".certificate");
            if (!MobileBenzSgwUtil.isHexs(certificate)) {
                return MobileBenzSgwUtil.toJsonStr(HttpReturnCodeUtil.CERTIFICATE_INVALID_ERROR,
                        "bizCode=" + bizCode + " sgwId=" + sgwId + " certificate not found");
            }
            return toDataJson(certificate);
        } catch (Exception e) {
            return MobileBenzSgwUtil.toJsonStr(HttpReturnCodeUtil.INTERNAL_SERVER_ERROR,
                    "bizCode=" + bizCode + " sgwId=" + sgwId + " " + MobileBenzSgwUtil.getThrowableForShort(e));
        }
    }

    public static String getEcuChallengeSign(File benzSgwCertificatesPropertiesFile, String bizCode, String sgwId, String ecuChallenge) {
        try {
            String error = checkArguments(benzSgwCertificatesPropertiesFile, sgwId);
            if (error != null) {
                return error;
            }
            if (!MobileBenzSgwUtil.isHexs(ecuChallenge) || ecuChallenge.length() % 2 != 0) {
                return MobileBenzSgwUtil.toJsonStr(HttpReturnCodeUtil.PARAMETER_FORMAT_ERROR, "ecuChallenge=" + ecuChallenge);
            }
            String privateKey = MobileBenzSgwUtil.getValueFromProperties(benzSgwCertificatesPropertiesFile, sgwId + ".privateKey");
            if (!MobileBenzSgwUtil.isHexs(privateKey)) {
                return MobileBenzSgwUtil.toJsonStr(HttpReturnCodeUtil.CERTIFICATE_INVALID_ERROR,
                        "bizCode=" + bizCode + " sgwId=" + sgwId + " privateKey not found");
            }
            byte[] sign = MobileBenzSgwUtil.signWithPrivateKey(MobileBenzSgwUtil.hexsToBytes(privateKey),
                    MobileBenzSgwUtil.hexsToBytes(ecuChallenge));
            return toDataJson(MobileBenzSgwUtil.bytesToHexs(sign));
        } catch (Exception e) {
            return MobileBenzSgwUtil.toJsonStr(HttpReturnCodeUtil.INTERNAL_SERVER_ERROR,
                    "bizCode=" + bizCode + " sgwId=" + sgwId + " " + MobileBenzSgwUtil.getThrowableForShort(e));
        }
    }

    private static String checkArguments(File benzSgwCertificatesPropertiesFile, String sgwId) {
        if (benzSgwCertificatesPropertiesFile == null || !benzSgwCertificatesPropertiesFile.isFile()) {
            return MobileBenzSgwUtil.toJsonStr(HttpReturnCodeUtil.DEVICE_FILE_PATH_ERROR,
                    "benzSgwCertificatesPropertiesFile=" + benzSgwCertificatesPropertiesFile);
        }
        if (sgwId == null || sgwId.trim().isEmpty()) {
            return MobileBenzSgwUtil.toJsonStr(HttpReturnCodeUtil.MISSING_REQUIRED_PARAMETER_ERROR, "sgwId=" + sgwId);
        }
        return null;
    }

    private static String toDataJson(String hexs) {
        StringBuilder json = new StringBuilder(hexs.length() + 80);
        json.append("{\"code\":");
        MobileBenzSgwUtil.appendToJson(json, HttpReturnCodeUtil.OK.getReturnCodeStr());
        json.append(",\"message\":");
        MobileBenzSgwUtil.appendToJson(json, HttpReturnCodeUtil.OK.getReasonPhrase());
        json.append(",\"data\":");
        MobileBenzSgwUtil.appendToJson(json, hexs);
        return json.append('}').toString();
    }
}
