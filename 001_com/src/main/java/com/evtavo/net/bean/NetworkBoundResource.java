/*
 * Emits database contents around a network refresh as a stream of ErrorInfo values. The
 * constructor builds the whole pipeline at once: one initial database result, then either fetch,
 * save and reload, or just a database load, when shouldFetch is false. If the fetch fails, the
 * database is read again and each item is wrapped with the error, so subscribers always get local
 * data.
 */
package com.evtavo.net.bean;

import com.evtavo.net.socket.db.ThinkIMDatabase;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public abstract class NetworkBoundResource<ResultType> {

    private Flowable<ResultType> result;
    private Flowable<ErrorInfo> result2;
    private ThinkIMDatabase appDatabase;

    /**
     * shouldFetch and createCall run inside this constructor, before a subclass constructor body
     * runs, so they must not rely on fields that the subclass sets there.
     */
    public NetworkBoundResource(ThinkIMDatabase appDatabase) {
        this.appDatabase = appDatabase;
        // doOnError sits after flatMap, so an error from the reload after saving also goes to
        // onFetchFailed and the error-tagged fallback.
        Flowable<ErrorInfo> rxJavaNetFlowable = shouldFetch()
                ? createCall()
                .doOnNext(this::saveCallResult)
                .flatMap(o -> loadFromDb().toObservable().map(ErrorInfo::sucess))
                .doOnError(this::onFetchFailed)
                .onErrorResumeNext((Throwable e) -> loadFromDb().toObservable().map(o -> ErrorInfo.fail(o, e)))
                .toFlowable(BackpressureStrategy.LATEST)

                : loadFromDb().subscribeOn(Schedulers.io()).map(ErrorInfo::sucess);

        // concat subscribes to the network part only after the first database item is taken, so
        // the cached value always comes out before any fetch result.
        result2 = Flowable.concat(
                initLoadDb().map(ErrorInfo::sucess).take(1),
                rxJavaNetFlowable
        ).subscribeOn(Schedulers.io());


    }

    public Observable<ErrorInfo> asObservable() {
        return result2.toObservable();
    }

    protected abstract void saveCallResult(ResultType item); //保存网络请求结果到数据库中

    protected abstract boolean shouldFetch(); // 是否要做网络请求

    protected abstract Flowable<ResultType> loadFromDb(); //加载数据库数据

    protected abstract Observable<ResultType> createCall(); //创建网络请求

    protected void onFetchFailed(Throwable t) { //网络请求失败调用

        t.printStackTrace();
    }

    protected Flowable<ResultType> initLoadDb() {
        return loadFromDb();
    }
}
