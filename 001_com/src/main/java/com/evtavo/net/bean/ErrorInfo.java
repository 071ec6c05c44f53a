/*
 * Turns a failed network call into a user-facing message and numeric code, or wraps data that a
 * call returned successfully. The throwable constructor sorts the exception by type, and for
 * HTTP-status and parse errors it first tries the response body through praseTc and
 * praseErrorMessage, which read an error text out of JSON. The show and getDorritroErrorMsg
 * methods then choose between that message, a localized resource and a caller fallback. The sucess
 * and fail factories are what NetworkBoundResource uses to tag database results as plain or as
 * carrying a fetch error.
 */
package com.evtavo.net.bean;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtavo.thinkbase.R;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.NetUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {

    /**
     * Stays 0 unless the throwable is an HttpStatusCodeException or ParseException, and is always
     * 0 for the data-only constructor.
     */
    private int errorCode; //错误code

    private String errorMsg;  //错误信息

    private Throwable throwable; //请求抛出的异常

    private String tag;

    /**
     * Filled by the data constructors, so a failed fetch can still carry the rows loaded from the
     * database.
     */
    private Object data; //用来放置成功返回的数据

    /**
     * Branches are tested in order and the first match wins, which matters because
     * UnknownHostException, SocketTimeoutException and ConnectException are all IOExceptions and
     * must be caught before the general IOException branch.
     */
    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;

        String msg = null;

        if (throwable instanceof UnknownHostException) {
            // An unknown host gets one message when the device has no connection at all and a
            // different one when it is connected but the name still failed to resolve.
            if (!NetUtils.isNetworkConnected(AppUtils.getApp())) {
                msg = getString(R.string.network_error);
            } else {
                msg = getString(R.string.notify_no_network);
            }

        } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
            msg = getString(R.string.time_out_please_try_again_later);
        } else if (throwable instanceof ConnectException) {
            msg = getString(R.string.esky_service_exception);
        } else if (throwable instanceof HttpStatusCodeException) {
            // The status exception's localized message is used as the status code text, so for a
            // 416 response this is "416" and errorCode becomes 416.
            String defaultErrorCode = throwable.getLocalizedMessage();
            msg = praseTc(((HttpStatusCodeException) throwable).getResult());

            // praseTc returns "" rather than null when the body gives nothing, so this check is
            // what falls back to the exception message.
            if (TextUtils.isEmpty(msg) && !TextUtils.isEmpty(throwable.getMessage())) {
                msg = throwable.getMessage();
            }

            if (msg == null) {
                if ("416".equals(defaultErrorCode)) {
                    msg = "请求范围不符合要求";
                } else {
                    msg = "服务器异常";
                }
            }
            this.errorCode = Integer.valueOf(defaultErrorCode);
        } else if (throwable instanceof JsonSyntaxException) {
            msg = getString(R.string.net_tips_json);
        } else if (throwable instanceof ParseException) {
            // The parse exception's localized message is read as the numeric code, and the parsed
            // body text takes priority over the message.
            this.errorCode = Integer.parseInt(throwable.getLocalizedMessage());
            msg = throwable.getMessage();
            String resultStr = ((ParseException) throwable).getRequestResult();
            msg = praseTc(resultStr);
            if (StringUtils.isEmpty(msg)) {
                msg = throwable.getMessage();
            }
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.esky_service_exception);
            }
        } else if (throwable instanceof IOException) {
            msg = getString(R.string.net_tips_server_exception);
        } else {
            msg = throwable.getMessage();
        }

        // Applied after every branch, so any message text containing the fixed word has it swapped
        // for the other one.
        if (msg != null && msg.contains("evtavo")) {
            msg = msg.replace("evtavo", "dorritro");
        }

        this.errorMsg = msg;
    }

    public ErrorInfo(Object data, Throwable throwable) {
        this(throwable);
        this.data = data;
    }

    /**
     * Leaves throwable and errorMsg null and errorCode 0, the shape used for successful results.
     */
    public ErrorInfo(Object data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;

    }

    public String getDorritroErrorMsg(int resId) {
        return getDorritroErrorMsg(StringUtils.getString(resId));
    }

    /**
     * Looks up a string resource named by a fixed prefix plus errorCode, so code 401 looks for the
     * prefix followed by "401"; getIdentifier gives 0 when none exists, and then the argument is
     * returned, or errorMsg if the argument is empty.
     */
    public String getDorritroErrorMsg(String msgIsEmpty) {
        Context context = Utils.getApp();
        int resId = context.getResources().getIdentifier("dorritro_error_code_" + errorCode, "string", context.getPackageName());
        if (resId > 0) {
            try {
                String msg = context.getResources().getString(resId);
                if (!TextUtils.isEmpty(msg)) {
                    return msg;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return TextUtils.isEmpty(msgIsEmpty) ? errorMsg : msgIsEmpty;

    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Falls back to the throwable's own message when no mapped message was set.
     */
    public String show() {
        return TextUtils.isEmpty(errorMsg) ? throwable.getMessage() : errorMsg;
    }

    public String show(String msgWhenEmpty) {
        return !TextUtils.isEmpty(errorMsg) ? errorMsg : msgWhenEmpty;
    }

    public String show(int msgWhenEmpty) {
        return TextUtils.isEmpty(errorMsg) ? AppUtils.getApp().getString(msgWhenEmpty) : errorMsg;
    }


    /**
     * 解析tc返回错误信息
     */
    public static String praseErrorMessage(String content) {
        Map<String, Object> o;
        try {
            o = new Gson().fromJson(content, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            return "";
        }
        if (o == null) {
            return "";
        }
        String msg = "";
        for (Map.Entry<String, Object> next : o.entrySet()) {
            Object obj = next.getValue();
            if (obj instanceof String) {
                //取出message 内容
                if ("message".equals(next.getKey())) {
                    msg = (String) next.getValue();
                }
            } else if (obj instanceof Map<?, ?>) {
                //如果是字段错误，会以errors作为key存在且回调结果是Map 递归调用方法
                if ("errors".equals(next.getKey())) {
                    msg = praseErrorMessage(new Gson().toJson(next.getValue()));
                }
            } else if (obj instanceof String[]) {
                try {
                    msg = ((String[]) next.getValue())[0];
                } catch (Exception e) {
                    // keep the current message
                }
                break;
            } else if (obj instanceof List) {
                try {
                    // Gson reads JSON arrays as List, so this is the usual array path; an empty
                    // list or a non-string first element throws, and msg keeps its current value.
                    msg = (String) ((List) next.getValue()).get(0);
                } catch (Exception e) {
                    // keep the current message
                }
                break;
            }
        }
        return msg;
    }

    /**
     * 处理
     */
    private String praseTc(String result) {

        if (result != null) {
            String msg = praseErrorMessage(result);
            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }
        }

        return "";
    }

    public String getString(int resId) {
        return AppUtils.getApp().getString(resId);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public static ErrorInfo sucess(Object data) {
        return new ErrorInfo(data);
    }

    /**
     * A null throwable gives the same shape as sucess, so the result cannot be told apart from a
     * successful one.
     */
    public static ErrorInfo fail(Object data, Throwable throwable) {
        return throwable == null ? new ErrorInfo(data) : new ErrorInfo(data, throwable);
    }
}
