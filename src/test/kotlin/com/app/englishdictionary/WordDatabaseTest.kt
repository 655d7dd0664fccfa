/*
 * Checks WordDatabase's word lookups, favourites and sentence search against the bundled data
 * under Robolectric. Every assertion calls database() again, so the tests only pass if those calls
 * reach one shared store: a favourite set through one call is read back through the next.
 */
package com.app.englishdictionary

import com.app.englishdictionary.model.WordEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** WordDatabase's queries on the bundled asset, as the app's start prepares it. */
@RunWith(RobolectricTestRunner::class)
class WordDatabaseTest {

    @Test
    fun wordsAreFoundByWordAndByPrefix() {
        val book = database().findWordById("book")
        // The whole entry is compared, but its explanation is taken from the result itself, so
        // every field except explanation is checked here, and the start of the explanation is
        // checked just below.
        assertEquals(WordEntry("2", "book", "किताब\u0002पुस्तक", book.explanation, "0", "noun"), book)
        assertTrue(book.explanation!!.startsWith("A set of printed pages"))
        assertEquals("book", database().findWordById("BOOK".lowercase()).word)

        // A word that is not in the data still gives back an entry with a non-empty word, not null
        // or a blank entry.
        assertTrue(database().findWordById("no such word").word!!.isNotEmpty())

        // The words are sorted before comparing, so the order findWordsByPrefix returns them in is
        // not asserted.
        assertEquals(listOf("happy", "help", "honest", "house"), database().findWordsByPrefix("h").map { it.word!! }.sorted())
        assertEquals(20, database().findWordsByPrefix("").size)
    }

    @Test
    fun favouritesAreMarkedUnmarkedAndInserted() {
        // This expects no favourites at the start, which holds because Robolectric gives each test
        // a fresh application.
        assertEquals(emptyList<WordEntry>(), database().favorites)
        // "1" marks and "0" unmarks a favourite, keyed by the id "2" that book has in the first
        // test.
        database().updateFavorite("2", "1")
        assertEquals(listOf("book"), database().favorites.map { it.word })

        // The entry is inserted with its favourite flag already "1", so it joins the list without
        // a call to updateFavorite.
        database().insertWord(WordEntry("99", "good night", "शुभ रात्रि", "", "1", "good night"))
        assertEquals(listOf("book", "good night"), database().favorites.map { it.word })
        assertEquals("शुभ रात्रि", database().findWordById("good night").meaning)

        database().updateFavorite("2", "0")
        assertEquals(listOf("good night"), database().favorites.map { it.word })
    }

    @Test
    fun sentencesAreSearchedByContainedText() {
        assertEquals(30, database().randomSentences.size)
        val found = database().searchSentences("water")
        assertEquals(listOf("Please give me a glass of water."), found.map { it.english })
        assertEquals("कृपया मुझे एक गिलास पानी दीजिए।", found[0].translation)
        assertEquals(10, database().searchSentences("e").size)
    }
}
