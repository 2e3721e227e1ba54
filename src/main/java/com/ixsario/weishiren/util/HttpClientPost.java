/*
 * Sends POST requests through xUtils and reports each outcome to a single HttpUtilHelperCallback,
 * together with the caller's integer tag so that one callback can tell requests apart. The map
 * overload turns its entries into a JSON body for the address from Utils.getApiUrl and then, like
 * the RequestParams overload, hands off to xutilsPost. Responses arrive asynchronously through
 * onSuccess or onError. A private upload path sends a file with size fields and maps network
 * failures to readable messages.
 */
package com.ixsario.weishiren.util;

import android.content.Context;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpClientPost {
    /**
     * successCallback receives the raw response text; errorCallback receives a message, which is
     * empty on every failure path except loadImage.
     */
    public interface HttpUtilHelperCallback {
        void errorCallback(int id, String msg);

        void successCallback(int id, String result);
    }

    private HttpUtilHelperCallback callBack;

    Context context;
    private List<String> signList;

    public HttpClientPost(HttpUtilHelperCallback callBackclinet, Context context) {
        callBack = callBackclinet;
        this.context = context;
        signList = new ArrayList<String>();
    }

    /**
     * Sends caller-built params unchanged, for requests whose URL and body are already set.
     */
    public void post(final int tag, RequestParams params) {
        xutilsPost(tag, params);
    }


    /**
     * 上传图片
     *
     * @param tag
     * @param filePath
     * @param url
     */
    private void loadImage(final int tag, String filePath, String url) {
        try {
            RequestParams params = new RequestParams(url);
            // Both limits go out as body fields next to the file; 5242880 is 5 × 1024 × 1024
            // bytes.
            params.addBodyParameter("fileSingleSizeLimit", "5242880");
            params.addBodyParameter("fileSizeLimit", "5242880");
            params.addBodyParameter("Filedata", new File(filePath));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    callBack.successCallback(tag, result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Uses the specific network message when there is one, and the generic
                    // service-error text when handleFailException returns null.
                    String msg = handleFailException(ex);
                    if (null == msg) {
                        msg = "服务请求异常，请稍后再试！";
                    }
                    callBack.errorCallback(tag, msg);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a timeout, other connect or socket errors, and HTTP status errors to short messages;
     * any other throwable gives null, so each caller chooses its own fallback text.
     */
    private String handleFailException(Throwable t) {
        String msg = null;
        if (t instanceof SocketTimeoutException) {// 连接超时
            msg = "网络连接超时";
        } else if (t instanceof ConnectException || t instanceof SocketException) { // 连接失败
            msg = "网络异常";
        } else if (t instanceof HttpException) { // 服务请求异常(http code 异常时抛出)
            msg = "服务请求异常，请稍后再试！";
        }
        return msg;
    }

    public void post(final int tag, String method, Map<String, Object> map) {
        try {
            // The body is built before any request goes out, so a failure here (a null map, for
            // instance) lands in the catch and reports errorCallback with an empty message.
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            RequestParams params = new RequestParams(Utils.getApiUrl(method));
            // 参数拼接成一个json字符串提交
            params.setBodyContent(jsonObject.toString());
            params.setAsJsonContent(true);
            xutilsPost(tag, params);

        } catch (Exception e) {
            e.printStackTrace();
            callBack.errorCallback(tag, "");
        }
    }


    /**
     * Only onSuccess and onError reach the callback; onCancelled and onFinished are empty, so a
     * cancelled request reports nothing.
     */
    public void xutilsPost(final int tag, RequestParams params) {
        try {
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    callBack.successCallback(tag, result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The throwable is dropped here, so the caller learns which tag failed but not
                    // why.
                    callBack.errorCallback(tag, "");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Exception e) {
            // An exception thrown while submitting is only printed; neither callback method is
            // called for it.
            e.printStackTrace();
        }

    }

}
