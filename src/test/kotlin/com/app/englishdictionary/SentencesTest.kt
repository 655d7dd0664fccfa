/*
 * Opens the sentences screen from the home menu and checks the random list, a search, and the
 * return to random sentences when the search is cleared.
 */
package com.app.englishdictionary

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.translate.dictionary.englishdictionary.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SentencesTest {

    @Test
    fun sentencesAreListedAndSearched() {
        val home = launch()
        click(home, R.id.sentense_square)
        val screen = follow(home)
        val list = screen.findViewById<RecyclerView>(R.id.sentences_list)
        // The random list holds thirty sentences.
        assertEquals(30, list.adapter!!.itemCount)
        val first = texts(list.getChildAt(0))
        // Searching for the first row's English text must give exactly one sentence, and its
        // translation must be the row's second text.
        assertEquals(database().searchSentences(first[0]).single().translation, first[1])

        val search = screen.findViewById<EditText>(R.id.sentences_search)
        search.setText("drink")
        idle()
        // texts reads every row, so exactly one match is shown, English first and then its
        // translation.
        assertEquals(listOf("Let us drink tea.", "चलो चाय पीते हैं।"), texts(list))

        // An empty search goes back to random sentences.
        search.setText("")
        idle()
        assertEquals(30, list.adapter!!.itemCount)
    }
}
