/*
 * A non-cancelable dialog that shows recognised speech text, a guidance line and an animated
 * volume line. Its close button also ends speech synthesis and dictation. Showing it resets the
 * manual-close flag and picks the guidance text from SpeechDiagManager's status. Every dismissal,
 * by code or by button, restarts voice wake-up. Only the constructor that takes a height registers
 * the listener with SpeechDiagManager.
 */
package com.renvenix.x431pro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.speech.OnSpeechDataListener;
import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.renvenix.x431pro.activity.speech.util.SpeechDictateUtil;
import com.renvenix.x431pro.activity.speech.util.SpeechSynthesizeUtil;
import com.renvenix.x431pro.activity.speech.util.VoiceWakeupUtil;
import com.renvenix.x431pro.widget.voiceline.VoiceLineView;

/**
 *
 * 语音对话框，在界面有语音操作时进行弹出，提供用户互动
 *
 */
public class SpeechRecognitionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView voice_content_text;
    private TextView xiaozheng_case;
    private VoiceLineView voiceLineView;
    private ImageButton voice_close_btn;

    /**
     * 语音识别错误码
     *
     */
    private boolean isErrCode = false;
    private boolean isManualClose=false;

    /**
     * Reports success only when the first argument equals 6; any other value returns false.
     */
    private OnSpeechDataListener speechDataListener = new OnSpeechDataListener() {
        @Override
        public boolean onSpeechDataSuccess(int close, Object result) {
            return close==6;
        }
    };

    public SpeechRecognitionDialog(Context context) {
        super(context, R.style.DialogStyle);
        View view = init(context);
        setContentView(view);
    }

    public SpeechRecognitionDialog(Context context,int height) {
        super(context, R.style.DialogStyle);
        View view = init(context);
        // A WRAP_CONTENT height keeps the layout's own sizing. Any other value replaces the voice
        // area's layout params with full width, that height and vertical centring.
        if (height != RelativeLayout.LayoutParams.WRAP_CONTENT) {
            RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.voice_area);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            rl_content.setLayoutParams(params);
        }
        setContentView(view);
        SpeechDiagManager.getInstance().addSpeechDataListener(speechDataListener);
    }

    private View init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.speech_recognition_dialog, null);
        initView(view);
        // requestWindowFeature must run before setContentView, and both constructors call
        // setContentView only after init returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The system alert window type places the dialog above application windows rather than
        // inside an activity's window.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return view;
    }

    private void initView(View view) {
        voice_close_btn = view.findViewById(R.id.voice_close_btn);
        voice_close_btn.setOnClickListener(this);
        voice_content_text = view.findViewById(R.id.voice_content_text);
        xiaozheng_case = view.findViewById(R.id.xiaozheng_case);
        voiceLineView = view.findViewById(R.id.voicLine);
    }


    public void setIsErrCode(boolean isErrCode) {
        this.isErrCode = isErrCode;
    }

    public boolean getIsErrCode() {
        return this.isErrCode;
    }

    public boolean isManualClose(){
        return isManualClose;
    }

    public void showVoiceLine(boolean flag) {
        voiceLineView.setVisibility(flag?View.VISIBLE:View.GONE);
    }

    public void setContent(String content){
        voice_content_text.setText(content);
    }


    public void setCase(String content){
        xiaozheng_case.setText(content);
    }


    public void setVolume(int volume) {
        // Scales the raw volume sevenfold before drawing, so 10 becomes 70.
        voiceLineView.setVolume(volume*7);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.voice_close_btn){
            // Set before dismiss, so the flag is already true when the overridden dismiss runs;
            // show clears it again.
            isManualClose=true;
            dismiss();
            SpeechSynthesizeUtil.getInstance().onFinish();
            SpeechDictateUtil.getInstance().onFinish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Voice wake-up is restarted on every dismissal, including the one triggered by the close
        // button.
        VoiceWakeupUtil.getInstance().startVoiceWakeup();
    }

    @Override
    public void show() {
        super.show();
        isManualClose=false;
        showVoiceLine(true);
        // Status 2 selects the diagnose guide and status 1 the home guide; any other status leaves
        // the previous guidance text in place.
        if (SpeechDiagManager.getInstance().getStatus()== 2)
            setCase(context.getString(R.string.speech_guide_diagnose));
        else if (SpeechDiagManager.getInstance().getStatus()==1)
            setCase(context.getString(R.string.speech_guide_home));

    }


}
