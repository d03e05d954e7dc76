package com.solraria.kaas.ble.internal.connection;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per connection.
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ConnectionScope {
}
