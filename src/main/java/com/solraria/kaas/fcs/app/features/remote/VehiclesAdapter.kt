/*
 * Shows vehicles as rows with a label and a picture, and reports row taps to a listener by
 * position. setVehicles diffs the new list against the held one, swaps it in, then dispatches the
 * updates. Binding reads the held list, so the swap must come before the dispatch. The font color
 * also picks the fallback logo.
 */
package com.solraria.kaas.fcs.app.features.remote

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.databinding.VehicleLayoutBinding
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.utils.GlideUrlCustomCacheKey

class VehiclesAdapter(@ColorRes val fontColor: Int = R.color.colorText) :
    RecyclerView.Adapter<VehiclesAdapter.VehiclesHolder>() {

    private var vehicles: List<Vehicle> = ArrayList()
    private var listener: VehiclesAdapterListener? = null

    fun setVehicles(vehicles: List<Vehicle>) {
        // The diff is computed against the list still held, before it is replaced, and runs on the
        // calling thread.
        val result = DiffUtil.calculateDiff(VehicleDiffCallback(this.vehicles, vehicles))
        this.vehicles = vehicles
        result.dispatchUpdatesTo(this)
    }

    fun setAdapterListener(listener: VehiclesAdapterListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehiclesHolder {
        val binding = VehicleLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VehiclesHolder(binding, parent.context)
    }

    override fun getItemCount(): Int = vehicles.size

    override fun onBindViewHolder(holder: VehiclesHolder, position: Int) {
        holder.updateVehicle(position)
    }

    inner class VehiclesHolder(private val binding: VehicleLayoutBinding, private val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        fun updateVehicle(position: Int) {
            val vehicle = vehicles[position]
            binding.vehicleTextView.text = vehicle.carInfoLabel
            binding.vehicleTextView.setTextColor(ContextCompat.getColor(context, fontColor))

            // The default dark text color pairs with the dark logo, and any other color gets the
            // plain logo.
            val logo = if (fontColor == R.color.colorText) R.drawable.logo_dark else R.drawable.logo
            if (vehicle.pictureUrl != null) {
                binding.vehicleImageView.layout(0, 0, 0, 0)
                Glide.with(itemView)
                    .load(GlideUrlCustomCacheKey(vehicle.pictureUrl))
                    .error(logo)
                    .into(binding.vehicleImageView)
            } else {
                // Clearing cancels any pending load for a recycled view, so an earlier vehicle's
                // picture cannot land over the logo.
                Glide.with(itemView).clear(binding.vehicleImageView)
                binding.vehicleImageView.setImageResource(logo)
            }

            itemView.setOnClickListener {
                // Reads the position at tap time, because the bound one can go stale after
                // changes; NO_POSITION means the row is being removed.
                val current = adapterPosition
                if (current != RecyclerView.NO_POSITION) listener?.scrollToVehicle(current)
            }
        }

    }
}
