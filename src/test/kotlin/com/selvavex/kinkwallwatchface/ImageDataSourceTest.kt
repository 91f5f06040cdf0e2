/*
 * Exercises the complication data source: the PHOTO_IMAGE preview, answers built from the cached
 * wallpaper file and the selected theme, and the refresh work each request leaves in
 * WorkManagerCore's unique work, looked up by name.
 */
package com.selvavex.kinkwallwatchface

import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.PhotoImageComplicationData
import androidx.wear.watchface.complications.datasource.ComplicationRequest
import com.selvavex.kinkwallwatchface.themes.KinkWallImageDataSource
import com.selvavex.kinkwallwatchface.themes.ThemeConfigActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import workimpl.WorkManagerCore

@RunWith(RobolectricTestRunner::class)
class ImageDataSourceTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own created service.
     */
    private val service = Robolectric.buildService(KinkWallImageDataSource::class.java).create().get()

    /**
     * A getter, since getInstance builds a new core whenever the application context differs, as
     * it does in each Robolectric test.
     */
    private val work get() = WorkManagerCore.getInstance(app).uniqueWork

    /**
     * runBlocking runs the suspending request through to its answer.
     */
    private fun request(type: ComplicationType) =
        runBlocking { service.onComplicationRequest(ComplicationRequest(type)) }

    @Before
    fun offline() {
        setNetworkConnected(false) // the work that a request queues stays queued
    }

    @Test
    fun previewIsThePlaceholderPhotoWhoseTapOpensTheConfigurationScreen() {
        val preview = service.getPreviewData(ComplicationType.PHOTO_IMAGE) as PhotoImageComplicationData

        assertEquals(R.drawable.preview_oscar_wilde, preview.photoImage.resId)
        assertEquals("Wallpaper preview", preview.contentDescription.text.text)
        assertEquals(ThemeConfigActivity::class.java.name, shadowOf(preview.tapAction).savedIntent.component!!.className)
    }

    @Test
    fun requestAnswersTheCachedWallpaperNamedAfterTheSelectedTheme() {
        wallpaper.writeBytes(byteArrayOf(1, 2, 3))
        // theme_id picks the theme by its id and interval_minutes the refresh period.
        prefs.edit().putString("theme_id", "ducks").putInt("interval_minutes", 45).commit()

        val data = request(ComplicationType.PHOTO_IMAGE) as PhotoImageComplicationData

        assertArrayEquals(byteArrayOf(1, 2, 3), data.photoImage.dataBytes)
        assertEquals("Ducks wallpaper", data.contentDescription.text.text)
        // Settle before reading uniqueWork, which enqueueUnique fills on the task executor.
        settle()
        // 45 minutes is 45 × 60,000 = 2,700,000 ms.
        assertEquals(2700000L, work.getValue("kinkwall_wallpaper_swap").intervalDuration)
    }

    @Test
    fun withoutACachedWallpaperRequestAnswersNullAndQueuesARefreshNow() {
        // An empty file counts as no cached wallpaper.
        wallpaper.writeBytes(ByteArray(0))

        assertNull(request(ComplicationType.PHOTO_IMAGE))
        settle()
        // The immediate refresh goes under its own name, apart from the periodic
        // kinkwall_wallpaper_swap.
        assertTrue(work.containsKey("kinkwall_wallpaper_swap_now"))
    }

    @Test
    fun aStoredIntervalOfFiveIsScheduledAsFifteen() {
        prefs.edit().putInt("interval_minutes", 5).commit()
        request(ComplicationType.PHOTO_IMAGE)
        settle()
        // 5 is raised to 15 minutes: 15 × 60,000 = 900,000 ms.
        assertEquals(900000L, work.getValue("kinkwall_wallpaper_swap").intervalDuration)
    }

    @Test
    fun typesOtherThanPhotoImageGetNull() {
        wallpaper.writeBytes(byteArrayOf(1, 2, 3))
        assertNull(service.getPreviewData(ComplicationType.SHORT_TEXT))
        assertNull(request(ComplicationType.SHORT_TEXT))
        settle()
        // No work is queued for a type other than PHOTO_IMAGE.
        assertTrue(work.isEmpty())
    }
}
