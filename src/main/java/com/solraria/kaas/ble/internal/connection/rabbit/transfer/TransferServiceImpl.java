/*
 * Routes outgoing requests into a serialized transfer operation queue and handles notifications
 * coming from the SegProtocol layer. send maps GET and POST requests to read or write operations
 * from OperationsProvider and returns the first queued result. observeAndReadResource registers a
 * PublishSubject per resource path; when a REQUEST_READ_NOTIFY arrives, the observer subscribed in
 * the constructor queues a notification operation and pushes its Response to that subject.
 * observeResource only filters REQUEST_NOTIFY events and reports the matching path without reading
 * it. The two maps keyed by resource path are shared between the registration calls and that
 * observer.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.ConnectionScope;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegCode;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implementation of {@link TransferService}. Queues transfer operations and publishes notifications on corresponding resource paths.
 */

@ConnectionScope
public class TransferServiceImpl implements TransferService {

   /**
    * A counter to tag each request with its id, thus identifying the flow of request and responses.
    */
   private static AtomicInteger requestId = new AtomicInteger(1);
   private final TransferOperationQueue transferOperationQueue;
   /**
    * Publisher per resource path; whether a path has an entry here decides if an incoming read
    * notification is answered with RESPONSE_OK or RESPONSE_NOT_ALLOWED.
    */
   private final HashMap<String, PublishSubject<Response>> notificationPublishers;
   /**
    * First Notification registered per path, supplying the timeout and progress subscriber of the
    * queued notification operation.
    */
   private final HashMap<String, Notification> resourceNotificationMap;
   private final SegProtocol segProtocol;
   private final OperationsProvider operationsProvider;

   @Inject
   public TransferServiceImpl(final SegProtocol segProtocol, final TransferOperationQueue transferOperationQueue,
         final OperationsProvider operationsProvider) {
      this.transferOperationQueue = transferOperationQueue;
      this.operationsProvider = operationsProvider;
      this.notificationPublishers = new HashMap<>();
      this.resourceNotificationMap = new HashMap<>();
      this.segProtocol = segProtocol;
      // Subscribed once per instance, so read notifications are handled even before anyone calls
      // observeAndReadResource; until then they are answered with RESPONSE_NOT_ALLOWED.
      segProtocol.availableResourceForReading()//
            .filter(response -> response.getCode() == SegCode.REQUEST_READ_NOTIFY)//
            .subscribe(availableResourceObserver());
   }

   @Override
   public Single<Response> send(final Request request) {
      final QueueOperation<Response> transferOperation;

      // The id comes from a static counter shared by all instances and is taken before validation,
      // so rejected requests also consume one.
      final int requestId = TransferServiceImpl.requestId.getAndIncrement();
      if (request.getMethod() == null) {
         return Single.error(new IllegalArgumentException("Request method type is not implemented: null"));
      }
      switch (request.getMethod()) {
         case GET:
            transferOperation = operationsProvider.provideReadTransferOperation(request, requestId);
            break;
         case POST:
            transferOperation = operationsProvider.provideWriteTransferOperation(request, requestId);
            break;
         case DELETE:
            return Single.error(new UnsupportedOperationException("DELETE method not yet available"));
         default:
            return Single.error(new IllegalArgumentException("Request method type is not implemented: " + request.getMethod()));
      }

      // firstOrError turns the queued Observable into a Single holding its first item, or an error
      // if it completes without one.
      return transferOperationQueue.queue(transferOperation).firstOrError();
   }

