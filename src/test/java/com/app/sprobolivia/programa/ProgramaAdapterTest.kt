/*
 * Places ProgramaAdapter in a bare RecyclerView on a plain FragmentActivity and checks each row's
 * text, its background and the photo request.
 */
package com.app.sprobolivia.programa

import android.os.Looper
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.sprobolivia.R
import com.app.sprobolivia.loop
import com.app.sprobolivia.panel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgramaAdapterTest {

    @Test
    fun rowsShowTheDayOfTipoHighlightTheIndexAndLoadThePhoto() {
        // With an empty answer map every request gets 404 but is still recorded, so the photo
        // request can be counted.
        val server = panel(emptyMap())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // With tipo 2, only prog_horario_mi appears, so the third row, which lacks it, shows an
        // empty string.
        val progs = arrayListOf(
            ProgramaModel(prog_horario_mi = "06:00", prog_horario_ju = "07:00"),
            ProgramaModel(prog_foto = "img/prog.png", prog_horario_mi = "08:00"),
            ProgramaModel(prog_horario_lu = "10:00"))
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        // The adapter takes the list, the context and tipo; setting index to 1 marks the second
        // row.
        list.adapter = ProgramaAdapter(progs, activity, 2).apply { index = 1 }
        activity.setContentView(list)
        // Running the main looper performs the pending layout, so view holders exist for all three
        // rows.
        shadowOf(Looper.getMainLooper()).idle()

        // The !! fails the test if any row was not laid out.
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textItemTimeProg) }
        assertEquals(listOf("06:00", "08:00", ""), rows.map { it.text.toString() })
        // Only the row at index gets the vivo background; the others keep the plain timeline one.
        assertEquals(
            listOf(R.drawable.background_timeline, R.drawable.background_timeline_vivo, R.drawable.background_timeline),
            rows.map { shadowOf(it.background).createdFromResId })
        // The photo loads off the main thread, so this waits until the server has seen its only
        // request.
        loop { server.requestCount == 1 }
        // The relative prog_foto path is requested from the panel's root.
        assertEquals("/img/prog.png", server.takeRequest().path)
    }

}
