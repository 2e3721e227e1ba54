/*
 * Shows the page named by the strUrl intent extra and passes each URL the sdOverrideUrlLoading
 * hook receives to Utils.startActivity.
 */
package com.ixsario.firecontrol.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;
import com.tencent.smtt.sdk.WebView;

public class RepairDeviceActivity extends BaseActivity
{
	private String strUrl="";
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		strUrl=this.getIntent().getStringExtra("strUrl");
		// A missing extra leaves strUrl null, which goes to loadUrl unchanged.
		myWebView.loadUrl(strUrl);
	}
	
	protected void sdOverrideUrlLoading(WebView view, String url) 
	{
		Utils.startActivity(this, url);
		return;
	}
}
