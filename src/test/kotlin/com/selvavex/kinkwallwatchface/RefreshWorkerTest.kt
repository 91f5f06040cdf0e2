/*
 * Runs KinkWallRefreshWorker.doWork directly against a MockWebServer and checks what a run leaves:
 * requests made, cached JPEG, temporary file, update broadcast and Result, including retries by
 * attempt count and rejected answers; the last test calls ImageLoader and BodyConverter alone.
 */
package com.selvavex.kinkwallwatchface

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.wallpaper.BodyConverter
import app.wallpaper.ImageLoader
import com.selvavex.kinkwallwatchface.themes.KinkWallRefreshWorker
import http.HttpBody
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import javax.imageio.ImageIO
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory

@RunWith(RobolectricTestRunner::class)
class RefreshWorkerTest {

    private var server: MockWebServer? = null

    @After
    fun stopServer() {
        server?.shutdown()
    }

    /**
     * attempt becomes runAttemptCount, the number of earlier runs the worker sees.
     */
    private fun refresh(attempt: Int = 0) = KinkWallRefreshWorker(app, WorkerParameters(attempt)).doWork()

    @Test
    fun refreshCachesTheStoredThemesWallpaperAsA512JpegAndNotifies() {
        val server = themeServer().also { server = it }
        prefs.edit().putString("theme_id", "ducks").commit()

        assertTrue(refresh() is Result.Success)

        // The ducks theme's apiPath gives the first path; the second is the image URL the JSON
        // answered.
        assertEquals("/api/v2/random", server.takeRequest().path)
        assertEquals("/wall.png", server.takeRequest().path)
        val bytes = wallpaper.readBytes()
        // FF D8 is the JPEG start-of-image marker.
        assertEquals(0xFF.toByte(), bytes[0])
        assertEquals(0xD8.toByte(), bytes[1])
        val image = ImageIO.read(ByteArrayInputStream(bytes))
        assertEquals(512, image.width)
        assertEquals(512, image.height)
        assertFalse(File(app.filesDir, "wallpaper.jpg.tmp").exists())
        val update = shadowOf(app).broadcastIntents.single()
        // The broadcast asks complication hosts to request fresh data.
        assertEquals("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL", update.action)
    }

    @Test
    fun aFailedFetchRetriesUnderThreeAttemptsThenGivesUpKeepingTheOldWallpaper() {
        server = serveThemes { MockResponse().setResponseCode(503) }
        wallpaper.writeText("old")

        assertTrue(refresh(0) is Result.Retry)
        assertTrue(refresh(2) is Result.Retry)
        // At attempt 3 the worker stops retrying and reports Success though nothing was fetched.
        assertTrue(refresh(3) is Result.Success)

        assertEquals("old", wallpaper.readText())
        assertFalse(File(app.filesDir, "wallpaper.jpg.tmp").exists())
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
    }

    @Test
    fun answersWithoutAnHttpImageOrWithUndecodableBytesFailTheRefresh() {
        // Robolectric accepts any bytes as a bitmap unless this is turned off, so junk bytes would
        // otherwise decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        wallpaper.writeText("old")
        // No url key, a non-http scheme, and an http URL on this server whose body is not an
        // image.
        for (json in listOf("""{"link": "http://x/a.png"}""", """{"url": "ftp://x/a.png"}""", """{"url": "URL"}""")) {
            server?.shutdown()
            server = themeServer { if (json.contains("URL")) json.replace("URL", it.url("/junk").toString()) else json }
            // json as the message names the failing case.
            assertTrue(json, refresh() is Result.Retry)
        }
        assertEquals("old", wallpaper.readText())
    }

    @Test
    fun bodiesAreReadInTheirDeclaredCharsetOrByteOrderMarkAndMustMatchTheirLength() {
        val server = MockWebServer().also { server = it }
        // A quoted, upper-case charset parameter; in ISO-8859-1 é is the single byte 0xE9.
        server.enqueue(
            MockResponse().setHeader("Content-Type", "application/json; CHARSET=\"ISO-8859-1\"")
                .setBody(Buffer().writeString("""{"url": "http://x/caf${'\u00e9'}.png"}""", Charsets.ISO_8859_1)),
        )
        // The header says utf-8 but the body opens with FF FE, the UTF-16LE byte order mark, and
        // the expected text shows the mark wins.
        server.enqueue(
            MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(Buffer().write(byteArrayOf(0xFF.toByte(), 0xFE.toByte())).writeString("""{"url": "http://x/b${'\u00e9'}"}""", Charsets.UTF_16LE)),
        )
        server.start()

        assertEquals("http://x/caf\u00e9.png", ImageLoader.fetch(server.url("/a").toString(), BodyConverter(0)))
        assertEquals("http://x/b\u00e9", ImageLoader.fetch(server.url("/b").toString(), BodyConverter(0)))

        val five = byteArrayOf(1, 2, 3, 4, 5)
        // Length -1 is taken as unknown and the five bytes pass; a declared 10 against 5 read
        // throws.
        assertArrayEquals(five, BodyConverter(1).map(HttpBody(1, null, -1, Buffer().write(five))) as ByteArray)
        val thrown = runCatching { BodyConverter(1).map(HttpBody(1, null, 10, Buffer().write(five))) }.exceptionOrNull()
        assertTrue(thrown is IOException)
        assertEquals("Content-Length (10) and stream length (5) disagree", thrown!!.message)
    }
}
