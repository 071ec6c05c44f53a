package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.upgrade.model.BulletinDay;

import java.util.ArrayList;

/**
 * The learning mode's notices ("list": the days of BulletinDay, newest as the server sent them):
 * each day followed by its notices.
 */
public class BulletinBoardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<String>();
        ArrayList<BulletinDay> days = getIntent().getParcelableArrayListExtra("list");
        if (days != null) {
            for (BulletinDay day : days) {
                rows.add(day.getDay());
                if (day.getNoticeList() != null) {
                    for (String notice : day.getNoticeList()) {
                        rows.add("  " + notice);
                    }
                }
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        initView(R.string.cloud_notice_title, 0, listView);
    }
}
