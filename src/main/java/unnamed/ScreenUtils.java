/*
 * Static helpers that read the display metrics from a context's resources, plus a formatter for
 * the player's time labels.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status bar height in pixels, 0 when the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static float dpToPx(Context context, float dp) {
        // Scales by the screen density, e.g. 8 dp at density 2.0 gives 16.0 pixels.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Milliseconds as mm:ss, or h:mm:ss from an hour, e.g. 65000 gives "01:05".
     */
    public static String formatTime(long ms) {
        // Integer division drops leftover milliseconds, so 59999 shows as 00:59.
        long s = ms / 1000;
        if (s >= 3600) {
            // Hours are not padded and minutes wrap at 60, e.g. 3725000 ms is 3725 s, giving
            // 1:02:05; Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
