/*
 * Builds in code a scrolling terms screen for the VCI serial from the "serial" extra: a decline
 * button, the verified terms text, two unchecked confirmations and an accept button enabled only
 * while both are checked. Accepting calls ElvatroTerms.accept and finishes with RESULT_OK, and a
 * refused acceptance shows its message below the button. If the terms cannot be loaded or
 * verified, a notice replaces the form and the result stays cancelled. Checkbox states are carried
 * through recreation in the saved instance state.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** Terms acceptance form for one VCI serial. */
public final class ElvatroTermsActivity extends Activity {
    /**
     * Left null when the terms cannot be loaded, which onSaveInstanceState checks.
     */
    private CheckBox beta,terms; private TextView error; private String serial;
    /**
     * Converts dp to pixels with rounding; at density 2.625, 3 dp gives 7.875 + 0.5, which becomes
     * 8.
     */
    private int dp(int value){ return (int)(value*getResources().getDisplayMetrics().density+.5f); }
    private TextView text(String value,int sp){ TextView t=new TextView(this); t.setText(value); t.setTextSize(sp); t.setTextColor(0xffeef1f5); t.setLineSpacing(dp(3),1); t.setPadding(0,dp(10),0,dp(10)); t.setSoundEffectsEnabled(false); return t; }
    private CheckBox checkbox(String value,int id){ CheckBox c=new CheckBox(this); c.setId(id); c.setText(value); c.setTextColor(0xffeef1f5); c.setTextSize(15); c.setPadding(0,dp(12),0,dp(12)); c.setButtonTintList(android.content.res.ColorStateList.valueOf(0xff397bff)); c.setSoundEffectsEnabled(false); return c; }

    private Button styledButton(boolean prominent) {
        Button button = new Button(this); button.setTextSize(15); button.setMinHeight(dp(52));
        button.setPadding(dp(14), dp(12), dp(14), dp(12)); int tint = 0xff8195ad;
        // The first matching state wins: a disabled button gets the grey tint, and every other
        // state the light colour.
        button.setTextColor(new android.content.res.ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{tint, 0xfff4f6f8}));
        GradientDrawable shape = new GradientDrawable(); shape.setColor(prominent ? 0xff1558d6 : 0xff17212c);
        shape.setCornerRadius(dp(12)); button.setBackground(shape); return button;
    }

    @Override public void onCreate(Bundle gesture) {
        // Result 0 is RESULT_CANCELED, so finishing by Back or Decline reports that the terms were
        // not accepted.
        super.onCreate(gesture); setResult(0); serial = AdapterIdentity.serial(getIntent().getStringExtra("serial"));
        ScrollView root = new ScrollView(this); root.setId(0xa84801); root.setTag("zenredor_setup_surface"); root.setFillViewport(true); root.setBackgroundColor(0xff0c1015);
        LinearLayout horizontal = new LinearLayout(this); horizontal.setGravity(Gravity.CENTER_HORIZONTAL); root.addView(horizontal);
        LinearLayout l = new LinearLayout(this); l.setOrientation(LinearLayout.VERTICAL); l.setPadding(dp(20), dp(16), dp(20), dp(28));
        // The column is 640 dp wide or the screen width if that is less, centred horizontally.
        horizontal.addView(l, new LinearLayout.LayoutParams(Math.min(dp(640), getResources().getDisplayMetrics().widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = text("ZENREDOR \u00b7 Test version", 24); title.setTypeface(null, Typeface.BOLD); l.addView(title);
        l.addView(text("Before activating VCI " + serial + ", read these terms. You decide whether to accept. Both confirmations start unchecked.", 16));
        Button decline = styledButton(false); decline.setText("Decline / Back"); decline.setAllCaps(false); decline.setSoundEffectsEnabled(false);
        decline.setOnClickListener(v -> finish()); l.addView(decline);
        try {
        // ElvatroTerms.text throws on a digest mismatch, which jumps to the notice below; Decline
        // was added earlier, so it still works.
        TextView terms_view = text(ElvatroTerms.text(this), 16); terms_view.setTextIsSelectable(true); l.addView(terms_view);
        beta=checkbox("I understand that ZENREDOR is currently a test/beta version, with incomplete or unverified functions and the limitations described above.",0xa84802);
        l.addView(beta); terms=checkbox("I have read and agree to the ZENREDOR Terms of Use, version "+ElvatroTerms.metadata(this).getString("version")+", including the liability provisions and their mandatory legal exceptions.",0xa84803); l.addView(terms);
        Button accept=styledButton(true); accept.setId(0xa84804); accept.setText("Accept and continue activation"); accept.setAllCaps(false); accept.setSoundEffectsEnabled(false); accept.setEnabled(false); l.addView(accept);
        // Both boxes are read each time, so unchecking either one disables Accept again.
        CompoundButton.OnCheckedChangeListener listener=(button,checked)->accept.setEnabled(beta.isChecked()&&terms.isChecked());
        beta.setOnCheckedChangeListener(listener); terms.setOnCheckedChangeListener(listener);
        // Restored after the listeners are set, so the Accept button's enabled state is recomputed
        // from the restored values.
        if(gesture!=null){ beta.setChecked(gesture.getBoolean("beta",false)); terms.setChecked(gesture.getBoolean("terms",false)); }
        error=text("",14); l.addView(error);
        // accept checks both flags, the serial and the terms again, and any refusal stays on
        // screen as the error text.
        accept.setOnClickListener(v->{ try{ElvatroTerms.accept(this,serial,beta.isChecked(),terms.isChecked()); setResult(Activity.RESULT_OK); finish();}catch(Exception e){ error.setText(e.getMessage()); } });
        } catch(Exception e){ l.addView(text("Terms could not be verified. Activation has not been completed. Please update ZENREDOR or contact Support.",16)); }
        getWindow().setStatusBarColor(0xff0c1015); getWindow().setNavigationBarColor(0xff0c1015); setContentView(root);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // Skipped when the form was not built.
        if (beta != null) { outState.putBoolean("beta", beta.isChecked()); outState.putBoolean("terms", terms.isChecked()); }
        super.onSaveInstanceState(outState);
    }
}
