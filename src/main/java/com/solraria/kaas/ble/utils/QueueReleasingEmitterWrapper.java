/*
 * Relays the events of one queued operation to the emitter of the observable that the caller
 * subscribed to, and releases the shared queue once the operation ends. Releasing after both
 * completion and error lets the next queued operation start whichever way this one finishes.
 */
package com.solraria.kaas.ble.utils;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.QueueReleaseInterface;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each event of an operation to its emitter and releases the queue when the operation
 * ends, by completion or error.
 */
public class QueueReleasingEmitterWrapper<T> implements Observer<T> {

    private final ObservableEmitter<T> emitter;
    private final QueueReleaseInterface queueReleaseInterface;

    public QueueReleasingEmitterWrapper(ObservableEmitter<T> emitter, QueueReleaseInterface queueReleaseInterface) {
        this.emitter = emitter;
        this.queueReleaseInterface = queueReleaseInterface;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T value) {
        emitter.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        // tryOnError rather than onError, so an error that arrives after the caller has disposed
        // does not go to the global RxJava error handler. The queue is still released in that
        // case.
        emitter.tryOnError(error);
        queueReleaseInterface.release();
    }

    @Override
    public void onComplete() {
        emitter.onComplete();
        queueReleaseInterface.release();
    }
}
