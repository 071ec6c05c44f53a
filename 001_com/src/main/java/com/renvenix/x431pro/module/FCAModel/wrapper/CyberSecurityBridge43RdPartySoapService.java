/*
 * Builds SOAP request documents for four remote operations (DID lookup, certificate, signature and
 * response tracking), fills a login request from an asset template, and parses each operation's
 * SOAP reply into its typed response object. Every request builder writes the envelope as text in
 * a fixed element order: strings pass through escapeXml, byte arrays are Base64-encoded, and the
 * two timestamps are written with toXMLFormat. Every parser has a byte[] overload that decodes
 * UTF-8 and delegates to a String overload. The String overload rejects text not starting with
 * '<', reads fixed element paths through JavaHkUtil.extractValuesFromXml, and copies success, iat,
 * exp and the operation's payload or error text into the result. The certificate reply's
 * userCertificate and sessionId are the same fields the signature and track builders take as
 * input.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

import FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.GetSignatureFor3RdPartyResponse;
import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * SOAP实现的 CSB3rdParty 服务的工具类
 */
public class CyberSecurityBridge43RdPartySoapService {
    /**
     * Set once in the static block to the fully qualified class name and used as the log tag by
     * the DID and track parsers; the certificate parser logs through LogUtil.e without it.
     */
    private static String TAG;

    static {
        // Every method in the class opens with AppMethodBeat.i and closes with AppMethodBeat.o
        // using the same number, so each i/o pair must stay matched when a method body is edited.
        AppMethodBeat.i(79095);
        TAG = CyberSecurityBridge43RdPartySoapService.class.getName();
        AppMethodBeat.o(79095);
    }

    /**
     * All members are static, so the private constructor keeps the class from being instantiated.
     */
    private CyberSecurityBridge43RdPartySoapService() {
    }

