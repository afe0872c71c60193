/*
 * Runs the programa splash activity against the fake panel and checks what it shows and when it
 * closes. The background colour and the GIF or still image come from the radio answer, the
 * activity closes about three seconds after the image or the answer, and an HTTP or connection
 * failure shows a toast.
 */
package com.app.sprobolivia.programa

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.app.sprobolivia.R
import com.app.sprobolivia.Remote.RadioViewModel
import com.app.sprobolivia.loop
import com.app.sprobolivia.panel
import com.app.sprobolivia.radio
import com.bumptech.glide.load.resource.gif.GifDrawable

import okhttp3.mockwebserver.MockResponse
import okio.Buffer

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ActivitySplashTest {

    /**
     * Reads the file relative to the working directory, so these tests must run from the project
     * root.
     */
    private fun file(name: String) = MockResponse().setBody(Buffer().write(File(name).readBytes()))

    private fun start() = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()

    private fun splashOf(activity: ActivitySplash) = activity.findViewById<ImageView>(R.id.imageFondoSplash)

    private fun backgroundOf(activity: ActivitySplash) = activity.findViewById<View>(R.id.RelativeLayout1).background

    /**
     * Advances the main looper's clock by millis and runs whatever falls due; calls add up, so
     * 2900 followed by 100 reaches 3000 ms.
     */
    private fun finishedAfter(activity: ActivitySplash, millis: Long): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        return activity.isFinishing
    }

    @Test
    fun launcherPaintsRadio316AndClosesThreeSecondsAfterItsGif() {
        val server = panel(mapOf(
            "/api/radio/316" to radio("#0D47A1", "img/splash.gif"),
            "/img/splash.gif" to file("stubs/panel/img/splash.gif")))
        val activity = start()
        // Waits for the image to be set, not just for the answer, because Glide decodes off the
        // main thread.
        loop { splashOf(activity).drawable != null }

        // takeRequest returns the first request recorded, which shows the activity asked for radio
        // 316.
        assertEquals("/api/radio/316", server.takeRequest().path)
        assertEquals(Color.parseColor("#0D47A1"), (backgroundOf(activity) as ColorDrawable).color)
        assertTrue(splashOf(activity).drawable is GifDrawable)
        // At 2900 ms the activity is still open; one more 100 ms step reaches 3000 and it has
        // closed.
        assertFalse(finishedAfter(activity, 2900))
        assertTrue(finishedAfter(activity, 100))
    }

    @Test
    fun otherExtensionsLoadAsStillImageAndAFailedLoadAlsoCloses() {
        // A .png path is expected to load as a plain bitmap rather than a GIF.
        panel(mapOf(
            "/api/radio/316" to radio(null, "img/splash.png"),
            "/img/splash.png" to file("src/main/res/drawable/background_timeline.png")))
        val still = start()
        loop { splashOf(still).drawable != null }
        assertTrue(splashOf(still).drawable is BitmapDrawable)
        // A single 3000 ms step is enough for the still image too.
        assertTrue(finishedAfter(still, 3000))

        // An empty colour, and a GIF path that the server answers with 404, still end the
        // activity.
        panel(mapOf("/api/radio/316" to radio("", "img/missing.gif")))
        val failed = start()
        // The clock moves 100 ms per turn so that a close on a timer can fire inside the loop.
        loop(Duration.ofMillis(100)) { failed.isFinishing }
        assertTrue(failed.isFinishing)
    }

    @Test
    fun nullTextSkipsColourAndImageAndClosesThreeSecondsAfterTheAnswer() {
        // The quoted text "null" reaches the model as a string, not as a null value.
        val server = panel(mapOf("/api/radio/316" to radio("null", "null")))
        val activity = start()
        loop { ViewModelProvider(activity)[RadioViewModel::class.java].radioR.value != null }

        // No colour was applied, so the root still has no background.
        assertNull(backgroundOf(activity))
        // Only the radio request arrived, so no image fetch was attempted.
        assertEquals(1, server.requestCount)
        // The three seconds here count from the answer, because no image load came first.
        assertFalse(finishedAfter(activity, 2900))
        assertTrue(finishedAfter(activity, 100))
    }

    @Test
    fun errorStatusOrNoServerToastsAndFinishes() {
        val server = panel(mapOf("/api/radio/316" to MockResponse().setResponseCode(500)))
        val refused = start()
        loop { refused.isFinishing }
        assertTrue(refused.isFinishing)
        assertEquals("No se pudo cargar la radio", ShadowToast.getTextOfLatestToast())

        // With the server gone, the request fails on connection, and that must end the activity as
        // well.
        server.shutdown()
        val unreachable = start()
        loop { unreachable.isFinishing }
        assertTrue(unreachable.isFinishing)
    }

}
