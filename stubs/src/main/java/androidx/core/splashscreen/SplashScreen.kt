// Stand-in for androidx.core's SplashScreen: the system splash of Wear OS isn't here, so
// installing it only ties a SplashScreen to the activity.
package androidx.core.splashscreen

import android.app.Activity

class SplashScreen private constructor(val activity: Activity) {
    companion object {
        @JvmStatic
        fun Activity.installSplashScreen() = SplashScreen(this)
    }
}
