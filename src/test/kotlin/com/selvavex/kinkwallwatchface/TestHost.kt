package com.selvavex.kinkwallwatchface

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.net.NetworkInfo.State
import android.os.Looper
import app.wallpaper.ThemeEntry
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import workimpl.WorkManagerCore

// What the tests share: the app, its files and preferences, a theme server on 127.0.0.1 and a
// way to let queued work and due main-looper posts run.

val app: Application get() = RuntimeEnvironment.getApplication()

val wallpaper: File get() = File(app.filesDir, "wallpaper.jpg")

val prefs get() = app.getSharedPreferences("kinkwall_watchface", 0)

fun png(width: Int, height: Int): ByteArray =
    ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

// A server on this machine that the themes' endpoints point at, answering each request with respond.
fun serveThemes(respond: MockWebServer.(RecordedRequest) -> MockResponse) = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = respond(request)
    }
    start()
    System.setProperty(ThemeEntry.API_BASE_PROPERTY, url("/").toString())
}

// Every theme's endpoint answers json, by default the URL of /wall.png, an 800x600 PNG.
fun themeServer(json: (MockWebServer) -> String = { """{"url": "${it.url("/wall.png")}"}""" }): MockWebServer {
    val image = png(800, 600)
    return serveThemes { if (it.path == "/wall.png") MockResponse().setBody(Buffer().write(image)) else MockResponse().setBody(json(this)) }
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

// Lets the clock run on by the given time, then lets what fell due run.
fun idleFor(duration: Duration) {
    shadowOf(Looper.getMainLooper()).idleFor(duration)
    settle()
}

// Connects or disconnects the active network and tells the registered network callbacks.
fun setNetworkConnected(connected: Boolean) {
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    val shadow = shadowOf(connectivity)
    if (connected) {
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED))
        shadow.networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, ShadowNetworkCapabilities.newInstance()) }
    } else {
        val lost = connectivity.activeNetwork
        shadow.setActiveNetworkInfo(null)
        if (lost != null) shadow.networkCallbacks.forEach { it.onLost(lost) }
    }
}
