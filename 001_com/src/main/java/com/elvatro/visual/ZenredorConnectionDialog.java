/*
 * Builds a rounded status panel in code. It holds a spinner, a localized title and Bluetooth
 * message, and a monospace serial line when a serial is given. The constructor fixes the serial
 * and the language; onCreate builds the view tree once, and onStart sizes and centres the window
 * each time the dialog is shown. Text is German unless the language is exactly "ru" or "en".
 */
package com.elvatro.visual;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Диалог статуса подключения VCI. */
public final class ZenredorConnectionDialog extends Dialog {
    private final String serial;
    private final String language;

    public ZenredorConnectionDialog(Activity activity, String serialNumber,
                                   String appLanguage) {
        super(activity, android.R.style.Theme_Material_Dialog_NoActionBar);
        // A null serial becomes empty, which leaves out the serial line in onCreate.
        serial = serialNumber == null ? "" : serialNumber;
        language = appLanguage;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private int dpToPx(int value) {
        // Example: at density 2.0, 20 dp becomes 40 px.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    private String localize(String german, String english, String russian) {
        // Only an exact match counts, so "ru-RU" or a null language gives German.
        if ("ru".equals(language)) return russian;
        if ("en".equals(language)) return english;
        return german;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setTag("zenredor_connection_status");
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(18));
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(0xFF111923);
        panel.setCornerRadius(dpToPx(20));
        panel.setStroke(dpToPx(1), 0xFF304153);
        root.setBackground(panel);

        LinearLayout header = new LinearLayout(getContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        ProgressBar spinner = new ProgressBar(getContext(), null,
                android.R.attr.progressBarStyleSmall);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(0xFF4C8CFF));
        // The spinner is hidden from accessibility services; the title and message carry the
        // status.
        spinner.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(
                dpToPx(28), dpToPx(28));
        spinnerParams.rightMargin = dpToPx(14);
        header.addView(spinner, spinnerParams);
        TextView title = label(localize("VCI wird verbunden", "Connecting VCI",
                "Подключение VCI"), 17, 0xFFF3F6FB);
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // Width 0 with weight 1 lets the title take all width left after the spinner and its
        // margin.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView message = label(localize("Bluetooth-Verbindung wird hergestellt …",
                "Establishing Bluetooth connection …",
                "Установка соединения Bluetooth …"), 14, 0xFFBAC8DA);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dpToPx(14);
        root.addView(message, messageParams);

        if (!serial.isEmpty()) {
            TextView serialLine = label("VCI · " + serial, 12, 0xFF8D9DB1);
            serialLine.setTypeface(Typeface.MONOSPACE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dpToPx(10);
            root.addView(serialLine, params);
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded panel drawable visible, over
            // a light dim.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.18f);
        }
    }

    private TextView label(String value, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(color);
        // setTextSize with one argument uses SP, so the sizes follow the user's font scale.
        view.setTextSize(sizeSp);
        view.setFontFeatureSettings("kern");
        view.setIncludeFontPadding(false);
        return view;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) return;
        // Example: a 1080 px screen at density 3 gives 1080-120=960, which lies inside 540..1200,
        // so the width is 960. An 800 px screen at density 3 gives 680, also inside that range.
        // The 180 dp floor wins only when the screen minus 40 dp is narrower than 180 dp.
        int maximumWidth = getContext().getResources().getDisplayMetrics().widthPixels - dpToPx(40);
        int dialogWidth = Math.min(dpToPx(400), Math.max(dpToPx(180), maximumWidth));
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }
}
