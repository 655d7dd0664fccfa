/*
 * Builds a Retrofit client for a translation endpoint whose address lives in mutable companion
 * fields. getApi reads baseUrlGoogle when it builds the client. Api.translate sends
 * baseUrlGooglePath with the language pair and the text as query parameters. It returns a raw JSON
 * element that the caller picks apart.
 */
package com.app.englishdictionary.network

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

class ApiClient {
    interface TranslateService {
        @GET
        fun translate(
            @Url path: String,
            @Query("sl") from: String?,
            @Query("tl") to: String?,
            @Query("q") text: String?
        ): Call<JsonElement>
    }

    /**
     * Answers [[["translation", "source", ...]], ...] for a GET of baseUrlGoogle + baseUrlGooglePath.
     */
    class Api(private val service: TranslateService) {
        /**
         * A null from, to or text leaves that query parameter out of the request.
         */
        fun translate(from: String?, to: String?, text: String?): Call<JsonElement> {
            // baseUrlGooglePath is read on every call, so a change takes effect at once.
            return service.translate(baseUrlGooglePath, from, to, text)
        }
    }

    companion object {
        var baseUrlAds = ""
        /**
         * This must hold a valid URL before getApi is called, because Retrofit parses it at build
         * time. A URL with a path must end in a slash.
         */
        var baseUrlGoogle = ""
        var baseUrlGooglePath = ""

        /**
         * Callbacks run on the main thread, as Retrofit does by itself on a device.
         */
        fun getApi(): Api {
            // Each call builds a new Retrofit instance, so a later change to baseUrlGoogle reaches
            // only clients built afterwards.
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrlGoogle)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(Handler(Looper.getMainLooper())::post)
                .build()
            return Api(retrofit.create(TranslateService::class.java))
        }
    }
}
