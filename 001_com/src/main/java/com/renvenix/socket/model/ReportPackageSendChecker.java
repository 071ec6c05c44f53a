/*
 * Queues outgoing report packages for a socket session and decides when each one is written. A
 * process-wide instance comes from getInstance with double-checked locking. The listener passed on
 * later calls is ignored until destory clears the instance. sessionWrite handles login and
 * heartbeat packages specially and appends everything else to clientList, all under the clientList
 * lock.
 */
package com.renvenix.socket.model;

import com.renvenix.socket.listener.IdleSocketListener;
import com.renvenix.socket.utils.MLog;

import org.apache.mina.core.session.IoSession;

public class ReportPackageSendChecker extends SendChecker{
     
    public ReportPackageSendChecker(IdleSocketListener idleListener) {
         super(idleListener);
         TAG = "XMM";
         m_PackageType = 0;
     }
         
     private static ReportPackageSendChecker instance = null;
    
    public static ReportPackageSendChecker getInstance(IdleSocketListener idleListener){
        if (instance == null) {
            synchronized (ReportPackageSendChecker.class) {
                if (instance == null) {
                    instance = new ReportPackageSendChecker(idleListener);
                }
            }
        }
        return instance;
    }
    
    @Override
    public void sessionWrite(IoSession session, PackageData pkg) {

        synchronized (clientList) {
            MLog.d(TAG, "***发送之前，还剩余没发送的包的数量***:" + clientList.size());
            // A login package goes to the head of the queue unless a login is already there. The
            // head is written at once, even when other packages are waiting.
            if (pkg.getBusinessID() == 2) { // 登录包
                if (clientList.size() <= 0 || clientList.get(0).getData().getBusinessID() != 2) {
                    clientList.add(0, new PackageWorker(pkg));
                }
                idleWrite(session, clientList.get(0).getData());
            } else if (pkg.getBusinessID() == 1) { // 打包数据:心跳包
                // A heartbeat is queued and written only when nothing is pending; otherwise it is
                // dropped.
                if (clientList.size() == 0) {
                    MLog.d(TAG, "发送列表为空 发送心跳包");
                    clientList.add(0, new PackageWorker(pkg));
                    idleWrite(session, clientList.get(0).getData());
                }
            }
            else{
                // Other packages go to the tail and are written here only if the queue was empty
                // before; otherwise they wait behind earlier ones.
                clientList.add(new PackageWorker(pkg));
                if(clientList.size() == 1) {    //判断发送链表是否为空
                    idleWrite(session, clientList.get(0).getData());
                }
            }
        }
    }
    
    @Override
    public void destory(){
        super.destory();
        // Clearing instance lets the next getInstance call build a fresh checker with a new
        // listener.
        instance = null;
    }
     
 }
