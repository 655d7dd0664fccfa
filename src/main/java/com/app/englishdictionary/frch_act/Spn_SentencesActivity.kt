/*
 * Lists example sentences from the application's database and replaces the list's adapter each
 * time the search box changes. Empty text brings back a random set, and any other text shows the
 * database's matches for it. The database comes from the application object, so this screen shares
 * its data with the rest of the app.
 */
package com.app.englishdictionary.frch_act

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.englishdictionary.MainApplicationClass
import com.app.englishdictionary.adapter.ExampleAdapter
import com.translate.dictionary.englishdictionary.R

/**
 * Random example sentences, or those containing the searched text.
 */
class Spn_SentencesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sentences)
        val database = (application as MainApplicationClass).dbHelper
        val list = findViewById<RecyclerView>(R.id.sentences_list)
        list.layoutManager = LinearLayoutManager(this)
        // Random sentences are shown before anything is typed.
        list.adapter = ExampleAdapter(database.randomSentences, this)

        findViewById<EditText>(R.id.sentences_search).addTextChangedListener(object : TextWatcher {
            // Only the final text is used, so this callback and onTextChanged do nothing.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Each edit runs a fresh query and builds a new adapter instead of updating the
                // old one. For example, typing "drink" shows its matches, and clearing the box
                // returns to a new random set.
                val sentences = if (text.isEmpty()) database.randomSentences else database.searchSentences(text)
                list.adapter = ExampleAdapter(sentences, this@Spn_SentencesActivity)
            }
        })
    }
}
