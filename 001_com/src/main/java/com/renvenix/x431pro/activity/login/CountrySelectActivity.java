package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.BaseActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Picks a country for the shop information: the countries by their names in the tablet's language;
 * the chosen name goes back under "display" (and its ISO code under "code").
 */
public class CountrySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final List<Locale> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String code : Locale.getISOCountries()) {
            countries.add(new Locale("", code));
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(countries, (a, b) -> collator.compare(a.getDisplayCountry(), b.getDisplayCountry()));
        List<String> names = new ArrayList<>();
        for (Locale locale : countries) {
            names.add(locale.getDisplayCountry());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("display", countries.get(position).getDisplayCountry());
        data.putExtra("code", countries.get(position).getCountry());
        setResult(RESULT_OK, data);
        finish();
    }
}
