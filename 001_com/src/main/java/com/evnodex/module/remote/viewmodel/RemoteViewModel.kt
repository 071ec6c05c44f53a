/*
 * Holds the observable UI state shared by the remote module's screens as LiveData fields, some of
 * them UnPeekLiveData. It also owns one RemoteRequest, which is created on first use and cleared
 * together with the view model.
 */
package com.evnodex.module.remote.viewmodel

import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.evnodex.module.remote.bean.OrderDetail
import com.evnodex.module.remote.bean.RemoteTaskProcess
import com.evnodex.module.remote.request.RemoteRequest
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel

class RemoteViewModel : BaseViewModel() {

    /**
     * 专注模式
     */
    var isFocusMode: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 更改order后告诉ui更新
     */
    var isModifyOrder: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 评价订单是否成功
     */
    var isCommentSuccess: UnPeekLiveData<Boolean> = UnPeekLiveData()

    var homeTabIndex: UnPeekLiveData<Int> = UnPeekLiveData()

    /**
     * 未读消息的数量
     */
    var unReadMsgCount: MutableLiveData<Int> = MutableLiveData()

    /**
     * 当前订单
     */
    var orderIng: MutableLiveData<OrderDetail> = MutableLiveData()

    /**
     * 当前正在聊天的userId
     */
    var userIdChatIng: MutableLiveData<String> = MutableLiveData()

    /**
     * 远程任务进度
     */
    var mRemoteTaskProcess: UnPeekLiveData<RemoteTaskProcess> =
        UnPeekLiveData()

    var networkType: MutableLiveData<Int> = MutableLiveData()


    /**
     * The Lazy builds one RemoteRequest on the first read, and every later read returns that same
     * instance.
     */
    private val remoteRequestDelegate = lazy { RemoteRequest() }
    val remoteRequest: RemoteRequest
        get() {
            val remoteRequest by remoteRequestDelegate
            return remoteRequest
        }

    override fun onCleared() {
        super.onCleared()
        // Reading remoteRequest here builds the RemoteRequest if nothing has used it before, and
        // then clears it.
        remoteRequest.onCleared()
    }

}
