/*
 * Takes one incoming ChatMessage and, by its type, either finishes it at once or first downloads
 * its media. Voice (2), picture without thumb (3), video without thumb (7) and file (6) messages
 * are posted to mHandler on the main looper, which makes a local target file, downloads the URL
 * with xUtils HttpUtils, fills in path, thumbnail and MIME type, then calls initMessageEnd.
 * Download failures go to receiveMsgFailure. initMessageEnd stores the message through
 * inertMsgToDb, stops when the id is -1, updates last-message-time bookkeeping, and calls the
 * subclass hooks onReceiveMessageEnd and notifyMessageListener. Subclasses also supply
 * dealCustomMessage, which initMessage calls once for every message.
 */
package message.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.tools.BitmapTool;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.SignatureTool;
import com.renvenix.golomessagemodule.R;
import com.renvenix.log.DevRecordLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.UUID;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.service.GoloService;
import message.tools.DateTool;
import message.tools.LogUtilMsg;

public abstract class ReceiveTask {
    /**
     * Handler what-codes; each selects one download branch in mHandler.
     */
    private static final int DOWNLOAD_VOICE = 0x01; // 获取语音
    private static final int DOWNLOAD_PICTURE = 0x02; // 获取图片
    private static final int DOWNLOAD_VIDEO = 0x03; // 获取视频
    private static final int DOWNLOAD_FILE = 0x04; // 获取文件

    public static HashMap<String, Boolean> requestRemoteDiagMap = new HashMap<>();

    /**
     * One HttpUtils per task, shared by every download branch below.
     */
    public HttpUtils http;
    public static boolean isShowUnReadMsg = false;

    private ChatMessage message;

    public ReceiveTask(ChatMessage message) {
        this.message = message;
        http = new HttpUtils();
    }

    /**
     * Media that still needs downloading is only queued here, so its initMessageEnd runs later
     * from a download callback; complete messages end synchronously, and unknown types only get
     * dealCustomMessage.
     */
    protected void initMessage() throws Exception {
        switch (message.getType()) {
	    // 音频消息
            case 2:
                mHandler.obtainMessage(DOWNLOAD_VOICE, message).sendToTarget();
                break;
	    // 图像消息
	    case 3:
	        // A picture with a thumbnail counts as already available; both branches set the same
	        // MIME.
	        if (message.getThumb() != null) {
	            if(message.getText() != null && "face".equals(message.getText())){
	                message.setMIME("image/jpeg");
	            }else{
	                message.setMIME("image/jpeg");
	            }
	            initMessageEnd(message);
	        } else {// 只有图像地址
	            mHandler.obtainMessage(DOWNLOAD_PICTURE, message).sendToTarget();
	        }
	        break;
	    // 视频
	    case 7:
	        // Unlike the picture check, video also needs a non-empty thumb: a thumb of "" goes to
	        // download.
	        if (message.getThumb() != null && !message.getThumb().equals("")) {
	            message.setMIME("video/*");
	            initMessageEnd(message);
	        } else {// 只有视频地址
	            mHandler.obtainMessage(DOWNLOAD_VIDEO, message).sendToTarget();
	        }
	        break;
            // 文件
            case 6:
                mHandler.obtainMessage(DOWNLOAD_FILE, message).sendToTarget();
                break;
            // Type 1 runs dealCustomMessage before initMessageEnd, so custom handling sees the
            // message before it is stored.
            case 1:
                dealCustomMessage();
                initMessageEnd(message);
                break;
            default:
                break;
        }
        // For every other type dealCustomMessage runs here, right after the download was queued,
        // so it runs before the download finishes or fails.
        if (message.getType() != 1) {
            dealCustomMessage();
        }
    }

