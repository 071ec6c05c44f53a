/*
 * Logs custom chat messages that carry an order state to text files, in debug builds only.
 * handleEMMessage reads "order_state" from each message's params. The paid, given-up and finished
 * states each write a file named by the current second plus a status label, holding a timestamped
 * line with the params serialized to JSON. The received-order state and unknown states are not
 * logged. The method is class-synchronized, so concurrent batches are written one at a time.
 */
package com.renvenix.im.manager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.List;
import java.util.Objects;

/**
 * 记录下环信的订单消息
 */
public class ImOrderMessLogManager {
    private static final String ORDER_PAYED = "order_payed";//已支付
    private static final String RECEIVED_ORDER_HELP = "received_order_help";//已接单
    private static final String GIVEUP_ORDER = "giveup_order";//已放弃
    private static final String DIAGNOSE_FINISH = "diagnose_finish";//诊断完成

    /**
     * 处理环信订单消息，记录到log文件中
     */
    public static synchronized void handleEMMessage(List<EMMessage> list) {
        // In release builds the method returns at once and nothing is written.
        if (!AppUtils.isAppDebug()) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        for (EMMessage message : list) {
            // Messages whose body is not a custom body are skipped.
            if (message.getBody() instanceof EMCustomMessageBody) {
                final EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
                if (body == null) {
                    continue;
                }
                // "order_state" is required. A message without it is skipped, and the
                // remaining messages in the list are still processed.
                String orderStatus = body.getParams().get("order_state");
                if (orderStatus == null) {
                    continue;
                }
                switch (Objects.requireNonNull(orderStatus)) {
                    case ORDER_PAYED:
                        addMessToLogFile("已支付", body);
                        break;
                    // Accepted as a known state but produces no log entry.
                    case RECEIVED_ORDER_HELP:
                        break;
                    case GIVEUP_ORDER:
                        addMessToLogFile("已放弃", body);
                        break;
                    case DIAGNOSE_FINISH:
                        addMessToLogFile("已完成", body);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private static void addMessToLogFile(String status, EMCustomMessageBody body) {
        final String log = GsonUtils.toJson(body.getParams());
        String date = TimeUtils.getNowString();
        // The pattern gives year-month-day_hour-minute-second followed by "(status)". Two messages
        // with the same status in the same second share one file, and the second line is appended
        // to it.
        String title = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd_HH-mm-ss")) + "(" + status + ")";
        String content = date + "：订单" + status + "消息, EMCustomMessageBody.Params = " + log + "\r\n";
        appendLogInfo(title, content);
    }

    private static void appendLogInfo(String fileName, String logInfo) {
        // The true flag appends to an existing file instead of overwriting it.
        FileIOUtils.writeFileFromString(getImOrderMessLogPath() + "/" + fileName + ".txt", logInfo, true);
    }

    /**
     * Files go into the "imOrderMessage" directory under the package path.
     */
    private static String getImOrderMessLogPath() {
        return PathUtils.getPath(PathUtils.getPackagePath(), "imOrderMessage");
    }
}
