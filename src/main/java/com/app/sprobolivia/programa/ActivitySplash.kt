/*
 * Shows a splash screen styled by the radio record fetched through RadioViewModel, then closes
 * itself a few seconds after the splash image settles. On each start it attaches observers and
 * requests the record. The success observer sets the background colour from radio_splash_color and
 * loads radio_splash from SERVER_URL with Glide. The image is loaded as an animated GIF when the
 * path ends in "gif" and as a plain drawable otherwise. Whether the image loads, fails or is
 * absent, control ends in timeoutSplash, which finishes the activity. An error from the view model
 * logs, shows a toast and closes at once, and onStop detaches both observers.
 */
package com.app.sprobolivia.programa

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.app.sprobolivia.Remote.RadioModel
import com.app.sprobolivia.Remote.RadioViewModel
import com.app.sprobolivia.Remote.RetrofitSingleton
import com.app.sprobolivia.databinding.ActivitySplashBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.interstitial.InterstitialAd

import java.util.StringTokenizer

class ActivitySplash : AppCompatActivity() {

    private val viewModel: RadioViewModel by viewModels()

    private var interstitialAd: InterstitialAd? = null

    /**
     * Assigned in onCreate, which always runs before onStart, where the observers that read it are
     * attached.
     */
    private lateinit var binding : ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        initObservers()
        viewModel.getRadio(316)
    }

    override fun onStop() {
        super.onStop()
        removeObserver()
    }

    private fun initObservers() {

        viewModel.radioR.observe(this,object : Observer<RadioModel>{
            override fun onChanged(t: RadioModel) {
                // Both checks are needed: a null or empty value and the literal text "null" both
                // skip the colour, leaving the layout's own background.
                if(!t.radio_splash_color.isNullOrEmpty()) {
                    if (t.radio_splash_color != "null") {
                        // parseColor takes forms such as "#RRGGBB" and throws
                        // IllegalArgumentException on text it cannot read.
                        binding.RelativeLayout1.setBackgroundColor(Color.parseColor(t.radio_splash_color))
                    }
                }

                // With no usable splash image, the timer starts at once.
                if(!t.radio_splash.isNullOrEmpty()) {
                    if (t.radio_splash != "null") {
                        var extension = ""
                        // Paths of four characters or fewer keep an empty extension and fall
                        // through to the plain-drawable branch.
                        if (t.radio_splash.length > 4){
                            // The last dot-separated token is taken as the file extension
                            val tokens = StringTokenizer(t.radio_splash, ".")
                            // For "splash/fondo.gif" the tokens are "splash/fondo" and "gif", so
                            // extension ends as "gif"; a path with no dot leaves the whole path as
                            // the extension.
                            while (tokens.hasMoreTokens()){
                                extension = tokens.nextToken()
                            }
                        }
                        // The match is case-sensitive, so a path ending in "GIF" loads through the
                        // plain branch.
                        if (extension == "gif"){
                            Glide.with(this@ActivitySplash)
                                .asGif().load("${RetrofitSingleton.SERVER_URL}${t.radio_splash}")
                                .into(object : ImageViewTarget<GifDrawable>(binding.imageFondoSplash) {
                                    override fun setResource(resource: GifDrawable?) {
                                        // resource is null when Glide clears the target, which
                                        // empties the image view.
                                        view.setImageDrawable(resource)
                                    }

                                    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                                        // The super call passes the drawable to setResource and
                                        // starts the GIF animation before the timer begins.
                                        super.onResourceReady(resource, transition)
                                        timeoutSplash(t)
                                    }

                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        super.onLoadFailed(errorDrawable)
                                        // A failed load still starts the timer, so a broken image
                                        // does not keep the splash open.
                                        timeoutSplash(t)
                                    }
                                })
                        }else {
                            Glide.with(this@ActivitySplash)
                                .load("${RetrofitSingleton.SERVER_URL}${t.radio_splash}")
                                .into(object : DrawableImageViewTarget(binding.imageFondoSplash) {
                                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                        super.onResourceReady(resource, transition)
                                        // Same timing as the GIF branch: the countdown starts only
                                        // after the static image is shown.
                                        timeoutSplash(t)
                                    }

                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        super.onLoadFailed(errorDrawable)
                                        timeoutSplash(t)
                                    }
                                })
                        }
                    } else timeoutSplash(t)
                } else timeoutSplash(t)
            }
        })

        viewModel.errorR.observe(this, object : Observer<Exception> {
            override fun onChanged(e: Exception) {
                Log.e("ErrorRadio",e.toString())
                Toast.makeText(this@ActivitySplash, "No se pudo cargar la radio", Toast.LENGTH_SHORT).show()
                // Any error closes the splash at once, without waiting for the timer.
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

    internal fun timeoutSplash(radioModel : RadioModel){
        // The timer runs 3000 ms with a 1500 ms tick interval; onTick does nothing, so the splash
        // closes three seconds after this call.
        object : CountDownTimer(3000, 1500) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                finish()
            }
        }.start()
    }

}
