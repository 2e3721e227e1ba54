/*
 * Exposes @JavascriptInterface methods that a WebView page can call: closing the hosting Activity,
 * posting an image count on the EventBus tag SERVICE_UPLOD_IMG, and writing or clearing an ID and
 * type through PreUtils.
 */
package com.ixsario.firecontrol.javascript;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ixsario.firecontrol.util.PreUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class JavaScriptClass {

	private Activity context;

	public JavaScriptClass(Activity context) {
		this.context = context;
	}

	@JavascriptInterface
	public void pageback() {
		context.finish();
	}
	@JavascriptInterface
	public void updateimg(int iCount) {
		EventBus.getDefault().post(iCount,"SERVICE_UPLOD_IMG");
	}
	@JavascriptInterface
	public void exitApp() {
		PreUtils.saveId(context,"");
		PreUtils.saveType(context,-1);
	}
	@JavascriptInterface
	public void sendId(String json) {
		try {
			// Bad JSON or a missing key throws and is only printed. If ID is present but iType is
			// missing, the ID is already saved while the type is not.
			JSONObject jsonObject = new JSONObject(json);
			PreUtils.saveId(context,jsonObject.getString("ID"));
			PreUtils.saveType(context,jsonObject.getInt("iType"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
