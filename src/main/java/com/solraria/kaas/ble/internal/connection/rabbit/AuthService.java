/*
 * Declares a one-shot byte-array send and a continuous byte-array receive stream for
 * authentication traffic.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface AuthService {
    Single<byte[]> send(byte[] request);

    Flowable<byte[]> receive();
}
