/*
 * Recycler adapter listing word titles; tapping a row opens Spn_DetailActivity with the tapped
 * word under the extra key selectedword.
 */
package com.app.englishdictionary.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.englishdictionary.model.WordEntry
import com.app.englishdictionary.frch_act.Spn_DetailActivity
import com.translate.dictionary.englishdictionary.R

class HomeFirstAdapter(val items: List<WordEntry>, val context: Context) :
    RecyclerView.Adapter<HomeFirstAdapter.TitleViewHolder>() {


    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {

        holder.titleText.text = items[position].word

        // The listener captures the position at bind time, so the word sent is the one this row
        // showed when it was last bound.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, Spn_DetailActivity::class.java)
            // Throws NullPointerException on a click if the entry's word is null, even though the
            // title above just shows it empty.
            intent.putExtra("selectedword", items[position].word!!)

            context.startActivity(intent)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_first_recycler, parent, false)
        return TitleViewHolder(view)
    }


    override fun getItemCount(): Int = items.size

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.item_home_first)
    }
}
