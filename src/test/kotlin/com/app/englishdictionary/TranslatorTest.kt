/*
 * Drives the translator screen, opened from the home menu, against a TranslationServer loaded from
 * a glossary file. The tests cover translation, failure messages, swapping headers, speech, copy,
 * share, links, clear and back. They also cover saving a favourite, leaving during a request and
 * choosing languages. Before each test the API fields point at the server. The translator is then
 * built from the intent the home screen recorded and kept as a controller, so tests can pause,
 * resume or destroy it. After each test the server is stopped, and the shared language fields go
 * back to their defaults because they outlive a single test.
 */
package com.app.englishdictionary

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.app.englishdictionary.frch_act.SelectLangaugeActivity
import com.app.englishdictionary.frch_act.Spn_TransActivity
import com.app.englishdictionary.frch_act.spn_FavouriteActivity
import com.app.englishdictionary.frch_act.spn_HomeActivity
import com.app.englishdictionary.network.ApiClient
import com.translate.dictionary.englishdictionary.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTextToSpeech
import translation.TranslationServer
import java.io.File

/** The translator, from the home screen, against the translation stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner::class)
class TranslatorTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own server.
     */
    private val server = TranslationServer(File("stubs/translation/glossary.tsv"))
    private lateinit var translator: ActivityController<Spn_TransActivity>
    private lateinit var screen: Activity

    @Before
    fun openTranslator() {
        // This must be set before anything calls getApi, which reads baseUrlGoogle when it builds
        // a client.
        ApiClient.baseUrlGoogle = server.url
        // A relative path, resolved against the server URL on every request.
        ApiClient.baseUrlGooglePath = "translate"
        val home = launch()
        click(home, R.id.online_square)
        // Built through a controller instead of start so the test keeps control of pause, resume
        // and destroy.
        translator = Robolectric.buildActivity(Spn_TransActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        screen = translator.get()
    }

    @After
    fun stop() {
        server.stop()
        // The language choices are companion fields shared across tests, so English to Hindi is
        // restored here.
        SelectLangaugeActivity.FromLang = "en"
        SelectLangaugeActivity.FromLangName = "English"
        SelectLangaugeActivity.ToLang = "hi"
        SelectLangaugeActivity.ToLangName = "Hindi"
    }

    /**
     * Types the input, taps translate, then waits for the progress bar to hide, which marks the
     * end of the request whether it succeeded or failed.
     */
    private fun translate(input: String): String {
        screen.findViewById<EditText>(R.id.english_txt).setText(input)
        click(screen, R.id.sq_translation)
        idleUntil { screen.findViewById<View>(R.id.progressbar).visibility == View.GONE }
        return text(screen, R.id.translated_txt)
    }

    @Test
    fun textIsTranslatedThroughTheService() {
        screen.findViewById<EditText>(R.id.english_txt).setText("good morning friend")
        // performClick without idle, so the progress bar can be seen before the answer arrives.
        screen.findViewById<View>(R.id.sq_translation).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.progressbar).visibility)
        idleUntil { screen.findViewById<View>(R.id.progressbar).visibility == View.GONE }
        // Once an answer arrives, the result panel is visible.
        assertEquals("अच्छा सुबह दोस्त", text(screen, R.id.translated_txt))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.translated_ll).visibility)
    }

    @Test
    fun emptyInputNoNetworkAndAFailedRequestAreReported() {
        // Empty input shows a message, and the progress bar is never started.
        click(screen, R.id.sq_translation)
        assertTrue(shown(screen).contains("Please enter some text"))

        val connectivity = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo
        // With no active network the tap shows a dialog and keeps the progress bar hidden. The
        // network is restored afterwards for the next step.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        screen.findViewById<EditText>(R.id.english_txt).setText("water")
        click(screen, R.id.sq_translation)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressbar).visibility)
        shadowOf(connectivity).setActiveNetworkInfo(network)

        // A stopped server makes the request fail, and that must end with the retry message.
        server.stop()
        translate("water")
        assertTrue(shown(screen).contains("Please Try Again"))
    }

    @Test
    fun headersSwapAndTheResultIsClearedSpokenCopiedSharedAndLinked() {
        val from = screen.findViewById<TextView>(R.id.english_header_Txt)
        // The source header is white and the target header dark, and one swap flips them.
        val white = screen.getColor(R.color.white)
        assertEquals(white, from.currentTextColor)
        click(screen, R.id.transfer_lang)
        assertEquals(screen.getColor(R.color.dark), from.currentTextColor)
        assertEquals(white, screen.findViewById<TextView>(R.id.bangla_header_txt).currentTextColor)

        // After one swap the direction is Hindi to English, and a second swap brings back English
        // to Hindi.
        assertEquals("water", translate("पानी"))
        click(screen, R.id.transfer_lang)
        assertEquals("पानी", translate("water"))
        click(screen, R.id.translated_txt)
        // Tapping the result speaks the translation.
        assertEquals("पानी", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

        click(screen, R.id.translated_txt_copy)
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying the result gives the input, a newline and the translation, and so does the
        // result's share button below.
        assertEquals("water\nपानी", clipboard.primaryClip!!.getItemAt(0).text)
        click(screen, R.id.translated_txt_share)
        assertEquals("water\nपानी", sharedText(screen))
        // The screen's share square uses the detail format instead: word, " :: ", meaning, a space
        // and a newline.
        click(screen, R.id.trasnlator_share_sq)
        assertEquals("water :: पानी \n", sharedText(screen))

        click(screen, R.id.translated_rate_sq)
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity.action)
        click(screen, R.id.translated_more_sq)
        assertEquals(screen.getString(R.string.publisher_page), shadowOf(screen).nextStartedActivity.dataString)

        click(screen, R.id.clear_img)
        // Clearing empties the input box.
        assertEquals("", text(screen, R.id.english_txt))

        click(screen, R.id.back_image)
        // Back starts the home activity explicitly and finishes the translator.
        assertEquals(spn_HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aTranslationIsSavedAsAFavouriteWord() {
        // Saving with no input gives the empty-text message.
        click(screen, R.id.translater_ad_fav)
        assertTrue(shown(screen).contains("Please enter some text"))

        translate("big tree")
        click(screen, R.id.translater_ad_fav)
        assertTrue(shown(screen).contains("Added to favourites"))
        // The saved pair becomes a favourite word. The list shows the input, and its detail screen
        // shows the translation as the meaning.
        val favourites = start(spn_FavouriteActivity::class.java)
        val list = favourites.findViewById<ViewGroup>(R.id.favRv)
        assertEquals(listOf("big tree"), texts(list))
        list.getChildAt(0).performClick()
        assertEquals("बड़ा पेड़", text(follow(favourites), R.id.hindi_title))
    }

    @Test
    fun leavingBeforeTheAnswerComesIsNoCrash() {
        screen.findViewById<EditText>(R.id.english_txt).setText("water")
        screen.findViewById<View>(R.id.sq_translation).performClick()
        // The screen is torn down while the request is still in flight.
        translator.pause().stop().destroy()
        // Waiting for a log under tag response shows the callback still ran after destroy, without
        // a crash.
        idleUntil { ShadowLog.getLogsForTag("response").isNotEmpty() }
    }

    private fun pick(header: Int, side: String, language: Int) {
        // Paused first, as if the translator had gone to the background while the picker is in
        // front.
        translator.pause()
        click(screen, header)
        val picker = follow(screen)
        assertEquals(side, picker.intent.getStringExtra("translate"))
        // The picker's RecyclerView is the only child of content. language is the position of a
        // row that has been laid out.
        val languages = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Clicking the row's title_name view fires the adapter callback, which stores the choice
        // and finishes the picker.
        languages.getChildAt(language).findViewById<View>(R.id.title_name).performClick()
        assertTrue(picker.isFinishing)
        // Resuming lets the translator show the new choice.
        translator.resume()
    }

    @Test
    fun chosenLanguagesAreShownAndUsed() {
        // Index 1 for the source and 0 for the target. The header checks below show these rows are
        // Hindi and English.
        pick(R.id.english_header_Txt, "from", 1)
        pick(R.id.bangla_header_txt, "to", 0)
        assertEquals("Hindi", text(screen, R.id.english_header_Txt))
        assertEquals("English", text(screen, R.id.bangla_header_txt))
        // This proves the chosen codes reach the request and not just the headers.
        assertEquals("water", translate("पानी"))
    }
}
