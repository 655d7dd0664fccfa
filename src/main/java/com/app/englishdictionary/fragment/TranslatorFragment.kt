/*
 * Runs a translation screen: text typed into the input field is sent through ApiClient to a
 * translate endpoint, and the reply is parsed into the output field, which can be spoken, copied,
 * shared or saved to the database. The source and target languages come from static fields on
 * SelectLangaugeActivity, and the header labels are refreshed from them on every resume. The
 * toTarget flag is shared state: the header taps and swapLanguages change it, and
 * requestTranslation reads it to choose the direction. A TextToSpeech engine is created in
 * onViewCreated, configured in onInit and shut down in onDestroyView.
 */
package com.app.englishdictionary.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.app.englishdictionary.MainApplicationClass
import com.app.englishdictionary.R
import com.app.englishdictionary.logging.AppLog
import com.app.englishdictionary.customads.adsmethod.CustomAdsClass
import com.app.englishdictionary.network.ApiClient
import com.app.englishdictionary.model.WordEntry
import com.app.englishdictionary.frch_act.SelectLangaugeActivity
import com.app.englishdictionary.frch_act.spn_HomeActivity
import com.app.englishdictionary.frch_utils.AllInOneAdsUtils
import com.app.englishdictionary.frch_utils.MessageHelper
import com.app.englishdictionary.frch_utils.ShareHelper
import com.app.englishdictionary.mrth_view.CustomSquareLayout
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonElement
import com.translate.dictionary.englishdictionary.R as TR
import core.base.analytics.Analytics

import org.json.JSONArray

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.Locale

/**
 * Acts as its own TextToSpeech init listener, so onInit runs once the engine built in
 * onViewCreated is ready.
 */
class TranslatorFragment : Fragment(), TextToSpeech.OnInitListener {
    /**
     * Stays null if the TextToSpeech constructor throws, which is why speak uses safe calls.
     */
    private var tts: TextToSpeech? = null
    /**
     * Assigned in onViewCreated, so it must not be read before the view exists.
     */
    lateinit var ads: AllInOneAdsUtils
    /**
     * Read when the fragment is constructed; saveTranslation uses its dbHelper to insert saved
     * entries.
     */
    private var mainApplication: MainApplicationClass = MainApplicationClass.getInstance()

    /**
     * When true, translation runs from FromLang to ToLang; when false, from ToLang to FromLang.
     * swapLanguages flips it.
     */
    private var toTarget = true

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Packs the two strings into the fragment arguments under ARG_PARAM1 and ARG_PARAM2 before
         * the fragment is attached.
         */
        fun newInstance(param1: String, param2: String): TranslatorFragment {
            val fragment = TranslatorFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sets pan mode on the host activity's window, so the focused field stays visible above
        // the keyboard. The setting applies to the whole activity, not just this fragment.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        // Inflate the layout for this fragment
        return inflater.inflate(TR.layout.fragment_translator, container, false)
    }

    /**
     * Re-reads the language names here because SelectLangaugeActivity, started from the header
     * taps, changes them while this fragment is paused.
     */
    override fun onResume() {
        requireView().findViewById<TextView>(R.id.english_header_Txt).text =
            SelectLangaugeActivity.FromLangName
        requireView().findViewById<TextView>(R.id.bangla_header_txt).text =
            SelectLangaugeActivity.ToLangName
        super.onResume()
    }

    override fun onDestroyView() {
        // Frees the speech engine together with the view, so a new engine is built the next time
        // onViewCreated runs.
        tts?.shutdown()
        super.onDestroyView()
    }

