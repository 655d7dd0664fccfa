/*
 * Shows the language names as a tappable list, then stores the tapped name and the code at the
 * same index into companion fields before closing. Because those fields outlive this screen, the
 * choice stays in effect for the rest of the process.
 */
package com.app.englishdictionary.frch_act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.englishdictionary.adapter.SuggestionAdapter
import com.translate.dictionary.englishdictionary.R

/**
 * Picks the translator's source language (extra "translate" = "from") or its target ("to").
 */
class SelectLangaugeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val names = resources.getStringArray(R.array.language_names)
        // codes must run parallel to names: the adapter's index i picks both the display name and
        // its code.
        val codes = resources.getStringArray(R.array.language_codes)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = SuggestionAdapter(names.toList(), this) { name, i ->
            if (intent.getStringExtra("translate") == "from") {
                FromLang = codes[i]
                FromLangName = name
            } else {
                ToLang = codes[i]
                ToLangName = name
            }
            finish()
        }
        setContentView(list)
    }

    companion object {
        /**
         * The defaults are English to Hindi. Any change lasts until the process ends, so tests
         * that change them set them back.
         */
        var FromLang = "en"
        var FromLangName = "English"
        var ToLang = "hi"
        var ToLangName = "Hindi"
    }
}
