/*
 * Makes DetailedFragment the whole screen, passing it the word from the intent and an empty second
 * argument.
 */
package com.app.englishdictionary.frch_act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.englishdictionary.fragment.DetailedFragment

/**
 * Hosts DetailedFragment for the word in the "selectedword" extra.
 */
class Spn_DetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation. After recreation the fragment manager restores the
        // existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty word rather than null.
            val word = intent.getStringExtra("selectedword") ?: ""
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, DetailedFragment.newInstance(word, "")).commit()
        }
    }
}
