/*
 * Binds layout map items to image rows: each row loads the map file with Glide, shows the title,
 * and shows a checked or unchecked box from the item's isChecked flag. Tapping the image reports
 * the row to the OnItemClickListener, which is expected to change isChecked and refresh the
 * adapter.
 */
package com.cytatec.handoff.project.screens.snagaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytatec.handoff.R
import app.ui.binding.ImageActionBinding
import java.io.File

class LayoutMapAdapter (val listener: OnItemClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items = mutableListOf<LayoutMapItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ImageActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LayoutMapViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a LayoutMapViewHolder.
        val mapViewHolder = holder as LayoutMapViewHolder
        val mapItem = items[position]

        with(mapViewHolder){
            if(File(mapItem.absolutePath).exists()) {
                Glide.with(binding.iconImage.context).load(mapItem.absolutePath).into(binding.iconImage)
            } else {
                // A recycled row may still hold an earlier map or a pending load, so both are
                // cleared when the file is missing.
                Glide.with(binding.iconImage.context).clear(binding.iconImage)
                binding.iconImage.setImageDrawable(null)
            }

            binding.labelText.text = mapItem.title
            binding.closeButton.setImageResource(
                if(mapItem.isChecked) {
                    R.drawable.square_checked_solid_24dp
                }else{
                    R.drawable.square_unchecked_solid_24dp
                })

            binding.iconImage.setOnClickListener {
                // adapterPosition is read at tap time, so it gives the row's current place rather
                // than the position it was bound at.
                listener.onItemClick(adapterPosition, mapItem)
            }

        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: LayoutMapItem)
    }


    inner class LayoutMapViewHolder(val binding:
                                            ImageActionBinding) :
        RecyclerView.ViewHolder(binding.root)

    data class LayoutMapItem(val absolutePath: String, val title: String, var isChecked: Boolean = false)
}
