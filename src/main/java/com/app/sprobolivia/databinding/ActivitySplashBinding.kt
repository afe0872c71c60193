/*
 * Inflates the splash layout with no parent and exposes its root and splash image. The private
 * constructor leaves inflate as the only way to get an instance.
 */
package com.app.sprobolivia.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import com.app.sprobolivia.R

/** View binding of layout/activity_splash, written by hand as the Android Gradle plugin would generate it. */
class ActivitySplashBinding private constructor(val root: RelativeLayout) {

    val RelativeLayout1: RelativeLayout = root

    val imageFondoSplash: ImageView = root.findViewById(R.id.imageFondoSplash)

    companion object {
        // With a null parent, the root's own layout attributes are not applied, and the cast
        // throws if the layout's root is not a RelativeLayout.
        fun inflate(inflater: LayoutInflater) =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false) as RelativeLayout)
    }

}
