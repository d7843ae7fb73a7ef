/*
 * Holds the list row that asks the user to rate the app, sending each of its two button clicks
 * straight to the QuoteListener. The row has no data, so its listeners are set once in the
 * constructor and never depend on what is bound.
 */
package fr.melrolia.ui.allquotes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import fr.melrolia.R

class RateAppViewHolder(layout: View,
                        onItemClickListener: QuotesAdapter.QuoteListener) : RecyclerView.ViewHolder(layout) {

    private val rateAppButton: Button = layout.findViewById(R.id.rate_app)
    private val rateLaterButton: Button = layout.findViewById(R.id.rate_later)

    init {
        rateAppButton.setOnClickListener {
            onItemClickListener.onRateApp()
        }
        rateLaterButton.setOnClickListener {
            onItemClickListener.onRateLater()
        }
    }

    fun bind() {

    }

    companion object {
        /**
         * Inflates app_rate_entry with the parent for layout params but does not attach it,
         * leaving that to RecyclerView.
         */
        fun create(parent: ViewGroup,
                   onItemClickListener: QuotesAdapter.QuoteListener): RateAppViewHolder {
            val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.app_rate_entry, parent, false)
            return RateAppViewHolder(layout, onItemClickListener)
        }
    }
}
