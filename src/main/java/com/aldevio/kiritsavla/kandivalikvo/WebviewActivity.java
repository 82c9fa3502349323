package com.aldevio.kiritsavla.kandivalikvo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named by the "URL" extra (events, news); links open in the same view.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        WebView webView = findViewById(R.id.webview);
        // Without a WebViewClient, a tapped link would open outside this screen.
        webView.setWebViewClient(new WebViewClient());
        // The menu sends the events and news pages here, as MenuTest checks.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
