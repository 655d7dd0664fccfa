/*
 * Application subclass that sets up process-wide services at startup. It loads the native library,
 * stores itself as a static instance, and in onCreate reads endpoint URLs and a key from native
 * functions into ApiClient and AppUtils before the ad classes are touched. It also prepares the
 * word database and creates a TextToSpeech engine, whose readiness arrives through onInit. The
 * speak and stopSpeaking methods then use that engine. Other code reaches this object through
 * getInstance and shared resources through appResources.
 */
package com.app.englishdictionary

import android.app.Application
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.speech.tts.TextToSpeech
import android.util.Log
import app.database.WordDatabase
import com.app.englishdictionary.logging.AppLog
import com.app.englishdictionary.helper.RemoteConfig
import com.app.englishdictionary.customads.adsmethod.CustomAdsClass
import com.app.englishdictionary.network.ApiClient
import com.app.englishdictionary.frch_utils.AllInOneAdsUtils
import com.app.englishdictionary.frch_utils.AppOpenManager
import com.app.englishdictionary.frch_utils.AppUtils
import com.app.englishdictionary.frch_utils.NotificationOpenedHandler
import com.appnext.base.Appnext
import com.facebook.stetho.Stetho
import com.facebook.stetho.inspector.protocol.module.Database
import com.onesignal.d1
import java.util.Locale
import kotlin.properties.Delegates

class MainApplicationClass : Application(), TextToSpeech.OnInitListener {

    var dbHelper: WordDatabase by Delegates.notNull()

    var db: SQLiteDatabase by Delegates.notNull()

    var database: Database by Delegates.notNull()


    private var tts: TextToSpeech? = null

    init {
        // Set when the object is constructed, so getInstance works from then on; before that, its
        // !! throws.
        instance = this
        System.loadLibrary("native-lib")
    }

    fun speak(speak: String) {
        Log.e("speak", "=>" + speak)
        // Below API 21 nothing is spoken; each call resets the language before speaking, and
        // QUEUE_FLUSH drops any utterance still queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts?.setLanguage(Locale.forLanguageTag("hin"))
            tts?.speak(speak, TextToSpeech.QUEUE_FLUSH, null, "")
            Log.e("speak", "IN=>" + speak)
        }
    }


    fun stopSpeaking() {
        Log.e("speakMain", "=>" + "")
        Log.e("speakMain", "IN=>" + "")
        // A null engine, left when construction failed, makes this a no-op.
        tts?.let {
            if (it.isSpeaking) {
                it.stop()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        Stetho.initializeWithDefaults(this)
        appResources = applicationContext.resources
        RemoteConfig.initialize(this)
        CustomAdsClass.setAdsPreferences()

        dbHelper = WordDatabase(this)
        dbHelper.prepareDatabase()

        Appnext.init(this)

        // The native functions only work after native-lib is loaded, which the instance
        // initializer has already done.
        ApiClient.baseUrlAds = BaseUrlADS()
        ApiClient.baseUrlGoogle = BaseUrlGOOGLE()
        ApiClient.baseUrlGooglePath = BaseUrlGOOGLEPath()
        AppUtils.key = getKey()
        AppLog.log("data", "::${ApiClient.baseUrlAds} :: ${ApiClient.baseUrlGoogle}")
        // Touch the ads utilities so their static state is initialized
        AllInOneAdsUtils.Companion

        AppOpenManager(this)


        // A failed engine leaves tts null, and startup goes on.
        try {
            tts = TextToSpeech(this, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Any exception from this block is printed and swallowed so onCreate still finishes.
        try {
            val oneSignal = d1.e1(this)
            oneSignal.c(NotificationOpenedHandler(this))
            oneSignal.a(false)
            oneSignal.b()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        init {
            System.loadLibrary("native-lib")
        }


        private var instance: MainApplicationClass? = null

        fun getInstance(): MainApplicationClass {
            return instance!!
        }

        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var appResources: Resources

    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Sets US English as the first language; speak replaces it with its own tag on each
            // call.
            val result = tts!!.setLanguage(Locale.US)

            if (result == TextToSpeech.LANG_MISSING_DATA
                || result == TextToSpeech.LANG_NOT_SUPPORTED
            ) {
                Log.e("TTS", "The Language specified is not supported!")
            }

        } else {
            Log.e("TTS", "Initilization Failed!")
        }

    }

    external fun BaseUrlADS(): String

    external fun BaseUrlGOOGLE(): String

    external fun BaseUrlGOOGLEPath(): String

    external fun getKey(): String

}
