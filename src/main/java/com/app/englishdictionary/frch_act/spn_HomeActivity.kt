/*
 * Drives the dictionary's home screen. It shows two random word cards from the application's
 * dbHelper, a random quote loaded off the main thread from a bundled JSON asset, a prefix search
 * box with a suggestion list, navigation tiles and an exit dialog. onCreate builds the views and
 * listeners first, then creates the ads helper, and only then the exit dialog, because the dialog
 * setup calls into the ads helper. Speech takes two routes: a TextToSpeech engine owned here and
 * set to US English once it reports ready, and the application object's speak method. The engine
 * is stopped and shut down in onDestroy.
 */
package com.app.englishdictionary.frch_act

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.englishdictionary.MainApplicationClass
import com.app.englishdictionary.R as AppR
import com.app.englishdictionary.adapter.HomeFirstAdapter
import com.app.englishdictionary.customads.adsmethod.CustomAdsClass
import com.app.englishdictionary.frch_utils.AllInOneAdsUtils
import com.app.englishdictionary.frch_utils.AnimationHelper
import com.app.englishdictionary.frch_utils.MessageHelper
import com.app.englishdictionary.frch_utils.ShareHelper
import com.app.englishdictionary.logging.AppLog
import com.app.englishdictionary.model.WordEntry
import com.app.englishdictionary.mrth_model.Author
import com.app.englishdictionary.mrth_model.QuoteList
import com.app.englishdictionary.mrth_view.CustomSquareLayout
import com.google.gson.Gson
import com.translate.dictionary.englishdictionary.R
import core.base.analytics.Analytics

import java.util.Locale
import java.util.Random

