// Stand-in for the EaseUI 3.x chat kit (com.hyphenate.easeui source module, not served), on the served hyphenate-chat SDK:
// shows one picture full screen (the URL or path given as "commenturl", or a local "localUrl"); a tap closes it.
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class EaseShowBigImageActivity extends EaseBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        String url = getIntent().getStringExtra("commenturl");
        if (url == null) {
            url = getIntent().getStringExtra("localUrl");
        }
        if (url != null) {
            Glide.with(this).load(url).into(image);
        }
    }
}
