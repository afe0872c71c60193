/*
 * Checks that the splash activity in this package finishes both after a successful radio answer
 * and after a 404, and that the failure also shows a toast.
 */
package com.app.sprobolivia.activities

import androidx.lifecycle.ViewModelProvider

import com.app.sprobolivia.Remote.RadioViewModel
import com.app.sprobolivia.loop
import com.app.sprobolivia.panel
import com.app.sprobolivia.radio

import okhttp3.mockwebserver.MockResponse

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivitySplashTest {

    @Test
    fun answerWithNoAdFinishesAndAFailureToastsAndFinishes() {
        panel(mapOf("/api/radio/316" to radio("#0D47A1", "img/splash.gif")))
        val answered = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        loop { answered.isFinishing }
        // A new ViewModelProvider on the same activity returns the activity's existing
        // RadioViewModel, so this reads the answer the activity itself received.
        assertNotNull(ViewModelProvider(answered)[RadioViewModel::class.java].radioR.value)
        assertTrue(answered.isFinishing)

        // panel shuts the first server down and serves this 404 on the same port before the second
        // activity starts.
        panel(mapOf("/api/radio/316" to MockResponse().setResponseCode(404)))
        val failed = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        loop { failed.isFinishing }
        assertTrue(failed.isFinishing)
        // The latest toast is the one the failed activity showed, since the successful run is not
        // expected to toast.
        assertEquals("No se pudo cargar la radio", ShadowToast.getTextOfLatestToast())
    }

}
