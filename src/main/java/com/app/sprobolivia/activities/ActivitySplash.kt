/*
 * Shows a splash layout, starts the Mobile Ads SDK and asks the shared RadioViewModel for a radio,
 * then closes once the view model answers. Observers are attached in onStart just before the
 * request and detached in onStop, so they do not pile up over repeated start and stop cycles. A
 * result leads to the interstitial or to finish(), and an error shows a toast and finishes.
 */
package com.app.sprobolivia.activities

import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.app.sprobolivia.R
import com.app.sprobolivia.Remote.RadioModel
import com.app.sprobolivia.Remote.RadioViewModel
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd

@Suppress("DEPRECATION")
class ActivitySplash : AppCompatActivity() {

    private val viewModel: RadioViewModel by viewModels()

    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The completion listener is empty, so nothing here waits for the SDK to finish
        // initializing.
        MobileAds.initialize(this) {}
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to the activity sends the request again.
        initObservers()
        viewModel.getRadio(316)
    }

    override fun onStop() {
        super.onStop()
        // Removes everything initObservers attached for this owner, which keeps the onStart and
        // onStop calls paired.
        removeObserver()
    }

    private fun initObservers() {

        viewModel.radioR.observe(this, Observer<RadioModel> {
            // With no interstitial loaded there is nothing to show, so the splash closes.
            interstitialAd?.show(this) ?: finish()
        })

        viewModel.errorR.observe(this, object : Observer<Exception> {
            override fun onChanged(e: Exception) {

                Toast.makeText(this@ActivitySplash, "No se pudo cargar la radio", Toast.LENGTH_SHORT)
                    .show()
                // Any error closes the splash right after the toast.
                finish()

            }
        })

    }

    private fun removeObserver() {
        viewModel.radioR.removeObservers(this)
        viewModel.errorR.removeObservers(this)
    }

    private fun loadInterstitialAd(){

        // Only writes a log line and leaves interstitialAd as it is.
        Log.d("INFO", "AdMob Interstitial is Disabled")

    }

}
