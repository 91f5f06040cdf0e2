/*
 * Holds the log tag StateTracker uses for its state-change messages.
 */
package tracker

import androidx.work.Logger

object TrackerLog {
    @JvmField val TAG: String = Logger.f("ConstraintTracker")
}
