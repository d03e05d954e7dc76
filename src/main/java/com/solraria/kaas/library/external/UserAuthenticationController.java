package com.solraria.kaas.library.external;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Asks the user for authentication or lock-screen actions and reports the result through reactive
 * types.
 */
public interface UserAuthenticationController {

    /**
     * Call to request the user to authenticate as per the vehicle
     * authentication policies
     *
     * @return Flowable with true, if the authentication was
     * accepted
     */
    Flowable<Boolean> requestUserAuthentication();

    /**
     * Single with true if the pending authentication request was cancelled.
     */
    Single<Boolean> requestCancelAuthentication();

    /**
     * Call to request the user to secure the lock screen
     *
     * @return Flowable with true, if the user chose to secure the lock screen
     */
    Flowable<Boolean> requestSecureLockScreen();
}
