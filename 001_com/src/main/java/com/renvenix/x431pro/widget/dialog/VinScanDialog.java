/*
 * A BaseDialog that offers three VIN entry choices as equal-width columns, each with an icon and a
 * label. The icons and labels come from the first three entries of the icons and strs arrays, in
 * the order OBD, camera and manual entry. Each column's click calls an overridable method, and by
 * default each one only dismisses the dialog, so subclasses supply the real actions. The content
 * is built in code and set with setContentView; createContentView returns null, and onCreate hides
 * the base message panel.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;

public class VinScanDialog extends BaseDialog {
    private LinearLayout obd_vin;
    private LinearLayout camera;
    private LinearLayout enter_vin;

    /**
     * Both arrays need at least three entries; shorter arrays throw ArrayIndexOutOfBoundsException
     * in this constructor.
     */
    public VinScanDialog(Context context, int[] icons, int[] strs) {
        super(context);

        // One params object is shared by all three columns. With width MATCH_PARENT and weight 1
        // each, the horizontal parent splits its width into equal thirds.
        LinearLayout.LayoutParams lleLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        lleLp.setMargins(0, WindowUtils.px2dip(120.0F), 0, WindowUtils.px2dip(120.0F));
        obd_vin = new LinearLayout(context);
        obd_vin.setOrientation(LinearLayout.VERTICAL);
        obd_vin
                .setLayoutParams(lleLp);

        ImageView imageView1 = new ImageView(context);
        imageView1.setImageResource(icons[0]);
        TextView textView1 = new TextView(context);
        textView1.setGravity(Gravity.CENTER);
        textView1.setPadding(0, WindowUtils.px2dip(60.0F), 0, 0);
        textView1.setText(strs[0]);
        // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_16)
        );
        obd_vin.addView(imageView1);
        obd_vin.addView(textView1);
        camera = new LinearLayout(context);
        camera.setOrientation(LinearLayout.VERTICAL);
        camera
                .setLayoutParams(lleLp);
        ImageView imageView2 = new ImageView(context);
        imageView2.setImageResource(icons[1]);
        TextView textView2 = new TextView(context);
        textView2.setGravity(Gravity.CENTER);
        textView2.setPadding(0, WindowUtils.px2dip(60.0F), 0, 0);
        textView2.setText(strs[1]);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_16)
        );
        camera.addView(imageView2);
        camera.addView(textView2);

        enter_vin = new LinearLayout(context);
        enter_vin.setOrientation(LinearLayout.VERTICAL);
        enter_vin
                .setLayoutParams(lleLp);

        ImageView imageView3 = new ImageView(context);
        imageView3.setImageResource(icons[2]);
        TextView textView3 = new TextView(context);
        textView3.setGravity(Gravity.CENTER);
        textView3.setPadding(0, WindowUtils.px2dip(60.0F), 0, 0);
        textView3.setText(strs[2]);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_16)
        );

        enter_vin.addView(imageView3);
        enter_vin.addView(textView3);
        obd_vin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                obdVinClick();
            }

        });
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cameraClick();
            }

        });
        enter_vin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                enterVinClick();
            }

        });

        // The default LinearLayout orientation is horizontal, which places the three columns side
        // by side.
        LinearLayout llLayout = new LinearLayout(context);
        llLayout.addView(obd_vin);
        llLayout.addView(camera);
        llLayout.addView(enter_vin);
        setContentView(llLayout);

        setTitle(context.getString(R.string.vinscan));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The message panel from the base dialog is hidden because the dialog shows only the three
        // choices.
        mMessagePanle.setVisibility(View.GONE);
    }

    /**
     * The default action only dismisses the dialog; override it to start OBD-based VIN reading.
     */
    public void obdVinClick() {
        dismiss();
    }

    public void cameraClick() {
        dismiss();
    }

    public void enterVinClick() {
        dismiss();
    }

    /**
     * Null is returned here because the content is installed directly with setContentView in the
     * constructor.
     */
    @Override
    public View createContentView() {
        return null;
    }


}
