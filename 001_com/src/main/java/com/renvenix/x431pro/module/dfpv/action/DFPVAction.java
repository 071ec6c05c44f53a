/*
 * Wraps a remote service in five POST calls: login, file request, state notification, report
 * upload and log-file upload. Each call picks the debug or normal base address from isDebug, which
 * the constructor sets once from a text file on external storage. It then builds an MD5 sign over
 * a few key fields via getParamString, serializes a parameter bean to JSON and logs it through
 * DfpvFileLog. It posts that JSON with the sign and jsonver (plus dptokens after login) through
 * the shared client from DFPVHttpClient. A 200 reply is logged and mapped with the inherited
 * jsonToBean; in every call except uploadLog, other statuses yield null.
 */
package com.renvenix.x431pro.module.dfpv.action;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.dfpv.model.DFPVLoginResponse;
import com.renvenix.x431pro.module.dfpv.model.FileRequestParam;
import com.renvenix.x431pro.module.dfpv.model.FileRequestResponse;
import com.renvenix.x431pro.module.dfpv.model.LogParam;
import com.renvenix.x431pro.module.dfpv.model.LoginParam;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateParam;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateResponse;
import com.renvenix.x431pro.module.dfpv.model.ReportContent;
import com.renvenix.x431pro.module.dfpv.model.ReportParam;
import com.renvenix.x431pro.module.dfpv.model.UploadLogResponse;
import com.renvenix.x431pro.module.dfpv.model.UploadReportResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.file.DfpvFileLog;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class DFPVAction extends BaseAction {

    private String TAG = "tester";
    private Context mContext;
    /**
     * Resolved once, when the class loads, from the external storage directory; only the
     * constructor reads this file.
     */
    private static String DEBUG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory().getPath() + "/EvtaVo/dfpv_debug.txt";
    /**
     * Stays false unless the debug file's text after the first colon parses as true
     * (case-insensitive); when true, every request goes to DEBUG_SERVICE instead of SERVICE.
     */
    private boolean isDebug = false;
    // The service addresses: the settings dfpv.service.url / dfpv.debug.url (system properties) point them elsewhere.
    private final String SERVICE = System.getProperty("dfpv.service.url", "http://service.example");
    private final String DEBUG_SERVICE = System.getProperty("dfpv.debug.url", "http://203.0.113.10:8082");

    public DFPVAction(Context c) {
        super(c);
        this.mContext = c;
        // ReadTxtFile returns "" when the file is missing, unreadable or a directory, so split
        // yields one element and isDebug stays false. Example: a file holding "debug:true" splits
        // into ["debug","true"] and sets isDebug true, while "debug:yes" leaves it false.
        String temp=ReadTxtFile(DEBUG_PATH_SDCARD_DIR);
        String [] strings=temp.split(":");
        if (strings.length > 1)
            isDebug = Boolean.parseBoolean(strings[1]);
        Log.i(TAG, "DFPVAction  isDebug:" + isDebug);
    }

    /**
     * Returns the parsed login reply, or null when the status is not 200; encoding, network and
     * parsing failures reach the caller as a RuntimeException wrapping the cause.
     */
    public DFPVLoginResponse loginDFPV(String userid, String password, String androidid, String deviceid) throws IOException,
            HttpException {

        String url = "";
        if(isDebug == true) {
            url = DEBUG_SERVICE + "/AppService/login";
        }else{
            url = SERVICE + "/AppService/login";
        }
        // These pairs feed only the sign, not the request body, and their order fixes the hashed
        // string, e.g. "userid=u&password=p&androidid=a&deviceid=d".
        List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();

        try {
            BasicNameValuePair nameValuePair = new BasicNameValuePair("userid", userid);
            list.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("password", password);
            list.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("androidid", androidid);
            list.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("deviceid", deviceid);
            list.add(nameValuePair);
        } catch (Exception e) {
        }

        // Hashes the joined raw pairs with MD5Utils.MD5, so changing the order or the set of pairs
        // above changes the sign sent to the server.
        String sign = MD5Utils.MD5(getParamString(list));
        LoginParam param = new LoginParam();
        param.setUserid(userid);
        param.setPassword(password);
        param.setAndroidid(androidid);
        param.setDeviceid(deviceid);

        // This JSON, which includes the password, goes into the request body, while only the
        // password-free copy below is written to the file log.
        String json = JsonMananger.getInstance().beanToJson(param);
        // log the login parameters without the password
        LoginParam logParam = new LoginParam();
        logParam.setUserid(userid);
        logParam.setAndroidid(androidid);
        logParam.setDeviceid(deviceid);
        DfpvFileLog.getInstance(mContext).log("loginDFPV", JsonMananger.getInstance().beanToJson(logParam));

        List<BasicNameValuePair> list1 = new ArrayList<>();
        list1.add(new BasicNameValuePair("params", json));
        list1.add(new BasicNameValuePair("sign", sign));
        list1.add(new BasicNameValuePair("jsonver", "1"));

        // Shuts down and drops any existing shared client, so getInstance on the next line builds
        // a fresh DefaultHttpClient; the other calls skip this step and reuse the client that
        // exists.
        DFPVHttpClient.initInstance();
        HttpClient httpClient = DFPVHttpClient.getInstance();
        HttpPost post = new HttpPost(url);
        DFPVLoginResponse bean = null;
        try {
            // The form body carries params, sign and jsonver as UTF-8 URL-encoded fields; unlike
            // the later calls, login sends no dptokens field.
            UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(list1, "UTF-8");
            post.setEntity(encodedFormEntity);
            HttpResponse response = httpClient.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                String text = EntityUtils.toString(response.getEntity());
                DfpvFileLog.getInstance(mContext).log("loginDFPV response", text);
                bean = jsonToBean(text, DFPVLoginResponse.class);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return bean;
    }

    /**
     * The caller's fileRequestParam is modified, not copied: the three version strings and userid
     * are written into it before it is serialized. Returns null on a status other than 200, after
     * logging that status code.
     */
    public FileRequestResponse requestFile(String userid, String token,
                                           FileRequestParam fileRequestParam,String softversion,String flashversion,String Apkversion) throws IOException, HttpException {

        String url = "";
        if(isDebug == true) {
            url = DEBUG_SERVICE + "/AppService/requestFile";
        }else{
            url = SERVICE + "/AppService/requestFile";
        }
        List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();

        try {
            BasicNameValuePair nameValuePair = new BasicNameValuePair("userid", userid);
            list.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("token", token);
            list.add(nameValuePair);

            // Only userid, token and vin enter the sign; the version fields set just below travel
            // inside the JSON but are not covered by the hash.
            nameValuePair = new BasicNameValuePair("vin", fileRequestParam.getVin());
            list.add(nameValuePair);
        } catch (Exception e) {
        }
        fileRequestParam.setApkversion(Apkversion);
        fileRequestParam.setFlashversion(flashversion);
        fileRequestParam.setSoftversion(softversion);

        String sign = MD5Utils.MD5(getParamString(list));
        fileRequestParam.setUserid(userid);

        String json = JsonMananger.getInstance().beanToJson(fileRequestParam);
        DfpvFileLog.getInstance(mContext).log("requestFile", json);

        List<BasicNameValuePair> list1 = new ArrayList<>();
        list1.add(new BasicNameValuePair("params", json));
        list1.add(new BasicNameValuePair("sign", sign));
        // The token is sent in plain form as dptokens next to the signed JSON; notifyState,
        // uploadReport and uploadLog repeat this same four-field layout.
        list1.add(new BasicNameValuePair("dptokens", token));
        list1.add(new BasicNameValuePair("jsonver", "1"));

        HttpClient httpClient = DFPVHttpClient.getInstance();
        HttpPost post = new HttpPost(url);
        FileRequestResponse bean = null;
        try {
            UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(list1, "UTF-8");
            post.setEntity(encodedFormEntity);
            HttpResponse response = httpClient.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                String text = EntityUtils.toString(response.getEntity());
                DfpvFileLog.getInstance(mContext).log("requestFile response", text);
                Log.i("tester","json:"+text);
                bean = jsonToBean(text, FileRequestResponse.class);
            }else{
                DfpvFileLog.getInstance(mContext).log("requestFile response failed", String.valueOf(response.getStatusLine().getStatusCode()));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return bean;
    }

    /**
     * Signs userid, token and the param's fileid, writes userid into the caller's
     * notifyStateParam, and returns null when the status is not 200.
     */
    public NotifyStateResponse notifyState(String userid, String token, NotifyStateParam notifyStateParam) throws IOException, HttpException {

        String url = "";
        if(isDebug == true) {
            url = DEBUG_SERVICE + "/AppService/notifyState";
        }else{
            url = SERVICE + "/AppService/notifyState";
        }
        List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();

        try {
            BasicNameValuePair nameValuePair = new BasicNameValuePair("userid", userid);
            list.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("token", token);
            list.add(nameValuePair);

            nameValuePair = new BasicNameValuePair("fileid", notifyStateParam.getFileid());
            list.add(nameValuePair);
        } catch (Exception e) {
        }

        String sign = MD5Utils.MD5(getParamString(list));
        notifyStateParam.setUserid(userid);

        String json = JsonMananger.getInstance().beanToJson(notifyStateParam);
        DfpvFileLog.getInstance(mContext).log("notifyState", json);

        List<BasicNameValuePair> list1 = new ArrayList<>();
        list1.add(new BasicNameValuePair("params", json));
        list1.add(new BasicNameValuePair("sign", sign));
        list1.add(new BasicNameValuePair("dptokens", token));
        list1.add(new BasicNameValuePair("jsonver", "1"));

        HttpClient httpClient = DFPVHttpClient.getInstance();
        HttpPost post = new HttpPost(url);
        NotifyStateResponse bean = null;
        try {
            UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(list1, "UTF-8");
            post.setEntity(encodedFormEntity);
            HttpResponse response = httpClient.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                String text = EntityUtils.toString(response.getEntity());
                DfpvFileLog.getInstance(mContext).log("notifyState response", text);
                bean = jsonToBean(text, NotifyStateResponse.class);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return bean;
    }

    /**
     * The sign covers only userid and token; the report itself is nested as data inside a
     * ReportParam and is not hashed. Returns null when the status is not 200.
     */
    public UploadReportResponse uploadReport(String userid, String token, ReportContent data) throws IOException, HttpException {

        String url = "";
        if(isDebug == true) {
            url = DEBUG_SERVICE + "/AppService/uploadReport";
        }else{
            url = SERVICE + "/AppService/uploadReport";
        }
        List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();

        try {
            BasicNameValuePair nameValuePair = new BasicNameValuePair("userid", userid);
            list.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("token", token);
            list.add(nameValuePair);
        } catch (Exception e) {
        }
        String sign = MD5Utils.MD5(getParamString(list));

        ReportParam reportParam = new ReportParam();
        reportParam.setUserid(userid);
        reportParam.setData(data);
        String json = JsonMananger.getInstance().beanToJson(reportParam);
        DfpvFileLog.getInstance(mContext).log("uploadReport", json);

        List<BasicNameValuePair> list1 = new ArrayList<>();
        list1.add(new BasicNameValuePair("params", json));
        list1.add(new BasicNameValuePair("sign", sign));
        list1.add(new BasicNameValuePair("dptokens", token));
        list1.add(new BasicNameValuePair("jsonver", "1"));

        HttpClient httpClient = DFPVHttpClient.getInstance();
        HttpPost post = new HttpPost(url);
        UploadReportResponse bean = null;
        try {
            UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(list1, "UTF-8");
            post.setEntity(encodedFormEntity);
            HttpResponse response = httpClient.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                String text = EntityUtils.toString(response.getEntity());
                DfpvFileLog.getInstance(mContext).log("uploadReport response", text);
                bean = jsonToBean(text, UploadReportResponse.class);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return bean;
    }

    /**
     * Sends the file at filepath as the multipart part logfile, together with the same four text
     * fields the other calls put in a form body. Unlike them, a status other than 200 raises an
     * exception, and null comes back only for a 200 reply whose body is missing or empty.
     */
    public UploadLogResponse uploadLog(String userid, String token, String vehicletype,String sysname, String filepath) throws IOException, HttpException {
        String url = "";
        if(isDebug == true) {
            url = DEBUG_SERVICE + "/AppService/uploadLog";
        }else{
            url = SERVICE + "/AppService/uploadLog";
        }

        List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();

        try {
            BasicNameValuePair nameValuePair = new BasicNameValuePair("userid", userid);
            list.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("token", token);
            list.add(nameValuePair);
        } catch (Exception e) {
        }
        String sign = MD5Utils.MD5(getParamString(list));

        LogParam logParam = new LogParam();
        logParam.setUserid(userid);
        logParam.setToken(token);
        logParam.setVehicletype(vehicletype);
        logParam.setSysname(sysname);

        String json = JsonMananger.getInstance().beanToJson(logParam);
        DfpvFileLog.getInstance(mContext).log("uploadLog", json);

        Map<String, String> map = new HashMap<>();
        map.put("params", json);
        map.put("sign", sign);
        map.put("dptokens", token);
        map.put("jsonver", "1");

        UploadLogResponse bean = null;
        try {
            HttpPost post = new HttpPost(url);
            HttpEntity entity;
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            File file = new File(filepath);
            // The part uses the file's own name as its filename; a missing file is not checked
            // here and surfaces as an exception during execute, rewrapped below.
            FileBody fileBody = new FileBody(file,"multipart/form-data",file.getName());
            multipartEntity.addPart("logfile", fileBody);
            // Each text field is a separate UTF-8 string part, matching the UTF-8 encoding of the
            // form bodies in the other calls.
            multipartEntity.addPart("params",new StringBody(json, Charset.forName("UTF-8")));
            multipartEntity.addPart("sign",new StringBody(sign, Charset.forName("UTF-8")));
            multipartEntity.addPart("dptokens",new StringBody(token, Charset.forName("UTF-8")));
            multipartEntity.addPart("jsonver",new StringBody("1", Charset.forName("UTF-8")));
            post.setEntity(multipartEntity);
            // 设置连接属性
            BasicHttpParams httpParemeters = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParemeters, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParemeters, "UTF-8");
            // With expect-continue, the client sends the headers first and waits for a 100
            // Continue reply before streaming the file body.
            HttpProtocolParams.setUseExpectContinue(httpParemeters, true);
            // 15000 ms gives 15 seconds each to open the connection, to wait between incoming
            // packets, and to obtain a connection from the manager.
            HttpConnectionParams.setConnectionTimeout(httpParemeters, 15000);
            HttpConnectionParams.setSoTimeout(httpParemeters, 15000);
            ConnManagerParams.setTimeout(httpParemeters, 15000L);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            // The cast holds because DFPVHttpClient only ever creates DefaultHttpClient; setParams
            // replaces the shared client's parameters, and the next getInstance call on an
            // existing client sets them to null again.
            DefaultHttpClient httpClient = (DefaultHttpClient)DFPVHttpClient.getInstance();
            httpClient.setParams(httpParemeters);
            HttpResponse httpResponse = httpClient.execute(post);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                entity = httpResponse.getEntity();
                String re = null;
                if (entity == null) {
                    re = null;
                } else {
                    re = EntityUtils.toString(entity, "UTF-8");
                }
                // A null entity or a body that StringUtils.isEmpty reports as empty leaves bean
                // null, so callers must handle a null reply even on status 200.
                if (!StringUtils.isEmpty(re)){
                    bean = jsonToBean(re, UploadLogResponse.class);
                }
            }else{
                // Caught by the catch below and wrapped again, so callers see a RuntimeException
                // whose cause carries this message.
                throw new RuntimeException("请求失败");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return bean;
    }

    /**
     * 组装链接参数
     */
    public String getParamString(List<BasicNameValuePair> params) {

        URLEncodedUtils.format(params, "UTF-8");
        StringBuilder sb = new StringBuilder();

        for (NameValuePair p : params) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(p.getName());
            sb.append("=");
            sb.append(p.getValue());
        }
        return sb.toString();
    }

    /**
     * 得到url
     */
    private String getUri(String url, List<BasicNameValuePair> params) {
        StringBuilder sb = new StringBuilder(url);
        sb.append("?").append(getParamString(params));
        return sb.toString();
    }

    /**
     * 读取指定文本文件的内容
     * @param strFilePath 文件路径
     */
    public static String ReadTxtFile(String strFilePath)
    {
        String path = strFilePath;
        String content = ""; //文件内容字符串
        //打开文件
        File file = new File(path);
        //如果path是传递过来的参数，可以做一个非目录的判断
        if (file.isDirectory())
        {
        }
        else
        {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                //分行读取
                while (( line = buffreader.readLine()) != null) {
                    content += line;
                }
                instream.close();
            } catch (Exception e) {
            }
        }
        return content;
    }
}
