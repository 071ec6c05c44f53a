package diagnostic.online.business;

import diagnostic.online.bean.DosHttpRequest;

/**
 * 发送后处理：请求的configs中 xdosHttpAfterSendClassNames 列出的实现类在发送后依次调用，返回值替换响应。
 */
public interface DosHttpAfterSend {
    String afterSend(DosHttpRequest dosHttpRequest, String response);
}
