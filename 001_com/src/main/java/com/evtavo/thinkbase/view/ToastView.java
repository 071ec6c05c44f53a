/*
 * Builds an Android Toast with a custom inflated layout from either a text string or a string
 * resource. It can also set the toast's gravity and duration, or re-show it on a repeating Timer
 * to keep it visible longer. Each constructor sets the text and stores a new Toast in the public
 * field, which the other methods act on.
 */
package com.evtavo.thinkbase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtavo.thinkbase.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 全局Toast view
 */
public class ToastView
{

    public     Toast      toast;
    private Timer timer;
    private int time;

    public ToastView(Context context, String content, int time)
    {
        if(toast!=null)
            toast.cancel();
        View view = LayoutInflater.from(context).inflate(R.layout.toastview_conten, null);
        final LinearLayout toast_close = (LinearLayout) view.findViewById(R.id.ll_toast_view);
        // Fixes the box at 900 by 80 dp, converted to pixels, pinned to the top with 10 dp side
        // margins.
        LinearLayout.LayoutParams toast_close_param = new LinearLayout.LayoutParams(dp2px(context,900),dp2px(context,80));
        toast_close_param.setMargins(dp2px(context,10),0,dp2px(context,10),0);
        toast_close_param.gravity = Gravity.TOP;
        toast_close.setLayoutParams(toast_close_param);
        TextView textView = view.findViewById(R.id.toast_text);
        // A null content skips the replacement and goes to setText unchanged.
        if(content!=null&&content.contains("brandone")){
            content=content.replace("brandone","brandtwo");
        }
        textView.setText(content);
        if (toast != null)
        {
            toast.cancel();
        }
        toast = new Toast(context);
        // The constructor's time goes only to the Toast duration; it does not set the time field
        // that setLongTime counts down.
        toast.setDuration(time);
        toast.setView(view);
    }

    public int dp2px( Context context, float dipValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 +
        // 0.5, which becomes 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    @SuppressLint("WrongConstant")
    public ToastView(Context context,  int resId)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.toastview_conten, null);
        TextView textView = view.findViewById(R.id.toast_text);
        textView.setText(resId);
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    public void setGravity(int location, int x, int y){
        toast.setGravity(location, x, y);
    }

    public void setDuration(int times){
        toast.setDuration(times);
    }

    public void setLongTime(int time){
        this.time = time;
        timer = new Timer();
        // Each tick fires every 500 ms but subtracts 1000, so time 2500 shows twice (2500, then
        // 1500) and then cancels at 500.
        timer.schedule(new TimerTask(){
            public void run() {
                if(ToastView.this.time - 1000>=0){
                    show();
                    ToastView.this.time = ToastView.this.time - 1000;
                }else
                    timer.cancel();
            }
        },0,500);
    }

    public void show(){
        toast.show();
    }

    public void cancel(){
        // The timer exists only after setLongTime has been called.
        if(timer!=null)
            timer.cancel();
        if(toast!=null)
            toast.cancel();
    }
}
