/*
 * Binds a list of ProgramaModel entries to item_programa rows, each showing the program photo
 * loaded from SERVER_URL and one day's schedule text. The adapter reads progs directly for both
 * the item count and each bind. The list and the RecyclerView therefore stay in step only when
 * changes are reported through the adapter's notify methods. index marks one position to draw with
 * the live timeline background, and tipo fixes which day's schedule column every row shows.
 */
package com.app.sprobolivia.programa

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.app.sprobolivia.R
import com.app.sprobolivia.Remote.RetrofitSingleton
import com.app.sprobolivia.databinding.ItemProgramaBinding
import com.app.sprobolivia.utilities.Log
import com.bumptech.glide.Glide

import java.util.ArrayList

/**
 * tipo selects the schedule column: 0 uses prog_horario_lu through 6 prog_horario_do. Any other
 * value leaves the time text empty.
 */
class ProgramaAdapter(var progs: ArrayList<ProgramaModel>, val fragmentActivity: FragmentActivity, val tipo : Int) : RecyclerView.Adapter<ProgramaAdapter.ProgramaViewHolder>() {

    /**
     * -1 matches no position, since positions start at 0, so by default every row uses the plain
     * timeline background.
     */
    var index : Int = -1

    inner class ProgramaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        /**
         * Bound once per holder, so every rebind reuses the same view lookups.
         */
        val binding = ItemProgramaBinding.bind(itemView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramaViewHolder {

        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row gets its layout parameters.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_programa, parent,false)
        return ProgramaViewHolder(view)

    }

    override fun onBindViewHolder(holder: ProgramaViewHolder, position: Int) {

        val item = progs[position]

        // Without a photo the image view is cleared, so a recycled holder drops its previous photo.
        if(!item.prog_foto.isNullOrEmpty()) {
            // Glide.with ties the request to the activity's lifecycle. Loading into a recycled
            // view replaces any load still pending for it.
            Glide.with(fragmentActivity)
                .load("${RetrofitSingleton.SERVER_URL}${item.prog_foto}")
                .into(holder.binding.imageItemTimeProg)
        } else Glide.with(fragmentActivity).clear(holder.binding.imageItemTimeProg)
        Log.e("POS", "llego" + " " + index + " _ " + position)
        // Both branches set a background, so a row that was live loses the highlight when it is
        // rebound at another position.
        if(index == position){
            holder.binding.textItemTimeProg.setBackgroundResource(R.drawable.background_timeline_vivo)
        }else{
            holder.binding.textItemTimeProg.setBackgroundResource(R.drawable.background_timeline)
        }
        // Cleared first, so an empty schedule value does not leave a recycled holder's previous time.
        holder.binding.textItemTimeProg.text = ""
        // For example, tipo 2 shows prog_horario_mi; a null or empty value there leaves the
        // cleared text.
        when (tipo) {

            0 -> {
                if(!item.prog_horario_lu.isNullOrEmpty()) {
                    holder.binding.textItemTimeProg.text = item.prog_horario_lu
                }
            }

            1 -> {
                if(!item.prog_horario_ma.isNullOrEmpty()) {
                    holder.binding.textItemTimeProg.text = item.prog_horario_ma
                }
            }

            2 -> {
                if(!item.prog_horario_mi.isNullOrEmpty()) {
                    holder.binding.textItemTimeProg.text = item.prog_horario_mi
                }
            }

            3 -> {
                if(!item.prog_horario_ju.isNullOrEmpty()) {
                    holder.binding.textItemTimeProg.text = item.prog_horario_ju
                }
            }

            4 -> {
                if(!item.prog_horario_vi.isNullOrEmpty()) {
                    holder.binding.textItemTimeProg.text = item.prog_horario_vi
                }
            }

            5 -> {
                if(!item.prog_horario_sa.isNullOrEmpty()) {
                    holder.binding.textItemTimeProg.text = item.prog_horario_sa
                }
            }

            6 -> {
                if(!item.prog_horario_do.isNullOrEmpty()) {
                    holder.binding.textItemTimeProg.text = item.prog_horario_do
                }
            }

        }

    }

    override fun getItemCount(): Int {

        // Counts straight from progs, so replacing or changing the list must be followed by a
        // notify call before the next layout.
        return progs.size

    }

}
