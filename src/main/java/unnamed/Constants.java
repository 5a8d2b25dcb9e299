/*
 * The preference key "saved_setting", kept in one place for the code that uses it.
 */
package unnamed;

public class Constants {
    public static final String SETTING_KEY = "saved_setting";
}
