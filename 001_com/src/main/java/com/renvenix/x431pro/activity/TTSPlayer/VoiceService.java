/*
 * Runs text-to-speech and raw-media playback for bound clients, which talk to it only through
 * messages sent to the Messenger returned by onBind. A client first sends an init message carrying
 * a locale, which builds the speech player through the factory. When the player reports that init
 * has finished, a SpeakThread starts; it repeatedly takes the head of a shared request list, plays
 * it, and blocks until a completion callback clears the busy flag and signals it. Language changes
 * are queued as transactions: while one is pending, new requests are buffered in it. Once playback
 * is idle, the player is closed and rebuilt for the new locale, and the buffered requests are then
 * moved back into the list. The request list is guarded by its own monitor, while the busy flag
 * and the thread-stop handshake use the service's monitor.
 */
package com.renvenix.x431pro.activity.TTSPlayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.activity.TTSPlayer.content.TTSParameter;
import com.renvenix.x431pro.activity.TTSPlayer.face.MP3MediaPlayer;
import com.renvenix.x431pro.activity.TTSPlayer.face.OnMediaPlayCompletListener;
import com.renvenix.x431pro.activity.TTSPlayer.utils.LocaleUtil;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 语音播放service
 */
public class VoiceService extends Service implements OnMediaPlayCompletListener {
    private static final String TAG = VoiceService.class.getSimpleName();
    private Context mContext;

    /**
     * Set from the init message's replyTo and used to send status messages back to that client.
     */
    private Messenger mClientMessenger;
    /**
     * Current playback thread; replaced each time startTTSPlay runs and set to null by
     * stopSpeakThread.
     */
    private SpeakThread mSpeakThread;

    /**
     * Locale the current speech player was built for; US English and plain English are both stored
     * as Locale.US, so locale comparisons treat them as one.
     */
    private Locale mLocale;

    private TTSPlayer mTTSPlayer;
    /**
     * True from the moment the speak thread starts an item until a completion callback clears it;
     * read and written only through the synchronized accessors, so it shares the service monitor
     * with stopSpeakThread's wait.
     */
    private boolean isSpeakBusy;

    /**
     * Pending requests, head first; every access synchronizes on this list because the messenger
     * handler, the speak thread and the player callbacks all touch it.
     */
    private List<TTSParameter> mTTSParameterlist;
    private MP3MediaPlayer mMediaplayer;
    /**
     * Item the speak thread is playing, or null when its last poll found the list empty.
     */
    private TTSParameter mPlayTTs;

    private LocaleChangeTransactionManager mLocaleChangeTransactionManager;

    /**
     * Created while the service is constructed, like the messenger's handler, so runnables posted
     * here run on the same looper that handles client messages.
     */
    Handler mHandler = new Handler();


    /**
     * Queue of requested locale changes, oldest first. The head is the change being worked on,
     * while the current transaction is the one most recently requested and receives newly arriving
     * requests.
     */
    public class LocaleChangeTransactionManager {
        private ConcurrentLinkedQueue<LocaleChangeTransaction> mLocaleChangeTransactionConcurrentLinkedQueue;
        private LocaleChangeTransaction mCurrentLocaleChangeTransaction;

        public LocaleChangeTransactionManager() {
            mLocaleChangeTransactionConcurrentLinkedQueue = new ConcurrentLinkedQueue<>();
            mCurrentLocaleChangeTransaction = null;
        }

        /**
         * A change counts as pending for as long as any transaction remains queued.
         */
        public boolean isChangeLanguage() {
            return !mLocaleChangeTransactionConcurrentLinkedQueue.isEmpty();
        }

        /**
         * Returns the transaction last passed to setCurrentLocaleChangeTransaction, but only while
         * the queue is non-empty; once every transaction is removed it yields null even though the
         * field still holds the old one.
         */
        public LocaleChangeTransaction getCurrentLocaleChangeTransaction() {
            if (!mLocaleChangeTransactionConcurrentLinkedQueue.isEmpty()) {
                return mCurrentLocaleChangeTransaction;
            } else {
                return null;
            }
        }


