/*
 * Shows vehicle colors as tappable swatches, each filled with its parsed value and marked when
 * selected. The selection lives in the adapter. A tap updates it, redraws every row, asks the
 * listener to scroll and then reports the chosen color. setSelectedColor does not redraw, so call
 * it before setColors or before a refresh.
 */
package com.solraria.kaas.fcs.app.features.settings

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solraria.kaas.fcs.app.databinding.VehicleColorLayoutBinding
import com.solraria.kaas.fcs.app.models.VehicleColor

class VehicleColorsAdapter : RecyclerView.Adapter<VehicleColorsAdapter.VehicleColorsHolder>() {

    private var listener: VehicleColorsAdapterListener? = null
    private var colors: List<VehicleColor> = emptyList()

    /**
     * Compared with == against each row's color, so the match depends on VehicleColor equality.
     */
    private var selectedColor: VehicleColor? = null

    /**
     * Replaces the whole list and rebinds all rows.
     */
    fun setColors(colors: List<VehicleColor>) {
        this.colors = colors
        notifyDataSetChanged()
    }

    /**
     * No notify here, so the marker only appears on the next bind.
     */
    fun setSelectedColor(color: VehicleColor) {
        this.selectedColor = color
    }

    fun setAdapterListener(listener: VehicleColorsAdapterListener) {
        this.listener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleColorsHolder {
        val binding: VehicleColorLayoutBinding = VehicleColorLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return VehicleColorsHolder(binding)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onBindViewHolder(holder: VehicleColorsHolder, position: Int) {
        holder.updateVehicleColor(position)
    }

    inner class VehicleColorsHolder(private val binding: VehicleColorLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun updateVehicleColor(position: Int) {
            val color = colors[position]

            // Color.parseColor throws IllegalArgumentException if the value cannot be parsed.
            binding.colorValueLayout.setBackgroundColor(Color.parseColor(color.value))

            if (color == selectedColor) {
                binding.selectedBackgroundLayout.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so every row keeps the same
                // size.
                binding.selectedBackgroundLayout.visibility = View.INVISIBLE
            }

            // Rebound on each bind to capture this row's color and position; the full refresh
            // hides the old marker.
            itemView.setOnClickListener {
                selectedColor = color
                notifyDataSetChanged()
                listener?.scrollToColor(position)
                listener?.onColorChosen(color)
            }
        }
    }
}
