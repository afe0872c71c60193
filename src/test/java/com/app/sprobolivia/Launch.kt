/*
 * Builds a launch intent, takes the activity through its start-up callbacks, and then polls the
 * main looper in 100 ms clock steps until the activity finishes or the wait runs out. The window
 * is captured at most once, on the first poll that finds a drawable in the splash view.
 */
package com.app.sprobolivia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.time.Duration

/**
 * Starts the app the way Android does, against the server at -Dserver.url: the manifest's launcher,
 * or the activity class named by -Dactivity. Prints the toasts shown and whether it finished, and saves
 * the window to target/splash.png once the splash image is in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // A -Dactivity class name takes precedence; otherwise the manifest's launch intent is
        // used, and the !! fails the run if the package declares none.
        val intent = System.getProperty("activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        val splash = activity.findViewById<ImageView>(R.id.imageFondoSplash)
        // Keeps the capture from repeating on later turns of the loop.
        var saved = false
        loop(Duration.ofMillis(100)) {
            if (!saved && splash.drawable != null) {
                val window = activity.window.decorView
                // The bitmap takes the size of the laid-out decor view; a zero width or height
                // would make createBitmap throw.
                val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
                window.draw(Canvas(bitmap))
                // The path is relative to the working directory, and the target folder must
                // already exist for the stream to open.
                File("target/splash.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Saved the window to target/splash.png")
                saved = true
            }
            // The block's value tells loop to stop once the activity is finishing.
            activity.isFinishing
        }
        // The toast count covers every toast shown so far in this run.
        println("Toasts shown: ${ShadowToast.shownToastCount()}, the last: ${ShadowToast.getTextOfLatestToast()}")
        println("Finished: ${activity.isFinishing}")
    }

}
