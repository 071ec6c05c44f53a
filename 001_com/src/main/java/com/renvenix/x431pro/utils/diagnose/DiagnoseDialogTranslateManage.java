/*
 * Translates a batch of dialog strings for the diagnosis screens and caches the results keyed by
 * source text. translate() stores the list and callback, shows a loading dialog and starts a
 * background request through the presenter base. doInBackground asks TranslationUtil for each
 * string not yet cached and stops looping once a failure is flagged. onSuccess or onFailure then
 * dismisses the dialog and reports either the cache map or a failure to the callback.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 诊断页面弹窗语言转换
 * **/
public class DiagnoseDialogTranslateManage extends BasePresenter{

    public static final int REQ_TRANLSATE=100120;
    private TranslateCallBack callBack;
    private Map<String,String> translateMap;
    private List<String> translateList;
    private boolean isTranslateFailed;

    public DiagnoseDialogTranslateManage(Context mContext) {
        super(mContext);
        translateMap=new HashMap<>();
        translateList=new ArrayList<>();
    }

    public void translate(List<String> translateList,TranslateCallBack callBack){
        // Null or empty input skips the request and reports the current cache at once, without
        // storing the callback or showing the dialog.
        if(translateList==null || translateList.isEmpty()){
            if(callBack != null){
                callBack.translateSuccess(translateMap);
            }
            return;
        }
        this.callBack=callBack;
        this.translateList=translateList;
        LoadDialog.show(mContext);

        // Caps the cache: once it holds more than 100 entries, it is emptied before the next
        // batch, so earlier strings are translated again.
        if (translateMap.size() > 100){
            translateMap.clear();
        }

        NLog.e("msp", "size: " + translateMap.size());
        request(REQ_TRANLSATE,true);
        isTranslateFailed=false;
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        // Skips strings already in the cache and empty strings. Each success stores the
        // translation under its source text in the shared map.
        for (int i=0; i<translateList.size() && !isTranslateFailed; i++) {
            final String text = translateList.get(i);
            if(!translateMap.containsKey(text) && !TextUtils.isEmpty(text)){
                TranslationUtil.getInstance().translate(text, new TranslationUtil.TranslateCallback() {
                    @Override
                    public void onTranslatSuccess(String from) {
                        String key=text;
                        String value=from;
                        translateMap.put(key,value);
                    }

                    @Override
                    public void onTranslateComplete() {
                        NLog.e("Translate","onTranslateComplete");
                    }

                    @Override
                    public void onTranslateFail() {
                        isTranslateFailed=true;
                    }
                });

            }
        }

        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int id, Object result) {
        super.onSuccess(id, result);
        // Without a context, the dialog is not dismissed and the callback is not invoked.
        if (mContext == null) {
            return;
        }
        LoadDialog.dismiss(mContext);
        // One failed string makes the whole batch report failure. Strings translated before it
        // stay cached for later calls.
        if(isTranslateFailed){
            callBack.translateFailure();
            NToast.shortToast(mContext, R.string.translation_failure);
        }else{
            callBack.translateSuccess(translateMap);
        }
    }

    @Override
    public void onFailure(int id, int state, Object result) {
        // Every request failure reports translateFailure, and unlike onSuccess, no map is
        // delivered.
        super.onFailure(id, state, result);
        if (mContext == null) {
            return;
        }
        LoadDialog.dismiss(mContext);
        callBack.translateFailure();
        // state 1: network failure
        if (state!=1) {
            NToast.shortToast(mContext, R.string.translation_failure);
        }else{
            NToast.shortToast(mContext,R.string.network);
        }
    }

}
