/*
 * Stand-in for crossoverone's statuslib StatusUtil, which no registry serves here: sets the
 * window's status bar colour and its layout and light/dark flags.
 */
package crossoverone.statuslib;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusUtil {

    /**
     * color is used where the status bar can show dark icons (API 23 and up); surfaceColor below
     * that, where only light icons exist.
     */
    public static void setUseStatusBarColor(Activity activity, int color, int surfaceColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? color : surfaceColor);
        }
    }

    /**
     * isTransparent lays the content out under the status bar; isBlackText asks for dark icons.
     */
    public static void setSystemStatus(Activity activity, boolean isTransparent, boolean isBlackText) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isTransparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (isBlackText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
