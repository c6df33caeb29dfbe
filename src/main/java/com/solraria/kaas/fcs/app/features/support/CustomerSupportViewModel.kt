/*
 * Loads FAQ entries once from a bundled JSON resource and publishes them filtered by a search
 * query. The init block starts the load, and loadQuestions then applies the current query, so text
 * entered before loading finishes still takes effect. Each later setQuery reaches search through
 * the MediatorLiveData source, which cancels the previous search and reruns filter. Filtering runs
 * on the local IO pool, and the result is assigned back on the launching coroutine's context.
 */
package com.solraria.kaas.fcs.app.features.support

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.CustomerSupportQuestion
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

class CustomerSupportViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the latest search coroutine so that a newer query cancels an older one that is still
     * filtering.
     */
    private var searchJob: Job? = null
    private val _questions = MutableLiveData<List<CustomerSupportQuestion>>()
    private val _filteredQuestions = MediatorLiveData<List<CustomerSupportQuestion>>()
    val questions: LiveData<List<CustomerSupportQuestion>> = _filteredQuestions
    private val _query = MutableLiveData<String>()
    val query: LiveData<String> = _query

    init {
        viewModelScope.launch {
            loadQuestions()
        }
        // MediatorLiveData only forwards _query changes while questions has an active observer.
        _filteredQuestions.addSource(_query) {
            search(it)
        }
    }

    private suspend fun loadQuestions() {
        kotlin.runCatching {
            readQuestionsFromJson()
        }.onSuccess {
            _questions.value = it
            // An empty string is contained in every text, so with no query all questions are
            // shown.
            filter(_query.value ?: "")
        }.onFailure {
            Timber.e(it, "Error retrieving FAQ questions from json file")
        }
    }

    // Parses the "faqs" array of the bundled raw resource
    private suspend fun readQuestionsFromJson() = withContext(FcsSchedulers.IOLocalThreadPool.asCoroutineDispatcher()) {
        val jsonAssetDir = getApplication<Application>().resources
        val raw = jsonAssetDir.openRawResource(R.raw.faqs)
        val faqs = raw.bufferedReader().use { it.readText() }
        // Re-serializes just the "faqs" array so that Gson can map it straight to an array of
        // CustomerSupportQuestion.
        val rawFaqs = JSONObject(faqs).getJSONArray("faqs").toString()
        val gson = Gson()
        gson.fromJson(rawFaqs, Array<CustomerSupportQuestion>::class.java).toList()
    }

    private fun search(exp: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            filter(exp)
        }
    }

    private suspend fun filter(exp: String) {
        withContext(FcsSchedulers.IOLocalThreadPool.asCoroutineDispatcher()) {
            // This is null until loading succeeds, so the result is null and let skips the update.
            // Example: "PAY" keeps an entry whose answer contains "payment".
            _questions.value?.filter { question ->
                question.question.contains(exp, ignoreCase = true) ||
                        question.answer.contains(exp, ignoreCase = true)
            }
        }?.let {
            _filteredQuestions.value = it
        }
    }

    fun setQuery(query: String) {
        _query.value = query
    }
}
