/*
 * Shows a JavaScript-enabled WebView on the URL taken from the ConnectData extra and watches each
 * page that finishes loading. When a loaded URL starts with the redirect prefix, the activity
 * returns that URL as result data, marks the result OK or cancelled, and closes. A null url closes
 * it at once without loading anything.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvavik.iphone.music.player.imusic.R;

public class LoginActivity extends AppCompatActivity {

    static final String EXTRA_CONNECT_DATA = LoginActivity.class.getCanonicalName() + "Extra.Connect.Data";

    private ConnectData connectData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_tooltip);

        WebView webView = WebView.class.cast(findViewById(R.id.webview));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoginWebViewClient());

        // Must be set before any page finishes, because the client reads connectData.redirectUrl
        // on every load.
        connectData = getIntent().getParcelableExtra(EXTRA_CONNECT_DATA);

        if (connectData.url != null) {
            webView.loadUrl(connectData.url);
        } else {
            finish();
        }
    }

    private class LoginWebViewClient extends WebViewClient {

        /**
         * One intent is reused for the single result this activity sends back.
         */
        private Intent resultIntent = new Intent();

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url.startsWith(connectData.redirectUrl)) {

                Uri data = Uri.parse(url);
                resultIntent.setData(data);

                // Substring test on the whole URL: "redirect?code=x" gives RESULT_OK,
                // "redirect?error=denied" gives RESULT_CANCELED, and the Uri is returned either
                // way.
                if (url.contains("?code=")) {
                    setResult(RESULT_OK, resultIntent);
                } else {
                    setResult(RESULT_CANCELED, resultIntent);
                }
                finish();
            }
        }
    }
}
