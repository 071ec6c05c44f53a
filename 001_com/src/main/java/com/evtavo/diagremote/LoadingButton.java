/*
 * Shows a step indicator made of an ImageView and a TextView inflated from remote_loading_layout.
 * The four state methods swap the image's foreground and background drawables, and setStep writes
 * the step number into the text view.
 */
package com.evtavo.diagremote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavo.main.R;

public class LoadingButton extends FrameLayout {

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as the root, the layout is attached as a child, so view is this button.
        View view = LayoutInflater.from(context).inflate(R.layout.remote_loading_layout, this);
        loading = view.findViewById(R.id.img);
        stepView = view.findViewById(R.id.setp_text);
        setPadding(0, 0, 0, 0);
        // Starts with the same look that wait produces.
        loading.setBackgroundResource(R.drawable.load_btn_wait);
        loading.setImageDrawable(null);
    }

    private TextView stepView;
    private ImageView loading;

    public void loading(int stepId, TextView stepText) {
        // Only this state sets an image. fault and sucess clear it; fault sets the load-failed
        // background, sucess the same background as here.
        loading.setImageResource(R.drawable.gloabl_diagnose_loading);
        loading.setBackgroundResource(R.drawable.remote_load_bg);
    }

    public void fault(int stepId, TextView stepText) {
        loading.setImageDrawable(null);
        loading.setBackgroundResource(R.drawable.global_load_failed);
    }

    public void wait(int stepId, TextView stepText) {
        loading.setImageDrawable(null);
        loading.setBackgroundResource(R.drawable.load_btn_wait);
    }

    public void sucess(int stepId, TextView stepText) {
        loading.setImageDrawable(null);
        loading.setBackgroundResource(R.drawable.remote_load_bg);
    }

    public void setStep(int step) {
        // Concatenation turns the int into decimal text, for example 3 to "3"; passing the int
        // itself would make setText treat it as a resource id.
        stepView.setText(step + "");
    }
}