    /**
     * Final step for every received message, called directly from initMessage or from a download's
     * onSuccess.
     */
    public void initMessageEnd(ChatMessage message) throws Exception {
        message.setSubType(message.getSubType());

        // Type 13 skips storage, keeps whatever id it already carries, and never reaches
        // onReceiveMessageEnd.
        if (message.getType() != 13) {
            // The int from inertMsgToDb becomes the id; the base version returns -1, so without an
            // override every non-13 message stops at the check below.
            message.setId(Long.parseLong(String.valueOf(inertMsgToDb(message))));
            LogUtilMsg.e("inertMsgToDb", message.getId() + "");
        }

        // An id of -1 ends processing, with no timestamp update, end hook or listener call; for
        // the LITTLE_HELP_MSG room the message id and time are logged as a repeat.
        if (message.getId() == -1) {
            if (message.getRoomId().equals(MessageParameters.LITTLE_HELP_MSG)) {
                Log.i("yzp",
		        "Repeat_message-" + message.getMessageId() + "-"
		                + DateTool.getInstance().format(message.getTime()));
            }
            LogUtilMsg.e("return", "return");
            return;
        }

        // 不在登录界面时，消息时间晚于已存的最新消息时间则更新该时间
        if(!MessageParameters.isLogin){
        	// When preferences are available, the message is also counted in dealOfficeMsgCount;
        	// the stored time only grows, e.g. stored 1000 and message 900 leaves 1000.
        	if(SharePreferenceMsgUtils.getInstance()!=null){
	            GoloService.dealOfficeMsgCount++;
	            long lastMessageTime = SharePreferenceMsgUtils.getInstance().getLastMessageTime();
	            if (message.getTime()>lastMessageTime) {
	                SharePreferenceMsgUtils.getInstance().saveLastMessageTime(message.getTime());
	            }
        	}
        }

        LogUtilMsg.e("message.getType()", message.getType() + "");
        // The help check reads getMessage(), the task's own message, while the hook gets the
        // argument; they are the same object unless setMessage replaced it. Content with a help
        // key skips onReceiveMessageEnd but still notifies listeners.
        if (message.getType() != 13 && !getMessage().getContentJsonObject().has("help"))
            onReceiveMessageEnd(message);

        notifyMessageListener(message);
    }

    /**
     * Returning -1 makes initMessageEnd stop early, so any subclass that stores messages overrides
     * this.
     */
    public int inertMsgToDb(ChatMessage message) {
        return -1;

    }

    public abstract void onReceiveMessageEnd(ChatMessage message);

    public abstract void notifyMessageListener(ChatMessage message);

    public abstract void updateMsgToDb(ChatMessage message);

    /**
     * Called when a download fails or its setup throws; errors after a successful download are
     * only logged and don't reach here.
     */
    public abstract void receiveMsgFailure(ChatMessage message);

    /**
     * Called once per message from initMessage; a thrown exception propagates out of initMessage.
     */
    public abstract void dealCustomMessage() throws Exception;

    public ChatMessage getMessage() {
        return message;
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }

    /**
     * Keeps only the last path segment, so ../a/b.txt becomes b.txt and no directory part of the
     * sender's name reaches createFile; a bare . or .. gets a leading underscore, e.g. "_..".
     */
    private static String baseName(String name) {
        String base = new File(name).getName();
        if (".".equals(base) || "..".equals(base)) {
            return "_" + base;
        }
        return base;
    }

