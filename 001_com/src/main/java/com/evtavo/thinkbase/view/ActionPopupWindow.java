package com.evtavo.thinkbase.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bottom sheet of up to two actions and a cancel line; the page behind is dimmed to the given
 * alpha while it shows.
 */
public class ActionPopupWindow {
    public interface ItemClickListener {
        void onItemClicked();
    }

    private final Builder b;
    private PopupWindow window;

    private ActionPopupWindow(Builder builder) {
        b = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    private TextView item(String text, ItemClickListener listener) {
        TextView tv = new TextView(b.activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        tv.setPadding(0, 36, 0, 36);
        tv.setBackgroundColor(Color.WHITE);
        tv.setTextColor(Color.BLACK);
        if (listener != null) {
            tv.setOnClickListener(v -> listener.onItemClicked());
        }
        return tv;
    }

    public void show() {
        if (window == null) {
            LinearLayout content = new LinearLayout(b.activity);
            content.setOrientation(LinearLayout.VERTICAL);
            if (b.item1Str != null) {
                content.addView(item(b.item1Str, b.item1ClickListener));
            }
            if (b.item2Str != null) {
                content.addView(item(b.item2Str, b.item2ClickListener));
            }
            if (b.bottomStr != null) {
                content.addView(item(b.bottomStr, b.bottomClickListener));
            }
            window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOutsideTouchable(b.isOutsideTouch);
            window.setFocusable(b.isFocus);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOnDismissListener(() -> setBackgroundAlpha(1f));
        }
        setBackgroundAlpha(b.backgroundAlpha);
        window.showAtLocation(b.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = b.activity.getWindow().getAttributes();
        lp.alpha = alpha;
        b.activity.getWindow().setAttributes(lp);
    }

    public static class Builder {
        private Activity activity;
        private String item1Str;
        private String item2Str;
        private String bottomStr;
        private boolean isOutsideTouch;
        private boolean isFocus;
        private float backgroundAlpha = 1f;
        private ItemClickListener item1ClickListener;
        private ItemClickListener item2ClickListener;
        private ItemClickListener bottomClickListener;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder item1Str(String s) {
            item1Str = s;
            return this;
        }

        public Builder item2Str(String s) {
            item2Str = s;
            return this;
        }

        public Builder bottomStr(String s) {
            bottomStr = s;
            return this;
        }

        public Builder isOutsideTouch(boolean b) {
            isOutsideTouch = b;
            return this;
        }

        public Builder isFocus(boolean b) {
            isFocus = b;
            return this;
        }

        public Builder backgroundAlpha(float alpha) {
            backgroundAlpha = alpha;
            return this;
        }

        public Builder item1ClickListener(ItemClickListener l) {
            item1ClickListener = l;
            return this;
        }

        public Builder item2ClickListener(ItemClickListener l) {
            item2ClickListener = l;
            return this;
        }

        public Builder bottomClickListener(ItemClickListener l) {
            bottomClickListener = l;
            return this;
        }

        public ActionPopupWindow build() {
            return new ActionPopupWindow(this);
        }
    }
}
