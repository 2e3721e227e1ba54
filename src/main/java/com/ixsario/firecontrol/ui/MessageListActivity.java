/*
 * Shows the page from the strUrl extra and sends tapped links to Utils.startActivity.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;
import com.tencent.smtt.sdk.WebView;

public class MessageListActivity extends BaseActivity {
    private String strUrl = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the same address after the activity was stopped, so coming back to it refreshes
        // the list.
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(MessageListActivity.this, url);
    }
}
