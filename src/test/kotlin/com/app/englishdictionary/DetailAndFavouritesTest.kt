/*
 * Robolectric tests of the word detail screen and the favourites list, run against the
 * application's own database. They check the titles and the explanation card, speech, marking and
 * unmarking favourites, sharing and going back. They also check the fallback for unknown or
 * missing words. Finally they check that a favourite opened from the list can be unmarked, with
 * the list updating when it resumes. Each step acts on views by id through the shared helpers,
 * which idle the main looper afterwards so results can be read at once.
 */
package com.app.englishdictionary

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.englishdictionary.frch_act.Spn_DetailActivity
import com.app.englishdictionary.frch_act.spn_FavouriteActivity
import com.translate.dictionary.englishdictionary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailAndFavouritesTest {

    /**
     * Starts the detail activity with the word in the same extra the activity reads.
     */
    private fun detail(word: String): Activity =
        start(Spn_DetailActivity::class.java, Intent(app(), Spn_DetailActivity::class.java).putExtra("selectedword", word))

    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun detailShowsTheWordSpeaksSharesAndMarksIt() {
        val screen = detail("Apple")
        // The title shows the stored spelling "apple" even though "Apple" was passed in.
        assertEquals("apple", text(screen, R.id.eng_title))
        assertEquals("सेब", text(screen, R.id.hindi_title))
        assertTrue(visible(screen, R.id.card_relative))
        assertTrue(text(screen, R.id.explain_txt).startsWith("A round fruit"))

        // Each speaker icon voices a different field: first the title, then the meaning, then the
        // explanation text.
        click(screen, R.id.word_img)
        assertEquals("apple", appSpoken())
        click(screen, R.id.explain_img)
        assertEquals("सेब", appSpoken())
        click(screen, R.id.explain_img_speak)
        assertEquals(text(screen, R.id.explain_txt), appSpoken())

        // fav_image_0 and fav_image_1 are the unmarked and marked icons, and only one of them is
        // visible at a time.
        click(screen, R.id.fav_image_0)
        assertTrue(visible(screen, R.id.fav_image_1) && !visible(screen, R.id.fav_image_0))
        assertTrue(shown(screen).contains("Favourited Successfully"))
        // The database is read directly, which proves the mark was stored and not just shown.
        assertEquals(listOf("apple"), database().favorites.map { it.word })
        click(screen, R.id.fav_image_1)
        assertTrue(visible(screen, R.id.fav_image_0))
        assertTrue(shown(screen).contains("Remove From Favourite"))
        assertEquals(0, database().favorites.size)

        click(screen, R.id.share_detailed_words)
        // The shared text is the word, " :: ", the meaning, a space and a newline.
        assertEquals("apple :: सेब \n", sharedText(screen))

        // Back must finish the screen itself.
        click(screen, R.id.back_image)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun detailOfAWordWithoutExplanationHidesItsCard() {
        // Marking chai before the screen opens checks that it starts on the marked icon.
        database().updateFavorite(database().findWordById("chai").id!!, "1")
        val screen = detail("chai")
        assertEquals(View.GONE, screen.findViewById<View>(R.id.card_relative).visibility)
        assertTrue(visible(screen, R.id.fav_image_1))
        click(screen, R.id.explain_img_speak)
        // With no explanation, the speak icon shows a message instead of speaking.
        assertTrue(shown(screen).contains("Speak Words not Available"))

        // An explanation of a single space must hide the card just as a missing one does.
        database().writableDatabase.execSQL("UPDATE wordList SET engExplanations = ? WHERE displayWord = ?", arrayOf(" ", "river"))
        assertEquals(View.GONE, detail("river").findViewById<View>(R.id.card_relative).visibility)
    }

    @Test
    fun detailOfAnUnknownWordShowsARandomWord() {
        // Any non-empty titles pass here, since the replacement word is picked at random.
        val screen = detail("xyzzy")
        assertTrue(text(screen, R.id.eng_title).isNotEmpty())
        assertTrue(text(screen, R.id.hindi_title).isNotEmpty())

        // With no extra at all, tapping the favourite icon must store nothing.
        val noWord = start(Spn_DetailActivity::class.java)
        click(noWord, R.id.fav_image_0)
        assertEquals(0, database().favorites.size)
    }

    @Test
    fun favouritesListTheMarkedWordsAndOpenThem() {
        // This relies on the favourites table being empty at the start of the test.
        val empty = start(spn_FavouriteActivity::class.java)
        assertTrue(visible(empty, R.id.no_words_txt))
        click(empty, R.id.back_image)
        assertTrue(empty.isFinishing)

        database().updateFavorite(database().findWordById("river").id!!, "1")
        // The controller is kept by hand so the same screen can be paused and resumed later.
        val controller = org.robolectric.Robolectric.buildActivity(spn_FavouriteActivity::class.java).setup()
        idle()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.favRv)
        assertEquals(listOf("river"), texts(list))
        // Tapping the row only records a start intent, which follow then launches.
        list.getChildAt(0).performClick()

        val opened = follow(screen)
        assertEquals("river", text(opened, R.id.eng_title))
        click(opened, R.id.fav_image_1)
        // Pause and resume make the list reload, so the unmarked word disappears and the empty
        // message returns.
        controller.pause().resume()
        idle()
        assertTrue(visible(screen, R.id.no_words_txt))
    }
}
