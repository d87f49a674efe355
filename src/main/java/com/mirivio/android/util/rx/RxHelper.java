package com.mirivio.android.util.rx;

import com.garridex.readerlibrary.util.Log;
import com.google.common.base.Optional;

import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava 2 counterpart of {@link com.mirivio.android.util.RxHelper} (which serves RxJava 1
 * callers): work is subscribed on the io scheduler and delivered on the Android main thread,
 * errors are logged with the caller's tag and message, and disposing accepts null.
 */
public final class RxHelper {

    private RxHelper() {
    }

    public static <T> ObservableTransformer<T, T> asyncToUiObservable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> asyncToUiFlowable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> asyncToUiSingle() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> MaybeTransformer<T, T> asyncToUiMaybe() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static CompletableTransformer asyncToUiCompletable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Absent values complete empty, present ones are unwrapped. */
    public static <T> MaybeTransformer<Optional<T>, T> unwrapOptionalMaybe() {
        return upstream -> upstream.filter(Optional::isPresent).map(Optional::get);
    }

    /** Absent values are skipped, present ones are unwrapped. */
    public static <T> FlowableTransformer<Optional<T>, T> unwrapOptionalFlowable() {
        return upstream -> upstream.filter(Optional::isPresent).map(Optional::get);
    }

    public static Consumer<Throwable> errorAction(String errorTag, String errorMessage) {
        return throwable -> Log.e(errorTag, errorMessage, throwable);
    }

    /** Accepts null and skips disposables that are already disposed. */
    public static void unsubscribe(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
