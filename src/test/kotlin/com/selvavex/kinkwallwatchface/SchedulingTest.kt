/*
 * Drives WallpaperScheduler against a theme server on this machine. It checks how swap-now taps
 * and the periodic refresh are queued, held back, rerun and dropped, using WorkManagerCore's
 * uniqueWork map and the server's request count. A successful refresh costs two requests, so those
 * counts rise in steps of two. settle and idleFor move Robolectric's clock and drain the work
 * manager's task executor, where the queued workers run. Each test assigns server before anything
 * else, because stopServer shuts it down after every test.
 */
package com.selvavex.kinkwallwatchface

import app.wallpaper.WallpaperScheduler
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import workimpl.WorkManagerCore

@RunWith(RobolectricTestRunner::class)
class SchedulingTest {

    private lateinit var server: MockWebServer

    @After
    fun stopServer() {
        server.shutdown()
    }

    /**
     * getInstance builds a new core whenever the application object differs, so each read returns
     * the core that belongs to the current test's app.
     */
    private val work get() = WorkManagerCore.getInstance(app).uniqueWork

    @Test
    fun swapNowWaitsForTheNetworkAndALaterTapReplacesTheWaitingOne() {
        server = themeServer()
        setNetworkConnected(false)
        WallpaperScheduler.enqueueSwapNow(app)
        // Both offline taps go under the same unique name, so uniqueWork holds a single item and
        // only one refresh runs once the network returns.
        WallpaperScheduler.enqueueSwapNow(app)
        settle()
        assertEquals(0, server.requestCount)
        assertTrue(work.containsKey("kinkwall_wallpaper_swap_now"))

        setNetworkConnected(true)
        settle()

        assertEquals(2, server.requestCount) // one refresh: the theme's JSON, then its image
        assertTrue(wallpaper.length() > 0)
        // The one-time work has no interval, so after the run WorkManagerCore stops it and removes
        // its name from uniqueWork.
        assertFalse(work.containsKey("kinkwall_wallpaper_swap_now"))
    }

    @Test
    fun periodicRefreshScheduledTwiceRunsOncePerIntervalAtTheLaterOne() {
        server = themeServer()
        WallpaperScheduler.schedulePeriodicRefresh(app, 10)
        // 30 minutes is 1800000 ms. Whichever comes first on the executor, this update or the
        // first run, the next run is posted one 30-minute interval after that run. runAt also
        // drops any earlier post for the spec, so nothing fires sooner.
        WallpaperScheduler.schedulePeriodicRefresh(app, 30)
        settle()
        val spec = work.getValue("kinkwall_wallpaper_swap")
        assertEquals(1800000L, spec.intervalDuration)
        assertEquals(1800000L, spec.flexDuration)
        assertEquals(1, work.size)
        assertEquals(2, server.requestCount)

        idleFor(Duration.ofMinutes(29))
        assertEquals(2, server.requestCount)
        idleFor(Duration.ofMinutes(1))
        assertEquals(4, server.requestCount)
    }

    @Test
    fun aShortIntervalIsRaisedToFifteenMinutes() {
        // Never started and never requested. It is assigned only so that stopServer finds the
        // lateinit property set.
        server = MockWebServer()
        setNetworkConnected(false)
        WallpaperScheduler.schedulePeriodicRefresh(app, 10)
        settle()
        assertEquals(900000L, work.getValue("kinkwall_wallpaper_swap").intervalDuration)
    }

    @Test
    fun aRetryRunsAgainAfterBackoffWithTheAttemptCountOneHigher() {
        // Every request gets a 503, so each run makes a single request and the counts below rise
        // by one per run.
        server = serveThemes { MockResponse().setResponseCode(503) }
        WallpaperScheduler.enqueueSwapNow(app)
        settle()
        assertEquals(1, server.requestCount)

        // Backoffs of 30, 60 and 120 s; the worker gives up at its fourth run (attempt count 3).
        for ((wait, count) in listOf(29L to 1, 1L to 2, 60L to 3, 120L to 4, 3600L to 4)) {
            idleFor(Duration.ofSeconds(wait))
            assertEquals(count, server.requestCount)
        }
        // The last run ends without a retry, so the work is stopped and its name is removed.
        assertFalse(work.containsKey("kinkwall_wallpaper_swap_now"))
    }
}
