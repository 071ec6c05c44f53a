package com.daltania.net;

/**
 * <b>HttpService接口</b>
 * <p>
 * 各种支持http协议的实现类的抽象
 * </p>
 * 
 */
public interface HttpService {
    /**
     * http发送执行
     * @param request request
     * @return HttpResponse 
     * @throws Exception 失败异常
     */
    HttpResponse send(HttpRequest request) throws Exception;
}
