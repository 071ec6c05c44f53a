/*
 * A dialog that asks the user to pick a quick or full health diagnosis. It passes the choice as a
 * type code to the subclass's onSelectType and then closes itself. Each option is a clickable
 * layout found in the inflated content view, and both route through this dialog's onClick.
 */
package com.renvenix.x431pro.activity.healthDiagnose.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.common.tools.MyTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

public abstract class SelectHeathDiagnoseTypeDialog extends BaseDialog {

    private final View mContentView;

    private Context mContext;

    private LinearLayout btn_health_quick_type;
    private LinearLayout btn_health_full_type;

    public SelectHeathDiagnoseTypeDialog(Context context) {
        super(context);
        mContext = context;
        setTitle(R.string.health_diagnose_type);
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_health_select_type_dialog, null);

        btn_health_quick_type = (LinearLayout) mContentView.findViewById(R.id.btn_health_quick_type);
        btn_health_quick_type.setOnClickListener(this);
        btn_health_full_type = (LinearLayout) mContentView.findViewById(R.id.btn_health_full_type);
        btn_health_full_type.setOnClickListener(this);

        // The dialog can't be dismissed by back or an outside touch, so it closes only through one
        // of the two choices.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View createContentView() {
        return mContentView;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps return here, before any selection is made and before the base click
        // handling runs.
        if(MyTools.isFastClick(1500L,530)){
            return;
        }
        switch (v.getId()) {
            //quick
            case R.id.btn_health_quick_type:
                // The quick option passes type "2" and the full option passes "0". Each calls
                // finish() only after the subclass has received the code.
                onSelectType("2");
                finish();
                break;
            case R.id.btn_health_full_type:
                onSelectType("0");
                finish();
                break;
        }
        // This runs for every click that gets past the fast-click guard, including clicks on views
        // other than the two options.
        super.onClick(v);
    }

    public abstract void onSelectType(String type);

}
