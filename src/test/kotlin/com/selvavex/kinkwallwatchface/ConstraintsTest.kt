/*
 * Checks constraint tracking against Robolectric's ConnectivityManager: the states a listener
 * hears as the network comes up, how ConstraintsFlow merges states, one network callback per
 * tracker until its last collector leaves, no extra first state for an already listed collector,
 * and NetworkState equality.
 */
package com.selvavex.kinkwallwatchface

import android.net.ConnectivityManager
import androidx.work.WorkRequestBuilder
import app.constraints.ConstraintsFlow
import app.constraints.ConstraintsState
import app.constraints.ConstraintsState.Met
import app.constraints.ConstraintsState.NotMet
import app.constraints.ConstraintsTracker
import app.constraints.ConstraintsTrackerKt
import app.constraints.NetworkState
import com.selvavex.kinkwallwatchface.themes.KinkWallRefreshWorker
import flow.NetworkConnectedController
import flow.StateCollectJob
import flow.StateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracker.NetworkStateTracker

@RunWith(RobolectricTestRunner::class)
class ConstraintsTest {

    /**
     * Read anew each time; the number of callbacks registered with the shadow ConnectivityManager
     * shows whether a NetworkStateTracker is tracking.
     */
    private val callbacks get() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks

    /**
     * Each call builds its own tracker, so listeners and the last state are not shared between
     * tests.
     */
    private fun networkController() = NetworkConnectedController(NetworkStateTracker(app))

    @Test
    fun trackerTellsTheListenerNotMetWhileDisconnectedThenMetOnceConnected() {
        setNetworkConnected(false)
        // Kind 0 makes a one-time request; networkRequired gives the spec a constraint the network
        // controller accepts.
        val spec = WorkRequestBuilder(KinkWallRefreshWorker::class.java, 0).spec.apply { constraints = KinkWallRefreshWorker.networkRequired }
        val states = mutableListOf<ConstraintsState>()
        // Dispatchers.Unconfined runs the collection on this thread, so each state is in the list
        // before the next statement runs.
        val job = ConstraintsTrackerKt.createConstraintsTracker(
            ConstraintsTracker(listOf(networkController())), spec, Dispatchers.Unconfined,
        ) { workSpec, state -> if (workSpec === spec) states += state }

        setNetworkConnected(true)
        // Cancelling the job ends the last collection, which unregisters the network callback
        // checked below.
        job.cancel(null)

        // NotMet(7) as the network controller reports it while disconnected, then a single Met.
        assertEquals(listOf(NotMet(7), Met), states)
        assertEquals(0, callbacks.size)
    }

    @Test
    fun combinedStateIsTheFirstNotMetElseMet() = runBlocking {
        // The first NotMet in array order wins, so NotMet(7) beats the later NotMet(3); all Met
        // gives Met.
        assertEquals(NotMet(7), ConstraintsFlow(arrayOf<Flow<*>>(flowOf(Met), flowOf(NotMet(7)), flowOf(NotMet(3)))).single())
        assertEquals(Met, ConstraintsFlow(arrayOf<Flow<*>>(flowOf(Met), flowOf(Met))).single())
    }

    @Test
    fun collectorsOfOneTrackerStartTrackingOnceAndTheLastToCloseStopsIt() {
        val controller = networkController()
        val first = CoroutineScope(Dispatchers.Unconfined).apply { launch { controller.track().collect {} } }
        val second = CoroutineScope(Dispatchers.Unconfined).apply { launch { controller.track().collect {} } }
        // Two collectors are two listeners on the one tracker, yet only one callback is
        // registered.
        assertEquals(2, controller.tracker.listeners.size)
        assertEquals(1, callbacks.size)

        first.cancel()
        assertEquals(1, callbacks.size)
        // Only the cancel that leaves no collector unregisters the callback.
        second.cancel()
        assertEquals(0, callbacks.size)
    }

    @Test
    fun aCollectorAddedTwiceGetsNoSecondInitialState() {
        val controller = networkController()
        val received = mutableListOf<Any?>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch {
            callbackFlow {
                // The empty list at the next assertion shows StateCollectJob sends no first state
                // when its collector is already listed.
                controller.tracker.listeners.add(StateCollector(controller, this)) // added before, for this same flow
                StateCollectJob(controller).invoke(this)
            }.collect { received += it }
        }
        assertEquals(emptyList<Any?>(), received)

        // Differs from the tracker's null starting state, so onStateRead passes it on; isConnected
        // is false here.
        controller.tracker.onStateRead(NetworkState(false, false, false, false))
        assertEquals(listOf<Any?>(NotMet(7)), received)
        scope.cancel()
        assertEquals(0, controller.tracker.listeners.size)
    }

    @Test
    fun networkStatesAreEqualByAllFourFieldsInConstructorOrder() {
        val state = NetworkState(true, false, true, false)
        assertEquals("NetworkState(isConnected=true, isValidated=false, isMetered=true, isNotRoaming=false)", state.toString())
        assertEquals(state, NetworkState(true, false, true, false))
        assertEquals(state.hashCode(), NetworkState(true, false, true, false).hashCode())
        // Each state here differs from state in exactly one field, in constructor order.
        for (other in listOf(NetworkState(false, false, true, false), NetworkState(true, true, true, false),
                NetworkState(true, false, false, false), NetworkState(true, false, true, true))) {
            assertNotEquals(state, other)
            assertNotEquals(state.hashCode(), other.hashCode())
        }
    }
}
