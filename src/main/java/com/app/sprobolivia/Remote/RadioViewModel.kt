/*
 * Fetches one radio in the background and reports the outcome through two LiveData fields that
 * callers observe. Each getRadio call enqueues a fresh request, and exactly one of the two fields
 * then receives a posted value.
 */
package com.app.sprobolivia.Remote

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class RadioViewModel : ViewModel() {

    /**
     * Holds the last successful answer and stays null until one arrives.
     */
    val radioR = MutableLiveData<RadioModel>()

    /**
     * Holds the last failure, whether an HTTP error status, an empty body or a transport error.
     */
    val errorR = MutableLiveData<Exception>()

    /**
     * The callback may run off the main thread, so the values are posted. An error status or an
     * empty body goes to errorR like a network failure.
     */
    fun getRadio(id: Int) {
        RetrofitSingleton.request.getRadio(id).enqueue(object : Callback<RadioModel> {
            override fun onResponse(call: Call<RadioModel>, response: Response<RadioModel>) {
                val radio = response.body()
                if (response.isSuccessful && radio != null) radioR.postValue(radio) else errorR.postValue(HttpException(response))
            }

            override fun onFailure(call: Call<RadioModel>, t: Throwable) {
                // Retrofit hands over a Throwable, so errors that are not Exceptions are wrapped
                // to fit errorR's type.
                errorR.postValue(t as? Exception ?: Exception(t))
            }
        })
    }

}
