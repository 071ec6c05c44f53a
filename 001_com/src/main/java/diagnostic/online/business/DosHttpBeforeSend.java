package diagnostic.online.business;

import diagnostic.online.bean.DosHttpRequest;

/**
 * 发送前处理：请求的configs中 xdosHttpBeforeSendClassNames 列出的实现类在发送前依次调用。
 */
public interface DosHttpBeforeSend {
    void beforeSend(DosHttpRequest dosHttpRequest);
}
