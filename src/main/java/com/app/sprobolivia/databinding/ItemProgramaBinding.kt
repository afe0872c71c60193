/*
 * Wraps a row view that is already inflated and looks up its time icon and time text once, so
 * callers keep direct references instead of searching the view again.
 */
package com.app.sprobolivia.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.sprobolivia.R

/** View binding of layout/item_programa, written by hand as the Android Gradle plugin would generate it. */
class ItemProgramaBinding private constructor(val root: View) {

    val imageItemTimeProg: ImageView = root.findViewById(R.id.imageItemTimeProg)

    val textItemTimeProg: TextView = root.findViewById(R.id.textItemTimeProg)

    companion object {
        fun bind(view: View) = ItemProgramaBinding(view)
    }

}
