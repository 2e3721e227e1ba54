/*
 * Shows the page named by the strUrl extra and routes the URLs its WebView hook receives: a scan
 * page opens CaptureActivity for a result, and any other URL goes to Utils.startActivity.
 */
package com.ixsario.firecontrol.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixsario.firecontrol.util.Utils;
import com.google.zxing.activity.CaptureActivity;
import com.tencent.smtt.sdk.WebView;

public class SignInActivity extends BaseActivity
{
	private String strUrl="";
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		strUrl=this.getIntent().getStringExtra("strUrl");
		myWebView.loadUrl(strUrl);
	}
	
	protected void sdOverrideUrlLoading(WebView view, String url) 
	{
		// Both sides are upper-cased, so the match ignores case; e.g. a URL ending in
		// /mobile/HTML/Scan.html?id=1 matches.
		if(url.toUpperCase().contains("/Mobile/html/scan.html".toUpperCase()))
		{
			Intent intent=new Intent(SignInActivity.this,CaptureActivity.class);
			// The result comes back to onActivityResult under REQUEST_CODE.
			startActivityForResult(intent, REQUEST_CODE);
		}
		else
		{
			Utils.startActivity(this, url);
			return;
		}
	}
}
