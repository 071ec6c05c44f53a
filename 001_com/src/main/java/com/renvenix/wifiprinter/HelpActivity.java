package com.renvenix.wifiprinter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renvenix.x431.diag.R;

/** The older Wi-Fi printer's help, shown as a dialog: page PAGE (1..3) of the setup steps. */
public class HelpActivity extends DialogFragment {
    private Bundle bundle;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] pages = getResources().getStringArray(R.array.wifi_printer_help_pages);
        int page = bundle == null ? 1 : bundle.getInt("PAGE", 1);
        TextView text = new TextView(getActivity());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(pages[Math.max(0, Math.min(pages.length, page) - 1)]);
        return text;
    }
}