    /**
     * Wires every control on the screen. Each lookup goes through requireView, so this code must
     * run only while the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A failure here is only printed. tts then stays null and speech calls do nothing.
        try {
            tts = TextToSpeech(activity, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ads = AllInOneAdsUtils(activity)
        // The ad is loaded into the fbadsOnline frame as soon as the view is ready.
        ads.loadAd(requireView().findViewById<FrameLayout>(R.id.fbadsOnline))

        requireView().findViewById<TextView>(R.id.bangla_header_txt).setOnClickListener {
            setToTarget(true)
            this.translateInput(it)
        }

        requireView().findViewById<TextView>(R.id.english_header_Txt).setOnClickListener {
            setToTarget(false)
            this.translateInput(it)
        }
        // A tap on the output field reads its current text aloud.
        requireView().findViewById<EditText>(R.id.translated_txt).setOnClickListener {
            speak(requireView().findViewById<EditText>(R.id.translated_txt).text.toString())
        }

        requireView().findViewById<RelativeLayout>(R.id.transfer_lang).setOnClickListener {
            this.swapLanguages()
        }

        // Deactivates the back control before navigating. Analytics data is tracked and then reset
        // only when Analytics reports it is enabled.
        requireView().findViewById<RelativeLayout>(R.id.back_image).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.back_image).isActivated = false
            goHome()
            if (Analytics.isEnabled()) {
                Analytics.track()
                Analytics.reset()
            }
        }

        requireView().findViewById<ImageView>(R.id.clear_img).setOnClickListener {
            requireView().findViewById<EditText>(R.id.english_txt).text.clear()
        }

        requireView().findViewById<EditText>(R.id.english_txt)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Shows the clear icon only while the input has at least one character; emptying
                // the field, including through clear_img, hides it again.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s?.length == 0) {
                        requireView().findViewById<ImageView>(R.id.clear_img).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.clear_img).visibility =
                            View.VISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            }
            )
        // The keyboard is hidden first so the result area is not covered. translateInput then
        // checks the connection and reads the input.
        requireView().findViewById<CustomSquareLayout>(R.id.sq_translation).setOnClickListener {
            // The keyboard is hidden before the request.
            hideKeyboard(requireActivity())
            this.translateInput(it)
        }

        // Copies the input and the translation as two lines, joined by a newline.
        requireView().findViewById<ImageView>(R.id.translated_txt_copy).setOnClickListener {
            ShareHelper(
                activity
            ).copyText(
                requireView().findViewById<EditText>(R.id.english_txt).text?.toString() + "\n" + requireView().findViewById<EditText>(
                    R.id.translated_txt
                ).text?.toString()
            )
        }
        requireView().findViewById<ImageView>(R.id.translated_txt_share).setOnClickListener {
            ShareHelper(
                activity
            ).shareText(
                requireView().findViewById<EditText>(R.id.english_txt).text?.toString() + "\n" + requireView().findViewById<EditText>(
                    R.id.translated_txt
                ).text?.toString()
            )
        }

        // Saving needs both the input and the translation to be non-empty. After a successful save
        // the button is disabled; translateInput enables it again, so one translation is stored
        // only once.
        requireView().findViewById<CustomSquareLayout>(R.id.translater_ad_fav)
            .setOnClickListener {
                if (requireView().findViewById<EditText>(R.id.english_txt).text.toString().length <= 0) {
                    MessageHelper.showMessage(
                        context,
                        view,
                        getString(TR.string.no_string)
                    )
                    return@setOnClickListener
                }
                if (requireView().findViewById<EditText>(R.id.translated_txt).text.toString().length <= 0) {
                    MessageHelper.showMessage(
                        context,
                        view,
                        getString(TR.string.no_string)
                    )
                    return@setOnClickListener
                }
                if (saveTranslation()) {
                    MessageHelper.showMessage(
                        context,
                        view,
                        getString(TR.string.add_fav)
                    )
                    requireView().findViewById<CustomSquareLayout>(R.id.translater_ad_fav).isEnabled =
                        false
                } else {
                    MessageHelper.showMessage(
                        context,
                        view,
                        getString(TR.string.add_fav_error)
                    )
                }

            }
        // Uses the same empty checks as saving, then shares the text as "input :: translation"
        // followed by a space and a newline.
        requireView().findViewById<CustomSquareLayout>(R.id.trasnlator_share_sq)
            .setOnClickListener {
                if (requireView().findViewById<EditText>(R.id.english_txt).text.toString().length <= 0
                ) {
                    MessageHelper.showMessage(
                        context,
                        view,
                        getString(TR.string.no_string)
                    )
                    return@setOnClickListener
                }
                if (requireView().findViewById<EditText>(R.id.translated_txt).text.toString().length <= 0
                ) {
                    MessageHelper.showMessage(
                        context,
                        view,
                        getString(TR.string.no_string)
                    )
                    return@setOnClickListener
                }
                ShareHelper(activity).shareText(
                    requireView().findViewById<EditText>(R.id.english_txt).text?.toString() + " :: " + requireView().findViewById<EditText>(
                        R.id.translated_txt
                    ).text?.toString() + " \n"
                )
            }
        requireView().findViewById<CustomSquareLayout>(R.id.translated_rate_sq)
            .setOnClickListener {
                ShareHelper(activity).rateApp()
            }
        requireView().findViewById<CustomSquareLayout>(R.id.translated_more_sq)
            .setOnClickListener {
                ShareHelper(activity).moreApps()
            }


        // Opens the language picker with extra "translate" set to "to". onResume then shows the
        // name picked there.
        requireView().findViewById<TextView>(R.id.bangla_header_txt).setOnClickListener {
            val intent = Intent(activity, SelectLangaugeActivity::class.java)
            intent.putExtra("translate", "to")
            startActivity(intent)
        }
        // Same as above, but with "from", so the picker updates the source language.
        requireView().findViewById<TextView>(R.id.english_header_Txt).setOnClickListener {
            val intent = Intent(activity, SelectLangaugeActivity::class.java)
            intent.putExtra("translate", "from")
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.english_header_Txt).text =
            SelectLangaugeActivity.FromLangName
        requireView().findViewById<TextView>(R.id.bangla_header_txt).text =
            SelectLangaugeActivity.ToLangName

    }

    /**
     * Builds a WordEntry from the current time in milliseconds as a string, the input text, the
     * translation, an empty string, "1" and the input text again. Returns true only if insertWord
     * did not throw; any exception is printed and turns into false.
     */
    fun saveTranslation():Boolean{
        try {
            var entryDate = System.currentTimeMillis()

            val word = WordEntry(
                entryDate.toString(),
                requireView().findViewById<EditText>(R.id.english_txt).text.toString(),
                    requireView().findViewById<EditText>(R.id.translated_txt).text?.toString(),
                "",
                "1",
                requireView().findViewById<EditText>(R.id.english_txt).text.toString()
            )
            mainApplication.dbHelper.insertWord(word)
            return true
        }catch (e:Exception){
            e.printStackTrace()
            return false
        }
    }




