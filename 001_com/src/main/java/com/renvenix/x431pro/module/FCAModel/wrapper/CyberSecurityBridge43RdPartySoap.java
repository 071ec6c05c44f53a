/*
 * Sends four SOAP operations to one endpoint. Each builds its request XML through
 * CyberSecurityBridge43RdPartySoapService, encodes it as UTF-8 and POSTs it with a fixed header
 * set over the SSL socket factory from FcaEnvironment. The UTF-8 reply is then parsed back through
 * the same service class. The methods share no mutable state, and each reads the endpoint from
 * Client.CSB43PARTY_URI at call time. Any Exception during building, sending or parsing is caught,
 * and a null result is replaced by a newly constructed empty response object, so callers get a
 * non-null value and must inspect its fields to tell success from failure.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

import FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.GetSignatureFor3RdPartyResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

public class CyberSecurityBridge43RdPartySoap {
    private static String TAG = CyberSecurityBridge43RdPartySoap.class.getName();

    /**
     * Sends the GetDidFor3rdParty operation with the user name and token, tool data, VIN and the
     * two calendar bounds, and returns the parsed reply or an empty response object.
     */
    public static GetDidFor3RdPartyResponse.DidFor3RdPartyResponse getDidFor3RdParty(String userName, byte[] userToken,
                                                           String toolType, String toolInterfaceLanguage, String vin, XMLGregorianCalendar brstartDateTime, XMLGregorianCalendar brendDateTime) {
        GetDidFor3RdPartyResponse.DidFor3RdPartyResponse didFor3RdPartyResponse;
        String url = Client.CSB43PARTY_URI;
        try {
            String requestXml = CyberSecurityBridge43RdPartySoapService
                    .createGetDidFor3RdPartyRequestXml(userName, userToken, toolType, toolInterfaceLanguage, vin, brstartDateTime, brendDateTime);
            // The body is encoded as UTF-8 to match the charset declared in the Content-Type
            // header below.
            byte[] reqbuf = requestXml.getBytes("UTF-8");
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "text/xml; charset=utf-8");
            // All four methods post to the same URL, so this SOAPAction value is what tells the
            // server which operation the body carries.
            headers.put("SOAPAction", "https://wt2.aftersales.fiat.com/cybersecurity/tools/GetDidFor3rdParty");
            headers.put("User-Agent", "JAX-WS RI 2.2.9-b130926.1035 svn-revision#5f6196f2b90e9460065a4c2f4e30e065b245e51e");
            HttpResponse httpResponse = JavaHkUtil.httpSend(url, "POST",
                    -1, -1, reqbuf, headers, FcaEnvironment.getSslSocketFactory());
            // The HTTP status is not checked in this method, so an error body goes to the parser
            // the same way a success body does, and whatever the parser yields is returned.
            String responseXml = JavaHkUtil.byteArrToStr(httpResponse.getResponseContent(), "UTF-8");
            didFor3RdPartyResponse = CyberSecurityBridge43RdPartySoapService.toDidFor3RdPartyResponse(responseXml);
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the result here routes every failure into the empty-object fallback below.
            didFor3RdPartyResponse = null;
        }
        // Substituting an empty object keeps callers from having to handle null; a failed call and
        // an empty reply look the same to them.
        if (didFor3RdPartyResponse == null) {
            didFor3RdPartyResponse = new GetDidFor3RdPartyResponse.DidFor3RdPartyResponse();
        }
        return didFor3RdPartyResponse;
    }

    /**
     * Follows the same flow as getDidFor3RdParty, but the request also carries the caller's list
     * of frames.
     */
    public static GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse getCertificateFor3RdParty(String userName, byte[] userToken, String toolType, String toolInterfaceLanguage, String vin, List<GetCertificateFor3RdParty.Frames> framesList, XMLGregorianCalendar brstartDateTime, XMLGregorianCalendar brendDateTime) {
        GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse certificateFor3RdPartyResponse;
        String url = Client.CSB43PARTY_URI;
        try {
            String requestXml = CyberSecurityBridge43RdPartySoapService
                    .createGetCertificateFor3RdPartyRequestXml(userName, userToken, toolType, toolInterfaceLanguage,
                            vin, framesList, brstartDateTime, brendDateTime);
            byte[] reqbuf = requestXml.getBytes("UTF-8");
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "text/xml; charset=utf-8");
            headers.put("SOAPAction",
                    "https://wt2.aftersales.fiat" +
                            ".com/cybersecurity/tools/GetCertificateFor3rdParty");
            headers.put("User-Agent", "JAX-WS RI 2.2.9-b130926.1035 svn-revision#5f6196f2b90e9460065a4c2f4e30e065b245e51e");
            HttpResponse httpResponse = JavaHkUtil.httpSend(url, "POST",
                    -1, -1, reqbuf, headers, FcaEnvironment.getSslSocketFactory());
            String responseXml = JavaHkUtil.byteArrToStr(httpResponse.getResponseContent(), "UTF-8");
            certificateFor3RdPartyResponse = CyberSecurityBridge43RdPartySoapService.toCertificateFor3RdPartyResponse(responseXml);
        } catch (Exception e) {
            e.printStackTrace();
            certificateFor3RdPartyResponse = null;
        }
        // As in the other methods, any failure yields a freshly constructed empty response instead
        // of null.
        if (certificateFor3RdPartyResponse == null) {
            certificateFor3RdPartyResponse = new GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse();
        }
        return certificateFor3RdPartyResponse;
    }

    /**
     * Follows the same send-and-parse flow, adding the user certificate, serial number, challenge
     * and frames to the request. Unlike the first two methods, it logs non-200 replies and
     * exceptions through LogUtil instead of printing a stack trace.
     */
    public static GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse getSignatureFor3RdParty(byte[] userCertificate, String iAPserialNumber, byte[] challange, String userName, byte[] userToken, String toolType, String toolInterfaceLanguage, String vin, List<GetSignatureFor3RdParty.Frames> framesList, XMLGregorianCalendar brstartDateTime
            , XMLGregorianCalendar brendDateTime) {
        GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse signatureFor3RdPartyResponse = null;

        String url = Client.CSB43PARTY_URI;
        try {
            String requestXml = CyberSecurityBridge43RdPartySoapService
                    .createGetSignatureFor3RdPartyRequestXml(userCertificate, iAPserialNumber, challange, userName, userToken, toolType, toolInterfaceLanguage, vin, framesList, brstartDateTime, brendDateTime);
            byte[] reqbuf = requestXml.getBytes("UTF-8");
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "text/xml; charset=utf-8");
            headers.put("SOAPAction",
                    "https://wt2.aftersales.fiat" +
                            ".com/cybersecurity/tools/GetSignatureFor3rdParty");
            headers.put("User-Agent", "JAX-WS RI 2.2.9-b130926.1035 svn-revision#5f6196f2b90e9460065a4c2f4e30e065b245e51e");
            HttpResponse httpResponse = JavaHkUtil.httpSend(url, "POST",
                    -1, -1, reqbuf, headers, FcaEnvironment.getSslSocketFactory());
            String responseXml = JavaHkUtil.byteArrToStr(httpResponse.getResponseContent(), "UTF-8");

            // Parsing happens before the status check, so a non-200 reply whose body still parses
            // is returned as a normal result and is only logged.
            signatureFor3RdPartyResponse = CyberSecurityBridge43RdPartySoapService.toSignatureFor3RdPartyResponse(responseXml);
            if (httpResponse.getHttpCode() != 200) {
                // The log line includes the full response XML, which gives the server's fault body
                // when the status is not 200.
                LogUtil.e("err :getSignatureFor3RdParty: url=" + url + " httpResponse" +
                        ".getHttpCode()=" + httpResponse.getHttpCode() + " responseXml=" + responseXml);
            }
        } catch (Exception e) {
            // The result is not reset here: it stays null if the failure came before or during
            // parsing, and keeps the parsed value if only the logging step failed.
            LogUtil.e("getSignatureFor3RdParty: url=" + url + " e.getMessage()=" + e.getMessage());
        }
        if (signatureFor3RdPartyResponse == null) {
            signatureFor3RdPartyResponse = new GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse();
        }
        return signatureFor3RdPartyResponse;
    }

    /**
     * Sends TrackResponseFor3rdParty, reporting through nrcErrorResponse and the frames what the
     * vehicle answered. Status handling, logging and the empty-object fallback follow
     * getSignatureFor3RdParty.
     */
    public static GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse trackResponseFor3RdParty(byte[] userCertificate
            , String iapSerialNumber, boolean nrcErrorResponse, String userName, byte[] userToken
            , String toolType, String toolInterfaceLanguage
            , String vin, List<TrackResponseFor3RdParty.Frames> framesList
            , XMLGregorianCalendar brstartDateTime, XMLGregorianCalendar brendDateTime) {
        GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse trackResponseFor3RdPartyResponse = null;

        String url = Client.CSB43PARTY_URI;
        try {
            String requestXml = CyberSecurityBridge43RdPartySoapService
                    .createTrackResponseFor3RdPartyRequestXml(userCertificate, iapSerialNumber, nrcErrorResponse, userName, userToken, toolType, toolInterfaceLanguage, vin, framesList, brstartDateTime, brendDateTime);
            byte[] reqbuf = requestXml.getBytes("UTF-8");
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "text/xml; charset=utf-8");
            headers.put("SOAPAction",
                    "https://wt2.aftersales.fiat" +
                            ".com/cybersecurity/tools/TrackResponseFor3rdParty");
            headers.put("User-Agent", "JAX-WS RI 2.2.9-b130926.1035 svn-revision#5f6196f2b90e9460065a4c2f4e30e065b245e51e");
            HttpResponse httpResponse = JavaHkUtil.httpSend(url, "POST",
                    -1, -1, reqbuf, headers, FcaEnvironment.getSslSocketFactory());
            String responseXml = JavaHkUtil.byteArrToStr(httpResponse.getResponseContent(), "UTF-8");

            trackResponseFor3RdPartyResponse = CyberSecurityBridge43RdPartySoapService.toTrackResponseFor3RdPartyResponse(
                    responseXml);

            // A non-200 status is only logged; the parsed object, if any, is still returned.
            if (httpResponse.getHttpCode() != 200) {
                LogUtil.e("not httpok:trackResponseFor3RdParty: url=" + url + " " +
                        "httpResponse.getHttpCode()=" + httpResponse.getHttpCode() + " responseXml=" + responseXml);
            }
        } catch (Exception e) {
            // e.toString() puts the exception class name in the log as well as its message.
            LogUtil.e("err:trackResponseFor3RdParty: url=" + url + "  err:" + e.toString());
        }
        if (trackResponseFor3RdPartyResponse == null) {
            trackResponseFor3RdPartyResponse = new GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse();
        }
        return trackResponseFor3RdPartyResponse;
    }

}
