/*
 * Recycler adapter for a row of suggestion strings: each is shown uppercased, and tapping the text
 * passes the original string and its index to the caller's listener.
 */
package com.app.englishdictionary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.translate.dictionary.englishdictionary.R
import java.util.Locale

class SuggestionAdapter(
    private val items: List<String>,
 private val   context: Context,
  private val  clickListener: (String, Int) -> Unit
) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    override fun onBindViewHolder(holder: SuggestionViewHolder, i: Int) {
        holder.bind(items[i], context, i, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SuggestionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_suggestion, parent, false)
        return SuggestionViewHolder(view)
    }


    override fun getItemCount(): Int = items.size


    class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText : TextView= itemView.findViewById(R.id.title_name)

        fun bind(name: String, context: Context,i: Int,
                 clickListener: (String, Int) -> Unit
        ) {
            // Uppercasing follows the device's default locale and changes only the display, not
            // the value given to the listener.
            titleText.text = name.uppercase(Locale.getDefault())

            titleText.setOnClickListener { clickListener(name, i) }

            // Taps on the title are taken by its own listener, so this toast with the index shows
            // only for taps elsewhere in the row.
            itemView.setOnClickListener {
                Toast.makeText(context, "$i ", Toast.LENGTH_LONG).show()
            }
        }
    }
}
