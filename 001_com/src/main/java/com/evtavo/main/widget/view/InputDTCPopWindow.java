/*
 * Keypad view for typing a code: the text lives in one buffer that show seeds, onClick grows or
 * shrinks by one character per tap, and getInputString reads. Each change made by a key or by
 * delete is reported through the listener. The confirm key hands over the final text and hides the
 * view, and maxSize caps the length unless it is -1.
 */
package com.evtavo.main.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavo.main.R;

public class InputDTCPopWindow extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * Replaced with a new buffer on every show, so text from an earlier session is dropped rather
     * than edited.
     */
    private StringBuffer inputs;
    private InputLinstener inputLinstener;

    // -1 means no length limit
    private int maxSize = -1;

    public InputDTCPopWindow(Context context) {
        super(context);
        initLayout(context);
    }

    public InputDTCPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public InputDTCPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Every constructor calls this, so all 22 keys route taps to onClick and the buffer exists
     * even if show is never called.
     */
    protected void initLayout(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.input_dtc_popwindow, this);
        findViewById(R.id.input_dtc_pop_word_p).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_word_c).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_word_b).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_word_u).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_1).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_2).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_3).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_4).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_5).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_6).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_7).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_8).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_9).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_0).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_a).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_b).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_c).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_d).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_e).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_f).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_confirm).setOnClickListener(this);
        findViewById(R.id.input_dtc_pop_delete).setOnClickListener(this);
        if (inputs == null) inputs = new StringBuffer();
    }


    /**
     * currentDtc must be non-null because its length is read. With maxSize 5, "P0123456" is cut to
     * "P0123". Seeding does not notify the listener.
     */
    public void show(String currentDtc) {
        inputs = new StringBuffer();
        if (maxSize != -1 && maxSize < currentDtc.length()) {
            inputs.append(currentDtc.substring(0, maxSize));
        } else {
            inputs.append(currentDtc);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The buffer is not cleared on confirm, so getInputString still returns the confirmed text
        // after the view is hidden.
        if (i == R.id.input_dtc_pop_confirm) {

            if (inputLinstener != null) inputLinstener.onInputOKLinstener(inputs.toString());
            setVisibility(GONE);

        } else if (i == R.id.input_dtc_pop_delete) {

            // Delete on an empty buffer does nothing and sends no callback.
            if (inputs.length() > 0) {
                inputs = inputs.deleteCharAt(inputs.length() - 1);
                if (inputLinstener != null) inputLinstener.onInputLinstener(inputs.toString());
            }

        } else {

            // The four letter keys map to fixed letters whatever their label says. Other TextView
            // keys use their label upper-cased, so "a" becomes "A". "0" is used only for a view
            // that matches neither case.
            String word = "0";
            if (v.getId() == R.id.input_dtc_pop_word_p) {
                word = "P";
            } else if (v.getId() == R.id.input_dtc_pop_word_c) {
                word = "C";
            } else if (v.getId() == R.id.input_dtc_pop_word_b) {
                word = "B";
            } else if (v.getId() == R.id.input_dtc_pop_word_u) {
                word = "U";
            } else if (v instanceof TextView) {
                word = ((TextView) v).getText().toString().toUpperCase();
            }

            // With maxSize 5 and five characters already typed, the tap is ignored and no callback
            // fires. Zero or any negative value other than -1 blocks every key.
            if (maxSize == -1 || maxSize > inputs.length()) {
                inputs.append(word);
                if (inputLinstener != null) inputLinstener.onInputLinstener(inputs.toString());
            }

        }
    }

    /**
     * onInputOKLinstener fires only on confirm, and onInputLinstener fires after each append or
     * delete.
     */
    public interface InputLinstener {

        //确定输入
        void onInputOKLinstener(String currentDTC);

        //输入信息
        void onInputLinstener(String currentDTC);

    }

    public String getInputString() {
        return inputs != null ? inputs.toString() : "";
    }

    public void setInputLinstener(InputLinstener inputLinstener) {
        this.inputLinstener = inputLinstener;
    }


    /**
     * The new limit applies to later show calls and taps; text already in the buffer is not
     * trimmed.
     */
    public void setMaxSize(int size) {
        this.maxSize = size;
    }
}
