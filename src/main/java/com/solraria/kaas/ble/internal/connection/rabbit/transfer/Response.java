/*
 * Result of a transfer or notification: a SegProtocolError code, the resource path and optional
 * content bytes.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;

public class Response {
   private final SegProtocolError errorCode;
   private final byte[] content;
   private final String resource;

   public Response(final SegProtocolError errorCode, final String resource, final byte[] content) {
      this.errorCode = errorCode;
      this.content = content;
      this.resource = resource;
   }

   /**
    * Builds a response with null content, for cases where only the resource and the error code are
    * reported.
    */
   public Response(final SegProtocolError errorCode, final String resource) {
      this(errorCode, resource, null);
   }

   public SegProtocolError getErrorCode() {
      return errorCode;
   }

   public byte[] getContent() {
      return content;
   }

   public String getResource() {
      return resource;
   }
}
