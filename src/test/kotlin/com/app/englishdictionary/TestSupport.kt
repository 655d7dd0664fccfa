/*
 * Shared helpers for the Robolectric tests. They reach the application, its database and its
 * speech engine, and start activities as Android would. They also drain the main looper, click
 * views by id and collect the texts that are shown or shared. Every helper that can post work ends
 * with idle, so callers see its effects at once.
 */
package com.app.englishdictionary

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.database.WordDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The application Robolectric created from the manifest, and its database. */
fun app(): MainApplicationClass = RuntimeEnvironment.getApplication() as MainApplicationClass

/**
 * This is the application's dbHelper, so tests see the same data the screens use.
 */
fun database(): WordDatabase = app().dbHelper

/** What the application's own speech engine (MainApplicationClass.speak) said last. */
fun appSpoken(): String? = shadowOf(ReflectionHelpers.getField<TextToSpeech>(app(), "tts")).lastSpokenText

/** Starts the app's launcher activity, as the device's launcher does. */
fun launch(): Activity {
    // The launcher intent names the activity class, so tests follow the manifest rather than a
    // fixed class.
    val intent = app().packageManager.getLaunchIntentForPackage(app().packageName)!!
    return start(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
}

fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
    // setup runs create, start, post-create, resume and visible, and idle then runs anything those
    // steps posted.
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    idle()
    return activity
}

/** Starts the activity that [from] last asked for, as Android would. */
fun follow(from: Activity): Activity {
    // This consumes the recorded intent, which must exist; a click that started nothing fails
    // here.
    val intent = shadowOf(from).nextStartedActivity
    return start(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
}

fun idle() {
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until [done], for work that ends on another thread. */
fun idleUntil(done: () -> Boolean) {
    // It tries up to 500 rounds with 10 ms sleeps, roughly five seconds plus the work itself,
    // before failing.
    repeat(500) {
        idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

fun click(activity: Activity, id: Int) {
    // A missing id gives a null view and fails with a NullPointerException.
    activity.findViewById<View>(id).performClick()
    idle()
}

fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

/** Every text shown under [view], messages included. */
fun texts(view: View): List<String> =
    when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

/**
 * This reads the whole window, so snackbars and other messages in the decor view are included.
 */
fun shown(activity: Activity): List<String> = texts(activity.window.decorView)

/** The text of the last share: the chooser's ACTION_SEND. */
fun sharedText(activity: Activity): String? {
    val chooser = shadowOf(activity).nextStartedActivity
    // A chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
    val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    return send.getStringExtra(Intent.EXTRA_TEXT)
}
