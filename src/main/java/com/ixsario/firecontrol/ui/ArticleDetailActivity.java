/*
 * Shows an article page whose address comes from the intent's strUrl extra, and opens each tapped
 * link other than a phone link through Utils.startActivity.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;
import com.example.weight.utils.StringUtils;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseActivity {
    private String strUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        // When StringUtils.isEmpty judges the extra empty, an empty address is loaded in its
        // place.
        myWebView.loadUrl(StringUtils.isEmpty(getIntent().getStringExtra("strUrl")) ? "" : getIntent().getStringExtra("strUrl"));
    }

    @Override
    protected void sdOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
        Utils.startActivity(this, url);
    }
}
