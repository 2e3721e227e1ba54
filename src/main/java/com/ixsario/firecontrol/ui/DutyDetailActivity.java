/*
 * Loads the duty detail page named by the "strUrl" extra into myWebView, passing the extra
 * unchanged. Any URL given to sdOverrideUrlLoading goes to Utils.startActivity.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;
import com.tencent.smtt.sdk.WebView;

/**值班详情*/
public class DutyDetailActivity extends BaseActivity {

    private String strUrl = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }
}
