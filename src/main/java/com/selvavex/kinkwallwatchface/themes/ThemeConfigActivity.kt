/*
 * Lets the user pick a wallpaper theme, step the refresh interval and trigger an immediate
 * wallpaper fetch. Each theme becomes a radio row, and choosing one saves its id under "theme_id"
 * and enqueues a swap right away. The interval moves in 15-minute steps within 15 to 120, is saved
 * under "interval_minutes" and reschedules the periodic refresh. A fetch enqueues a swap and
 * starts a StatusPoller on the shared main-thread handler, given the wallpaper file's modification
 * time from before the fetch.
 */
package com.selvavex.kinkwallwatchface.themes

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.selvavex.kinkwallwatchface.R
import java.io.File
import kotlin.math.roundToInt
import app.wallpaper.IntervalPrefs
import app.wallpaper.StatusPoller
import app.wallpaper.ThemeButtonClickListener
import app.wallpaper.ThemeEntry
import app.wallpaper.WallpaperScheduler

// Configuration screen: picks the wallpaper theme, steps the refresh interval
// and can fetch a new wallpaper right away.
class ThemeConfigActivity : Activity() {

    private lateinit var prefs: IntervalPrefs
    lateinit var status: TextView
    private lateinit var intervalValue: TextView
    /**
     * Shared with the StatusPoller runnables; cleared before each fetch and in onDestroy, so at
     * most one poll chain is pending.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Set to POLL_ATTEMPTS by fetchNow; exposed as a plain field so code outside this class can
     * reach it.
     */
    @JvmField var pollsLeft = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        prefs = IntervalPrefs(this)
        setContentView(R.layout.activity_configure_watch_face_wallpaper_app_compat)
        // Set early so that the activity reports RESULT_OK however it finishes.
        setResult(RESULT_OK)
        status = findViewById(R.id.watchface_status_app_compat)
        intervalValue = findViewById(R.id.watchface_interval_value_app_compat)
        buildThemeRows()
        bindIntervalStepper()
        enableRotaryScroll()
        findViewById<Button>(R.id.watchface_fetch_app_compat).setOnClickListener(ThemeButtonClickListener(this, 2))
        // Runs on every creation, using the stored interval.
        WallpaperScheduler.schedulePeriodicRefresh(this, prefs.getIntervalMinutes())
    }

    override fun onDestroy() {
        // Drops pending poll runnables so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // Rotary crown: scroll by the crown's delta times the system's vertical scroll factor.
    private fun enableRotaryScroll() {
        val scroll = findViewById<ScrollView>(R.id.theme_scroll_app_compat)
        scroll.isFocusableInTouchMode = true
        scroll.requestFocus()
        scroll.setOnGenericMotionListener { v, event ->
            if (event.action == MotionEvent.ACTION_SCROLL &&
                event.isFromSource(InputDevice.SOURCE_ROTARY_ENCODER)
            ) {
                // The axis value is negated before scaling, e.g. 1.0 with a factor of 64 gives
                // scrollBy(0, -64).
                val ticks = -event.getAxisValue(MotionEvent.AXIS_SCROLL)
                val px = ticks * ViewConfiguration.get(this).scaledVerticalScrollFactor
                v.scrollBy(0, px.roundToInt())
                // Returning true consumes rotary scrolls; any other motion returns false and is
                // left to normal handling.
                true
            } else {
                false
            }
        }
    }

    private fun buildThemeRows() {
        val group = findViewById<RadioGroup>(R.id.theme_group_app_compat)
        val inflater = LayoutInflater.from(this)
        // Null when no theme has been saved yet.
        val selectedId = prefs.prefs.getString("theme_id", null)
        // An unknown or missing stored id falls back to DEFAULT.
        val selected = ThemeEntry.entries.firstOrNull { it.id == selectedId }
            ?: ThemeEntry.DEFAULT
        for (entry in ThemeEntry.entries) {
            val btn = inflater.inflate(R.layout.item_watchface_theme_app_compat, group, false)
                as RadioButton
            // Row id is the entry's ordinal + 1; the listener below maps it back.
            btn.id = entry.ordinal + 1
            val displayName = getString(entry.titleRes)
            val domain = entry.url.removePrefix("https://").substringBefore('/')
            btn.text = getString(R.string.watchface_theme_row_app_compat, displayName, domain)
            btn.contentDescription = getString(
                R.string.watchface_theme_row_description_app_compat,
                getString(entry.titleRes)
            )
            // Entries are enum constants, so identity comparison picks the single saved row.
            btn.isChecked = entry === selected
            group.addView(btn)
        }
        // Attached after the rows are checked, so the initial selection does not save a value or
        // trigger a swap.
        group.setOnCheckedChangeListener { _, checkedId ->
            val entry = ThemeEntry.entries.getOrNull(checkedId - 1) ?: return@setOnCheckedChangeListener
            val editor = prefs.prefs.edit()
            editor.putString("theme_id", entry.id)
            editor.apply()
            status.text = getString(R.string.watchface_theme_changed_app_compat, getString(entry.titleRes))
            requestUpdateNow()
        }
    }

    private fun renderInterval() {
        val m = prefs.getIntervalMinutes()
        intervalValue.text = getString(R.string.watchface_interval_value_app_compat, m)
        findViewById<Button>(R.id.watchface_interval_dec_app_compat).isEnabled = m > 15
        findViewById<Button>(R.id.watchface_interval_inc_app_compat).isEnabled = m < 120
    }

    private fun stepInterval(delta: Int) {
        // Example: at 120, adding 15 gives 135, which is clamped to 120. That equals the current
        // value, so the method returns with nothing written.
        val next = (prefs.getIntervalMinutes() + delta)
            .coerceIn(15, 120)
        if (next == prefs.getIntervalMinutes()) return
        val editor = prefs.prefs.edit()
        editor.putInt("interval_minutes", next.coerceIn(15, 120))
        editor.apply()
        renderInterval()
        // Reschedules with the new value, which was already clamped and saved above.
        WallpaperScheduler.schedulePeriodicRefresh(this, next)
        status.text = getString(R.string.watchface_interval_changed_app_compat, next)
    }

    private fun bindIntervalStepper() {
        renderInterval()
        findViewById<Button>(R.id.watchface_interval_inc_app_compat).setOnClickListener(ThemeButtonClickListener(this, 1))
        findViewById<Button>(R.id.watchface_interval_dec_app_compat).setOnClickListener(ThemeButtonClickListener(this, 0))
    }

    private fun fetchNow() {
        val wallpaperFile = File(applicationContext.getFilesDir(), "wallpaper.jpg")
        // Falls back to 0 when there is no wallpaper yet; the poller receives this value as its
        // starting point.
        val beforeMtime = if (wallpaperFile.isFile) wallpaperFile.lastModified() else 0L
        status.setText(R.string.watchface_fetching_app_compat)
        WallpaperScheduler.enqueueSwapNow(this)
        // Cancels any earlier poll chain before starting a new one.
        handler.removeCallbacksAndMessages(null)
        pollsLeft = POLL_ATTEMPTS
        // With 60 attempts every 500 ms, polling spans up to 30 seconds.
        handler.postDelayed(StatusPoller(this, beforeMtime), POLL_INTERVAL_MS)
    }

    private fun requestUpdateNow() {
        WallpaperScheduler.enqueueSwapNow(this)
    }

    private companion object {
        const val POLL_INTERVAL_MS = 500L
        const val POLL_ATTEMPTS = 60

        /**
         * Static entry points: decrease and increase call stepInterval with -15 and +15 minutes,
         * and fetch calls fetchNow.
         */
        @JvmStatic fun onDecreaseClicked(activity: ThemeConfigActivity, view: View) = activity.stepInterval(-15)

        @JvmStatic fun onIncreaseClicked(activity: ThemeConfigActivity, view: View) = activity.stepInterval(15)

        @JvmStatic fun onFetchClicked(activity: ThemeConfigActivity, view: View) = activity.fetchNow()
    }
}
