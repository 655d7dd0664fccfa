/*
 * Fills the screen's content area with a TranslatorFragment.
 */
package com.app.englishdictionary.frch_act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.englishdictionary.fragment.TranslatorFragment

/**
 * Hosts TranslatorFragment.
 */
class Spn_TransActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, because a recreated activity gets its
        // fragment back from saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, TranslatorFragment()).commit()
        }
    }
}
