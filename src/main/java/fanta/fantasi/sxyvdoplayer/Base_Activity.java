package fanta.fantasi.sxyvdoplayer;

/**
 * The app's settings as the screens read them. MyApp.initialize fills them from the default
 * preferences, and AppUtils.applySettings does again when the settings screen closes after a change.
 */
public class Base_Activity {
    /**
     * 0 list, 1, 2 and 3 the 2-, 3- and 4-column grids.
     */
    public static int viewMode = 0;
    public static boolean useInternalPlayer = true;
    public static boolean switchToNextVideo = true;
    public static boolean portraitModeOff = false;
    public static boolean sleepModeOff = false;
    public static int savedSetting = 0;
}
