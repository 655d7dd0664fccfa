/*
 * Implements callback m: y refreshes and then syncs the settings reached through a non-null
 * ConfigSource's application configurations, and a null link in that chain skips the call; b and f
 * do nothing.
 */
package app.config.listener

import app.Analytics
import app.settings.ConfigSource
import com.ironsource.mediationsdk.utils.m

class AppConfigListener : m {
    override fun y(
        entries: MutableList<Analytics.ConfigEntry?>?,
        flag: Boolean,
        configSource: ConfigSource?
    ) {
        if (configSource != null) {
            configSource.applicationConfigurations?.settings?.refresh()
        }
        if (configSource != null) {
            configSource.applicationConfigurations?.settings?.sync()
        }
    }

    override fun b() {
    }

    override fun f(text: String) {

    }
}