        public void setCurrentLocaleChangeTransaction(LocaleChangeTransaction currentLocaleChangeTransaction) {
            this.mCurrentLocaleChangeTransaction = currentLocaleChangeTransaction;
        }

        public LocaleChangeTransaction poll() {
            if (!mLocaleChangeTransactionConcurrentLinkedQueue.isEmpty()) {
                return mLocaleChangeTransactionConcurrentLinkedQueue.poll();
            } else {
                return null;
            }
        }


        public LocaleChangeTransaction peek() {
            if (!mLocaleChangeTransactionConcurrentLinkedQueue.isEmpty()) {
                return mLocaleChangeTransactionConcurrentLinkedQueue.peek();
            } else {
                return null;
            }
        }

        public void offer(LocaleChangeTransaction localeChangeTransaction) {
            mLocaleChangeTransactionConcurrentLinkedQueue.offer(localeChangeTransaction);
        }


        /**
         * Transactions do not override equals, so this removes that exact instance and logs
         * whether it was found.
         */
        public boolean remove(LocaleChangeTransaction localeChangeTransaction) {
            boolean isRemoved = mLocaleChangeTransactionConcurrentLinkedQueue.remove(localeChangeTransaction);
            NLog.wxt("mLocaleChangeTransactionConcurrentLinkedQueue.remove localeChangeTransaction=" + localeChangeTransaction.getLocale() + " is " + isRemoved);
            return isRemoved;
        }
    }

    /**
     * Target locale of one language change, plus the requests that arrived while the change was
     * pending, so that they can be played once the player speaks that locale.
     */
    public class LocaleChangeTransaction {
        private Locale mLocale;
        private List<TTSParameter> mLocaleChangingTTSParameterlist;

        public LocaleChangeTransaction(Locale locale) {
            this.mLocale = locale;
            this.mLocaleChangingTTSParameterlist = new ArrayList<>();
        }

        public Locale getLocale() {
            return mLocale;
        }

        /**
         * Moves every buffered request into the destination and empties the buffer, so a second
         * call adds nothing; the callers hold the destination list's monitor.
         */
        public synchronized void addAllToDestTTSParameterlist(List<TTSParameter> destTTSParameterlist) {
            if (!mLocaleChangingTTSParameterlist.isEmpty()) {
                destTTSParameterlist.addAll(mLocaleChangingTTSParameterlist);
                mLocaleChangingTTSParameterlist.clear();
            }
        }

        public synchronized void addTTSParameter(TTSParameter ttsParameter) {
            NLog.wxt("LocaleChangeTransaction mLocaleChangingTTSParameterlist size=" + mLocaleChangingTTSParameterlist.size() + " locale=" + mLocale);
            mLocaleChangingTTSParameterlist.add(ttsParameter);
        }

        public synchronized void clearTTSParameter() {
            mLocaleChangingTTSParameterlist.clear();
        }

    }


    /**
     * Synchronized on the service instance, the same monitor that stopSpeakThread waits on.
     */
    public synchronized boolean isSpeakBusy() {
        return isSpeakBusy;
    }

