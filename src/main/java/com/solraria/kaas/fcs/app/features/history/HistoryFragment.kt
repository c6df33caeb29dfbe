/*
 * Shows one vehicle's recent history as a scrolling list in a RecyclerView, fed by the grouped
 * list that HistoryViewModel publishes through LiveData. Injection in onCreate must come before
 * anything reads viewModelFactory or historyAdapter. updateHistory only stores the vin and uuid.
 * Loading starts in onViewCreated, so updateHistory has to be called before the view is created
 * for this view to fetch anything.
 */
package com.solraria.kaas.fcs.app.features.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.databinding.FragmentHistoryBinding
import javax.inject.Inject

class HistoryFragment : Fragment() {

    @Inject
    lateinit var historyAdapter: HistoryAdapter
    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory

    private lateinit var binding: FragmentHistoryBinding
    /**
     * The delegate is lazy, so the factory is first read in onViewCreated, after onCreate has
     * injected it.
     */
    private val historyViewModel: HistoryViewModel by viewModels { viewModelFactory }

    private var vin: String? = null
    private var uuid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.component?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)

        val linearLayoutManager = LinearLayoutManager(context)

        val historyListView = binding.historyListView
        historyListView.setHasFixedSize(true)
        historyListView.layoutManager = linearLayoutManager
        historyListView.adapter = historyAdapter

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed,
        // while the ViewModel and its data survive.
        historyViewModel.getHistory().observe(viewLifecycleOwner,
            Observer {
                historyAdapter.submitList(it)
            }
        )

        // If no vin has been stored yet, nothing is loaded. A later updateHistory call only takes
        // effect when the view is next created.
        vin?.let {
            historyViewModel.retrieveHistory(it, uuid)
        }
    }

    override fun onDestroyView() {
        // The adapter is injected and outlives the view, so detaching it stops it from keeping a
        // reference to the destroyed RecyclerView.
        binding.historyListView.adapter = null
        super.onDestroyView()
    }

    /**
     * A null vin is ignored, and the earlier vin and uuid are kept. A null uuid is stored as is
     * and later selects the per-vehicle query.
     */
    fun updateHistory(vin: String?, uuid: String?) {
        if (vin != null) {
            this.vin = vin
            this.uuid = uuid

        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = HistoryFragment()
    }
}
