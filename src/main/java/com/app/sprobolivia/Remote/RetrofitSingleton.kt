package com.app.sprobolivia.Remote

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object RetrofitSingleton {

    /**
     * Root of the panel server; images hang off it too. The system property server.url points it
     * at another host.
     */
    val SERVER_URL: String = System.getProperty("server.url", "https://media-host.example/panelradiotv/server/public/")

    /**
     * Relative endpoint paths in RetrofitRequest resolve against this base, so it must keep its
     * trailing slash.
     */
    private val BASE_URL = SERVER_URL + "api/"

    /**
     * Built once, on first access to the object; every request shares the 120-second connect and
     * read timeouts.
     */
    val request: RetrofitRequest = Retrofit
        .Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(
            OkHttpClient
                .Builder()
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .build()
        )
        .build()
        .create(RetrofitRequest::class.java)

}
