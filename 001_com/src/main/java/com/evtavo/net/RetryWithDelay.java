package com.evtavo.net;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** For retryWhen: tries again up to maxRetries times, each after the given delay, then passes the error on. */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final long delay;
    private final TimeUnit unit;
    private int retryCount;

    public RetryWithDelay(int maxRetries, long delay, TimeUnit unit) {
        this.maxRetries = maxRetries;
        this.delay = delay;
        this.unit = unit;
    }

    /** The delay in seconds. */
    public RetryWithDelay(int maxRetries, int delaySeconds) {
        this(maxRetries, delaySeconds, TimeUnit.SECONDS);
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> ++retryCount <= maxRetries
                ? Observable.timer(delay, unit)
                : Observable.error(error));
    }
}
