package com.renvenix.wifiprinter;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The choices of the printer's Wi-Fi security spinner (one text row each, dropdown rows alike). */
public class TestArrayAdapter extends ArrayAdapter<String> {

    public TestArrayAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
