package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;

import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

/**
 * Object representing single transfer request. Each request contains target {@link URI}, {@link Method} and data to be sent/read to/from
 * the remote peer.
 */
public class Request {
   private final Method method;
   private final URI uri;
   /**
    * Null for GET requests.
    */
   private final byte[] content;
   private final long timeout;
   private final Subscriber<ProgressEvent> progressEventSubscriber;

   private Request(final Method method, final URI uri, final byte[] content, final long timeout,
         final Subscriber<ProgressEvent> progressEventSubscriber) {
      this.method = method;
      this.uri = uri;
      this.content = content;
      this.timeout = timeout;
      this.progressEventSubscriber = progressEventSubscriber;
   }

   public Method getMethod() {
      return method;
   }

   public URI getUri() {
      return uri;
   }

   /**
    * Returns the internal array itself, not a copy.
    */
   public byte[] getContent() {
      return content;
   }

   public long getTimeout() {
      return timeout;
   }

   public Subscriber<ProgressEvent> getProgressEventSubscriber() {
      return progressEventSubscriber;
   }

   @Override
   public String toString() {
      // The progress subscriber is left out of the text.
      return "Request{" + "method=" + method + ", uri=" + uri + ", content=" + Arrays.toString(content) + ", timeout=" + timeout + '}';
   }

   /**
    * Builder for creating single request object. By default set timeout is equal to 2 seconds.
    *
    */
   public static class Builder {

      private final URI uri;

      /**
       * Stays null unless post() or get() is called; send() switches on it.
       */
      private Method method;
      private byte[] content;
      private long timeout = SegProtocol.TIMEOUT_RECEIVE;

      private Subscriber<ProgressEvent> progressEventSubscriber;

      public Builder(final URI uri) {
         this.uri = uri;
      }

      public Builder post(byte[] content) {
         this.method = Method.POST;
         this.content = content;
         return this;
      }

      public Builder get() {
         this.method = Method.GET;
         // Clears content set by an earlier post(), so the last call wins.
         this.content = null;
         return this;
      }

      /**
       * Takes an int amount; the stored value is in milliseconds, e.g. 5 SECONDS gives 5000.
       */
      public Builder timeout(final int timeout, final TimeUnit unit) {
         this.timeout = unit.toMillis(timeout);
         return this;
      }

      /**
       * Sets the subscriber receiving {@link ProgressEvent} notifications of this request.
       *
       * @param progressEventSubscriber the subscriber receiving progress events
       * @return builder, for chaining methods
       */
      public Builder progressEventSubscriber(final Subscriber<ProgressEvent> progressEventSubscriber) {
         this.progressEventSubscriber = progressEventSubscriber;
         return this;
      }

      public Request build() {
         // No validation is done; the method and subscriber may be null.
         return new Request(method, uri, content, timeout, progressEventSubscriber);
      }
   }

}
