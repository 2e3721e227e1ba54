/*
 * Exposes methods to JavaScript running in a WebView, each marked @JavascriptInterface so the page
 * can call it. Through them the page can close the hosting activity, post an image count on the
 * event bus, clear the saved id and type, or save them from a JSON string.
 */
package com.ixsario.weishiren.javascript;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ixsario.weishiren.command.SubscriberConfig;
import com.ixsario.weishiren.util.PreUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class JavaScriptClass {


    private Activity context;

    public JavaScriptClass(Activity context) {
        this.context=context;
    }

    @JavascriptInterface
    public void pageback(){
        context.finish();
    }

    @JavascriptInterface
    public void updateimg(int count){
        // The count is the event payload, delivered to subscribers registered under the
        // SERVICE_UPLOD_IMG tag.
        EventBus.getDefault().post(count,SubscriberConfig.SERVICE_UPLOD_IMG);
    }


    //退出app
    @JavascriptInterface
    public void exitApp(){
        PreUtils.saveId(context,"");
        PreUtils.saveType(context,-1);
    }
    @JavascriptInterface
    public void sendId(String strResult){
        try {
            // Expects an object with ID and an integer iType; the id is saved first, so a missing
            // or bad iType leaves the new id stored with the old type.
            JSONObject object=new JSONObject(strResult);
            PreUtils.saveId(context,object.getString("ID"));
            PreUtils.saveType(context,object.getInt("iType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
