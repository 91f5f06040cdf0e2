/*
 * The shared log tag under which StateTracker logs each new state.
 */
package tracker

import androidx.work.Logger

object TrackerLog {
    @JvmField val TAG: String = Logger.tagWithPrefix("ConstraintTracker")
}
