package com.evtavo.thinkim.core.im.net

import com.evtavo.thinkim.core.im.ThinkClient
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The IM server's HTTP API (history, register, uploads). The address is the options' base URL;
 * the system property "thinkim.http.url" points it at another server (e.g. this machine).
 */
object HttpServiceManager {
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }

    private fun create(baseUrl: String): HttpService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(HttpService::class.java)

    /** The chat server. */
    fun getServer(): HttpService =
        create(System.getProperty("thinkim.http.url") ?: ThinkClient.instance.options.getHttpBaseUrl())

    /** The file and token server. */
    fun getFileServer(): HttpService =
        create(System.getProperty("thinkim.file.url") ?: (ThinkClient.instance.options.getFileUrl() + "/"))
}
