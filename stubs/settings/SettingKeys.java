// Stands in for the AppLovin SDK's setting keys (renamed settings.SettingKeys): each setting's name and the value it has when the server sent none.
package settings;

import android.view.Gravity;

public class SettingKeys<T> {
    /** Whether ad events are reported. */
    public static final SettingKeys<Boolean> TRACKING_ENABLED = new SettingKeys<>("tracking_enabled", Boolean.TRUE);
    /** Whether every unknown zone is reported, not only the first. */
    public static final SettingKeys<Boolean> REPORT_EVERY_UNKNOWN_ZONE = new SettingKeys<>("report_every_unknown_zone", Boolean.FALSE);
    /** Side of a full-screen ad's close button, in dp. */
    public static final SettingKeys<Integer> CLOSE_BUTTON_SIZE_DP = new SettingKeys<>("close_button_size_dp", 30);
    /** Corner of a full-screen ad's close button. */
    public static final SettingKeys<Integer> CLOSE_BUTTON_GRAVITY = new SettingKeys<>("close_button_gravity", Gravity.TOP | Gravity.RIGHT);
    /** Margin around a full-screen ad's close button, in dp. */
    public static final SettingKeys<Integer> CLOSE_BUTTON_MARGIN_DP = new SettingKeys<>("close_button_margin_dp", 10);
    /** Lift of a full-screen ad's progress bar over the bottom edge, in px. */
    public static final SettingKeys<Integer> PROGRESS_BAR_BOTTOM_MARGIN = new SettingKeys<>("progress_bar_bottom_margin", 0);

    public final String name;
    public final T defaultValue;

    SettingKeys(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
