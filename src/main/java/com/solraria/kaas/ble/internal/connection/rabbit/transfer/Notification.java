/*
 * Immutable description of a resource path to watch for incoming notifications, built through
 * Builder with a timeout in milliseconds and an optional progress subscriber. TransferServiceImpl
 * keeps the first one registered per path and builds a default one when a notification arrives for
 * a path with none.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

public class Notification {
   private final String resource;
   private final long timeout;
   private final Subscriber<ProgressEvent> progressEventSubscriber;

   private Notification(final String resource, final Subscriber<ProgressEvent> progressEventSubscriber, final long timeout) {
      this.resource = resource;
      this.progressEventSubscriber = progressEventSubscriber;
      this.timeout = timeout;
   }

   public Subscriber<ProgressEvent> getProgressEventSubscriber() {
      return progressEventSubscriber;
   }

   public String getResource() {
      return resource;
   }

   public long getTimeout() {
      return timeout;
   }

   /**
    * Equality and hash use only the resource, so two notifications on the same path with different
    * timeouts or subscribers are equal.
    */
   @Override
   public boolean equals(final Object o) {
      if (this == o) {
         return true;
      }
      if (o == null || getClass() != o.getClass()) {
         return false;
      }
      final Notification that = (Notification) o;
      return Objects.equals(resource, that.resource);
   }

   @Override
   public int hashCode() {
      return Objects.hash(resource);
   }

   public static class Builder {
      private final String resource;
      private Subscriber<ProgressEvent> progressEventSubscriber;
      /**
       * Stays at SegProtocol.TIMEOUT_RECEIVE unless timeout() is called; the value is always
       * stored in milliseconds.
       */
      private long timeout = SegProtocol.TIMEOUT_RECEIVE;

      public Builder(final String resource) {
         this.resource = resource;
      }

      public Builder progressEventSubscriber(final Subscriber<ProgressEvent> progressEventSubscriber) {
         this.progressEventSubscriber = progressEventSubscriber;
         return this;
      }

      public Builder timeout(final long timeout, final TimeUnit unit) {
         // Converts to milliseconds, e.g. timeout(3, TimeUnit.SECONDS) stores 3000.
         this.timeout = unit.toMillis(timeout);
         return this;
      }

      public Notification build() {

         return new Notification(resource, progressEventSubscriber, timeout);
      }
   }

}
