/*
 * Polls on the activity's handler until wallpaper.jpg is newer than startedAt, then shows the
 * saved status. Otherwise each run decrements the activity's shared pollsLeft counter and reposts
 * itself after 500 ms, showing the failed status once the counter reaches zero.
 */
package app.wallpaper;

import android.widget.TextView;

import com.selvavex.kinkwallwatchface.R;
import com.selvavex.kinkwallwatchface.themes.ThemeConfigActivity;

import java.io.File;

public final class StatusPoller implements Runnable {

    public StatusPoller(ThemeConfigActivity activity, long startedAt) {
        super();

        this.activity = activity;
        this.startedAt = startedAt;
    }

    @Override
    public final void run() {
        ThemeConfigActivity activity = this.activity;
        File file = new File(activity.getApplicationContext().getFilesDir(), "wallpaper.jpg");
        long lastModified;
        if (file.isFile()) {
            lastModified = file.lastModified();
        } else {
            // A missing file counts as time 0, so for a non-negative startedAt it is never taken
            // as saved.
            lastModified = 0L;
        }
        if (lastModified > this.startedAt) {
            TextView textView = activity.status;
            textView.setText(R.string.saved);
        } else {
            activity.pollsLeft = activity.pollsLeft - 1;
            if (activity.pollsLeft <= 0) {
                TextView textView = activity.status;
                textView.setText(R.string.failed);
            } else {
                activity.handler.postDelayed(this, 500L);
            }
        }
    }


    public final ThemeConfigActivity activity;
    public final long startedAt;


}