    public synchronized void setSpeakBusy(boolean speakBusy) {
        isSpeakBusy = speakBusy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mClientMessenger = null;
        // Starts in US English until the client's init message names a locale; the speech player
        // itself is only built when that message arrives.
        this.mLocale = Locale.US;
        isSpeakBusy = false;
        mSpeakThread = null;
        mMediaplayer = null;

        this.mTTSParameterlist = new LinkedList<>();
        mLocaleChangeTransactionManager = new LocaleChangeTransactionManager();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Main Messenger
     */
    private final Messenger mServiceMessenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            NLog.e("msp", "message: " + msg.what);
            // Message codes: 0 registers the client and initialises the player, 1 carries a
            // playback action, and 2 requests a language change.
            switch (msg.what) {
                case 0:
                    // Replaces any previously registered client, so status messages reach only the
                    // last client to initialise.
                    mClientMessenger = msg.replyTo;
                    Bundle data = msg.getData();
                    Locale locale = (Locale) data.getSerializable("locale");
                    NLog.wxt("mServiceMessenger handleMessage CLIENT_VOICE_INIT_MESSAGE Locale=" + locale);
                    // A missing locale keeps the previous value, so a first init without one uses
                    // Locale.US from onCreate.
                    if (locale != null) {
                        if (LocaleUtil.localeEquals(Locale.US, locale) || LocaleUtil.localeEquals(Locale.ENGLISH, locale)) {
                            mLocale = Locale.US;
                        } else {
                            mLocale = locale;
                        }
                    }
                    initTTs();
                    break;
                case 1:
                    TTSParameter ttsObj = (TTSParameter) msg.getData().getSerializable("TTSParameter");
                    NLog.wxt("mServiceMessenger handleMessage CLIENT_VOICE_ACTION_HANDLE TTSParameter=" + ttsObj);
                    if (ttsObj != null) {
                        clientVoiceActionHandle(ttsObj);
                    }
                    break;
                case 2:
                    Locale targetLocal = (Locale) msg.getData().getSerializable("locale");
                    NLog.wxt("mServiceMessenger handleMessage CLIENT_VOICE_ACTION_CHANGE_LANGUAGE Locale=" + targetLocal);
                    if (targetLocal != null) {
                        // Same normalisation as at init, so a request for English compares equal
                        // to a player already built for Locale.US.
                        if (LocaleUtil.localeEquals(Locale.US, targetLocal) || LocaleUtil.localeEquals(Locale.ENGLISH, targetLocal)) {
                            targetLocal = Locale.US;
                        }
                        clientVoiceActionChangeLanguage(targetLocal);
                    }
                    break;
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        // Clients receive only this binder, so every request must arrive as a Message handled
        // above.
        return mServiceMessenger.getBinder();
    }


    @Override
    public void onDestroy() {
        // Exceptions here, such as from a player that was never created because no init message
        // arrived, are caught so super.onDestroy still runs.
        try {
            stopSpeakThread();
            mTTSPlayer.stop();
            mTTSPlayer.closePlayer();

            if (mMediaplayer != null) {
                mMediaplayer.stopPlayMp3();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 初始化TTs信息
     */
    private void initTTs() {
        NLog.wxt("initTTs()");

        // Maps plain English to Locale.US before the factory builds the player; the player reports
        // readiness later through mListener.onInitFinish.
        if (LocaleUtil.localeEquals(Locale.ENGLISH, mLocale)) {
            mLocale = Locale.US;
        }

        mTTSPlayer = TTSPlayerFactory.getTTSPlayer(this, mListener,mLocale);
        NLog.wxt("TTSPlay:" + mTTSPlayer);
    }

    /**
     * 把TTs的播放对象加到播放数组里
     */
    public void startTTs(TTSParameter obj) {
        NLog.wxt("startTTs mTTSParameterlist.size()=" + mTTSParameterlist.size() + ", word " + obj.getWord());
        if (obj == null) {
            return;
        }

        // Requests with neither text nor a non-negative resource id are dropped.
        if (StringUtils.isEmpty(obj.getWord()) && obj.getResId() < 0) {
            return;
        }

        // During a pending language change the request is buffered in the newest transaction
        // instead of the live list, so it is played only after the player switches to that locale.
        if (this.mLocaleChangeTransactionManager.isChangeLanguage()) {
            this.mLocaleChangeTransactionManager.getCurrentLocaleChangeTransaction().addTTSParameter(obj);
            return;
        }

        synchronized (mTTSParameterlist) {
            // This path leaves at most one request in the list: a priority-0 request is dropped if
            // anything is waiting, and any other request replaces whatever is waiting. Example:
            // with list [A], a new B of priority 0 is ignored; with priority 2 the list becomes
            // [B].
            if (obj.getPriority() == 0 && mTTSParameterlist.size() > 0) {
                return;
            } else {
                mTTSParameterlist.clear();
                mTTSParameterlist.add(obj);
                Collections.sort(mTTSParameterlist);
            }

        }
    }

    /**
     * 停止语音播放线程
     */
    private void stopSpeakThread() {
        // Sets the stop flag and waits up to 1.5 s on the service monitor for the thread's final
        // notify. If the thread is parked waiting for playback, it sees the flag only after a
        // signal, so the wait may end by timeout; the reference is dropped either way.
        if (mSpeakThread != null) {
            if (mSpeakThread.isAlive()) {
                mSpeakThread.stopThread();
                NLog.wxt("等待语音播报线程结束");
                synchronized (this) {
                    try {
                        // 等待语音播报线程结束
                        wait(1500);
                        NLog.wxt("语音播报线程已经结束或等待超时");
                    } catch (InterruptedException e) {
                        NLog.wxt("语音播报线程等待超时被打断");
                    }
                }
            }
            mSpeakThread = null;
        }
    }

    /**
     * 开始播放线程，如果语音播放线程已经启动则停止之
     */
    private void startTTSPlay() {

        // Stops any previous thread before a new one is created below.
        stopSpeakThread();
        // Reached after a player finishes initialising. If the oldest pending change targets the
        // locale now in use, that switch is complete: its buffered requests are restored and it is
        // removed. If that leaves nothing to play, the next pending change starts at once.
        if (this.mLocaleChangeTransactionManager.isChangeLanguage()) {
            LocaleChangeTransaction firstLocaleChangeTransaction = mLocaleChangeTransactionManager.peek();
            if (LocaleUtil.localeEquals(firstLocaleChangeTransaction.getLocale(), mLocale)) {
                synchronized (mTTSParameterlist) {

                    firstLocaleChangeTransaction.addAllToDestTTSParameterlist(mTTSParameterlist);

                    mLocaleChangeTransactionManager.remove(firstLocaleChangeTransaction);
                    if (!mTTSParameterlist.isEmpty()) {
                        Collections.sort(mTTSParameterlist);
                    } else {
                        if (mLocaleChangeTransactionManager.isChangeLanguage()) {
                            changeLanguageTransaction(this.mLocaleChangeTransactionManager.peek());
                        }
                    }
                }
            } else {
                // The oldest change targets another locale; it starts only when no request is
                // waiting, otherwise playEnd starts it once the list drains.
                synchronized (mTTSParameterlist) {
                    if (mTTSParameterlist.isEmpty()) {
                        changeLanguageTransaction(firstLocaleChangeTransaction);
                    }
                }
            }
        }
        // The thread is started in every case; a rebuild started above stops it again when the
        // handler runs it.
        mSpeakThread = new SpeakThread();
        mSpeakThread.start();

    }

    /**
     * 语音播放结束
     */
    private void playEnd() {
        boolean isEmptyTTSParameterlist;
        synchronized (mTTSParameterlist) {
            isEmptyTTSParameterlist = this.mTTSParameterlist.isEmpty();
        }
        NLog.wxt("playEnd() isChangeLanguage()=" + this.mLocaleChangeTransactionManager.isChangeLanguage() + " isEmptyTTSParameterlist=" + isEmptyTTSParameterlist + " size=" + this.mTTSParameterlist.size());

        // The switch to a new locale starts only once the list has drained, so requests already
        // accepted are played in the old locale first.
        if (this.mLocaleChangeTransactionManager.isChangeLanguage() && isEmptyTTSParameterlist) {
            changeLanguageTransaction(this.mLocaleChangeTransactionManager.peek());
        }
        if (mSpeakThread != null) {
            // Wakes the speak thread so it rechecks the busy flag, which every caller has already
            // cleared.
            mSpeakThread.sendSignal();
        }

    }

    /**
     * 清除TTS播放信息
     */
    public void clearTTsList() {
        NLog.wxt("clearTTsList 清除TTS播放队列");
        synchronized (mTTSParameterlist) {
            mTTSParameterlist.clear();
        }
    }

    /**
     * 清除低于leave级别的TTS播放信息
     */
    public void clearTTsListBelowLeave(int leave) {
        synchronized (mTTSParameterlist) {
            // Walks backwards so removing an element does not shift the ones not yet visited.
            // Example: priorities [3, 1, 2] with leave 2 remove only the 1, giving [3, 2].
            for (int i = mTTSParameterlist.size() - 1; i >= 0; i--) {
                if (mTTSParameterlist.get(i).getPriority() < leave) {
                    mTTSParameterlist.remove(i);
                }
            }
        }
    }

    public void stopTTSPlay() {
        NLog.wxt("stopTTsPlay()[TTS播放结束]");
        if (mTTSPlayer != null) {
            mTTSPlayer.stop();
        }
    }

    public void removeCurrentTTS() {
        NLog.wxt("removeCurrenTTS()[TTS播放取消]");
        // Only media playback is stopped, and only when a speech player exists and an item has
        // been taken by the speak thread.
        if (mTTSPlayer != null && mPlayTTs != null) {
            stopPlayMp3();
        }
    }

    private void stopPlayMp3() {
        if (mMediaplayer != null) {
            mMediaplayer.stopPlayMp3();
        }
    }


    /**
     * 播放多媒体文件
     *
     * @param rawId             媒体资源id R.raw.Xx
     * @param isLoop            是否循环播放
     * @param playListener      播放完成监听
     */
    private void playMedia(int rawId, boolean isLoop, OnMediaPlayCompletListener playListener) {
        // Created on the first media request and reused afterwards.
        if (mMediaplayer == null) {
            mMediaplayer = new MP3MediaPlayer(this);
        }

        // A non-positive id plays nothing but still reports completion, so the waiting speak
        // thread is released.
        if (rawId <= 0) {
            if (playListener != null) {
                playListener.onComplete();
            }
            return;
        }

        if (playListener != null) {
            mMediaplayer.addMediaPlayCompletListener(playListener);
        }

        // If playback throws and a listener was given, the service's own onComplete runs and
        // clears the busy flag, so the speak thread does not keep waiting.
        try {
            mMediaplayer.play(rawId, isLoop);
        } catch (Exception e) {
            NLog.wxt(e.toString());
            if (playListener != null) {
                onComplete();
            }
        }
    }

    @Override
    public void onComplete() {
        // Media completion path: clears busy before playEnd signals, so the waiting loop in the
        // speak thread exits.
        setSpeakBusy(false);
        playEnd();
    }

    /**
     * TTs语音播放线程
     */
    private class SpeakThread extends Thread {
        /**
         * Lock and condition used only for the wait between items; mStopFlag is guarded separately
         * by the thread object's monitor.
         */
        private final Lock mSpeakLock = new ReentrantLock();
        private final Condition mSpeakFinishCondition = mSpeakLock.newCondition();
        private boolean mStopFlag = false;

        public void sendSignal() {
            mSpeakLock.lock();
            try {
                mSpeakFinishCondition.signal();
            } finally {
                mSpeakLock.unlock();
            }
        }

        public synchronized void stopThread() {
            mStopFlag = true;
        }

        public synchronized boolean getStopFlag() {
            return mStopFlag;
        }

        @Override
        public void run() {
            // Each pass takes the head of the list; when the list is empty the thread sleeps 100
            // ms and polls again, so a new request starts within about that time.
            while (!getStopFlag()) {
                synchronized (mTTSParameterlist) {
                    if (!mTTSParameterlist.isEmpty()) {
                        mPlayTTs = mTTSParameterlist.remove(0);
                    } else {
                        mPlayTTs = null;
                    }
                }

                if (mPlayTTs != null) {
                    setSpeakBusy(true);
                    // Text takes precedence, and media is used only when the word is empty; a play
                    // status of 0 makes the media loop.
                    if (!StringUtils.isEmpty(mPlayTTs.getWord())) {
                        String speekWord = mPlayTTs.getWord();
                        NLog.wxt("Word:  " + speekWord);

                        mTTSPlayer.playWord(speekWord);
                    } else if (mPlayTTs.getResId() != -1) {
                        int resId = mPlayTTs.getRawMediaId();
                        NLog.wxt("playmedia--" + resId);
                        boolean isLoop = mPlayTTs.getPlayStatus() == 0 ? true : false;
                        if (resId > 0) {
                            playMedia(resId, isLoop, VoiceService.this);
                        } else {
                            // Nothing was started, so busy is cleared here or the wait below would
                            // never end.
                            setSpeakBusy(false);
                        }
                    } else {
                        setSpeakBusy(false);
                    }
                    NLog.wxt("mSpeakLock start await");
                    // The flag is rechecked under the lock in a loop. Because sendSignal needs the
                    // same lock, a completion arriving between the check and await cannot signal
                    // before await releases it. A completion that has already cleared the flag
                    // skips the wait entirely.
                    mSpeakLock.lock();
                    try {
                        while (isSpeakBusy()) {
                            try {
                                mSpeakFinishCondition.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } finally {
                        mSpeakLock.unlock();
                    }
                    NLog.wxt("mSpeakLock end await");
                } else {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Wakes stopSpeakThread's wait on the service monitor once the loop has seen the stop
            // flag.
            synchronized (VoiceService.this) {
                VoiceService.this.notify();
            }
        }

    }

    /**
     * 切换语言操作完毕，重置语音
     */
    private void clientVoiceActionChangeLanguage(Locale locale) {
        boolean isEmptyTTSParameterlist;
        synchronized (mTTSParameterlist) {
            isEmptyTTSParameterlist = this.mTTSParameterlist.isEmpty();
        }
        NLog.wxt("clientVoiceActionChangeLanguage mSpeakThread =" + mSpeakThread + " isEmptyTTSParameterlist=" + isEmptyTTSParameterlist + " isSpeakBusy()" + isSpeakBusy() + " locale =" + locale + " mLocale =" + mLocale);
        if (locale != null) {
            // Each request becomes a new transaction at the tail of the queue and also the one
            // that receives incoming requests. The change starts immediately only when nothing is
            // queued and nothing is playing, or when no speak thread exists; otherwise playEnd or
            // startTTSPlay starts it later.
            final LocaleChangeTransaction firstLocaleChangeTransaction = new LocaleChangeTransaction(locale);
            this.mLocaleChangeTransactionManager.offer(firstLocaleChangeTransaction);
            this.mLocaleChangeTransactionManager.setCurrentLocaleChangeTransaction(firstLocaleChangeTransaction);

            if (isEmptyTTSParameterlist && !isSpeakBusy() || mSpeakThread == null) {
                changeLanguageTransaction(this.mLocaleChangeTransactionManager.peek());
            }
        }
    }

    private void changeLanguageTransaction(final LocaleChangeTransaction firstLocaleChangeTransaction) {
        // If the target equals the locale in use, no player rebuild is needed. Buffered requests
        // are restored and the transaction is removed; if the list is still empty, the next
        // pending change is processed recursively.
        if (LocaleUtil.localeEquals(firstLocaleChangeTransaction.getLocale(), mLocale)) {
            NLog.wxt("changeLanguageTransaction 需变更的区域事务区域是与当前使用区域一致 需恢复数据");
            synchronized (mTTSParameterlist) {
                firstLocaleChangeTransaction.addAllToDestTTSParameterlist(mTTSParameterlist);

                mLocaleChangeTransactionManager.remove(firstLocaleChangeTransaction);
                if (!mTTSParameterlist.isEmpty()) {
                    Collections.sort(mTTSParameterlist);
                } else {
                    if (mLocaleChangeTransactionManager.isChangeLanguage()) {
                        changeLanguageTransaction(this.mLocaleChangeTransactionManager.peek());
                    }
                }
                return;
            }
        } else {
            NLog.wxt("changeLanguageTransaction 需变更的区域事务区域是与当前使用区域不一致");
            // Otherwise the rebuild runs on the handler's looper: it stops the speak thread,
            // closes the player, adopts the target locale and creates a new player. That player's
            // onInitFinish later calls startTTSPlay, which completes the transaction.
            mHandler.post(new Runnable() {
                public void run() {
                    stopSpeakThread();
                    mTTSPlayer.closePlayer();
                    mLocale = firstLocaleChangeTransaction.getLocale();
                    initTTs();
                }
            });
        }
    }

    /**
     * 客户端TTS控制接口
     */
    private void clientVoiceActionHandle(TTSParameter ttsObj) {
        if (ttsObj != null) {
            String action = ttsObj.getAction();
            // The play, start and media actions all queue the request through startTTs; stop halts
            // speech, cancel stops media, resume restarts the speak thread, and clear empties the
            // list.
            if ("tts_play".equals(action)) {// 立即播放
                startTTs(ttsObj);
            } else if ("tts_play_stop".equals(action)) {// 停止播放
                stopTTSPlay();
            } else if ("tts_play_cancel".equals(action)) {
                removeCurrentTTS();
            } else if ("tts_play_resume".equals(action)) {
                startTTSPlay();
            } else if ("tts_play_clear".equals(action)) {// 清空播放列表
                clearTTsList();
            } else if ("tts_to_play_media".equals(action)) {//播放媒体文件
                NLog.wxt("播放媒体文件");
                startTTs(ttsObj);
            } else if ("tts_play_start".equals(action)) {// 开始播放
                startTTs(ttsObj);
            } else if ("tts_play_clear".equals(action)) {// 清空小于指定级别的播放列表
                clearTTsListBelowLeave(ttsObj.getPriority());
            }
        }
    }

    /**
     * 语音播放状态监听器
     */
    private TTSPlayListener mListener = new TTSPlayListener() {

        @Override
        public void onPlayBegin() {
            NLog.wxt("onPlayBegin()");
        }

        @Override
        public void onPlayEnd() {
            NLog.wxt("onPlayEnd()");
            // End, cancel and error of a spoken item all release the speak thread in the same way;
            // the error case passes code -2 instead of 0.
            setSpeakBusy(false);
            playEnd();
            sendPlayComplete(0);
        }

        @Override
        public void onPlayError() {
            NLog.wxt("onPlayError()");
            if (mTTSPlayer != null) {
                mTTSPlayer.getLanguage();
            }
            setSpeakBusy(false);
            playEnd();
            sendPlayComplete(-2);
        }

        @Override
        public void onPlayCancle() {
            NLog.wxt("onPlayCancle()");
            setSpeakBusy(false);
            playEnd();
            sendPlayComplete(0);
        }

        @Override
        public void onInitError(int type) {
            NLog.wxt("onInitError type=" + type);
            // Init error types 0 and 1 stop the speak thread, so nothing plays until startTTSPlay
            // runs again.
            if (type == 0 || type == 1) {
                stopSpeakThread();
            }
        }

        @Override
        public void onInitFinish() {
            NLog.wxt("onInitFinish");
            // startTTSPlay is posted rather than called directly, so it runs on the handler's
            // looper like the language-change rebuild.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    startTTSPlay();
                }
            });
        }
    };

    private OnMediaPlayCompletListener onLangNotSupportedMediaPlayCompletListener = new OnMediaPlayCompletListener() {

        @Override
        public void onComplete() {
            // Releases the media player entirely and, if a client is registered, sends it message
            // code 103.
            if (mMediaplayer != null) {
                mMediaplayer.stopPlayMp3();
                mMediaplayer = null;
            }
            NLog.wxt("onLangNotSupportedMediaPlayCompletListener onComplete()");
            try {
                NLog.wxt("send VoiceConstant.SERVICE_VOICE_ERROR_LANG_NOT_SUPPORTED");
                if (mClientMessenger != null) {
                    mClientMessenger.send(Message.obtain(null, 103));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    private void sendPlayComplete(int errorCode) {
    }

}
