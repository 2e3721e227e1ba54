/*
 * Loads a fixed external web page and keeps every tapped link inside the same WebView, unlike
 * screens that hand links to new activities.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myWebView.loadUrl("https://www.baidu.com");
    }
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        myWebView.loadUrl(url);
    }
}