    /**
     * Reads the first element of the first array inside the first array. For example,
     * [[["hola","hello"]]] gives "hola". Any parse error, such as a non-array reply or an empty
     * array, gives an empty string.
     */
    @SuppressLint("NewApi")
    fun parseTranslation(res: String): String {
        try {
            val json = JSONArray(res)
            AppLog.log("res", "json0$json")
            val json1 = json.getJSONArray(0)
            AppLog.log("res", "json1$json1")
            val json2 = json1.getJSONArray(0)
            AppLog.log("res", "json2" + json2.get(0).toString())
            return json2.get(0).toString()

        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Works only when the activity has a focused view. If nothing has focus, the keyboard is left
     * as it is.
     */
    fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Starts the home activity with CLEAR_TOP and NEW_TASK. It then pops this fragment's back
     * stack if it has entries; otherwise it passes a back press to the host activity.
     */
    fun goHome() {
        val intent = Intent(activity, spn_HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        if (fragmentManager?.backStackEntryCount!! > 0) {
            fragmentManager?.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }

    fun setToTarget(toTarget: Boolean) {
        this.toTarget = toTarget
    }

    /**
     * Highlights the header that is the target for the current toTarget value with the primary
     * background and white text, and greys out the other. It then flips toTarget, so the next
     * requestTranslation runs the other way.
     */
    fun swapLanguages()
    {
        if (toTarget) {
            requireView().findViewById<TextView>(R.id.english_header_Txt).setBackgroundResource(TR.drawable.rounded_grey_background)
            requireView().findViewById<TextView>(R.id.bangla_header_txt).setBackgroundResource(
                TR.drawable.rounded_primary_background)
            requireView().findViewById<TextView>(R.id.english_header_Txt).setTextColor(resources.getColor(TR.color.dark))
            requireView().findViewById<TextView>(R.id.bangla_header_txt).setTextColor(resources.getColor(TR.color.white))


        } else {
            requireView().findViewById<TextView>(R.id.english_header_Txt).setBackgroundResource(TR.drawable.rounded_primary_background)
            requireView().findViewById<TextView>(R.id.bangla_header_txt).setBackgroundResource(
                TR.drawable.rounded_grey_background)
            requireView().findViewById<TextView>(R.id.bangla_header_txt).setTextColor(resources.getColor(TR.color.dark))
            requireView().findViewById<TextView>(R.id.english_header_Txt).setTextColor(resources.getColor(TR.color.white))
        }
        toTarget = !toTarget
    }

    /**
     * Returns quietly when the connection check fails, presumably after the helper has shown its
     * own dialog. An empty input shows a message instead of sending a request.
     */
    fun translateInput(view: View) {

        if (!CustomAdsClass.checkInternetVPNConnectionDailog(activity)) {
            return
        }

        var inputText = requireView().findViewById<EditText>(R.id.english_txt).text.toString()

        if (inputText.length > 0) {

            this.requestTranslation(inputText)
        } else {
            MessageHelper.showMessage(
                context,
                view,
                getString(TR.string.no_string)
            )
        }

        // Runs after every attempt that passed the connection check, so the save button is usable
        // again for the new result.
        requireView().findViewById<CustomSquareLayout>(R.id.translater_ad_fav).isEnabled = true
    }


    /**
     * Sets US English as the engine language. A missing or unsupported language is only logged and
     * does not disable speech.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts!!.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language specified is not supported!")
            }

        } else {
            Log.e("TTS", "Initilization Failed!")
        }

    }

    /**
     * Speaks only on API 21 and above. Each call sets the language from the tag "hin", replacing
     * the US locale set in onInit, and QUEUE_FLUSH drops anything still being spoken.
     */
    fun speak(speak: String) {
        Log.e("speak", "=>" + speak)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21
            tts?.setLanguage(Locale.forLanguageTag("hin"))
            tts?.speak(speak, TextToSpeech.QUEUE_FLUSH, null, "")
            Log.e("speak", "IN=>" + speak)
        }

    }


    /**
     * Shows the progress bar, then sends the request asynchronously. Both callbacks hide the bar
     * again once the view still exists.
     */
    fun requestTranslation(query: String) {
        val progress = requireView().findViewById<ProgressBar>(R.id.progressbar)
        progress.visibility = View.VISIBLE
        // FromLang to ToLang while toTarget is true; after a swap, ToLang to FromLang.
        val (source, lang) = if (toTarget) SelectLangaugeActivity.FromLang to SelectLangaugeActivity.ToLang
            else SelectLangaugeActivity.ToLang to SelectLangaugeActivity.FromLang

        // Newlines become spaces, so multi-line input is sent as one line, for example "good\nday"
        // becomes "good day".
        val mQuery = query.replace("\n", " ")

        return ApiClient.getApi().translate(
            source, lang, mQuery
        ).enqueue(object : Callback<JsonElement> {
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                AppLog.log("response", "=" + t.message)
                // The screen may have been left before the answer came.
                if (view == null) return
                requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                // A generic retry message is shown for network errors and for non-2xx replies
                // routed here from onResponse.
                Snackbar.make(view!!, "Please Try Again", Snackbar.LENGTH_LONG).show()
            }

            // Retrofit calls this for any HTTP status. A non-2xx reply is reported as a failure.
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                // Logs the body before the status check, so a failed reply logs "null".
                AppLog.log("response", "=" + response.body().toString())
                if (!response.isSuccessful) return onFailure(call, Exception(response.message()))
                if (view == null) return

                requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.translated_txt).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.translated_ll).visibility =
                    View.VISIBLE
                // The body JsonElement is turned back into JSON text and passed to
                // parseTranslation. An unparseable reply leaves the output field empty but
                // visible.
                requireView().findViewById<EditText>(R.id.translated_txt).setText(
                    parseTranslation(response.body().toString()))

            }

        })
    }


}
