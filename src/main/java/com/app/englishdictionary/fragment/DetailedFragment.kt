/*
 * Shows one dictionary entry, looked up by the word passed in the fragment arguments: its
 * headword, its meaning, an optional explanation card and a favourite toggle. onCreate reads the
 * word, and onViewCreated then fills the views from the app's dbHelper, loads an ad and wires the
 * share and favourite buttons. The looked-up entry is kept in wordEntry, which the click listeners
 * read when they fire. Speech goes through the application object and is stopped in onDetach.
 */
package com.app.englishdictionary.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import core.base.analytics.Analytics
import com.app.englishdictionary.MainApplicationClass
import com.app.englishdictionary.logging.AppLog
import com.app.englishdictionary.model.WordEntry
import com.app.englishdictionary.frch_utils.AllInOneAdsUtils
import com.app.englishdictionary.frch_utils.MessageHelper
import com.app.englishdictionary.frch_utils.ShareHelper
import com.translate.dictionary.englishdictionary.R
import java.util.Locale

class DetailedFragment : Fragment() {
    /**
     * The lookup key, set from the arguments in onCreate; when it is null or empty,
     * loadWordDetails leaves every view unfilled.
     */
    private var word: String? = null
    private var app: MainApplicationClass = MainApplicationClass.getInstance()
    private lateinit var allInOneAds: AllInOneAdsUtils

