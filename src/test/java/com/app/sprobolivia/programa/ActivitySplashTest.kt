package com.app.sprobolivia.programa

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.app.sprobolivia.R
import com.app.sprobolivia.Remote.RadioViewModel
import com.app.sprobolivia.loop
import com.app.sprobolivia.panel
import com.app.sprobolivia.radio
import com.bumptech.glide.load.resource.gif.GifDrawable

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    private var server: MockWebServer? = null

    @After
    fun stop() {
        server?.shutdown()
    }

    private fun image(name: String) = MockResponse().setBody(Buffer().write(File(name).readBytes()))

    private fun start() = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()

    private fun closesAfterTimer(activity: ActivitySplash) {
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun launcherPaintsRadio316AndClosesThreeSecondsAfterItsGif() {
        server = panel(mapOf(
            "/api/radio/316" to radio("#0D47A1", "img/splash.gif"),
            "/img/splash.gif" to image("stubs/panel/img/splash.gif")))
        val activity = start()
        val splash = activity.findViewById<ImageView>(R.id.imageFondoSplash)
        loop { splash.drawable != null }

        assertEquals("/api/radio/316", server!!.takeRequest().path)
        assertEquals(Color.parseColor("#0D47A1"), (activity.findViewById<android.view.View>(R.id.RelativeLayout1).background as ColorDrawable).color)
        assertTrue(splash.drawable is GifDrawable)
        closesAfterTimer(activity)
    }

    @Test
    fun otherExtensionsLoadAsStillImageAndAFailedLoadAlsoCloses() {
        server = panel(mapOf(
            "/api/radio/316" to radio(null, "img/splash.png"),
            "/img/splash.png" to image("src/main/res/drawable/background_timeline.png")))
        val still = start()
        val splash = still.findViewById<ImageView>(R.id.imageFondoSplash)
        loop { splash.drawable != null }
        assertTrue(splash.drawable is BitmapDrawable)
        closesAfterTimer(still)

        server!!.shutdown()
        server = panel(mapOf("/api/radio/316" to radio("", "img/missing.gif")))
        val failed = start()
        loop(Duration.ofMillis(100)) { failed.isFinishing }
        assertTrue(failed.isFinishing)
    }

    @Test
    fun nullTextSkipsColourAndImageSoTheSplashStays() {
        server = panel(mapOf("/api/radio/316" to radio("null", "null")))
        val activity = start()
        loop { ViewModelProvider(activity)[RadioViewModel::class.java].radioR.value != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        assertNull(activity.findViewById<android.view.View>(R.id.RelativeLayout1).background)
        assertEquals(1, server!!.requestCount)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun errorStatusOrNoServerToastsAndFinishes() {
        server = panel(mapOf("/api/radio/316" to MockResponse().setResponseCode(500)))
        val refused = start()
        loop { refused.isFinishing }
        assertEquals("No se pudo cargar la radio", ShadowToast.getTextOfLatestToast())
        assertTrue(refused.isFinishing)

        server!!.shutdown()
        val unreachable = start()
        loop { unreachable.isFinishing }
        assertTrue(unreachable.isFinishing)
    }

}