class spn_HomeActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    /**
     * Created in onCreate with this activity as its init listener; speakText and onInit use it
     * with !!, and only onDestroy checks it for null.
     */
    private var tts: TextToSpeech? = null

    private lateinit var allInOneAds: AllInOneAdsUtils
    /**
     * Assigned in setupExitDialog; as a lateinit, reading it through getDialog before onCreate
     * finishes throws.
     */
    private lateinit var dialog: Dialog
    private var shareHelper: ShareHelper? = null
    /**
     * The entry shown on the second card, set by showHindiWord and read at click time by that
     * card's speak listener.
     */
    private var currentWord: WordEntry? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        shareHelper = ShareHelper(this)
        tts = TextToSpeech(this, this)

        setupViews()
        // Created after setupViews, which works because the tile listeners reach getAllInOneAds
        // only when clicked, not when registered.
        allInOneAds = AllInOneAdsUtils(this@spn_HomeActivity)
        CustomAdsClass.checkVersionCode(this)
        allInOneAds.initialize()
        allInOneAds.preloadAds()
        allInOneAds.loadMainAd(findViewById<FrameLayout>(AppR.id.fbadsMaiMainAd))

        // Must follow the ads helper's creation, since setupExitDialog loads the exit ad through
        // getAllInOneAds.
        setupExitDialog()
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Called asynchronously once the engine binds; a missing or unsupported US locale is
            // only logged, and no other locale is tried.
            val result = tts!!.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language specified is not supported!")
            }
        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }

    fun getAllInOneAds(): AllInOneAdsUtils = allInOneAds
    fun getDialog(): Dialog = dialog
    fun getCurrentWord(): WordEntry? = currentWord

    /**
     * Casts the application context, so this throws ClassCastException unless the app's
     * Application class is MainApplicationClass.
     */
    fun getMainApplication(context: Context): MainApplicationClass {
        return context.applicationContext as MainApplicationClass
    }

    /**
     * The first author whose id equals authorId wins. An empty string is returned when none match, so
     * the quote then ends with a bare "-".
     */
    fun getAuthorName(authors: List<Author>, authorId: String): String {
        authors.forEach { author ->
            if (author.id.equals(authorId)) {
                return author.name
            }
        }
        return ""
    }

    fun loadQuote() {
        // The background step reads and parses the whole asset on every call; onPostExecute then
        // writes the result to the quote view on the main thread.
        object : AsyncTask<String, String, String>() {
            override fun doInBackground(vararg params: String): String? {
                Log.e("qoutes", "=>doInBackground")
                val jsonString = application?.assets?.open("q.json")?.bufferedReader().use { it?.readText() }
                val quoteList = Gson().fromJson(jsonString, QuoteList::class.java)
                // nextInt(1509) yields indexes 0 through 1508, so the parsed quotes list must hold
                // at least 1509 entries or this throws.
                val quote = quoteList.quotes[Random().nextInt(1509)]
                val authorName = getAuthorName(quoteList.authors, quote.authorId)
                // Example: a quote with text Be kind by author A becomes the left quote resource,
                // Be kind, the right quote resource, a space, a newline, then -A.
                return getString(R.string.left_qotes) + quote.text + getString(R.string.right_qotes) + " \n-" + authorName
            }

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                findViewById<TextView>(AppR.id.qoutes_txt).text = result
                Log.e("qoutes", "=>$result")
            }

            override fun onPreExecute() {
                super.onPreExecute()
                Log.e("qoutes", "=>PreExe")

            }
        }.execute(*arrayOf<String>())
    }

    fun refreshWords() {
        showRandomWord()
        showHindiWord()
    }

    fun showRandomWord() {
        // The word table must not be empty: randomWord throws on an empty one.
        val word: WordEntry = getMainApplication(this).dbHelper.randomWord

        findViewById<TextView>(AppR.id.english_word).text = word.word

        AppLog.log("random", "word::" + word.meaning)
        findViewById<TextView>(AppR.id.eng_hindi_txt).text = word.meaning

        // Both listeners capture this call's word, so each refresh replaces them with listeners
        // bound to the new entry.
        findViewById<TextView>(AppR.id.eng_hindi_txt).setOnClickListener {
            // Speaks the whole meaning through the application object, unlike the second card,
            // which speaks only its first part through this activity's engine.
            getMainApplication(this).speak(word.meaning!!)
        }

        findViewById<TextView>(AppR.id.fav_eng_hindi_fav_more_txt).setOnClickListener {
            getMainApplication(this).dbHelper.updateFavorite(word.id!!, "1")
            MessageHelper.showMessage(this, it, "Favourited Successfully")

        }

        // The split result only feeds the log line below.
        val explanation = word.meaning!!.split("\u0002").toTypedArray()
        AppLog.log("explanation", "=>" + explanation[0] + " :: " + word.meaning)
    }

    /**
     * Fills the second card the other way round: the meaning goes in the large field and the
     * headword underneath.
     */
    fun showHindiWord() {
        val word: WordEntry = getMainApplication(this).dbHelper.randomWord
        currentWord = word
        findViewById<TextView>(AppR.id.hindi_word)?.text = word.meaning!!

        AppLog.log(
            "HINDI :",
            "::" + word.word + " :: " + word.type + " :: " + word.meaning
        )
        findViewById<TextView>(AppR.id.hindi_eng_txt)?.text = word.word!!

        findViewById<TextView>(AppR.id.hindi_eng_txt).setOnClickListener {
            // Only the first \u0002-separated part of the meaning is spoken
            val explanation = getCurrentWord()?.meaning!!.split("\u0002")
                .toTypedArray()
            speakText(explanation[0])
        }

        findViewById<TextView>(AppR.id.fav_hindi_eng_fav_more_txt)
            .setOnClickListener { }

        val explanation = word.meaning!!.split("\u0002").toTypedArray()
        AppLog.log("explanation", "=>" + explanation[0] + " :: " + word.meaning)
    }

    fun setupViews() {
        val activity: Activity = this@spn_HomeActivity

        refreshWords()
        loadQuote()
        setClickListeners()
        val txtUserInput = findViewById<EditText>(AppR.id.searchEdt)
        txtUserInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs before afterTextChanged on each edit: a non-empty box shows the clear icon,
            // while an empty one hides it, drops focus and hides the results list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.length>0){
                findViewById<ImageView>(AppR.id.search_clear_img).visibility = View.VISIBLE}
                else{
                    findViewById<ImageView>(AppR.id.search_clear_img).visibility = View.GONE
                    findViewById<EditText>(AppR.id.searchEdt).clearFocus()
                    findViewById<RecyclerView>(AppR.id.recyclerview).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
                Log.e("view", "=>" + s)
                // Suggestions are rebuilt on every non-empty edit, but the show animation runs
                // only while the list is GONE, so it plays once per search until the box is
                // emptied.
                if (s!!.isNotEmpty()) {
                    showWordSuggestions(s.toString())
                    if (findViewById<RecyclerView>(AppR.id.recyclerview).visibility == View.GONE) {
                        AnimationHelper.showSearchResults(
                            activity, findViewById<RecyclerView>(AppR.id.recyclerview),
                            findViewById<ScrollView>(AppR.id.container_animation)
                        )
                    }
                }else{
                    // Emptying the box, whether by typing, the clear icon or the back button, ends
                    // here, putting away focus, results and keyboard.
                    findViewById<EditText>(AppR.id.searchEdt).clearFocus()

                    AnimationHelper.hideSearchResults(
                        activity, findViewById<RecyclerView>(AppR.id.recyclerview),
                        findViewById<ScrollView>(AppR.id.container_animation)
                    )
                    findViewById<RecyclerView>(AppR.id.recyclerview).visibility = View.GONE
                    hideKeyboard()
                }
            }

        })
    }

    fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown as forced.
        inputMethodManager.hideSoftInputFromWindow(
            findViewById<EditText>(AppR.id.searchEdt)?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Sets the click listeners for the views.
     */
    fun setClickListeners() {

        findViewById<ImageView>(AppR.id.search_clear_img).setOnClickListener {
            // Clearing the text fires the watcher's empty branch, which also hides the results.
            findViewById<EditText>(AppR.id.searchEdt).text.clear()
            hideKeyboard()
            AnimationHelper.animateTransition(this)
        }
        // The translate, sentences and favourites tiles show an interstitial right after starting
        // their screen; only the translate tile also plays the transition animation.
        findViewById<CustomSquareLayout>(AppR.id.online_square).setOnClickListener {
            startActivity(Intent(this, Spn_TransActivity::class.java))
            AnimationHelper.animateTransition(this)
            getAllInOneAds().showInterstitial()
        }
        findViewById<CustomSquareLayout>(AppR.id.sentense_square).setOnClickListener {
            startActivity(Intent(this, Spn_SentencesActivity::class.java))
            getAllInOneAds().showInterstitial()
        }
        findViewById<RelativeLayout>(AppR.id.english_random_rl).setOnClickListener {
            // The detail screen gets the headword exactly as shown on the card, under the extra
            // key selectedword.
            val intent = Intent(this, Spn_DetailActivity::class.java)
            val selectedword = findViewById<TextView>(AppR.id.english_word).text.toString()
            intent.putExtra("selectedword", selectedword)
            startActivity(intent)
        }
        findViewById<CustomSquareLayout>(AppR.id.fav_square).setOnClickListener {
            startActivity(Intent(this, spn_FavouriteActivity::class.java))
            getAllInOneAds().showInterstitial()
        }
        findViewById<TextView>(AppR.id.english_word).setOnClickListener {
            val explanation =
                findViewById<TextView>(AppR.id.english_word).text.toString()
            // Example: card text [b]apple[/] gives indexOf of ] plus one as 3 and indexOf of [/]
            // as 8, so apple is spoken.
            speakText(extractWordBetweenTags(explanation))
            Analytics.track()
        }
        // Each refresh link redraws only its own card, with a new random entry.
        findViewById<TextView>(AppR.id.refresh_hindi_word).setOnClickListener {
            showHindiWord()
        }
        findViewById<TextView>(AppR.id.refresh_english_word).setOnClickListener {
            showRandomWord()
        }

        // Rate, copy, share and more-apps each build a new ShareHelper instead of using the
        // shareHelper field.
        findViewById<CustomSquareLayout>(AppR.id.rate_square)
            .setOnClickListener { ShareHelper(this).rateApp() }
        findViewById<ImageView>(AppR.id.copy_qoute).setOnClickListener {
            ShareHelper(this).copyText(findViewById<TextView>(AppR.id.qoutes_txt)?.text?.toString(), it)
        }
        findViewById<ImageView>(AppR.id.share_img).setOnClickListener {
            ShareHelper(this).shareText(findViewById<TextView>(AppR.id.qoutes_txt)?.text?.toString())
        }
        findViewById<CustomSquareLayout>(AppR.id.share_square).setOnClickListener {
            ShareHelper(this).shareText(
                getString(R.string.app_name) + "\n" + ShareHelper.getAppLink(this)
            )
        }
        findViewById<CustomSquareLayout>(AppR.id.more_square)
            .setOnClickListener { ShareHelper(this).moreApps() }
    }

    fun setupExitDialog() {
        // Built once per activity and reused by showExitDialog; the exit ad is requested now, not
        // when the dialog is shown.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_layout)
        dialog.findViewById<TextView>(R.id.dialog_no)?.setOnClickListener { getDialog().dismiss() }
        dialog.findViewById<TextView>(R.id.dialog_yes)?.setOnClickListener {
            // finishAffinity closes this activity together with those below it in the same task.
            finishAffinity()
        }
        dialog.findViewById<TextView>(R.id.dialog_feedback)?.setOnClickListener { getShareHelper()?.rateApp() }
        getAllInOneAds().showExitAd(dialog.findViewById<ViewGroup>(R.id.exitadcontainer))
    }

    fun speakText(explanation: String) {
        Log.e("speak", "=>" + explanation)
        // The four-argument speak overload needs API 21, so on older devices nothing is spoken.
        // QUEUE_FLUSH drops any speech still queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts!!.speak(explanation, TextToSpeech.QUEUE_FLUSH, null, "")
            Log.e("speak", "IN=>$explanation")
        }
    }

    /**
     * Takes the text after the first ] up to the first [/]. When [/] is absent, or comes before
     * that ], substring throws and the fallback sentence is returned. Example: plain apple gives
     * an end index of -1, so the fallback is spoken.
     */
    fun extractWordBetweenTags(inputString: String): String {
        return try {
            inputString.substring(
                inputString.indexOf(
                    "]"
                ) + 1, inputString.indexOf("[/]")
            )
        } catch (exc: Exception) {
            "this Word Can't be Speaking"
        }
    }

    /**
     * Queries the database on each call and installs a fresh layout manager and adapter, replacing
     * any earlier results.
     */
    fun showWordSuggestions(prefix: String) {
        val wordsWithPrefixOnly =
            getMainApplication(this).dbHelper.findWordsByPrefix(prefix)
        val recyclerView = findViewById<RecyclerView>(AppR.id.recyclerview)

        recyclerView?.layoutManager =
            LinearLayoutManager(getMainApplication(this))
        recyclerView?.setHasFixedSize(true)

        recyclerView?.adapter = HomeFirstAdapter(wordsWithPrefixOnly, this)
    }

    override fun onBackPressed() {
        // Back first empties the search box, then pops fragments while more than one entry is
        // stacked, and only then offers the exit dialog.
        if (findViewById<EditText>(AppR.id.searchEdt)!!.text.length > 0) {
            findViewById<EditText>(AppR.id.searchEdt)!!.text.clear()
        } else if (supportFragmentManager?.backStackEntryCount!! > 1) {
            supportFragmentManager?.popBackStack()
        } else {
            showExitDialog()
        }
    }

    fun showExitDialog() {
        getDialog().show()
    }

    fun getShareHelper(): ShareHelper? {
        return shareHelper
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen requests the top ad again.
        getAllInOneAds().loadTopAd(findViewById<FrameLayout>(AppR.id.fbadsMaiUp))
    }

    public override fun onDestroy() {
        // Stopped and shut down before super.onDestroy so the engine's resources are released
        // along with the activity.
        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
        }
        super.onDestroy()
    }
}
