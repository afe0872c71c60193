/*
 * Declares the one endpoint, GET radio/{id}, whose response body is read as a RadioModel.
 */
package com.app.sprobolivia.Remote

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface RetrofitRequest {

    @GET("radio/{id}")
    fun getRadio(@Path("id") id: Int): Call<RadioModel>

}
