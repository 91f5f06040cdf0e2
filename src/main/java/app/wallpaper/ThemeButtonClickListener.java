/*
 * Lets one listener class serve three theme buttons by routing clicks to static
 * ThemeConfigActivity handlers: action 0 calls onDecreaseClicked, 1 calls onIncreaseClicked, and
 * any other value calls onFetchClicked.
 */
package app.wallpaper;

import android.view.View;

import com.selvavex.kinkwallwatchface.themes.ThemeConfigActivity;

public final class ThemeButtonClickListener implements View.OnClickListener {

    public ThemeButtonClickListener(ThemeConfigActivity activity, int action) {
        super();

        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
        case 0:
            ThemeConfigActivity.onDecreaseClicked(activity, view);
            return;
        case 1:
            ThemeConfigActivity.onIncreaseClicked(activity, view);
            return;
        default:
            ThemeConfigActivity.onFetchClicked(activity, view);
            return;
        }
    }


    public final ThemeConfigActivity activity;
    public final int action;


}
