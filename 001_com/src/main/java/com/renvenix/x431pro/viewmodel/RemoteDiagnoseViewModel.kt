/*
 * Supplies remote-diagnosis screens with shop lists, shop details, user order info and recent chat
 * messages. Shop and order calls build a parameter map, add a sign from SignUtils computed from
 * the stored token and the map, and hand the map to RemoteDiagnoseRequest. Their results are read
 * through that request's LiveData, which the liveData accessors return. Chat history is fetched
 * asynchronously from EMClient and posted into a local LiveData.
 */
package com.renvenix.x431pro.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ActivityUtils
import com.evtavo.thinkbase.common.PreferencesManager
import com.renvenix.x431pro.utils.SignUtils
import com.renvenix.x431pro.utils.Tools
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMCursorResult
import com.hyphenate.chat.EMMessage
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.evnodex.module.diagnose.request.RemoteDiagnoseRequest
import com.orhanobut.hawk.Hawk
import com.evtavo.bean.ShopDetailItem
import com.evtavo.bean.UserOrderInfoItem
import com.evtavo.net.bean.ErrorInfo
import com.evtavo.thinkbase.bean.RecentContactBusinessInfo
import com.evtavo.thinkbase.bean.UserInfoBean
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel

class RemoteDiagnoseViewModel : BaseViewModel(){
    private val tag = "RemoteDiagnoseViewModel"
    private val remoteDiagnoseRequest = RemoteDiagnoseRequest()
    /**
     * Built from the top activity when the view model is created, so an activity must be on screen
     * then; otherwise the cast to Context throws.
     */
    private val preferencesManager = PreferencesManager.getInstance(ActivityUtils.getTopActivity() as Context)
    /**
     * Shared by every requestShopList call and changed in place each time.
     */
    private val paramMap = HashMap<String, String>()

    private val messageList: MutableLiveData<MutableList<EMMessage>> = MutableLiveData()

    /**
     * 获取店铺列表， KeyWord为搜索
     * */
    fun requestShopList(page: Int = 1,keyWord: String? = null,loadServer: Boolean = true){
        // A non-null keyWord is passed as a one-element array; otherwise null is passed.
        remoteDiagnoseRequest.getShopListCache(getShopListParams(page,keyWord),keyWord?.let { arrayOf(it) },loadServer)
    }

    fun getMessageList(userName: String) {
        Log.d(tag, "getMessageList userName:$userName")
        val conversation: EMConversation? =
            EMClient.getInstance().chatManager().getConversation(userName)
        // Without a local conversation for userName, nothing is fetched and messageList keeps its
        // previous value.
        if (conversation == null) {
            return
        }

        // Requests at most 5 messages with a null start message id.
        EMClient.getInstance().chatManager()
            .asyncFetchHistoryMessage(
                conversation.conversationId(),
                EMConversation.EMConversationType.Chat,
                5,
                null,
                object :
                    EMValueCallBack<EMCursorResult<EMMessage>?> {
                    override fun onSuccess(value: EMCursorResult<EMMessage>?) {
                        value?.let {
                            // postValue can be called from any thread, which matters because this
                            // callback comes from an asynchronous fetch.
                            messageList.postValue(value.data)
                            Log.d(tag, value.data.toString())
                        }
                    }

                    override fun onError(error: Int, errorMsg: String?) {

                    }
                })
    }

   /**
     * 根据店铺ID查询用户与店铺的消息
     * */
    fun getUserOrderInfoItem(businessId: String){
        val param = hashMapOf<String,String>()
        // The cast throws unless a UserInfoBean is stored under user_info.
        param["hx_id"] = (Hawk.get<Any>("user_info") as UserInfoBean).user_id.toString()
        param["b_id"] = businessId
        // The sign is computed before it is added, so it is taken over hx_id and b_id only.
        val sign = SignUtils.getSign(preferencesManager["token"],param)
        param["sign"] = sign
        remoteDiagnoseRequest.getUserOrderInfo(param)
    }

    /**
     * 获取店铺信息
     * businessId：店铺ID
     * */
    fun getShopDetails(businessId: String){
        val param: HashMap<String, String> = HashMap()
        val tUserId = preferencesManager["t_user_id"]
        param["t_user_id"] = tUserId
        param["b_id"] = businessId
        // The sign covers t_user_id and b_id, because it is put into the map afterwards.
        val sign = SignUtils.getSign(preferencesManager["token"],param)
        param["sign"] = sign
        remoteDiagnoseRequest.requestShopDetail(param)
    }

    private fun getShopListParams(
        page: Int,
        keyWord: String?
    ): HashMap<String, String> {
        paramMap.run {
            // Each call overwrites these keys in the shared map, for example page 3 becomes "3".
            this["hx_id"] = (Hawk.get<Any>("user_info") as UserInfoBean).user_id.toString()
            this["type"] = "2"
            this["page"] = page.toString()
            this["pagesize"] = "0"
            this["sn"] = Tools.getAISerialNumber(ActivityUtils.getTopActivity())
            // A null keyword removes any keyword left from an earlier search, so it is not sent
            // again.
            if (keyWord != null){
                this["keyword"] = keyWord
            } else {
                remove("keyword")
            }
            val sign = SignUtils.getSign(preferencesManager["token"],this)
            this["sign"] = sign
        }
        return paramMap
    }


    /**
     * Passes through the request object's shop LiveData without wrapping it.
     */
    fun liveDataShopList(): LiveData<MutableList<RecentContactBusinessInfo.RecentContactItem>> {
        val mShopInfos = remoteDiagnoseRequest.mShopInfos
        return mShopInfos
    }

    fun liveDataNetStateEvent(): ProtectedUnPeekLiveData<ErrorInfo> {
        val netStateEvent = remoteDiagnoseRequest.getNetStateEvent()
        return netStateEvent
    }
    fun liveDataUserOrderInfoItem(): LiveData<UserOrderInfoItem> {
        val mUserOrderInfoItem = remoteDiagnoseRequest.mUserOrderInfoItem
        return mUserOrderInfoItem
    }
    fun liveDataShopDetail(): LiveData<ShopDetailItem> {
        val mShopDetail = remoteDiagnoseRequest.mShopDetail
        return mShopDetail
    }
    /**
     * Filled only by getMessageList and exposed read-only as LiveData.
     */
    fun liveDataMessageList(): LiveData<MutableList<EMMessage>> {
        return messageList
    }

}
