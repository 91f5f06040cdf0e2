package com.selvavex.kinkwallwatchface

import android.app.Application
import android.os.Looper
import app.wallpaper.ThemeEntry
import java.io.ByteArrayOutputStream
import java.io.File
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import workimpl.WorkManagerCore

// What the tests share: the app, its files and preferences, a theme server on 127.0.0.1 and a
// way to let queued work and due main-looper posts run.

val app: Application get() = RuntimeEnvironment.getApplication()

val wallpaper: File get() = File(app.filesDir, "wallpaper.jpg")

val prefs get() = app.getSharedPreferences("kinkwall_watchface", 0)

fun png(width: Int, height: Int): ByteArray =
    ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

// Serves every theme's JSON endpoint, answering with /wall.png, an 800x600 PNG; the themes point here.
fun themeServer(json: (MockWebServer) -> String = { """{"url": "${it.url("/wall.png")}"}""" }) = MockWebServer().apply {
    val image = png(800, 600)
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) =
            if (request.path == "/wall.png") MockResponse().setBody(Buffer().write(image)) else MockResponse().setBody(json(this@apply))
    }
    start()
    System.setProperty(ThemeEntry.API_BASE_PROPERTY, url("/").toString())
}

// Runs what is due on the main looper and the work manager's task executor until both are quiet.
fun settle() {
    val executor = WorkManagerCore.getInstance(app).taskExecutor
    var quiet = 0
    while (quiet < 2) {
        shadowOf(Looper.getMainLooper()).idle()
        executor.submit {}.get()
        quiet = if (executor.queue.isEmpty() && executor.activeCount == 0 && shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
    }
}
