/*
 * Reads the wallpaper swap interval from the app's private "kinkwall_watchface" preferences. A
 * missing value gives 15 minutes, and stored values are clamped to 15..120, so 5 reads as 15 and
 * 200 reads as 120.
 */
package app.wallpaper;

import android.content.SharedPreferences;

import com.selvavex.kinkwallwatchface.themes.ThemeConfigActivity;

import support.Ranges;

public final class IntervalPrefs {

    private static final int DEFAULT_INTERVAL_MIN = 15;

    public final SharedPreferences prefs;


    public IntervalPrefs(ThemeConfigActivity context) {
        prefs = context.getApplicationContext().getSharedPreferences("kinkwall_watchface", 0);
    }


    /** Current swap interval in minutes, clamped to 15..120. */
    public final int getIntervalMinutes() {
        return Ranges.coerceIn(prefs.getInt("interval_minutes", DEFAULT_INTERVAL_MIN), 15, 120);
    }

}
