/*
 * Gives the app read and write access to a prebuilt dictionary database with a wordList table and
 * a sentenceList table. onCreate builds no tables, so prepareDatabase must copy the bundled asset
 * into the databases directory before the first query. databaseFile and the helper both use
 * AdsConfig.DATABASE_NAME, so the copy lands where SQLiteOpenHelper opens it. Each lookup runs a
 * rawQuery on writableDatabase, reads columns by position into WordEntry or Sentence objects, and
 * closes the cursor in a finally block. findWordById falls back to randomWord when nothing
 * matches.
 */
package app.database

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.app.englishdictionary.frch_utils.AdsConfig
import com.app.englishdictionary.frch_utils.FileUtils
import com.app.englishdictionary.logging.AppLog
import com.app.englishdictionary.model.Sentence
import com.app.englishdictionary.model.WordEntry
import java.io.File

/**
 * Word queries read column 0 as the id and column 1 as the word, then pass columns 5, 7, 9 and 11
 * to WordEntry in that order, so a change to the table layout shifts every mapping.
 */
class WordDatabase(private val context: Context) :
    SQLiteOpenHelper(context, AdsConfig.DATABASE_NAME, null, DATABASE_VERSION) {
    /**
     * Table name used by every word query except findWordsByPrefix, which spells wordList inline.
     */
    private val wordTableName = "wordList"

    /**
     * Destination folder passed to FileUtils.copyAsset in copyDatabaseIfMissing.
     */
    val databaseDirectory: File
        get() {
            // The folder that SQLiteOpenHelper opens the database from.
            return context.getDatabasePath(DATABASENAME).parentFile!!
        }

    /**
     * Same path the helper opens, since DATABASENAME equals the name given to the SQLiteOpenHelper
     * constructor.
     */
    val databaseFile: File
        get() {
            return context.getDatabasePath(DATABASENAME)
        }

    /**
     * Left empty, so tables come only from the copied asset. prepareDatabase has to run before
     * writableDatabase is first read, because once the helper has opened the name the file exists
     * and copyDatabaseIfMissing no longer copies.
     */
    override fun onCreate(db: SQLiteDatabase) {

    }

    /**
     * Runs when DATABASE_VERSION exceeds the stored version. It deletes the database file by name
     * and calls onCreate, which adds nothing, so the word tables come back only through the asset
     * copy.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        context.deleteDatabase(DATABASENAME)
        onCreate(db)
    }

    /**
     * Replaces the default behaviour, which throws SQLiteException on a downgrade; writing
     * oldVersion back keeps the stored version instead of lowering it.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.setVersion(oldVersion)
    }

    /**
     * Setup entry point; call it before any query so the asset copy happens while the file is
     * still absent.
     */
    fun prepareDatabase() {
        copyDatabaseIfMissing()
    }

    // Places the bundled database into the databases directory when it is not there yet.
    fun copyDatabaseIfMissing() {
        val databaseFile = databaseFile
        // Only the presence of the file is checked, not its contents or version.
        if (!databaseFile.exists()) {
            FileUtils.copyAsset(context.applicationContext, AdsConfig.DATABASE_ASSET, databaseDirectory.absolutePath)
        }
    }

    /**
     * Sets Fav to flag for the row whose _id equals wordId. For example, flag "1" makes the word
     * appear in favorites, which selects Fav = 1, and "0" removes it. Both values are bound as
     * strings.
     */
    fun updateFavorite(wordId: String, flag: String) {
        val updateQuery = "UPDATE " + wordTableName + " SET Fav = ? WHERE "+" " +
                " _id = ?"
        val db = writableDatabase
        // The statement runs once the cursor is first moved.
        val c = db.rawQuery(updateQuery, arrayOf(flag, wordId))
        try {
            if (c.moveToFirst()) {
                do {
                    val wordkey = c?.getString(1)
                    var wordPron = c?.getString(2)
                    val wordMeaning = c?.getString(3)
                    AppLog.debug("db", "SELECTED GET $wordkey :: $wordPron ::${wordMeaning}")
                } while (c.moveToNext())
            }
        } finally {
            try {
                c.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Recomputed on every access: returns all rows with Fav = 1 as WordEntry objects, or an empty
     * list when none are marked.
     */
    val favorites: ArrayList<WordEntry>
        get() {
            val selectQuery =
                "SELECT * FROM " + wordTableName + " WHERE " + " Fav = 1"
            val db = writableDatabase
            val c = db.rawQuery(selectQuery, null)
            val wordList = java.util.ArrayList<WordEntry>()
            try {
                if (c!!.moveToFirst()) {
                    do {
                        val id = c?.getString(0)
                        val wordkey = c?.getString(1)
                        var meaning = c?.getString(5)
                        var explanation = c?.getString(7)
                        var favourite = c?.getString(9)
                        AppLog.debug(
                            "db",
                            "SELECTED GET $wordkey ==$meaning ::$explanation :: $favourite"
                        )
                        val wordEntry = WordEntry(id, wordkey, meaning, explanation, favourite, c?.getString(11))
                        wordList.add(wordEntry)
                    } while (c.moveToNext())
                }
            } finally {
                try {
                    c.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            return wordList

        }
    /**
     * Matches displayWord, not _id, and uses strId as a LIKE pattern without added wildcards.
     * "Apple" finds "apple" because SQLite LIKE ignores ASCII case, and any % or _ inside strId
     * acts as a wildcard.
     */
    fun findWordById(strId: String): WordEntry {
        val selectQuery =
            "SELECT * FROM " + wordTableName + " WHERE "+" `displayWord` LIKE ?" +
                    " LIMIT 1";
        val db = writableDatabase
        val selectionArgs = arrayOfNulls<String>(1)
        selectionArgs[0] = strId
        val c = db.rawQuery(selectQuery, selectionArgs)
        val wordList = java.util.ArrayList<WordEntry>()
        try {
            if (c!!.moveToFirst()) {
                do {
                    val wordkey = c?.getString(1)
                    var meaning = c?.getString(5)
                    var explanation = c?.getString(7)
                    val favourite = c?.getString(9)
                    AppLog.debug("db", "SELECTED GET $wordkey ==$meaning ::$explanation :: $favourite")
                    val wordEntry = WordEntry(
                        c?.getString(0), wordkey, meaning,
                        explanation,
                        favourite,c?.getString(11)
                    )
                    wordList.add(wordEntry)
                } while (c.moveToNext())
            }
        } finally {
            try {
                c.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // LIMIT 1 leaves zero or one entry. With zero, wordList[0] throws, the exception is
        // caught, and a random word is returned instead.
        return try {
            wordList[0]
        } catch (e: Exception) {
            e.printStackTrace()
            randomWord
        }
    }
    /**
     * Inserts the id, the word, the meaning into explanations, an empty engExplanations and the
     * favourite flag; each field goes through toString before binding.
     */
    fun insertWord(data: WordEntry) {
        val insertQuery = "INSERT into " + wordTableName + " (_id,displayWord,explanations,engExplanations,Fav) VALUES( ?,?,?,'',?)"
        val db = writableDatabase
        val c = db.rawQuery(
            insertQuery,
            arrayOf(data.id.toString(), data.word.toString(), data.meaning.toString(), data.favourite.toString())
        )
        try {
            if (c!!.moveToFirst()) {
                do {
                    val wordkey = c?.getString(1)
                    var wordPron = c?.getString(2)
                    val wordMeaning = c?.getString(3)
                    AppLog.debug("db", "SELECTED GET $wordkey :: $wordPron ::${wordMeaning}")
                } while (c.moveToNext())
            }
        } finally {
            try {
                c?.close()
            } catch (e: Exception) {
                e.printStackTrace()

            }

        }
        // Closes the helper's shared connection; the next writableDatabase call opens it again.
        db.close()
    }


    /**
     * Each access picks one row anew through ORDER BY RANDOM().
     */
    val randomWord: WordEntry
        get() {
            val selectQuery =
                "SELECT * FROM " + wordTableName + " ORDER BY RANDOM()" +
                        " LIMIT 1";
            val db = writableDatabase
            AppLog.debug("databaseRandom","");
            val c = db.rawQuery(selectQuery, arrayOf())
            val wordList = java.util.ArrayList<WordEntry>()
            try {
                if (c!!.moveToFirst()) {
                    do {
                        val id = c?.getString(0)
                        val wordkey = c?.getString(1)
                        var wordPron = c?.getString(2)
                        var wordUS = c?.getString(3)
                        c?.getString(4)
                        AppLog.debug(
                            "db",
                            "random SELECTED GET $wordkey ==$id ::$wordPron :: $wordUS :: $wordkey"
                        )
                        val wordEntry = WordEntry(
                            c?.getString(0), wordkey, c?.getString(5),
                            c?.getString(7),
                            c?.getString(9),c?.getString(11)
                        )
                        wordList.add(wordEntry)
                    } while (c.moveToNext())
                }
            } finally {
                try {
                    c.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }

            // Only index 0 is read. On an empty wordList table this throws
            // IndexOutOfBoundsException, which also escapes from findWordById's fallback.
            return wordList[0]

        }
    /**
     * Prefix search: "app" becomes the pattern "app%", returning at most 20 words that start with
     * it.
     */
    fun findWordsByPrefix(str: String): java.util.ArrayList<WordEntry> {
        val selectQuery = "SELECT * FROM `wordList` " +
                "WHERE `displayWord` LIKE ? LIMIT 20";
        val db = writableDatabase
        val selectionArgs = arrayOfNulls<String>(1)
        selectionArgs[0] = "$str%"
        val c = db.rawQuery(selectQuery, selectionArgs)
        val wordList = java.util.ArrayList<WordEntry>()
        try {
            if (c!!.moveToFirst()) {
                do {
                    val wordkey = c?.getString(1)

                    AppLog.debug("db", "RSS GET $wordkey")
                    val wordEntry = WordEntry(
                        c?.getString(0), wordkey, c?.getString(5),
                        c?.getString(7),
                        c?.getString(9), c?.getString(11)
                    )
                    wordList.add(wordEntry)
                } while (c.moveToNext())
            }
        } finally {
            try {
                c.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        return wordList
    }

    /**
     * Substring search on the english column: "tea" becomes "%tea%", so any sentence containing it
     * matches, up to 10 rows.
     */
    fun searchSentences(searchStr: String): ArrayList<Sentence> {

        val db = writableDatabase
        val selectionArgs = arrayOfNulls<String>(1)
        selectionArgs[0] = "%$searchStr%"

        val wordList = java.util.ArrayList<Sentence>()
        val selectQuery = "SELECT * FROM sentenceList WHERE english LIKE ? LIMIT 10"
        val c = db.rawQuery(selectQuery, selectionArgs)
        // Reading count runs the query, so the logged number is the size of the result, at most
        // 10.
        Log.e("query",
            "SELECT * FROM sentenceList WHERE english LIKE ? LIMIT 10=>"+c?.count.toString())

        try {
            if (c!!.moveToFirst()) {
                do {
                    val translation = c?.getString(1)
                    AppLog.debug("db", "SELECTEDSQL $translation :: ")
                    // Sentence gets column 0 and column 1, with its third and fourth arguments
                    // empty.
                    wordList.add(Sentence(c?.getString(0), translation, "", ""))
                } while (c.moveToNext())
            }
        } finally {
            try {
                c?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return wordList

    }
    /**
     * Each access returns up to 100 sentenceList rows in a fresh random order, mapped the same way
     * as searchSentences results.
     */
    val randomSentences: ArrayList<Sentence>
        get() {
            val selectQuery =
                "SELECT * FROM sentenceList ORDER BY RANDOM()" +
                        " LIMIT 100";
            val db = writableDatabase
            Log.e("query","=>"+selectQuery)
            val c = db.rawQuery(selectQuery, arrayOf())
            val wordList = java.util.ArrayList<Sentence>()
            try {
                if (c!!.moveToFirst()) {
                    do {
                        var meaning = c?.getString(1)


                        val wordEntry = Sentence(
                            c?.getString(0), meaning, "",
                            "")
                        wordList.add(wordEntry)
                    } while (c.moveToNext())
                }
            } finally {
                try {
                    c.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }



            }

            return wordList

        }
    companion object {
        private val DATABASENAME = AdsConfig.DATABASE_NAME

        /**
         * Raising this number makes existing installs run onUpgrade on the next open.
         */
        private val DATABASE_VERSION = 1
    }
}
