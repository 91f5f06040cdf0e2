/*
 * Walks one session: the preview's tap intent opens ThemeConfigActivity, the second theme row is
 * picked and a fetch started, the test waits while the status still shows the fetching text, then
 * prints the screen and the data source's preview and photo answers.
 */
package com.selvavex.kinkwallwatchface.example

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.PhotoImageComplicationData
import androidx.wear.watchface.complications.datasource.ComplicationRequest
import com.selvavex.kinkwallwatchface.R
import com.selvavex.kinkwallwatchface.app
import com.selvavex.kinkwallwatchface.idleFor
import com.selvavex.kinkwallwatchface.settle
import com.selvavex.kinkwallwatchface.themeServer
import com.selvavex.kinkwallwatchface.themes.KinkWallImageDataSource
import com.selvavex.kinkwallwatchface.themes.ThemeConfigActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Plays the Wear OS host for one session of the app and prints what a person and the host see
// (README: "Start"). The themes' endpoints and the wallpaper come from a server on 127.0.0.1.
@RunWith(RobolectricTestRunner::class)
class WearHostExample {

    @Test
    fun run() {
        // Serves the theme endpoints and wallpaper for the session; shut down at the end.
        val server = themeServer()
        val source = Robolectric.buildService(KinkWallImageDataSource::class.java).create().get()

        // The watch face shows the preview; a tap on it opens the configuration screen.
        val tap = shadowOf((source.getPreviewData(ComplicationType.PHOTO_IMAGE) as PhotoImageComplicationData).tapAction)
            .savedIntent
        // setup() takes the activity through create, start and resume, so its views exist.
        val screen = Robolectric.buildActivity(ThemeConfigActivity::class.java, tap).setup().get()
        val rows = screen.findViewById<RadioGroup>(R.id.theme_group_app_compat)
        val status = screen.findViewById<TextView>(R.id.watchface_status_app_compat)

        (rows.getChildAt(1) as RadioButton).performClick()
        screen.findViewById<TextView>(R.id.watchface_fetch_app_compat).performClick()
        settle()
        while (status.text.toString() == screen.getString(R.string.watchface_fetching_app_compat)) idleFor(Duration.ofMillis(500))

        println("== configuration screen")
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i) as RadioButton
            // (x) marks the checked row.
            println((if (row.isChecked) "(x) " else "( ) ") + row.text)
        }
        println("interval: " + screen.findViewById<TextView>(R.id.watchface_interval_value_app_compat).text)
        println("status: " + status.text)
        println("== complication data")
        val preview = source.getPreviewData(ComplicationType.PHOTO_IMAGE) as PhotoImageComplicationData
        // The preview is a drawable resource, so its size is read from the raw resource stream.
        val previewBytes = app.resources.openRawResource(preview.photoImage.resId).use { it.readBytes().size }
        println("preview: \"" + preview.contentDescription.text.text + "\", " + previewBytes + " bytes")
        val request = ComplicationRequest(ComplicationType.PHOTO_IMAGE)
        val photo = runBlocking { source.onComplicationRequest(request) } as PhotoImageComplicationData
        // dataLength is the size of the wallpaper bytes carried in the answer.
        println("photo image: \"" + photo.contentDescription.text.text + "\", " + photo.photoImage.dataLength + " bytes")
        server.shutdown()
    }
}
