/*
 * Fills one reused list row with a FAQ entry, overwriting both the question and answer text views
 * on every bind so no earlier entry's text remains.
 */
package com.solraria.kaas.fcs.app.features.support

import androidx.recyclerview.widget.RecyclerView
import com.solraria.kaas.fcs.app.databinding.QuestionListItemBinding
import com.solraria.kaas.fcs.app.models.CustomerSupportQuestion

class QuestionHolder(private val binding: QuestionListItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun updateQuestion(question: CustomerSupportQuestion) {
        with(binding) {
            questionTextView.text = question.question
            answerTextView.text = question.answer
        }
    }
}
