package app.wallpaper

import com.selvavex.kinkwallwatchface.R

// The wallpaper themes. Each one's JSON endpoint answers {"url": "<image url>"}; the system
// property kinkwall.api.base, read each time the endpoint is formed, points all of them at
// another server (such as one on this machine) in place of the theme's own site.
enum class ThemeEntry(
    @JvmField val id: String,
    @JvmField val titleRes: Int,
    val url: String,
    private val apiPath: String,
) {
    DOGS("dogs", R.string.theme_dogs, "https://random.dog/", "woof.json"),
    DUCKS("ducks", R.string.theme_ducks, "https://random-d.uk/", "api/v2/random");

    val apiUrl: String
        get() = (System.getProperty(API_BASE_PROPERTY) ?: url).removeSuffix("/") + "/" + apiPath

    companion object {
        const val API_BASE_PROPERTY = "kinkwall.api.base"

        @JvmField val DEFAULT = DOGS
    }
}
