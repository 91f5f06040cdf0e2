/*
 * Opens ThemeConfigActivity under Robolectric and checks its theme rows, interval stepper, fetch
 * status and rotary scrolling. It compares them with what the activity writes to the
 * kinkwall_watchface preferences and leaves in WorkManagerCore's uniqueWork. The @Before step
 * takes the network away, so queued work stays visible and never runs. Tests write preferences
 * before they first touch activity, because screen builds and sets up the activity lazily.
 */
package com.selvavex.kinkwallwatchface

import android.app.Activity
import android.view.InputDevice
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import com.selvavex.kinkwallwatchface.themes.ThemeConfigActivity
import java.time.Duration
import kotlin.math.roundToInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import workimpl.WorkManagerCore

@RunWith(RobolectricTestRunner::class)
class ThemeConfigActivityTest {

    /**
     * Built on first use, so the activity reads whatever preferences the test has already
     * committed.
     */
    private val screen by lazy { Robolectric.buildActivity(ThemeConfigActivity::class.java).setup() }
    private val activity get() = screen.get()
    private val work get() = WorkManagerCore.getInstance(app).uniqueWork
    private val status get() = activity.findViewById<TextView>(R.id.watchface_status_app_compat).text.toString()
    private val interval get() = activity.findViewById<TextView>(R.id.watchface_interval_value_app_compat).text.toString()
    private fun button(id: Int) = activity.findViewById<Button>(id)

    @Before
    fun offline() {
        setNetworkConnected(false) // queued work stays queued
    }

    @Test
    fun openingReportsOkAndSchedulesThePeriodicRefreshAtTheStoredInterval() {
        // 45 minutes gives 45 × 60000 = 2700000 ms, the interval expected below.
        prefs.edit().putInt("interval_minutes", 45).commit()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The reschedule is carried out on the work manager's task executor, so the spec only
        // appears in uniqueWork after settle.
        settle()
        assertEquals(2700000L, work.getValue("kinkwall_wallpaper_swap").intervalDuration)
    }

    @Test
    fun themeRowsShowEachThemeWithTheStoredOneCheckedAndPickingOneStoresItAndQueuesARefresh() {
        prefs.edit().putString("theme_id", "ducks").commit()
        val group = activity.findViewById<RadioGroup>(R.id.theme_group_app_compat)
        // Rows follow a fixed order, Dogs first and then the stored ducks theme, which is why the
        // second row starts checked.
        val dogs = group.getChildAt(0) as RadioButton

        assertEquals(2, group.childCount)
        assertEquals("Dogs (random.dog)", dogs.text.toString())
        assertEquals("Use Dogs wallpapers", dogs.contentDescription)
        assertFalse(dogs.isChecked)
        assertTrue((group.getChildAt(1) as RadioButton).isChecked)

        // The preference and the status change at once on the click. The swap-now entry needs
        // settle, because the enqueue runs on the task executor.
        dogs.performClick()
        assertEquals("dogs", prefs.getString("theme_id", null))
        assertEquals("Theme: Dogs", status)
        settle()
        assertTrue(work.containsKey("kinkwall_wallpaper_swap_now"))
    }

    @Test
    fun intervalStepperStepsByFifteenStoresReschedulesAndReports() {
        val decrease = button(R.id.watchface_interval_dec_app_compat)
        // With no stored interval the stepper shows its lowest value, 15, so decrease starts out
        // disabled.
        assertEquals("Every 15 min", interval)
        assertFalse(decrease.isEnabled)

        button(R.id.watchface_interval_inc_app_compat).performClick()

        assertEquals(30, prefs.getInt("interval_minutes", 0))
        assertEquals("Every 30 min", interval)
        assertEquals("Interval set to 30 min", status)
        assertTrue(decrease.isEnabled)
        settle()
        assertEquals(1800000L, work.getValue("kinkwall_wallpaper_swap").intervalDuration)
    }

    @Test
    fun atTheTopEndIncreaseIsDisabledAndAStepChangesAndWritesNothing() {
        // 300 is above the top step. The display clamps it to 120 while the stored value stays
        // 300, and a click neither rewrites it nor sets a status.
        prefs.edit().putInt("interval_minutes", 300).commit()
        val increase = button(R.id.watchface_interval_inc_app_compat)
        assertEquals("Every 120 min", interval)
        assertFalse(increase.isEnabled)

        increase.performClick()
        assertEquals("Every 120 min", interval)
        assertEquals(300, prefs.getInt("interval_minutes", 0))
        assertEquals("", status)
    }

    @Test
    fun fetchNowQueuesARefreshAndShowsSavedOnceTheWallpaperIsNewer() {
        button(R.id.watchface_fetch_app_compat).performClick()
        assertEquals("Fetching…", status)
        settle()
        assertTrue(work.containsKey("kinkwall_wallpaper_swap_now"))

        // The queued swap cannot run offline, so the status keeps polling. A poll must fall within
        // the 500 ms after the file is written for Saved to show.
        idleFor(Duration.ofSeconds(5))
        assertEquals("Fetching…", status)
        wallpaper.writeText("new")
        idleFor(Duration.ofMillis(500))
        assertEquals("Saved", status)
    }

    @Test
    fun pollsThatRunOutShowFailedATapRestartsThemAndLeavingStopsThem() {
        val fetch = button(R.id.watchface_fetch_app_compat)
        fetch.performClick()
        // The polls give up 30 s after the tap: still fetching at 29.5 s, Failed at 30 s.
        idleFor(Duration.ofMillis(29500))
        assertEquals("Fetching…", status)
        idleFor(Duration.ofMillis(500))
        assertEquals("Failed", status)

        fetch.performClick()
        idleFor(Duration.ofSeconds(20))
        // The second tap restarts the 30 s window. At 40 s after the first tap, and 20 s after
        // this one, the status still reads fetching.
        fetch.performClick()
        idleFor(Duration.ofSeconds(20))
        assertEquals("Fetching…", status)
        screen.pause().stop().destroy()
        // Once the activity is destroyed, its polls no longer run out to Failed, even 60 s later.
        idleFor(Duration.ofSeconds(60))
        assertEquals("Fetching…", status)
    }

    @Test
    @Config(qualifiers = "w200dp-h120dp")
    fun rotaryCrownScrollsByMinusItsAxisTimesTheScrollFactor() {
        val scroll = activity.findViewById<ScrollView>(R.id.theme_scroll_app_compat)
        val coords = MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_SCROLL, -0.5f) }
        val properties = MotionEvent.PointerProperties()
        val rotary = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, arrayOf(properties), arrayOf(coords), 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_ROTARY_ENCODER, 0)

        assertTrue(scroll.dispatchGenericMotionEvent(rotary))
        // An axis of -0.5 scrolls down by half the scaled factor, rounded to whole pixels. A
        // factor of 64 would give 32.
        assertEquals((0.5f * ViewConfiguration.get(activity).scaledVerticalScrollFactor).roundToInt(), scroll.scrollY)
    }
}
