/*
 * Lists the request methods; send rejects DELETE and routes only GET and POST.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

public enum Method {
   GET, POST, DELETE
}
