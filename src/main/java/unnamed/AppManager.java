package unnamed;

import fanta.fantasi.sxyvdoplayer.app.MyApp;

/**
 * The app-wide manager MyApp creates and hands to the screens.
 */
public class AppManager {
    public MyApp app;

    public AppManager(MyApp app) {
        this.app = app;
    }
}
