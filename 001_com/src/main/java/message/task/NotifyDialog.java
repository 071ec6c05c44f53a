/*
 * Builds a modal notification dialog from the dialog_notify layout in the dialog_normal style,
 * stretched to the full display width; it can't be dismissed by an outside touch or back press,
 * and callers reach its button and message text through the two getters.
 */
package message.task;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golomessagemodule.R;

/**
 * 通知弹框
 */
public class NotifyDialog extends Dialog {
    /** 确定 */
    private Button ok;
    /** 请求信息 */
    private TextView message;

    public NotifyDialog(Context context) {
        super(context, R.style.dialog_normal);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_notify, null);
        ok = (Button) view.findViewById(R.id.confirm_ok);
        message = (TextView) view.findViewById(R.id.confirm_message);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // With both flags off, the dialog stays up until code dismisses it.
        setCancelable(false);

        // 宽度全屏
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width comes from the default display metrics, so on a screen 1080 pixels wide the window
        // is 1080 pixels wide.
        lp.width = d.widthPixels; // 设置宽度
        getWindow().setAttributes(lp);
    }

    public Button getOkButton() {
        return ok;
    }

    public TextView getMessage() {
        return message;
    }
}
