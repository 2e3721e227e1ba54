/*
 * Static helpers shared by the screens. A fixed table, filled when the class loads, maps each web
 * page's file name to the native screen that shows it. startActivity routes a URL through that
 * table. The other methods are independent: a preference flag, dialing, status-bar height,
 * dp-to-pixel conversion, connectivity checks, date arithmetic and formatting, and building API
 * addresses from AppConfig.URL_SERVICE.
 */
package com.ixsario.firecontrol.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ixsario.firecontrol.command.AppConfig;
import com.ixsario.firecontrol.entity.ActivityEntity;
import com.ixsario.firecontrol.ui.AboutUsActivity;
import com.ixsario.firecontrol.ui.AddDeviceActivity;
import com.ixsario.firecontrol.ui.ArticleDetailActivity;
import com.ixsario.firecontrol.ui.ChooseAccTypeActivity;
import com.ixsario.firecontrol.ui.CreatFeedbackActivity;
import com.ixsario.firecontrol.ui.DutyDetailActivity;
import com.ixsario.firecontrol.ui.DutyRecordActivity;
import com.ixsario.firecontrol.ui.ForgetPwdActivity;
import com.ixsario.firecontrol.ui.FriendCircleActivity;
import com.ixsario.firecontrol.ui.HelpCenterActivity;
import com.ixsario.firecontrol.ui.InformationActivity;
import com.ixsario.firecontrol.ui.InspectionDetailActivity;
import com.ixsario.firecontrol.ui.InspectionRecordActivity;
import com.ixsario.firecontrol.ui.LegalKnowledgeActivity;
import com.ixsario.firecontrol.ui.LoginActivity;
import com.ixsario.firecontrol.ui.MaintainRecordActivity;
import com.ixsario.firecontrol.ui.MessageListActivity;
import com.ixsario.firecontrol.ui.MyEquipmentActivity;
import com.ixsario.firecontrol.ui.MyPostActivity;
import com.ixsario.firecontrol.ui.PersonalActivity;
import com.ixsario.firecontrol.ui.PostActivity;
import com.ixsario.firecontrol.ui.PostDetailActivity;
import com.ixsario.firecontrol.ui.RegisterActivity;
import com.ixsario.firecontrol.ui.RepairDeviceActivity;
import com.ixsario.firecontrol.ui.ReplaceDeviceActivity;
import com.ixsario.firecontrol.ui.ReplaceRecordActivity;
import com.ixsario.firecontrol.ui.SearchWorkActivity;
import com.ixsario.firecontrol.ui.SettingPwdActivity;
import com.ixsario.firecontrol.ui.SignInActivity;
import com.ixsario.firecontrol.ui.SignOutActivity;
import com.ixsario.firecontrol.ui.TodayDutyActivity;
import com.ixsario.firecontrol.ui.UnitInfoActivity;
import com.ixsario.firecontrol.ui.UnitTypeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * 页面与界面的对应表: the page file name and the screen that shows it.
     */
    private static List<ActivityEntity> activityList = new ArrayList<>();

    static {
        // Lookup walks this list in order and stops at the first name that matches, ignoring case.
        // A file name listed twice would only ever open the earlier screen. A page missing here
        // falls back to ACTION_VIEW.
        activityList.add(new ActivityEntity("AboutUs.html", AboutUsActivity.class));
        activityList.add(new ActivityEntity("AddDevice.html", AddDeviceActivity.class));
        activityList.add(new ActivityEntity("ArticleDetail.html", ArticleDetailActivity.class));
        activityList.add(new ActivityEntity("ChooseAccType.html", ChooseAccTypeActivity.class));
        activityList.add(new ActivityEntity("CreatFeedback.html", CreatFeedbackActivity.class));
        activityList.add(new ActivityEntity("DutyDetail.html", DutyDetailActivity.class));
        activityList.add(new ActivityEntity("DutyRecord.html", DutyRecordActivity.class));
        activityList.add(new ActivityEntity("ForgetPwd.html", ForgetPwdActivity.class));
        activityList.add(new ActivityEntity("FriendCircle.html", FriendCircleActivity.class));
        activityList.add(new ActivityEntity("HelpCenter.html", HelpCenterActivity.class));
        activityList.add(new ActivityEntity("Information.html", InformationActivity.class));
        activityList.add(new ActivityEntity("InspectionDetail.html", InspectionDetailActivity.class));
        activityList.add(new ActivityEntity("InspectionRecord.html", InspectionRecordActivity.class));
        activityList.add(new ActivityEntity("LegalKnowledge.html", LegalKnowledgeActivity.class));
        activityList.add(new ActivityEntity("Login.html", LoginActivity.class));
        activityList.add(new ActivityEntity("MaintainRecord.html", MaintainRecordActivity.class));
        activityList.add(new ActivityEntity("MessageList.html", MessageListActivity.class));
        activityList.add(new ActivityEntity("MyEquipment.html", MyEquipmentActivity.class));
        activityList.add(new ActivityEntity("MyPost.html", MyPostActivity.class));
        activityList.add(new ActivityEntity("Personal.html", PersonalActivity.class));
        activityList.add(new ActivityEntity("Post.html", PostActivity.class));
        activityList.add(new ActivityEntity("PostDetail.html", PostDetailActivity.class));
        activityList.add(new ActivityEntity("Register.html", RegisterActivity.class));
        activityList.add(new ActivityEntity("RepairDevice.html", RepairDeviceActivity.class));
        activityList.add(new ActivityEntity("ReplaceDevice.html", ReplaceDeviceActivity.class));
        activityList.add(new ActivityEntity("ReplaceRecord.html", ReplaceRecordActivity.class));
        activityList.add(new ActivityEntity("SearchWork.html", SearchWorkActivity.class));
        activityList.add(new ActivityEntity("SettingPwd.html", SettingPwdActivity.class));
        activityList.add(new ActivityEntity("SignIn.html", SignInActivity.class));
        activityList.add(new ActivityEntity("SignOut.html", SignOutActivity.class));
        activityList.add(new ActivityEntity("TodayDuty.html", TodayDutyActivity.class));
        activityList.add(new ActivityEntity("UnitInfo.html", UnitInfoActivity.class));
        activityList.add(new ActivityEntity("UnitType.html", UnitTypeActivity.class));
    }

    /**
     * Opens the screen of the page that url names (its file name, case ignored) with the extra
     * "strUrl"; a url in no entry opens with ACTION_VIEW.
     */
    public static void startActivity(Activity activity, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        for (ActivityEntity entity : activityList) {
            if (entity.strTag.equalsIgnoreCase(name)) {
                Intent intent = new Intent(activity, entity.aClass);
                // The whole URL, query included, is passed on, not just the matched file name.
                intent.putExtra("strUrl", url);
                activity.startActivity(intent);
                // Returning here keeps the fallback below from also starting.
                return;
            }
        }
        // With no matching entry the system picks a handler for the URL, such as a browser for
        // http. If no app can handle it, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 保存是否看过引导页
     */
    public static void saveIsFirst(Context context, boolean isFirst) {
        // commit writes synchronously, so the flag is stored before this method returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isFirst", isFirst).commit();
    }

    /**
     * 拨打网页中的电话
     */
    public static void callPhoneWebView(Activity activity, String url) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed; the url needs the "tel:" scheme.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBar(Context context) {
        // getIdentifier returns 0 when the platform defines no such dimension; the method then
        // returns 0 instead of asking for a missing resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 11dp at
        // density 1.5 is 16.5, plus 0.5 is 17.0, giving 17 instead of the truncated 16.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo is null when there is no default network, and that counts as not
        // connected.
        NetworkInfo networkInfo = getConnectivityManager(context).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        // getNetworkInfo returns null for a network type the device lacks, which gives false here;
        // isMobileConnected does the same for mobile data.
        NetworkInfo networkInfo = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo networkInfo = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isConnected();
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The "yyyy-MM-dd" date plus the given years; "" when the date can't be read.
     */
    public static String getData(String date, int years) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            // Unparseable text throws ParseException, caught below to return "". Parsing is
            // lenient by default, so a month of 13 rolls into the next year instead of failing.
            calendar.setTime(format.parse(date));
            // Negative years move back. If the day does not exist in the target year's month,
            // Calendar uses that month's last day.
            calendar.add(Calendar.YEAR, years);
            return format.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getNowTime() {
        // A fresh formatter on each call means no SimpleDateFormat instance is shared between
        // threads. The fixed locale keeps the output independent of the device setting.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getApiUrl(String method) {
        // method is appended as given after "/api/": "login" gives URL_SERVICE + "/api/login". A
        // leading slash in method doubles the separator.
        return AppConfig.URL_SERVICE + "/api/" + method;
    }
}