    /**
     * Filled by loadWordDetails; toggleFavourite needs its id and does nothing while it is null.
     */
    private var wordEntry: WordEntry? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_detailed, container, false)
    }

    /**
     * Stops any speech started by the speak buttons, so it does not keep playing after the
     * fragment leaves its activity.
     */
    override fun onDetach() {
        app.stopSpeaking()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than in onCreate because it uses requireView(); word was already read
        // from the arguments in onCreate.
        loadWordDetails()
        setBackClickListener()
        allInOneAds = AllInOneAdsUtils(activity)
        allInOneAds.loadAd(requireView().findViewById<FrameLayout>(R.id.fbadsDetail))
        bindFavouriteClicks()



    }

    /**
     * fav_image_0 and fav_image_1 sit in the same place, with only one visible at a time: the
     * first marks the word as favourite ("1") and the second clears it ("0").
     */
    private fun bindFavouriteClicks() {
        requireView().findViewById<RelativeLayout>(R.id.fav_image_0).setOnClickListener { v: View ->
            toggleFavourite("1", v)
        }

        requireView().findViewById<RelativeLayout>(R.id.fav_image_1).setOnClickListener { v: View ->
            toggleFavourite("0", v)
        }
        // Share reads the text shown on screen, not wordEntry, and stops with a message if either
        // the title or the meaning is empty.
        requireView().findViewById<RelativeLayout>(R.id.share_detailed_words).setOnClickListener {
            val title = requireView().findViewById<TextView>(R.id.eng_title).text?.toString()
            if (title!!.isEmpty()) {
                MessageHelper.showMessage(
                    context,
                    requireView(),
                    getString(R.string.no_string)
                )
                return@setOnClickListener
            }
            val description = requireView().findViewById<TextView>(R.id.hindi_title).text?.toString()
            if (description!!.isEmpty()) {
                MessageHelper.showMessage(
                    context,
                    requireView(),
                    getString(R.string.no_string)
                )
                return@setOnClickListener
            }
            // For example, the title "apple" and the meaning "fruit" give "apple :: fruit "
            // followed by a line break.
            ShareHelper(activity).shareText(
                """${title} :: ${description} 
""")
        }
    }

    /**
     * Only the exact string "1" shows the favourited icon and the message; any other value,
     * including "0" or "null", shows the plain icon. Unlike toggleFavourite, it writes nothing to
     * the database.
     */
    fun setFavouriteState(isFav: String) {
        if (isFav == "1") {
            requireView().findViewById<RelativeLayout>(R.id.fav_image_0).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fav_image_1).visibility = View.VISIBLE
            MessageHelper.showMessage(context, requireView(), "Is Favourite Word")
        } else {
            requireView().findViewById<RelativeLayout>(R.id.fav_image_1).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fav_image_0).visibility = View.VISIBLE
        }
    }

    fun setBackClickListener() {
        requireView().findViewById<RelativeLayout>(R.id.back_image).setOnClickListener {
            val fragmentManager =
                parentFragmentManager
            // If there is something on the parent back stack, this fragment is popped; otherwise
            // the host activity handles back itself.
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
            } else {
                activity?.onBackPressed()
            }

            // Analytics.track and Analytics.reset are called only when Analytics.isEnabled() is
            // true, after navigation has started.
            if (Analytics.isEnabled()) {
                Analytics.track()
                Analytics.reset()
            }
        }
    }

    fun loadWordDetails() {
        Log.e("select", "=>" + word)
        // The word is lowercased with the device's default locale before the lookup, so "Apple" is
        // searched as "apple".
        if (!word.isNullOrEmpty()) {
            wordEntry =
                app.dbHelper.findWordById(
                    word!!.lowercase(Locale.getDefault())
                )

            // If findWordById returns null, both title views receive null text.
            requireView().findViewById<TextView>(R.id.eng_title).text = wordEntry?.word
            val hindiTitle = requireView().findViewById<TextView>(R.id.hindi_title)
            hindiTitle.text = wordEntry?.meaning

            AppLog.log(
                "speakExpla",
                "hindititle : " + hindiTitle.text + ":::: explain ::" + wordEntry?.meaning
            )

            try {
                // These listeners read wordEntry when clicked, not when set, so they speak
                // whatever entry is loaded at that moment.
                requireView().findViewById<ImageView>(R.id.explain_img).setOnClickListener {
                    app.speak(wordEntry?.meaning!!)
                }

                requireView().findViewById<ImageView>(R.id.explain_img_speak).setOnClickListener {
                    val explanation: String? = wordEntry?.explanation
                    if (!explanation.isNullOrEmpty()) {
                        app.speak(explanation)
                    } else {
                        MessageHelper.showMessage(
                            context,
                            requireView(),
                            "Speak Words not Available"
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MessageHelper.showMessage(
                    context,
                    requireView(),
                    "Speak Words not Available"
                )

            }
            try {
                Log.e("detailed", "explaing=>" + wordEntry?.explanation?.length + " :: ")
                val explanation: String? = wordEntry?.explanation
                val cardRelative : LinearLayout = requireView().findViewById<LinearLayout>(R.id.card_relative)
                // The card is hidden when the explanation is null, blank or contains the substring
                // "null". For example, "  " is hidden, and so is "annulled", because it contains
                // "null".
                if (explanation == null || explanation.isBlank() || explanation.contains("null")) {
                    cardRelative.visibility = View.GONE
                }

                if (explanation != null && explanation.isNotBlank() && !explanation.contains("null")) {
                    requireView().findViewById<TextView?>(R.id.explain_txt)?.text = explanation
                    cardRelative.visibility = View.VISIBLE
                } else {
                    Log.e("detailed", "explaing=>"+explanation?.length + " :: GONE ")
                    cardRelative.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }

            Log.e("detailed", "explaing=>"+wordEntry?.explanation + " :: ")

            // Tapping the word image speaks the headword itself, not its meaning.
            requireView().findViewById<ImageView>(R.id.word_img).setOnClickListener {
                app.speak(
                    wordEntry?.word!!
                )
            }

            // toString turns a favourite of 1 or "1" into "1", which shows the filled icon; a null
            // favourite becomes "null" and shows the plain one.
            setFavouriteState(wordEntry?.favourite.toString())
        }
    }


    /**
     * The icons and the message change first, then the new flag is saved for wordEntry's id.
     * Without a loaded entry nothing changes.
     */
    fun toggleFavourite(isFav: String, v: View) {
        val id = wordEntry?.id ?: return
        if (isFav == "1") {
            requireView().findViewById<RelativeLayout>(R.id.fav_image_0).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fav_image_1).visibility = View.VISIBLE
            MessageHelper.showMessage(context, v, "Favourited Successfully")
        } else {
            requireView().findViewById<RelativeLayout>(R.id.fav_image_1).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fav_image_0).visibility = View.VISIBLE
            MessageHelper.showMessage(context, v, "Remove From Favourite")
        }

        app.dbHelper.updateFavorite(id, isFav)
    }


    /**
     * Only ARG_PARAM1 is read here; it becomes the word that loadWordDetails looks up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            word = it.getString(ARG_PARAM1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun getParam1Key():String {
            return ARG_PARAM1
        }

        @JvmStatic
        fun getParam2Key() :String{
            return ARG_PARAM2
        }

        /**
         * param1 is the word to look up; both values are stored under the keys returned by
         * getParam1Key and getParam2Key.
         */
        fun newInstance(param1: String, param2: String): DetailedFragment {
            val fragment = DetailedFragment()
            val args = Bundle()
            args.putString(getParam1Key(), param1)
            args.putString(getParam2Key(), param2)
            fragment.arguments = args
            return fragment
        }
    }
}
