/*
 * About page. It joins four string resources into an HTML page, each one a justified paragraph
 * with the same color and size, and shows the page in a WebView. The back control goes home and
 * then closes the screen. The system back key only closes it.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;

public class about_us extends AppCompatActivity {
    WebView mWebView;
    RelativeLayout back_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mWebView = (WebView) findViewById(R.id.tvAddL0);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        // The resource strings are inserted without escaping, so any HTML tags inside them render
        // as markup.
        String add1="<html><body><p style=\"color:#243c61;font-size:14pt;\" align=\"justify\">"+getString(R.string.add1)+"</p><p style=\"color:#243c61;font-size:14pt;\" align=\"justify\">"+getString(R.string.add2)+"</p><p style=\"color:#243c61;font-size:14pt;\" align=\"justify\">"+getString(R.string.add3)+"</p> <p style=\"color:#243c61;font-size:14pt;\" align=\"justify\">"+getString(R.string.add4)+"</p> </body></html>";
        // loadDataWithBaseURL takes the text as is, so any '#' or '%' in it is not read as URL
        // syntax.
        mWebView.loadDataWithBaseURL(null, add1, "text/html", "utf-8", null);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtil.HomeAlvaza(about_us.this);
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The default back action already finishes the activity. Unlike back_btn, this path does
        // not call HomeAlvaza.
        super.onBackPressed();
        finish();
    }
}