    /**
     * Bound to the main looper of ApplicationConfig.context; as a field initializer it runs before
     * the constructor body, so that context must be set before any task is built.
     */
    private Handler mHandler = new Handler(ApplicationConfig.context.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 语音下载
                case DOWNLOAD_VOICE:
                    final ChatMessage message = (ChatMessage) msg.obj;
                    try {
                        // A random UUID name keeps downloads in the same room from sharing a file.
                        File f = FileTool.getInstance().createVoiceFile(UUID.randomUUID().toString(), message.getRoomId());
                        LogUtilMsg.e("TYPE_VOICE", message.getURL() + "-");
                        // The two flags are xUtils' autoResume (on) and autoRename (off), so the
                        // response is written to f's own path.
                        http.download(message.getURL(), f.getAbsolutePath(), true, false, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                try {
                                    message.setPath(responseInfo.result.getPath());
                                    message.setText(message.getText());
                                    message.setMIME("audio/*");
                                    initMessageEnd(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    DevRecordLog.getInstall().popLog("XMPP DownLoad Voice Exception:[" + e.getMessage() + "]");
                                }
                                LogUtilMsg.e("onSuccess", "onSuccess");
                            }

                            @Override
                            public void onFailure(HttpException e, String arg1) {
                                LogUtilMsg.e("onFailure", "onFailure");
                                DevRecordLog.getInstall().popLog("XMPP DownLoad Voice Failed:[" + arg1 + "]");
                                receiveMsgFailure(message);
                            }
                        });
                    } catch (Exception e) {
                        receiveMsgFailure(message);
                        DevRecordLog.getInstall().popLog("XMPP DownLoad Voice Exception:[" + e.getMessage() + "]");
                        e.printStackTrace();
                    }
                    break;
                case DOWNLOAD_PICTURE:
                    final ChatMessage message1 = (ChatMessage) msg.obj;
                    LogUtilMsg.e("DOWNLOAD_PICTURE", message1.getContentJsonObject().toString());
                    try {
                        File f = FileTool.getInstance().createPictureFile((UUID.randomUUID().toString()), message1.getRoomId());
                        // A null URL skips the download entirely; no callback runs, so the message
                        // is neither finished nor marked failed.
                        if (message1.getURL() != null) {
                            http.download(message1.getURL(), f.getAbsolutePath(), true, false, new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    try {
                                        message1.setPath(responseInfo.result.getPath());

                                        // 获取Bitmap图像数据
                                        Bitmap bitmap = BitmapTool.decodeBitmapBySize(message1.getPath(), 1024);
                                        // The thumbnail is built from the decoded image with the
                                        // values passed to BitmapTool and saved under a fresh UUID
                                        // name, so its path is set before initMessageEnd.
                                        Bitmap thumbnail = BitmapTool.createThumb(bitmap, 100);
                                        File thumbFile = FileTool.getInstance().createThumbFile(UUID.randomUUID().toString(), message1.getRoomId());
                                        BitmapTool.saveToFile(thumbnail, thumbFile);
                                        message1.setThumbPath(thumbFile.getPath());
                                        message1.setMIME("image/jpeg");

                                        // Only the files are kept, so both bitmaps are recycled
                                        // before the message is finished; an exception earlier
                                        // leaves them unrecycled.
                                        bitmap.recycle();
                                        thumbnail.recycle();
                                        initMessageEnd(message1);
                                    } catch (Exception e) {
                                        DevRecordLog.getInstall().popLog("XMPP DownLoad Pic Exception:[" + e.getMessage() + "]");
                                        e.printStackTrace();
                                    }
                                    LogUtilMsg.e("onSuccess", "onSuccess");
                                }

                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    LogUtilMsg.e("onFailure", "onFailure");
                                    DevRecordLog.getInstall().popLog("XMPP DownLoad Pic Failed:[" + arg1 + "]");
                                    receiveMsgFailure(message1);
                                }
                            });
                        }
                    } catch (Exception e) {
                        receiveMsgFailure(message1);
                        DevRecordLog.getInstall().popLog("XMPP DownLoad Pic Exception:[" + e.getMessage() + "]");
                        e.printStackTrace();
                    }
                    break;
                case DOWNLOAD_VIDEO:
                    final ChatMessage message2 = (ChatMessage) msg.obj;
                    try {
                        File f = FileTool.getInstance().createVideoFile(UUID.randomUUID().toString(), message2.getRoomId());
                        http.download(message2.getURL(), f.getAbsolutePath(), true, false, new RequestCallBack<File>() {
                        			@Override
                        			public void onSuccess(ResponseInfo<File> responseInfo) {
                        			    try {
                        				message2.setPath(responseInfo.result.getPath());
                        								// 获取video缩略图
                        				Bitmap bitmap = BitmapTool.extractVideoThumb(message2.getPath(), R.drawable.video_thumb_logo);
                        								// 缩略图文件
                        				File thumbFile = FileTool.getInstance().createThumbFile(UUID.randomUUID().toString(), message2.getRoomId());
                        				// The frame from extractVideoThumb, with video_thumb_logo
                        				// passed as its drawable argument, is written to a new
                        				// thumb file whose path goes on the message.
                        				BitmapTool.saveToFile(bitmap, thumbFile);
                        				message2.setThumbPath(thumbFile.getPath());
                        				message2.setMIME("video/*");
                        				bitmap.recycle();

                        				initMessageEnd(message2);
                        			    } catch (Exception e) {
                        				e.printStackTrace();
                        				DevRecordLog.getInstall().popLog("XMPP DownLoad Video Exception:[" + e.getMessage() + "]");
                        			    }
                        								LogUtilMsg.e("onSuccess", "onSuccess");
                        						}

                        						@Override
                        						public void onFailure(HttpException arg0, String arg1) {
                        								LogUtilMsg.e("onFailure", "onFailure");
                        								DevRecordLog.getInstall().popLog("XMPP DownLoad Video Failed:[" + arg1 + "]");
                        								receiveMsgFailure(message2);
                        						}
                        				});
                    } catch (Exception e) {
                        receiveMsgFailure(message2);
                        DevRecordLog.getInstall().popLog("XMPP DownLoad Video Exception:[" + e.getMessage() + "]");
                        e.printStackTrace();
                    }
                    break;
                case DOWNLOAD_FILE:
                    final ChatMessage message_file = (ChatMessage) msg.obj;

                    try {
                        File file;
                        // The sender's name is used when present; if a file with that name exists,
                        // a counter is added until a free name is found.
                        if (message_file.getName() != null) {
                            String fileName = baseName(message_file.getName());
                            // Without a dot the counter goes at the end: notes, then notes(1),
                            // notes(2).
                            if (!fileName.contains(".")) {
                                file = FileTool.getInstance().createFile(fileName, message_file.getRoomId());

                                int index = 1;
                                while (file.exists()) {
                                    file = FileTool.getInstance().createFile(fileName + "(" + index + ")", message_file.getRoomId());
                                    index++;
                                }
                            } else {
                                file = FileTool.getInstance().createFile(fileName, message_file.getRoomId());
                                int index = 1;
                                // The counter goes before the last dot: report.pdf becomes
                                // report(1).pdf, archive.tar.gz becomes archive.tar(1).gz, and
                                // .bashrc becomes (1).bashrc.
                                while (file.exists()) {
                                    file = FileTool.getInstance().createFile(
                                            fileName.substring(0, fileName.lastIndexOf("."))
                                                    + "(" + index + ")" + fileName.substring(fileName.lastIndexOf(".")),
                                            message_file.getRoomId());
                                    index++;
                                }
                            }
                        } else {
                            // Without a name the file is named from the MD5 signature of the URL,
                            // with no collision loop, so a repeated URL maps to the same path.
                            file = FileTool.getInstance().createFile(SignatureTool.signByMD5(message_file.getURL()), message_file.getRoomId());
                        }
                        http.download(message_file.getURL(), file.getAbsolutePath(), true, false, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                try {
                                    message_file.setPath(responseInfo.result.getPath());
                                    initMessageEnd(message_file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    DevRecordLog.getInstall().popLog("XMPP DownLoad File Exception:[" + e.getMessage() + "]");
                                }
                                LogUtilMsg.e("onSuccess", "onSuccess");
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                LogUtilMsg.e("onFailure", "onFailure");
                                receiveMsgFailure(message_file);
                                DevRecordLog.getInstall().popLog("XMPP DownLoad File Faile:[" + arg1 + "]");
                            }
                        });
                    } catch (FileNotFoundException e) {
                        receiveMsgFailure(message_file);
                        e.printStackTrace();
                        DevRecordLog.getInstall().popLog("XMPP DownLoad File Exception:[" + e.getMessage() + "]");
                    } catch (Exception e) {
                        receiveMsgFailure(message_file);
                        DevRecordLog.getInstall().popLog("XMPP DownLoad File Exception:[" + e.getMessage() + "]");
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
