/*
 * Makes FavouriteFragment the screen's whole content.
 */
package com.app.englishdictionary.frch_act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.englishdictionary.fragment.FavouriteFragment

/**
 * Hosts FavouriteFragment.
 */
class spn_FavouriteActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This step is skipped on recreation, so the restored fragment is neither replaced nor
        // doubled.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FavouriteFragment()).commit()
        }
    }
}
