/*
 * Displays FAQ entries in a RecyclerView, inflating a QuestionHolder per row and binding the item
 * at each position. Submitted lists are compared with DIFF_QUESTION, so a new filtered list only
 * rebinds rows that were added, removed or changed.
 */
package com.solraria.kaas.fcs.app.features.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.solraria.kaas.fcs.app.databinding.QuestionListItemBinding
import com.solraria.kaas.fcs.app.models.CustomerSupportQuestion

class QuestionListAdapter : ListAdapter<CustomerSupportQuestion, QuestionHolder>(DIFF_QUESTION) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionHolder {
        val binding = QuestionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuestionHolder(binding)
    }

    override fun onBindViewHolder(holder: QuestionHolder, position: Int) {
        val question = getItem(position)
        holder.updateQuestion(question)
    }

    companion object {
        private val DIFF_QUESTION = object : DiffUtil.ItemCallback<CustomerSupportQuestion>() {
            override fun areItemsTheSame(oldItem: CustomerSupportQuestion, newItem: CustomerSupportQuestion): Boolean {
                // Entries with equal question text count as the same item, so an edited answer
                // shows as a content change rather than a replaced row.
                return oldItem.question == newItem.question
            }

            override fun areContentsTheSame(oldItem: CustomerSupportQuestion, newItem: CustomerSupportQuestion): Boolean {
                // Uses CustomerSupportQuestion's equals, so a row rebinds only when that
                // comparison reports a difference.
                return oldItem == newItem
            }
        }
    }
}
