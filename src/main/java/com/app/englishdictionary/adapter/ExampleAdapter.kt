/*
 * Recycler adapter that shows each Sentence as an English line and its translation, both passed
 * through AppUtils.formatText.
 */
package com.app.englishdictionary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.englishdictionary.model.Sentence
import com.app.englishdictionary.frch_utils.AppUtils
import com.translate.dictionary.englishdictionary.R

/**
 * Keeps the given ArrayList itself, so callers that change it must notify the adapter before the
 * displayed rows match.
 */
class ExampleAdapter(private val items: ArrayList<Sentence>,  private val context: Context) :
    RecyclerView.Adapter<ExampleAdapter.ExampleViewHolder>() {

    override fun onBindViewHolder(holder: ExampleViewHolder, i: Int) {
        // The index i comes from RecyclerView and must be below items.size, which getItemCount
        // reports.
        holder.englishText.text = AppUtils.formatText(items[i].english)
        holder.translateText.text = AppUtils.formatText(items[i].translation)

        holder.bind(items[i], context, i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ExampleViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_example_detail_textview, parent, false)
        return ExampleViewHolder(view)
    }


    override fun getItemCount(): Int = items.size


    class ExampleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val englishText: TextView = itemView.findViewById(R.id.item_english_exm)
        val translateText: TextView = itemView.findViewById(R.id.item_translate_exm)
        fun bind(sentence: Sentence, context: Context, i: Int) {
        }
    }
}
