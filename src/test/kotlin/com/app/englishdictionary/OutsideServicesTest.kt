/*
 * Robolectric tests of the code that meets outside libraries. They cover opening a notification
 * and the settings steps recorded during ad set-up at launch. They also check that the config
 * listener tolerates missing data, and how the reference checks log or throw.
 */
package com.app.englishdictionary

import android.content.Intent
import app.config.listener.AppConfigListener
import app.settings.ConfigSource
import app.utils.ReferenceChecks
import com.app.englishdictionary.frch_act.spn_HomeActivity
import com.ironsource.mediationsdk.IronSource
import com.onesignal.d1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class OutsideServicesTest {

    @Test
    fun anOpenedNotificationStartsTheHomeScreen() {
        // This relies on the application having set d1.instance before the test runs. "{}" is an
        // empty JSON payload, and NotificationOpenedHandler ignores the payload anyway.
        d1.instance!!.deliverOpened("{}")
        val started = shadowOf(app()).nextStartedActivity
        assertEquals(spn_HomeActivity::class.java.name, started.component!!.className)
        // The flag must be set, since the start comes from the application context.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun adMediationSetUpRefreshesThenSyncsTheSettings() {
        launch()
        // Launching alone must record both steps, and refresh must come before sync.
        assertEquals(listOf("refresh", "sync"), IronSource.configSource!!.applicationConfigurations!!.settings!!.steps)

        // Each call passes a configuration that is a little fuller but still has a null part, and
        // none of the calls may throw.
        val listener = AppConfigListener()
        listener.y(null, true, null)
        listener.y(null, true, ConfigSource(null))
        listener.y(null, true, ConfigSource(ConfigSource.Configurations(null)))
    }

    @Test
    fun referenceChecksLogOrThrowForNull() {
        // A non-null reference passes.
        assertTrue(ReferenceChecks.checkReference("word"))
        // A null reference returns false and logs the message under tag API.
        assertFalse(ReferenceChecks.verifyReference(null, "no word"))
        // single() also proves that exactly one line was logged under that tag.
        assertEquals("no word", ShadowLog.getLogsForTag("API").single().msg)
        try {
            // With throwException set, the message becomes that of a NullPointerException.
            ReferenceChecks.checkReference(null, "no meaning", throwException = true)
            // This line is reached only when nothing was thrown, which fails the test.
            throw AssertionError("no exception")
        } catch (e: NullPointerException) {
            assertEquals("no meaning", e.message)
        }
    }
}
