package com.renvenix.translate;

/**
 * 翻译结果回调<br/>
 */
public interface TranslateCallBack {

    void success(TranslateResult translateResult);

    void fail(int errorCode, String errorMessage);
}