   @Override
   public Flowable<Response> observeAndReadResource(final Notification notification) {
      // Only the first Notification for a path is stored; later calls with the same path reuse its
      // subject, and their timeout and subscriber are ignored.
      if (!notificationPublishers.containsKey(notification.getResource())) {
         notificationPublishers.put(notification.getResource(), PublishSubject.create());
         resourceNotificationMap.put(notification.getResource(), notification);
      }
      final PublishSubject<Response> notificationPublish = notificationPublishers.get(notification.getResource());
      if (Utils.isNull(notificationPublish)) {
         return Flowable.error(new NullPointerException("No resources found with the name" + notification.getResource()));
      }
      // Each call returns a new shared Flowable over the same subject; DROP discards responses a
      // slow subscriber has not requested, and the subject delivers only responses emitted after
      // subscription.
      return notificationPublish.subscribeOn(Schedulers.newThread()).toFlowable(BackpressureStrategy.DROP).share();
   }

   @Override
   public Flowable<Response> observeResource(final Notification notification) {
      // matches treats the notification's resource as a regular expression, e.g. "/data/.*"
      // matches "/data/log". Each match yields a NO_ERROR Response with no content.
      return segProtocol.availableResourceForReading()//
            .filter(response -> response.getCode() == SegCode.REQUEST_NOTIFY)//
            .filter(response -> response.getResource().matches(notification.getResource()))//
            .map(response -> new Response(SegProtocolError.NO_ERROR, response.getResource()))//
            .toFlowable(BackpressureStrategy.DROP);
   }

   private Observer<SegResponse> availableResourceObserver() {
      return new Observer<SegResponse>() {
         private Disposable disposable;

         @Override
         public void onSubscribe(final Disposable d) {
         }

         @Override
         public void onNext(final SegResponse segResponse) {
            // Read before queuing, so a publisher registered afterwards does not change the reply
            // already chosen for this notification.
            final boolean containsPublisher = notificationPublishers.containsKey(segResponse.getResource());
            Notification notification = resourceNotificationMap.get(segResponse.getResource());

            if (Utils.isNull(notification)) {
               // Fallback for paths without a registered Notification: default receive timeout and
               // no progress subscriber.
               notification = new Notification.Builder(segResponse.getResource()).timeout(SegProtocol.TIMEOUT_RECEIVE, TimeUnit.MILLISECONDS).build();
            }

            // Each incoming notification replaces the stored field with its own queue
            // subscription, so it holds only the latest one.
            disposable = transferOperationQueue.queue(
                  operationsProvider.provideNotificationTransferOperation(buildNotificationResponse(segResponse, containsPublisher), notification))
                  .subscribe(response -> {
                     // The result is looked up by the response's resource; without a publisher for
                     // it the response is only logged.
                     if (notificationPublishers.containsKey(response.getResource())) {
                        notificationPublishers.get(response.getResource()).onNext(response);
                     } else {
                        Timber.tag("TransferService");
                        Timber.w("No observer for resource %s", segResponse.getResource());
                     }
                  }, throwable -> {
                     Timber.tag("TransferService");
                     Timber.e(throwable, "Queued notification operation has been interrupted!");
                  });

         }

         @Override
         public void onError(final Throwable e) {
            Timber.tag("TransferService");
            Timber.e(e, "Observer stream for incoming SPROT notification has been interrupted!");
            disposeQueue();
         }

         @Override
         public void onComplete() {
            disposeQueue();
         }

         private SegResponse buildNotificationResponse(final SegResponse segResponse, final boolean containsPublisher) {
            // For example, a notification on a path nobody observes gets a RESPONSE_NOT_ALLOWED
            // reply carrying the same request id, payload length and resource.
            final SegCode segCode = containsPublisher ? SegCode.RESPONSE_OK : SegCode.RESPONSE_NOT_ALLOWED;
            return new SegResponse(segCode, segResponse.getRequestId(), segResponse.getPayloadLength(), segResponse.getResource());
         }

         // Disposes the latest stored subscription if it is still active and clears the field;
         // runs when the SegProtocol stream completes or fails.
         private void disposeQueue() {
            if (Utils.nonNull(disposable) && !disposable.isDisposed()) {
               disposable.dispose();
               disposable = null;
            }
         }
      };
   }
}
