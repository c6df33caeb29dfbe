/*
 * Shows vehicles as rows with model and VIN, and passes a tapped row's vehicle to the listener
 * given to setAdapterListener. setVehicles swaps in a whole new list and redraws every row.
 */
package com.solraria.kaas.fcs.app.features.vin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solraria.kaas.fcs.app.databinding.VehicleListItemBinding
import com.solraria.kaas.fcs.app.models.Vehicle

class SearchVehicleAdapter : RecyclerView.Adapter<SearchVehicleAdapter.VehiclesHolder>() {

    private var vehicles: List<Vehicle> = mutableListOf()

    fun setVehicles(vehicles: List<Vehicle>) {
        this.vehicles = vehicles
        // notifyDataSetChanged rebinds all rows because no per-item difference is computed.
        notifyDataSetChanged()
    }

    inner class VehiclesHolder(private val binding: VehicleListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun updateVehicle(vehicle: Vehicle) {
            binding.modelTextView.text = vehicle.model
            binding.vinTextView.text = vehicle.vin

            // Set on every bind so a recycled row reports the vehicle it now shows; with no
            // listener set, a tap does nothing.
            itemView.setOnClickListener {
                listener?.transferVehicle(vehicle)
            }
        }
    }

    private var listener: SearchVehicleAdapterListener? = null

    fun setAdapterListener(listener: SearchVehicleAdapterListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehiclesHolder {
        val binding = VehicleListItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return VehiclesHolder(binding)
    }

    override fun getItemCount() = vehicles.size

    override fun onBindViewHolder(holder: VehiclesHolder, position: Int) {
        val vehicle = vehicles[position]
        holder.updateVehicle(vehicle)
    }
}
