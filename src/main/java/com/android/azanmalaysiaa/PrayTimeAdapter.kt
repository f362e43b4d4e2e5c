/*
 * Shows one row for each entry of times, pairing it with the name at the same index. The row count
 * comes from times alone, so names must have at least as many entries as times or binding throws
 * an index error.
 */
package com.android.azanmalaysiaa

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the day's prayer times, one row each with the prayer's name and its time.
 */
class PrayTimeAdapter(private val times: ArrayList<String>, private val names: ArrayList<String>) :
    RecyclerView.Adapter<PrayTimeAdapter.ViewHolder>() {

    /**
     * Both text views are looked up once, when the row is inflated, so onBindViewHolder only has
     * to set their text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.prayName)
        val time: TextView = view.findViewById(R.id.prayTime)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.praytime_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = names[position]
        holder.time.text = times[position]
    }

    override fun getItemCount(): Int = times.size
}