    /**
     * 将文本内容转义为XML字符数据
     */
    private static String escapeXml(String value) {
        // A null input returns null. The builders append that result directly, and
        // StringBuilder.append writes a null String as the four characters null, so a null userId
        // becomes <userId>null</userId>.
        if (value == null) {
            return null;
        }
        // Sixteen characters of slack. Each escaped character grows by 3 to 5, e.g. "a<b" (3
        // chars) becomes "a&lt;b" (6 chars). The builder grows past the initial size if needed.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        // Each character is either copied or replaced by its entity, so O'Brien & Co becomes
        // O&apos;Brien &amp; Co.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // Replacements go into a separate builder rather than back into the input, so the
                // '&' of an entity written here is never escaped a second time.
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 生成获取FCA账号的登录的SOAP请求的XML内容
     */
    public static String createFcaLoginRequestXml(Context context, String userName, String password, XMLGregorianCalendar requestTime, XMLGregorianCalendar expirationTime) throws Exception {
        // Unlike the other builders, the login request is not assembled in code; it is a template
        // read from the app's assets with four placeholders filled in.
        AppMethodBeat.i(79038);
        // AssetManager.open throws IOException when the named asset is missing, and that exception
        // leaves this method through its throws clause.
        byte[] bytes = JavaHkUtil.readByByte(context.getAssets().open("STS_SOAP_Request.txt"));
        // Each placeholder name is a regex (the parentheses only form a group), and replaceFirst
        // fills only its first occurrence. The user name and password are XML-escaped before
        // quoteReplacement so that $ and \ stay literal. For example, the password p&$1 becomes
        // p&amp;$1, then p&amp;\$1 for the replacement, and is written as p&amp;$1. The
        // toXMLFormat timestamps contain only digits, letters, '-', ':', '.' and '+', so they need
        // no quoting.
        String str = new String(bytes, "UTF-8");
        // 替换内容按字面值处理, 避免 $ 或 \ 被当作分组引用
        String requestXml = str.replaceFirst("(placeholder_1)", Matcher.quoteReplacement(escapeXml(userName)))
                .replaceFirst("(placeholder_2)", Matcher.quoteReplacement(escapeXml(password))).replaceFirst("(placeholder_3)", requestTime.toXMLFormat())
                .replaceFirst("(placeholder_4)", expirationTime.toXMLFormat());

        AppMethodBeat.o(79038);
        return requestXml;
    }

    /**
     * 生成获取获得当前使用该工具登录的用户的 DID 列表 SOAP 请求的XML内容
     */
    public static String createGetDidFor3RdPartyRequestXml(String userId, byte[] fcaToken, String toolType, String culture, String vin, XMLGregorianCalendar requestTime, XMLGregorianCalendar expirationTime) {
        AppMethodBeat.i(79041);
        // Initial capacity is only a sizing hint; the builder grows if the text is longer.
        StringBuilder stringBuilder = new StringBuilder(5000);
        stringBuilder.append("<?xml version=\"1.0\" ?>");
        stringBuilder.append("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">");

        stringBuilder.append("<S:Body>");
        stringBuilder.append("<ns2:GetDidFor3rdParty ");
        stringBuilder.append("xmlns:ns2=\"https://wt2.aftersales.fiat.com/cybersecurity/types/\" ");
        stringBuilder.append("xmlns:ns3=\"http://localhost/CyberSecurity/3rdParty/\">");
        // Text fields are escaped so that '<' or '&' in a user id, tool type, culture or VIN
        // cannot break the element structure.
        stringBuilder.append("<userId>").append(escapeXml(userId)).append("</userId>");
        // The token bytes are sent Base64-encoded inside the SAML element, so they go in without
        // XML escaping.
        stringBuilder.append("<SAML>").append(JavaHkUtil.base64EncodeToString(fcaToken)).append("</SAML>");
        stringBuilder.append("<toolType>").append(escapeXml(toolType)).append("</toolType>");
        stringBuilder.append("<culture>").append(escapeXml(culture)).append("</culture>");
        stringBuilder.append("<VIN>").append(escapeXml(vin)).append("</VIN>");
        // requestTime and expirationTime must be non-null, because toXMLFormat is called on them
        // directly.
        stringBuilder.append("<iat>").append(requestTime.toXMLFormat()).append("</iat>");
        stringBuilder.append("<exp>").append(expirationTime.toXMLFormat()).append("</exp>");
        stringBuilder.append("</ns2:GetDidFor3rdParty>");
        stringBuilder.append("</S:Body>");
        stringBuilder.append("</S:Envelope>");

        String requestXml = stringBuilder.toString();
        AppMethodBeat.o(79041);
        return requestXml;
    }

    /**
     * 将SOAPResponse转换成 GetDidFor3rdPartyResponse 对象.
     *
     * @param responseXmlByteArr SOAPResponse响应结果
     */
    public static GetDidFor3RdPartyResponse.DidFor3RdPartyResponse toDidFor3RdPartyResponse(byte[] responseXmlByteArr) throws Exception {
        // When JavaHkUtil.isEmpty reports the array as empty, responseXml stays null and the
        // String overload takes its non-XML branch.
        AppMethodBeat.i(79043);
        String responseXml = null;
        if (JavaHkUtil.isEmpty(responseXmlByteArr) == false) {
            responseXml = new String(responseXmlByteArr, "UTF-8");
        }
        GetDidFor3RdPartyResponse.DidFor3RdPartyResponse response = toDidFor3RdPartyResponse(responseXml);
        AppMethodBeat.o(79043);
        return response;
    }

    /**
     * 将SOAPResponse转换成 GetDidFor3rdPartyResponse 对象.
     *
     * @param responseXml SOAPResponse响应结果
     */
    public static GetDidFor3RdPartyResponse.DidFor3RdPartyResponse toDidFor3RdPartyResponse(String responseXml) throws Exception {
        AppMethodBeat.i(79054);
        // A fresh response object is returned on every path, including the error path, so callers
        // always receive a non-null result.
        GetDidFor3RdPartyResponse.DidFor3RdPartyResponse response = new GetDidFor3RdPartyResponse.DidFor3RdPartyResponse();
        // Input that is blank or whose trimmed text does not start with '<' is not parsed. For
        // example, a plain-text reply Service Unavailable is stored as the error description, and
        // success keeps the object's default.
        if (JavaHkUtil.isBlank(responseXml) || responseXml.trim().startsWith("<") == false) {
            response.setErrorDescription(responseXml);
            LogUtil.e(TAG, "toDidFor3RdPartyResponse: XML Format Error. responseXml=" + responseXml);
        } else {
            // 提取XML中关键内容
            Map<String, String> tagXmlPathMap = new HashMap<>();
            // Keys are the names used to read the result map below. Paths start at Envelope and
            // omit namespace prefixes, matching the element names of the reply.
            tagXmlPathMap.put("success", "/Envelope/Body/GetDidFor3rdPartyResponse/DidFor3rdPartyResponse/success");
            tagXmlPathMap.put("iat", "/Envelope/Body/GetDidFor3rdPartyResponse/DidFor3rdPartyResponse/iat");
            tagXmlPathMap.put("exp", "/Envelope/Body/GetDidFor3rdPartyResponse/DidFor3rdPartyResponse/exp");
            tagXmlPathMap.put("Frames", "/Envelope/Body/GetDidFor3rdPartyResponse/DidFor3rdPartyResponse/Frames");
            tagXmlPathMap.put("errorDescription", "/Envelope/Body/GetDidFor3rdPartyResponse/DidFor3rdPartyResponse/errorDescription");

            Map<String, Object> tagNameAndValueMap;
            // Values come back as Object. A single Frames element is read as a String and repeated
            // elements as a List (see the branch below); the other keys are cast straight to
            // String.
            tagNameAndValueMap = JavaHkUtil.extractValuesFromXml(responseXml, null, tagXmlPathMap);
            LogUtil.d(TAG, "toDidFor3RdPartyResponse: tagNameAndValueMap=" + tagNameAndValueMap);

            // 提取成功标记
            boolean success = JavaHkUtil.toBoolean((String) tagNameAndValueMap.get("success"));
            // The flag is set before any other field because isSuccess below decides whether
            // errorDescription is read.
            response.setSuccess(success); // 设置成功标记

            // 生成时间和过期时间
            XMLGregorianCalendar iatDateTime = null;
            XMLGregorianCalendar expDateTime = null;
            // One current time is taken here and passed to both timestamp parses, so iat and exp
            // are resolved against the same instant.
            Date currTime = new Date();
            // The trimmed text is kept because it is compared below with the parsed value
            // reformatted.
            String iatDateTimeStr = JavaHkUtil.trim((String) tagNameAndValueMap.get("iat"));
            String expDateTimeStr = JavaHkUtil.trim((String) tagNameAndValueMap.get("exp"));
            if (JavaHkUtil.isBlank(iatDateTimeStr) == false) {
                // Parsed in the UTC zone; a blank value skips parsing and leaves the field null.
                iatDateTime = JavaHkUtil.toXMLGregorianCalendar(iatDateTimeStr, JavaHkUtil.UTC_TIME_ZONE, currTime);
            }
            if (JavaHkUtil.isBlank(expDateTimeStr) == false) {
                expDateTime = JavaHkUtil.toXMLGregorianCalendar(expDateTimeStr, JavaHkUtil.UTC_TIME_ZONE, currTime);
            }

            // 解析出来的iatDateTime、expDateTime进行判地否有错误
            String iatDateTimeXmlFormat = (iatDateTime == null ? "" : iatDateTime.toXMLFormat());
            // A missing or blank timestamp formats as the empty string, so the comparison below
            // sees an empty value on both sides for it.
            String expDateTimeXmlFormat = (expDateTime == null ? "" : expDateTime.toXMLFormat());
            // A difference between the received text and the reformatted value, such as a
            // differently written zone suffix, is only logged; processing continues and the parsed
            // values are stored anyway.
            if (iatDateTimeStr.equalsIgnoreCase(iatDateTimeXmlFormat) == false) {
                LogUtil.e(TAG, "toDidFor3RdPartyResponse: !iatDateTimeStr.equalsIgnoreCase(iatDateTimeXmlFormat) iatDateTimeStr=" + iatDateTimeStr + " iatDateTimeXmlFormat=" + iatDateTimeXmlFormat);
            }

            if (expDateTimeStr.equalsIgnoreCase(expDateTimeXmlFormat) == false) {
                LogUtil.e(TAG, "toDidFor3RdPartyResponse: !expDateTimeStr.equalsIgnoreCase(expDateTimeXmlFormat) expDateTimeStr=" + expDateTimeStr + " expDateTimeXmlFormat=" + expDateTimeXmlFormat);
            }

            // Either timestamp may be null here, when its element was absent or blank.
            response.setIat(iatDateTime); // 生成时间
            response.setExp(expDateTime); // 过期时间

            // 提取Frames数据
            List<byte[]> framesList = response.getFrames();
            // Decoded frames are appended to the list that getFrames returns; the response has no
            // setter call for frames here.
            Object object = tagNameAndValueMap.get("Frames");
            if (object != null) {
                // One Frames element yields one decoded byte array.
                if (object instanceof String) {
                    String framesBase64Str = (String) object;
                    framesList.add(JavaHkUtil.base64Dencode(framesBase64Str));
                } else if (object instanceof List) {
                    // The list is assumed to hold Strings; each entry is decoded and appended in
                    // document order. Values of any other type add nothing.
                    List<String> framesBase64StrList = (List<String>) object;
                    for (String framesBase64Str : framesBase64StrList) {
                        framesList.add(JavaHkUtil.base64Dencode(framesBase64Str));
                    }
                }
            }

            // The error text is read only when success is false; on success errorDescription keeps
            // its default.
            if (response.isSuccess() == false) {
                // 提取错误说明.
                String errorDescription = (String) tagNameAndValueMap.get("errorDescription");
                response.setErrorDescription(errorDescription);
            }
        }

        AppMethodBeat.o(79054);
        return response;
    }

    /**
     * 生成获取用户Certificate的 SOAPRequest 请求的内容
     */
    public static String createGetCertificateFor3RdPartyRequestXml(String userId, byte[] fcaToken, String toolType, String culture, String vin, List<GetCertificateFor3RdParty.Frames> framesList, XMLGregorianCalendar requestTime, XMLGregorianCalendar expirationTime) {
        AppMethodBeat.i(79060);
        // Same layout as the DID request, plus repeated Frames elements placed between VIN and
        // iat.
        StringBuilder stringBuilder = new StringBuilder(5000);
        stringBuilder.append("<?xml version=\"1.0\" ?>");
        // Both S and SOAP-ENV are bound to the same envelope namespace, so the empty Header below
        // and the Body belong to one envelope.
        stringBuilder.append("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\" ");
        stringBuilder.append("xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">");
        stringBuilder.append("<SOAP-ENV:Header />");
        stringBuilder.append("<S:Body>");
        stringBuilder.append("<ns2:GetCertificateFor3rdParty ");
        stringBuilder.append("xmlns:ns2=\"https://wt2.aftersales.fiat.com/cybersecurity/types/\" ");
        stringBuilder.append("xmlns:ns3=\"http://localhost/CyberSecurity/3rdParty/\">");
        stringBuilder.append("<userId>").append(escapeXml(userId)).append("</userId>");
        stringBuilder.append("<SAML>").append(JavaHkUtil.base64EncodeToString(fcaToken)).append("</SAML>");
        stringBuilder.append("<toolType>").append(escapeXml(toolType)).append("</toolType>");
        stringBuilder.append("<culture>").append(escapeXml(culture)).append("</culture>");
        stringBuilder.append("<VIN>").append(escapeXml(vin)).append("</VIN>");

        // Frames
        if (framesList != null && framesList.size() >= 1) {
            for (GetCertificateFor3RdParty.Frames frames : framesList) {
                stringBuilder.append("<ns2:Frames>");
                // Each entry writes one Frames element holding its request and response bytes,
                // both Base64-encoded, so n entries give n Frames elements.
                stringBuilder.append("<RequestFrames>").append(JavaHkUtil.base64EncodeToString(frames.getRequestFrames())).append("</RequestFrames>");
                stringBuilder.append("<ResponseFrames>").append(JavaHkUtil.base64EncodeToString(frames.getResponseFrames())).append("</ResponseFrames>");
                stringBuilder.append("</ns2:Frames>");
            }
        }

        // iat && exp
        stringBuilder.append("<iat>").append(requestTime.toXMLFormat()).append("</iat>");
        stringBuilder.append("<exp>").append(expirationTime.toXMLFormat()).append("</exp>");

        stringBuilder.append("</ns2:GetCertificateFor3rdParty>");
        stringBuilder.append("</S:Body>");
        stringBuilder.append("</S:Envelope>");

        String requestXml = stringBuilder.toString();
        AppMethodBeat.o(79060);
        return requestXml;
    }

    /**
     * 将SOAPResponse转换成 GetCertificateFor3rdPartyResponse 对象.
     *
     * @param responseXmlByteArr SOAPResponse响应结果
     */
    public static GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse toCertificateFor3RdPartyResponse(byte[] responseXmlByteArr) throws Exception {
        // Same null or empty handling as the DID byte overload: the text is decoded only when the
        // array is non-empty.
        AppMethodBeat.i(79061);
        String responseXml = null;
        if (JavaHkUtil.isEmpty(responseXmlByteArr) == false) {
            responseXml = new String(responseXmlByteArr, "UTF-8");
        }
        GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse response = toCertificateFor3RdPartyResponse(responseXml);
        AppMethodBeat.o(79061);
        return response;
    }

    /**
     * 将SOAPResponse转换成 GetCertificateFor3rdPartyResponse 对象.
     *
     * @param responseXml SOAPResponse响应结果
     */
    public static GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse toCertificateFor3RdPartyResponse(String responseXml) throws Exception {
        AppMethodBeat.i(79063);
        // Returned on every path, as in the DID parser.
        GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse response = new GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse();
        // Non-XML or blank input becomes the error description; this branch logs without the TAG
        // argument.
        if (JavaHkUtil.isBlank(responseXml) || responseXml.trim().startsWith("<") == false) {
            response.setErrorDescription(responseXml);
            LogUtil.e("toCertificateFor3RdPartyResponse: XML Format Error. responseXml=" + responseXml);
        } else {
            // 提取XML中关键内容
            Map<String, String> tagXmlPathMap = new HashMap<>();
            // Besides the common fields, this reply supplies userCertificate and sessionId, which
            // are read only on success.
            tagXmlPathMap.put("success", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/success");
            tagXmlPathMap.put("iat", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/iat");
            tagXmlPathMap.put("exp", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/exp");
            tagXmlPathMap.put("userCertificate", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/userCertificate");
            tagXmlPathMap.put("sessionId", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/sessionId");
            tagXmlPathMap.put("errorDescription", "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/errorDescription");

            // Unlike the DID parser, the extracted map is not logged here.
            Map<String, Object> tagNameAndValueMap = JavaHkUtil.extractValuesFromXml(responseXml, null, tagXmlPathMap);
            // 提取成功标记
            boolean success = JavaHkUtil.toBoolean((String) tagNameAndValueMap.get("success"));
            response.setSuccess(success); // 设置成功标记

            // 生成时间和过期时间
            XMLGregorianCalendar iatDateTime = null;
            XMLGregorianCalendar expDateTime = null;
            // Timestamps are handled exactly as in the DID parser: trimmed, parsed in UTC against
            // one current time, and left null when blank.
            Date currTime = new Date();
            String iatDateTimeStr = JavaHkUtil.trim((String) tagNameAndValueMap.get("iat"));
            String expDateTimeStr = JavaHkUtil.trim((String) tagNameAndValueMap.get("exp"));
            if (JavaHkUtil.isBlank(iatDateTimeStr) == false) {
                iatDateTime = JavaHkUtil.toXMLGregorianCalendar(iatDateTimeStr, JavaHkUtil.UTC_TIME_ZONE, currTime);
            }
            if (JavaHkUtil.isBlank(expDateTimeStr) == false) {
                expDateTime = JavaHkUtil.toXMLGregorianCalendar(expDateTimeStr, JavaHkUtil.UTC_TIME_ZONE, currTime);
            }

            // 解析出来的iatDateTime、expDateTime进行判地否有错误
            String iatDateTimeXmlFormat = (iatDateTime == null ? "" : iatDateTime.toXMLFormat());
            String expDateTimeXmlFormat = (expDateTime == null ? "" : expDateTime.toXMLFormat());
            iatDateTimeStr.equalsIgnoreCase(iatDateTimeXmlFormat);
            expDateTimeStr.equalsIgnoreCase(expDateTimeXmlFormat);

            response.setIat(iatDateTime); // 生成时间
            response.setExp(expDateTime); // 过期时间

            // Success and failure fill different fields: success sets the certificate and session
            // id, failure sets only the error description.
            if (response.isSuccess()) {
                // 提取认证信息
                String userCertificateBase64Str = (String) tagNameAndValueMap.get("userCertificate");
                // The certificate arrives Base64-encoded and is stored as raw bytes, the form the
                // signature and track builders take as their userCertificate argument.
                byte[] userCertificateByteArr = JavaHkUtil.base64Dencode(userCertificateBase64Str);
                response.setUserCertificate(userCertificateByteArr);

                // 提取Session ID
                String sessionId = (String) tagNameAndValueMap.get("sessionId");
                // The session id is stored as received, without trimming.
                response.setSessionId(sessionId);
            } else {
                // 提取错误说明.
                String errorDescription = (String) tagNameAndValueMap.get("errorDescription");
                // On failure the certificate and session id stay at their defaults.
                response.setErrorDescription(errorDescription);
            }
        }
        AppMethodBeat.o(79063);
        return response;
    }

    /**
     * 生成获取Signature的 SOAPRequest 请求的内容
     */
    public static String createGetSignatureFor3RdPartyRequestXml(byte[] userCertificate, String sessionId, byte[] buffer, String userId, byte[] fcaToken, String toolType, String culture, String vin, List<GetSignatureFor3RdParty.Frames> framesList, XMLGregorianCalendar requestTime, XMLGregorianCalendar expirationTime) {
        AppMethodBeat.i(79064);
        // Same envelope as the DID request, with userCertificate, sessionId and buffer placed
        // before the common user fields.
        StringBuilder stringBuilder = new StringBuilder(5000);
        stringBuilder.append("<?xml version=\"1.0\" ?>");
        stringBuilder.append("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">");

        stringBuilder.append("<S:Body>");
        stringBuilder.append("<ns2:GetSignatureFor3rdParty ");
        stringBuilder.append("xmlns:ns2=\"https://wt2.aftersales.fiat.com/cybersecurity/types/\" ");
        stringBuilder.append("xmlns:ns3=\"http://localhost/CyberSecurity/3rdParty/\">");

        // Certificate bytes are Base64-encoded, the reverse of the decoding in
        // toCertificateFor3RdPartyResponse.
        stringBuilder.append("<userCertificate>").append(JavaHkUtil.base64EncodeToString(userCertificate)).append("</userCertificate>");
        // The session id is text and is escaped like the other string fields.
        stringBuilder.append("<sessionId>").append(escapeXml(sessionId)).append("</sessionId>");
        // buffer carries arbitrary bytes, so it is Base64-encoded rather than escaped.
        stringBuilder.append("<buffer>").append(JavaHkUtil.base64EncodeToString(buffer)).append("</buffer>");

        stringBuilder.append("<userId>").append(escapeXml(userId)).append("</userId>");
        stringBuilder.append("<SAML>").append(JavaHkUtil.base64EncodeToString(fcaToken)).append("</SAML>");
        stringBuilder.append("<toolType>").append(escapeXml(toolType)).append("</toolType>");
        stringBuilder.append("<culture>").append(escapeXml(culture)).append("</culture>");
        stringBuilder.append("<VIN>").append(escapeXml(vin)).append("</VIN>");

        // Frames
        if (framesList != null && framesList.size() >= 1) {
            for (GetSignatureFor3RdParty.Frames frames : framesList) {
                stringBuilder.append("<ns2:Frames>");
                stringBuilder.append("<RequestFrames>").append(JavaHkUtil.base64EncodeToString(frames.getRequestFrames())).append("</RequestFrames>");
                stringBuilder.append("<ResponseFrames>").append(JavaHkUtil.base64EncodeToString(frames.getResponseFrames())).append("</ResponseFrames>");
                stringBuilder.append("</ns2:Frames>");
            }
        }

        // iat && exp
        stringBuilder.append("<iat>").append(requestTime.toXMLFormat()).append("</iat>");
        stringBuilder.append("<exp>").append(expirationTime.toXMLFormat()).append("</exp>");

        stringBuilder.append("</ns2:GetSignatureFor3rdParty>");
        stringBuilder.append("</S:Body>");
        stringBuilder.append("</S:Envelope>");

        String requestXml = stringBuilder.toString();
        AppMethodBeat.o(79064);
        return requestXml;
    }

    /**
     * 将SOAPResponse转换成 GetSignatureFor3rdPartyResponse 对象.
     *
     * @param responseXmlByteArr SOAPResponse响应结果
     */
    public static GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse toSignatureFor3RdPartyResponse(byte[] responseXmlByteArr) throws Exception {
        // Decodes UTF-8 when the array is non-empty and delegates to the String overload.
        AppMethodBeat.i(79068);
        String responseXml = null;
        if (JavaHkUtil.isEmpty(responseXmlByteArr) == false) {
            responseXml = new String(responseXmlByteArr, "UTF-8");
        }
        GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse response = toSignatureFor3RdPartyResponse(responseXml);
        AppMethodBeat.o(79068);
        return response;
    }

    /**
     * 将SOAPResponse转换成 GetSignatureFor3rdPartyResponse 对象.
     *
     * @param responseXml SOAPResponse响应结果
     */
    public static GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse toSignatureFor3RdPartyResponse(String responseXml) throws Exception {
        // Returned on every path; this parser writes no log at all.
        AppMethodBeat.i(79074);
        GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse response = new GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse();
        // Non-XML or blank input is stored as the error description without being logged.
        if (JavaHkUtil.isBlank(responseXml) || responseXml.trim().startsWith("<") == false) {
            response.setErrorDescription(responseXml);
        } else {
            // 提取XML中关键内容
            Map<String, String> tagXmlPathMap = new HashMap<>();
            tagXmlPathMap.put("success", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/success");
            tagXmlPathMap.put("iat", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/iat");
            tagXmlPathMap.put("exp", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/exp");
            // On success, buffer holds the Base64 reply payload, stored as bytes in the response's
            // buffer field.
            tagXmlPathMap.put("buffer", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/buffer");
            tagXmlPathMap.put("sessionId", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/sessionId");
            tagXmlPathMap.put("errorDescription", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/errorDescription");

            Map<String, Object> tagNameAndValueMap = JavaHkUtil.extractValuesFromXml(responseXml, null, tagXmlPathMap);
            // 提取成功标记
            boolean success = JavaHkUtil.toBoolean((String) tagNameAndValueMap.get("success"));
            response.setSuccess(success); // 设置成功标记

            // 生成时间和过期时间
            XMLGregorianCalendar iatDateTime = null;
            XMLGregorianCalendar expDateTime = null;
            Date currTime = new Date();
            String iatDateTimeStr = JavaHkUtil.trim((String) tagNameAndValueMap.get("iat"));
            String expDateTimeStr = JavaHkUtil.trim((String) tagNameAndValueMap.get("exp"));
            if (JavaHkUtil.isBlank(iatDateTimeStr) == false) {
                iatDateTime = JavaHkUtil.toXMLGregorianCalendar(iatDateTimeStr, JavaHkUtil.UTC_TIME_ZONE, currTime);
            }
            if (JavaHkUtil.isBlank(expDateTimeStr) == false) {
                expDateTime = JavaHkUtil.toXMLGregorianCalendar(expDateTimeStr, JavaHkUtil.UTC_TIME_ZONE, currTime);
            }

            // 解析出来的iatDateTime、expDateTime进行判地否有错误
            String iatDateTimeXmlFormat = (iatDateTime == null ? "" : iatDateTime.toXMLFormat());
            String expDateTimeXmlFormat = (expDateTime == null ? "" : expDateTime.toXMLFormat());
            iatDateTimeStr.equalsIgnoreCase(iatDateTimeXmlFormat);
            expDateTimeStr.equalsIgnoreCase(expDateTimeXmlFormat);

            response.setIat(iatDateTime); // 生成时间
            response.setExp(expDateTime); // 过期时间

            // Success reads buffer and sessionId; failure reads only errorDescription.
            if (response.isSuccess()) {

                // 提取Signature认证信息
                String signatureBase64Str = (String) tagNameAndValueMap.get("buffer");
                // The decoded bytes replace the Base64 text; the returned sessionId is stored
                // alongside them.
                byte[] signatureByteArr = JavaHkUtil.base64Dencode(signatureBase64Str);
                response.setBuffer(signatureByteArr);

                // 提取Session ID
                String sessionId = (String) tagNameAndValueMap.get("sessionId");
                response.setSessionId(sessionId);
            } else {
                // 提取错误说明.
                String errorDescription = (String) tagNameAndValueMap.get("errorDescription");
                response.setErrorDescription(errorDescription);
            }
        }
        AppMethodBeat.o(79074);
        return response;
    }

    /**
     * 生成 TrackResponseFor3rdParty 的 SOAPRequest 请求的内容
     */
    public static String createTrackResponseFor3RdPartyRequestXml(byte[] userCertificate, String sessionId, boolean authResult, String userId, byte[] fcaToken, String toolType, String culture, String vin, List<TrackResponseFor3RdParty.Frames> framesList, XMLGregorianCalendar requestTime, XMLGregorianCalendar expirationTime) {
        AppMethodBeat.i(79085);
        // Same envelope as the signature request, except that a boolean authResult takes the place
        // of the buffer.
        StringBuilder stringBuilder = new StringBuilder(5000);
        stringBuilder.append("<?xml version=\"1.0\" ?>");
        stringBuilder.append("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">");

        stringBuilder.append("<S:Body>");
        stringBuilder.append("<ns2:TrackResponseFor3rdParty ");
        stringBuilder.append("xmlns:ns2=\"https://wt2.aftersales.fiat.com/cybersecurity/types/\" ");
        stringBuilder.append("xmlns:ns3=\"http://localhost/CyberSecurity/3rdParty/\">");

        stringBuilder.append("<userCertificate>").append(JavaHkUtil.base64EncodeToString(userCertificate)).append("</userCertificate>");
        stringBuilder.append("<sessionId>").append(escapeXml(sessionId)).append("</sessionId>");
        // StringBuilder.append(boolean) writes true or false, so no escaping is needed.
        stringBuilder.append("<authResult>").append(authResult).append("</authResult>");

        stringBuilder.append("<userId>").append(escapeXml(userId)).append("</userId>");
        stringBuilder.append("<SAML>").append(JavaHkUtil.base64EncodeToString(fcaToken)).append("</SAML>");
        stringBuilder.append("<toolType>").append(escapeXml(toolType)).append("</toolType>");
        stringBuilder.append("<culture>").append(escapeXml(culture)).append("</culture>");
        stringBuilder.append("<VIN>").append(escapeXml(vin)).append("</VIN>");

        // Frames
        if (framesList != null && framesList.size() >= 1) {
            for (TrackResponseFor3RdParty.Frames frames : framesList) {
                stringBuilder.append("<ns2:Frames>");
                stringBuilder.append("<RequestFrames>").append(JavaHkUtil.base64EncodeToString(frames.getRequestFrames())).append("</RequestFrames>");
                stringBuilder.append("<ResponseFrames>").append(JavaHkUtil.base64EncodeToString(frames.getResponseFrames())).append("</ResponseFrames>");
                stringBuilder.append("</ns2:Frames>");
            }
        }

        // iat && exp
        stringBuilder.append("<iat>").append(requestTime.toXMLFormat()).append("</iat>");
        stringBuilder.append("<exp>").append(expirationTime.toXMLFormat()).append("</exp>");

        stringBuilder.append("</ns2:TrackResponseFor3rdParty>");
        stringBuilder.append("</S:Body>");
        stringBuilder.append("</S:Envelope>");

        String requestXml = stringBuilder.toString();
        AppMethodBeat.o(79085);
        return requestXml;
    }

    /**
     * 将SOAPResponse转换成 GetTrackResponseFor3rdPartyResponse 对象.
     *
     * @param responseXmlByteArr SOAPResponse响应结果
     */
    public static GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse toTrackResponseFor3RdPartyResponse(byte[] responseXmlByteArr) throws Exception {
        // Same byte handling as the other byte overloads: UTF-8 decoding only for a non-empty
        // array.
        AppMethodBeat.i(79088);
        String responseXml = null;
        if (JavaHkUtil.isEmpty(responseXmlByteArr) == false) {
            responseXml = new String(responseXmlByteArr, "UTF-8");
        }
        GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse response = toTrackResponseFor3RdPartyResponse(responseXml);
        AppMethodBeat.o(79088);
        return response;
    }

    /**
     * 将SOAPResponse转换成 GetTrackResponseFor3rdPartyResponse 对象.
     *
     * @param responseXml SOAPResponse响应结果
     */
    public static GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse toTrackResponseFor3RdPartyResponse(String responseXml) throws Exception {
        // Returned on every path, with success, timestamps and, on failure, the error text.
        AppMethodBeat.i(79094);
        GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse response = new GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse();
        if (JavaHkUtil.isBlank(responseXml) || responseXml.trim().startsWith("<") == false) {
            response.setErrorDescription(responseXml);
            LogUtil.e(TAG, "toTrackResponseFor3RdPartyResponse: XML Format Error. responseXml=" + responseXml);
        } else {
            // 提取XML中关键内容
            Map<String, String> tagXmlPathMap = new HashMap<>();
            // The paths here follow the shape
            // Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse.
            tagXmlPathMap.put("success", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/success");
            tagXmlPathMap.put("iat", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/iat");
            tagXmlPathMap.put("exp", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/exp");
            tagXmlPathMap.put("errorDescription", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/errorDescription");
            tagXmlPathMap.put("errorCode", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/errorCode");

            Map<String, Object> tagNameAndValueMap = JavaHkUtil.extractValuesFromXml(responseXml, null, tagXmlPathMap);
            LogUtil.d(TAG, "toTrackResponseFor3RdPartyResponse: tagNameAndValueMap=" + tagNameAndValueMap);

            // 提取成功标记
            boolean success = JavaHkUtil.toBoolean((String) tagNameAndValueMap.get("success"));
            response.setSuccess(success); // 设置成功标记

            // 生成时间和过期时间
            XMLGregorianCalendar iatDateTime = null;
            XMLGregorianCalendar expDateTime = null;
            Date currTime = new Date();
            String iatDateTimeStr = JavaHkUtil.trim((String) tagNameAndValueMap.get("iat"));
            String expDateTimeStr = JavaHkUtil.trim((String) tagNameAndValueMap.get("exp"));
            if (JavaHkUtil.isBlank(iatDateTimeStr) == false) {
                iatDateTime = JavaHkUtil.toXMLGregorianCalendar(iatDateTimeStr, JavaHkUtil.UTC_TIME_ZONE, currTime);
            }
            if (JavaHkUtil.isBlank(expDateTimeStr) == false) {
                expDateTime = JavaHkUtil.toXMLGregorianCalendar(expDateTimeStr, JavaHkUtil.UTC_TIME_ZONE, currTime);
            }

            // 解析出来的iatDateTime、expDateTime进行判地否有错误
            String iatDateTimeXmlFormat = (iatDateTime == null ? "" : iatDateTime.toXMLFormat());
            String expDateTimeXmlFormat = (expDateTime == null ? "" : expDateTime.toXMLFormat());
            iatDateTimeStr.equalsIgnoreCase(iatDateTimeXmlFormat);
            expDateTimeStr.equalsIgnoreCase(expDateTimeXmlFormat);

            response.setIat(iatDateTime); // 生成时间
            response.setExp(expDateTime); // 过期时间

            // This reply has no payload, so only the error text is copied, and only when success
            // is false.
            if (response.isSuccess() == false) {
                // 提取错误说明.
                String errorDescription = (String) tagNameAndValueMap.get("errorDescription");
                response.setErrorDescription(errorDescription);
            }
        }
        AppMethodBeat.o(79094);
        return response;
    }
}
