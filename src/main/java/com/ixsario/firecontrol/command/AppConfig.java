/*
 * String constants for the app's endpoints: a server base URL, an image upload URL, local asset
 * HTML pages built by appending file names to URL_HTML, and service method names. Several page
 * constants end in "?", ready for a query string to be appended.
 */
package com.ixsario.firecontrol.command;

/**
 * 项目中的控制的接口集合
 *
 */
public class AppConfig {
    // 服务器地址
    public static final String URL_SERVICE = "http://203.0.113.10";

    // 本地HTML地址
    public static final String URL_HTML = "file:///android_asset/mobile/html/";

    // 主页面
    public static final String URL_HTML_INDEX = URL_HTML + "Index.html";

    // 添加设备
    public static final String URL_HTML_ADDDEVICE = URL_HTML + "AddDevice.html";

    // 上传图片
    public static final String URL_UPLOAD_PIC = "http://203.0.113.11:8092/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom";

    // 交接班页面
    public static final String URL_HTML_SIGNOUT = URL_HTML + "SignOut.html?";

    // 意见反馈页面
    public static final String URL_HTML_FEEDBACK = URL_HTML + "Feedback.html";

    // 签到页面
    public static final String URL_HTML_SIGNIN = URL_HTML + "SignIn.html?";

    // 巡检页面
    public static final String INSPECTIONRECORD = URL_HTML + "InspectionRecord.html?";

    // 接口列表
    public static final String SERVICE_INS_ADDS = "ins.adds";//安全巡查
    /**
     * Service names are plain method strings and are not joined to URL_SERVICE here.
     */
    public static final String SERVICE_DEVICE = "device.get";//获取设备类型和设备
    public static final String SERVICE_DUTYREC_GETSTATUS = "dutyrec.getstatus";//获取当前交接班
    public static final String SERVICE_DEVICE_GETALLLIST = "device.getalllist";//获取部门下面的所有设备

}
