/*
 * Lets the user filter the activity-scoped RemoteViewModel's searchedVehicles by typed text and
 * shows the matches through a SearchVehicleAdapter. A new observed list and each text change both
 * update state and call displayFilteredList, so the rows always reflect the latest list and search
 * together. Row taps go to the hosting activity.
 */
package com.solraria.kaas.fcs.app.features.vin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraria.kaas.fcs.app.databinding.FragmentVinBinding
import com.solraria.kaas.fcs.app.features.remote.RemoteViewModel
import com.solraria.kaas.fcs.app.models.Vehicle

class VinFragment : Fragment() {
    private lateinit var binding: FragmentVinBinding
    private val searchVehicleAdapter: SearchVehicleAdapter = SearchVehicleAdapter()

    private val remoteViewModel: RemoteViewModel by activityViewModels()
    private var vehicles: List<Vehicle>? = null
    private var search: String = ""

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVinBinding.inflate(inflater, container, false)

        val layoutManager = LinearLayoutManager(context)

        // The hosting activity must implement SearchVehicleAdapterListener, or this cast throws
        // ClassCastException.
        searchVehicleAdapter.setAdapterListener(activity as SearchVehicleAdapterListener)
        binding.searchVehicleResultListView.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            this.adapter = searchVehicleAdapter
        }

        // The lambda returns hideSoftInputFromWindow's Boolean, which the editor takes as whether
        // the action was handled.
        binding.vehicleVINEditText.setOnEditorActionListener { v, _, _ ->
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }

        binding.vehicleVINEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                search = p0.toString()
                displayFilteredList()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        remoteViewModel.searchedVehicles.observe(viewLifecycleOwner) {
            vehicles = it
            displayFilteredList()
        }
    }

    private fun displayFilteredList() {
        searchVehicleAdapter.setVehicles(vehicles?.let {
            // Matching is a case-insensitive substring test on VIN or model: search "ab" keeps a
            // vehicle with VIN "XYZAB1". An empty search keeps every vehicle, and an empty list is
            // shown until vehicles arrive.
            if (search.isNotEmpty())
                it.filter {v -> v.vin.contains(search, true) || v.model.contains(search, true)}
            else it
        } ?: mutableListOf())
    }

    companion object {
        @JvmStatic
        fun newInstance() = VinFragment()
    }
}
