/*
 * Hosts the drivers grid for the current vehicle: it builds a DriversAdapter with the injected
 * image loader, sends cell taps to the host activity and the add button to RemoteActivity, and
 * feeds the adapter from the activity-scoped RemoteViewModel. Drivers are requested again on every
 * onResume and reach the grid through the drivers observer registered in onViewCreated.
 */
package com.solraria.kaas.fcs.app.features.drivers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.databinding.FragmentDriversBinding
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.fcs.app.features.remote.RemoteViewModel
import com.solraria.kaas.fcs.app.utils.ImageLoadingWithCache
import javax.inject.Inject

class DriversFragment : Fragment() {

    private lateinit var binding: FragmentDriversBinding

    @Inject
    lateinit var imageLoader: ImageLoadingWithCache

    /**
     * Scoped to the host activity, so the drivers and current vehicle are the same ones other
     * fragments of that activity see.
     */
    private val remoteViewModel: RemoteViewModel by activityViewModels()
    private lateinit var driversAdapter: DriversAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDriversBinding.inflate(inflater, container, false)

        // Inject
        Injector.component?.inject(this)

        // Grid column count derived from the screen width in dp
        val displayMetrics = requireContext().resources.displayMetrics
        val width  = displayMetrics.widthPixels / displayMetrics.density
        // Each column gets about 130 dp, with the fraction dropped: a 1080 px wide screen at
        // density 2.625 is about 411 dp, which gives 3 columns.
        val column = (width / 130).toInt()
        val layoutManager = GridLayoutManager(context, column)

        // imageLoader must have been injected just above; if the component was null the lateinit
        // property is still unset and reading it here throws.
        driversAdapter = DriversAdapter(imageLoader)
        // The host activity must implement DriversListener, or this cast throws
        // ClassCastException.
        driversAdapter.setAdapterListener(activity as DriversListener)

        with(binding.driversListView) {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = driversAdapter
        }

        binding.addDriverButton.setOnClickListener {
            (activity as RemoteActivity).openAddDriverScreen()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the observer stops when the view is destroyed; a null
        // list is ignored and the grid keeps its current drivers.
        remoteViewModel.drivers.observe(viewLifecycleOwner, Observer { drivers ->
            if (drivers != null) {
                driversAdapter.setDrivers(drivers)
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Without a current vehicle nothing is requested and the grid keeps what it already shows.
        remoteViewModel.currentVehicle.value?.let {
            remoteViewModel.retrieveDriversForVehicle(it)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): DriversFragment {
            return DriversFragment()
        }
    }
}
