/*
 * Declares the home module's Retrofit endpoints and runs each one through load. The Service proxy
 * is built lazily from AppApi's shared Retrofit, which posts callbacks to the main thread, so load
 * can set LiveData values directly.
 */
package com.zalbevik.ringtone.network.repository.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalbevik.ringtone.network.entity.MusicListRespBean
import com.zalbevik.ringtone.network.entity.VideoBean
import com.zalbevik.ringtone.newnetwork.AppApi
import com.zalbevik.ringtone.ui.videoproduce.TemplateImageBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The home module's backend calls; each answers a LiveData that gets the data, or null on failure. */
object HomeRequest {

    class Answer<T> {
        /**
         * -1 stays when an answer carries no code, and load accepts only 0, so such an answer
         * reads as failure.
         */
        var code = -1
        var msg: String? = null
        var data: T? = null
    }

    interface Service {
        @GET("api/template/picture")
        fun pictureTemplate(): Call<Answer<List<TemplateImageBean>>>

        @GET("api/music/list")
        fun musicList(@Query("limit") limit: Int, @Query("page") page: Int, @Query("keyword") keyword: String?): Call<Answer<List<MusicListRespBean>>>

        @FormUrlEncoded
        @POST("api/music/change")
        fun changeMusic(@Field("videoId") videoId: Int, @Field("musicId") musicId: Int): Call<Answer<VideoBean>>
    }

    private val service: Service by lazy { AppApi.retrofit().create(Service::class.java) }

    fun pictureTemplate(context: Context): LiveData<List<TemplateImageBean>?> = load(service.pictureTemplate())

    fun musicList(context: Context, limit: Int, page: Int, keyword: String?): LiveData<List<MusicListRespBean>?> =
        load(service.musicList(limit, page, keyword))

    fun changeMusic(context: Context, videoId: Int, musicId: Int): LiveData<VideoBean?> =
        load(service.changeMusic(videoId, musicId))

    /**
     * Returns at once with an empty LiveData, and observers see nothing until the answer arrives.
     * Null results from four cases: a missing body (a non-2xx reply), a nonzero code, a thrown
     * failure, and code 0 with no data. So null alone can't tell failure from an empty result.
     */
    private fun <T> load(call: Call<Answer<T>>): LiveData<T?> {
        // A new LiveData per call, so one request's result never reaches another request's
        // observers.
        val live = MutableLiveData<T?>()
        call.enqueue(object : Callback<Answer<T>> {
            override fun onResponse(call: Call<Answer<T>>, response: Response<Answer<T>>) {
                val body = response.body()
                live.value = if (body != null && body.code == 0) body.data else null
            }

            override fun onFailure(call: Call<Answer<T>>, t: Throwable) {
                live.value = null
            }
        })
        return live
    }
}
