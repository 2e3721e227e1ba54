/*
 * Builds the shared page screen from activity_base. onCreate fills myWebView and view, so a
 * subclass can use them only after it calls super.onCreate. JavaScript is switched on and the
 * bridge is attached before the subclass gets control, so any page it loads can call the bridge.
 */
package com.ixsario.weishiren.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixsario.firecontrol.weight.X5WebView;
import com.ixsario.weishiren.R;
import com.ixsario.weishiren.javascript.JavaScriptClass;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Page screen: shows a page in the X5 web view with the JS bridge, and hands every link the page
 * follows to the subclass.
 */
public abstract class BaseActivity extends Activity {
    protected X5WebView myWebView;
    protected View view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        myWebView = findViewById(R.id.wv_base);
        view = findViewById(R.id.view);
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach this JavaScriptClass under the global name WebViewJavascriptBridge.
        myWebView.addJavascriptInterface(new JavaScriptClass(this), "WebViewJavascriptBridge");
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                sdOverrideUrlLoading(webView, s);
                // Returning true stops the web view from loading the URL itself. A followed link
                // therefore changes nothing on screen unless sdOverrideUrlLoading loads it or
                // starts something.
                return true;
            }
        });
    }

    // 页面内跳转交由子类处理
    protected abstract void sdOverrideUrlLoading(WebView webView, String s);
}
