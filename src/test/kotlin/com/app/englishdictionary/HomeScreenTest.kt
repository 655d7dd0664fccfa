/*
 * Robolectric tests of the launcher's home screen: the random English and Hindi word cards, the
 * quote, the prefix search, the menu squares and the exit dialog. Each test launches the real
 * launcher activity and acts on views by id. Results are checked through recorded start intents,
 * the clipboard, the speech engines, the visible texts and the database. Started activities are
 * only recorded, not run, so each check reads nextStartedActivity right after the click that
 * produced it.
 */
package com.app.englishdictionary

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.app.englishdictionary.frch_act.Spn_DetailActivity
import com.app.englishdictionary.frch_act.Spn_SentencesActivity
import com.app.englishdictionary.frch_act.Spn_TransActivity
import com.app.englishdictionary.frch_act.spn_FavouriteActivity
import com.translate.dictionary.englishdictionary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Test
    fun englishCardShowsAWordWithItsMeaningAndActsOnIt() {
        val home = launch()
        val word = text(home, R.id.english_word)
        // The meaning must match the database row found by the displayed word, so the card's two
        // fields can't come from different rows.
        assertEquals(database().findWordById(word).meaning, text(home, R.id.eng_hindi_txt))

        click(home, R.id.eng_hindi_txt)
        assertEquals(text(home, R.id.eng_hindi_txt), appSpoken())

        click(home, R.id.english_random_rl)
        // nextStartedActivity removes the intent it returns, so each read sees the next start.
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(Spn_DetailActivity::class.java.name, detail.component!!.className)
        assertEquals(word, detail.getStringExtra("selectedword"))

        click(home, R.id.fav_eng_hindi_fav_more_txt)
        assertTrue(database().favorites.any { it.word == word })
        assertTrue(shown(home).contains("Favourited Successfully"))

        // With random picks, thirty refreshes that all land on the first word are very unlikely,
        // so at least one differing word is expected.
        val words = (1..30).map { click(home, R.id.refresh_english_word); text(home, R.id.english_word) }
        assertTrue(words.any { it != word })
    }

    @Test
    fun hindiCardShowsAMeaningAndSpeaksItsFirstPart() {
        val home = launch()
        // The Hindi card shows the meaning, and the row is found through the English word shown
        // beneath it.
        val word = database().findWordById(text(home, R.id.hindi_eng_txt))
        assertEquals(word.meaning, text(home, R.id.hindi_word))

        val refreshed = (1..30).map { click(home, R.id.refresh_hindi_word); text(home, R.id.hindi_eng_txt) }
        assertTrue(refreshed.any { it != word.word })

        click(home, R.id.hindi_eng_txt)
        // This is read again because the refreshes above changed the word on display.
        val meaning = database().findWordById(text(home, R.id.hindi_eng_txt)).meaning!!
        // The text is read from the most recently created speech engine rather than through
        // appSpoken.
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(meaning.split("\u0002")[0], speech.lastSpokenText)
    }

    @Test
    fun quoteIsShownCopiedAndShared() {
        val home = launch()
        // The quote arrives through work that ends on another thread, so the test waits until the
        // text appears.
        idleUntil { text(home, R.id.qoutes_txt).isNotEmpty() }
        val quote = text(home, R.id.qoutes_txt)
        // The expected shape is curly quotes around the text, then a space, a newline, a dash and
        // the author. DOT_MATCHES_ALL lets the quote span lines.
        assertTrue(quote, Regex("“.+” \n-.+", RegexOption.DOT_MATCHES_ALL).matches(quote))

        click(home, R.id.copy_qoute)
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy holds the whole displayed quote, author line included, and so does the share
        // below.
        assertEquals(quote, clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(shown(home).contains("Copied"))

        click(home, R.id.share_img)
        assertEquals(quote, sharedText(home))
    }

    @Test
    fun searchListsWordsByPrefixAndOpensOne() {
        val home = launch()
        val search = home.findViewById<EditText>(R.id.searchEdt)
        val list = home.findViewById<RecyclerView>(R.id.recyclerview)
        // Each change filters by prefix, and idle lets the posted update run before the checks.
        search.setText("b")
        idle()
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.container_animation).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.search_clear_img).visibility)
        // The list is sorted because its order is not part of the check. The fixture's words
        // starting with "b" are exactly these four.
        assertEquals(listOf("beautiful", "big", "book", "brave"), texts(list).sorted())

        list.getChildAt(0).performClick()
        val detail = shadowOf(home).nextStartedActivity
        // The first row's text is the word the detail intent carries.
        assertEquals(texts(list)[0], detail.getStringExtra("selectedword"))

        // Clearing empties the box, hides the results and brings the normal content back.
        click(home, R.id.search_clear_img)
        assertEquals("", search.text.toString())
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.container_animation).visibility)

        search.setText("wa")
        // Back during a search clears the search instead of finishing the activity.
        home.onBackPressed()
        idle()
        assertEquals("", search.text.toString())
        assertEquals(View.GONE, list.visibility)
        assertFalse(home.isFinishing)
    }

    @Test
    fun menuSquaresOpenTheirScreensAndPages() {
        val home = launch()
        // Order matters here, because each click is paired with the intent it produced.
        val opened = listOf(R.id.online_square, R.id.sentense_square, R.id.fav_square).map {
            click(home, it)
            shadowOf(home).nextStartedActivity.component!!.className
        }
        assertEquals(
            listOf(Spn_TransActivity::class.java, Spn_SentencesActivity::class.java, spn_FavouriteActivity::class.java)
                .map { it.name },
            opened
        )

        click(home, R.id.rate_square)
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Only the suffix is checked, which matches getAppLink for this package.
        assertTrue(store.dataString!!.endsWith("details?id=com.translate.dictionary.englishdictionary"))

        click(home, R.id.share_square)
        // The share text is a fixed name line followed by the same store link.
        assertEquals("English Hindi Dictionary\n" + store.dataString, sharedText(home))

        click(home, R.id.more_square)
        val more = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, more.action)
        // The more square opens the publisher_page string unchanged.
        assertEquals(home.getString(R.string.publisher_page), more.dataString)
    }

    @Test
    fun backShowsTheExitDialog() {
        val home = launch()
        // Back with no search active shows a dialog rather than finishing.
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        // No closes the dialog and leaves home running.
        dialog.findViewById<View>(R.id.dialog_no).performClick()
        assertFalse(dialog.isShowing)

        home.onBackPressed()
        // Feedback opens a link with ACTION_VIEW.
        dialog.findViewById<View>(R.id.dialog_feedback).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).nextStartedActivity.action)

        // Yes finishes the home activity.
        dialog.findViewById<View>(R.id.dialog_yes).performClick()
        assertTrue(home.isFinishing)
    }
}
