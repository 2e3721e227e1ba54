/*
 * Event key strings. The value of each constant equals its own name.
 */
package com.ixsario.firecontrol.command;

public class SubscriberConfig {

    // 意见反馈
    public static final String REFRESH_FEEDBACK = "REFRESH_FEEDBACK";

    /**
     * Follows the same name-equals-value pattern as the other keys.
     */
    public static final String REFRESH_CENTER = "REFRESH_CENTER";

    // 上传图片
    public static final String SERVICE_UPLOD_IMG = "SERVICE_UPLOD_IMG";
    // 加载更多图片
    public static final String LOADING_IMG_MORE = "LOADING_IMG_MORE";
}
