/*
 * Shows the page named by the strUrl intent extra and passes each URL the sdOverrideUrlLoading
 * hook receives to Utils.startActivity.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;
import com.example.weight.utils.StringUtils;
import com.tencent.smtt.sdk.WebView;

public class ReplaceRecordActivity extends BaseActivity
{
	private String strUrl="";
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		strUrl=this.getIntent().getStringExtra("strUrl");
		// Reads the extra again instead of using strUrl; a value that StringUtils.isEmpty accepts
		// is replaced by "".
		myWebView.loadUrl(StringUtils.isEmpty(this.getIntent().getStringExtra("strUrl"))?"":this.getIntent().getStringExtra("strUrl"));
	}
	
	protected void sdOverrideUrlLoading(WebView view, String url) 
	{
		Utils.startActivity(this, url);
		return;
	}
}
