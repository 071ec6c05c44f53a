/*
 * Builds random character lists and text views, and checks device serial prefixes. getStringRandom
 * produces a list that createScrollTextView can hand to an UpDownTextview, while createVinTextView
 * styles a single character. Both view builders share the same sizing, bold, colour and centring
 * rules.
 */
package com.evnodex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evnodex.widget.UpDownTextview;

import java.util.ArrayList;
import java.util.Random;

public class VinTools {
    /**
     * Each element is a one-character string, chosen with equal odds as an uppercase letter
     * 'A'..'Z' (65 plus 0..25) or a digit 0..9; a length of zero or less gives an empty list. A
     * new Random is created on every call.
     */
    public  ArrayList<String> getStringRandom(int length){
        ArrayList<String> list = new ArrayList<String>();
        String val = "";
        Random random = new Random();
        //参数length，表示生成几位随机数
        for(int i = 0; i < length; i++){
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if( "char".equalsIgnoreCase(charOrNum) ){
                //输出大写字母
                val =  (char)(65+random.nextInt(26))+"";
            }else if( "num".equalsIgnoreCase(charOrNum) ){
                val = String.valueOf(random.nextInt(10));
            }
            list.add(val);
        }
        return list;
    }
    /**
     * A size in text_size is taken as sp and also turns on bold; without one the size is 16 sp at
     * normal weight. text_color is a color resource id resolved through ContextCompat.
     */
    public  TextView createVinTextView(Context mContext,char tv,int text_color,int... text_size){
        TextView textView = new TextView(mContext);
        String tvText = String.valueOf(tv);
        if(text_size!=null&&text_size.length>0){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,text_size[0]);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        textView.setText(tvText);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The view must be selected for the MARQUEE ellipsize to scroll the single line.
        textView.setSelected(true);
        textView.setTextColor(ContextCompat.getColor(mContext,text_color));
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        return textView;
    }
    public  UpDownTextview createScrollTextView(Context mContext,ArrayList<String> titleList,int text_color,int... text_size){
        UpDownTextview textView = new UpDownTextview(mContext,null);
        if(text_size!=null&&text_size.length>0){
            // Unlike createVinTextView, the size is passed without a unit, so its meaning rests on
            // UpDownTextview's setTextSize(float).
            textView.setTextSize(text_size[0]);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTextSize(16);
        }
        textView.setTextList(titleList);
        textView.setSingleLine();
        textView.setSelected(true);
        textView.setTextColor(ContextCompat.getColor(mContext,text_color));
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        return textView;
    }
    /**
     * 1S系列设备序列号前缀
     * 98963,98962,98961
     * @param device_sn
     * @return
     */
    public static boolean is1SDevice(String device_sn) {
        // Prefix match only, so any serial beginning with one of the three strings qualifies; a
        // null serial throws NullPointerException.
        if (device_sn.startsWith("98963") || device_sn.startsWith("98962") || device_sn.startsWith("98961")) {
            return true;
        }
        return false;
    }
}
