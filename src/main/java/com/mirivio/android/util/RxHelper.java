/*
 * Static RxJava 1 helpers. Three transformers run upstream work on the io scheduler and deliver
 * results on the Android main thread, one each for Observable, Single and Completable. The rest
 * are small callbacks: do-nothing and error-logging actions, a subscriber that only logs errors, a
 * non-null filter, a type filter-and-cast, and an unsubscribe that tolerates null.
 */
package com.mirivio.android.util;

import com.garridex.readerlibrary.util.Log;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class RxHelper {

    /**
     * One shared no-op instance that every emptyAction call reuses; the unchecked cast there
     * cannot fail at runtime because the lambda never touches its argument.
     */
    private static final Action1<?> EMPTY_ACTION1 = ignored -> {
    };

    /**
     * subscribeOn places the upstream subscription on io, and observeOn then moves every emission
     * and terminal event to the main thread.
     */
    public static <T> Observable.Transformer<T, T> getAsyncToUiTransformer() {
        return obs -> obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Boolean filterNotNull(Object object) {
        return object != null;
    }

    public static <T> Single.Transformer<T, T> getAsyncToUiSingleTransformer() {
        return single -> single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Completable.Transformer getAsyncToUiCompletableTransformer() {
        return completable ->
                completable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Does nothing for a null subscription or one already unsubscribed, so callers can call it
     * from teardown paths without checking first.
     */
    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static <T> Action1<T> emptyAction() {
        //noinspection unchecked
        return (Action1<T>) EMPTY_ACTION1;
    }


    public static Action1<Throwable> errorAction(String errorTag, String errorMessage) {
        return throwable -> Log.e(errorTag, errorMessage, throwable);
    }

    /**
     * Values and completion are ignored; overriding onError keeps an error from reaching RxJava's
     * missing-error-handler path and only logs it under the given tag.
     */
    public static <T> Subscriber<T> emptySafeSubscriber(String errorTag, String errorMessage) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(errorTag, errorMessage, throwable);
            }

            @Override
            public void onNext(T t) {

            }
        };
    }

    /**
     * Passes only items whose runtime class is clazz or a subtype, then casts them; each item must
     * be non-null because getClass is called on it.
     */
    public static <R> Observable.Transformer<Object, R> filterThenCast(Class<R> clazz) {
        return observable -> observable
                .filter(objToFilter -> clazz.isAssignableFrom(objToFilter.getClass()))
                .cast(clazz);
    }


}
