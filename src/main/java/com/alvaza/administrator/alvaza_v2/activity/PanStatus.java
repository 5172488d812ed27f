/*
 * Shows one fixed web page in a WebView, with a progress dialog while each page loads and a back
 * control that closes the screen. Links stay inside the same WebView.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alvaza.administrator.alvaza_v2.R;

public class PanStatus extends Activity {
    private WebView webView;
    ProgressDialog prDialog;
    RelativeLayout back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panstatus);

        back_btn= (RelativeLayout)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView);

        WebViewClient yourWebClient = new WebViewClient() {

            // Loads every link in this WebView and returns true, so no outside browser is opened.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new dialog is made on each page start. It is kept in prDialog so that
                // onPageFinished can dismiss it.
                prDialog = new ProgressDialog(PanStatus.this);
                prDialog.setMessage("Please wait ...");
                prDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Guards the case where no page start has set prDialog yet.
                if (prDialog != null) {
                    prDialog.dismiss();
                }
            }

        };
        webView.setWebViewClient(yourWebClient);
        webView.getSettings().setJavaScriptEnabled(true);
        // A cached copy is used whenever one exists, even a stale one. The network is used only
        // when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl("https://www.pan-services.example/panstatuscheck");

    }
}
