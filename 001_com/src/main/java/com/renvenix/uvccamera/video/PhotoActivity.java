/*
 * Shows a single image, in landscape with no title bar, from the Uri passed in the intent extra
 * "Uri".
 */
package com.renvenix.uvccamera.video;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenix.uvccamera.R;

public class PhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_photo_image);
        ImageView image = findViewById(R.id.image);
        // If reading the extra or loading the image throws, the error is only printed and the view
        // stays empty.
        try {
            Uri uri = getIntent().getParcelableExtra("Uri");
            image.setImageURI(uri);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
