// Plain stand-in for the Agora RTM SDK (RTC messaging service, not served): the outcome of a call.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
