package com.alvaza.administrator.alvaza_v2.camerafileupload;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;

/** Shows the text UploadActivity hands over in the extra "value" (the last file sent, as Base64). */
public class ThirdA extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_a);
        // This is null when the screen is opened without the extra.
        String value = getIntent().getStringExtra("value");
        ((TextView) findViewById(R.id.txt_value)).setText(value == null ? "Nothing uploaded yet" : value);
    }
}
