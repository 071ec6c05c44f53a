/*
 * Declares Retrofit suspend endpoints for file upload, registration, chat-log fetching and
 * push-token storage, each returning its payload inside a BaseResponse. Form endpoints send @Field
 * pairs, GET endpoints send @Query parameters, and uploads send a multipart file with a numeric
 * type part defaulting to 3. Paths beginning with a slash resolve against the host root of the
 * base URL, while the others are appended to the base URL's own path.
 */
package com.evtavo.thinkim.core.im.net

import com.evtavo.thinkim.core.im.bean.RegisterBean
import com.evtavo.thinkim.core.im.net.bean.BaseResponse
import com.evtavo.thinkim.core.im.net.bean.FileUpload
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface HttpService {
    /**
     * 上传文件
     */
    @Multipart
    @POST("api/file_upload")
    suspend fun uploadFile(@Part file: MultipartBody.Part, @Part("type") type: Int = 3): BaseResponse<FileUpload>

    /**
     * 上传文件（海外）
     */
    @Multipart
    @POST("api/publicUpload")
    suspend fun uploadOverseasFile(@Part file: MultipartBody.Part, @Part("type") type: Int = 3): BaseResponse<FileUpload>

    /**
     * user_type is sent as 1 unless the caller passes another value.
     */
    @FormUrlEncoded
    @POST("index/User/register")
    suspend fun register(
        @Field("user_name") username: String,
        @Field("nick_name") nickname: String,
        @Field("user_type") userType: Int = 1,
    ): BaseResponse<RegisterBean>

    /**
     * Each chat log row comes back as a map of string keys to string values.
     */
    @GET("Index/index/getPrivateChatLog")
    suspend fun getPrivateChatLog(
        @Query("uid") uid: String,
        @Query("to_id") toId: String,
        @Query("log_id") logId: Long
    ): BaseResponse<List<HashMap<String, String>>>

    @GET("Index/index/getChatLog")
    suspend fun getServiceChatLog(
        @Query("uid") uid: String,
        @Query("log_id") logId: Long
    ): BaseResponse<List<HashMap<String, String>>>

    @FormUrlEncoded
    @POST("/api/user-firebase-tokens")
    suspend fun uploadFirebaseToken(
        @Field("user_id") userId: Int,
        @Field("token") token: String,
        @Field("os") os: String,
        @Field("channel") appType: Int,
    ): BaseResponse<String>

    /**
     * os defaults to android when not given.
     */
    @FormUrlEncoded
    @POST("/api/user-firebase-tokens/delete")
    suspend fun clearFirebaseToken(
        @Field("user_id") userId: Int,
        @Field("channel") channel: Int,
        @Field("os") os: String = "android",
    ): BaseResponse<String>
}
