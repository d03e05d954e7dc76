/*
 * Stand-in for the car's BLE box: the RxBleConnection that RxAndroidBle hands the app once it is
 * connected to a box. There is no car here, so this class plays the box over the characteristics
 * of KaasBleProfile, on its own thread, a few milliseconds after each write, as a box does:
 * - secure channel: each write on auth TX is answered on auth RX with its bytes reversed;
 * - vehicle data: DISCOVER, GET_VALUES and SUBSCRIBE on the items its caller gives, and a
 *   NOTIFICATION when its caller changes a subscribed item;
 * - file transfer: the peer of the SPROT protocol, for the files its caller gives.
 * Only the members the library calls work; any other member throws UnsupportedOperationException.
 */
package com.solraria.kaas.box;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.PacketSplitter;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegCode;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataOperation;
import com.polidea.rxandroidble2.ConnectionParameters;
import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleCustomOperation;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.exceptions.BleGattException;
import com.polidea.rxandroidble2.exceptions.BleGattOperationType;
import com.polidea.rxandroidble2.internal.Priority;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;
import com.fasterxml.jackson.dataformat.cbor.CBORGenerator;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CarBox implements RxBleConnection {

    /**
     * Error code of an item the box does not hold, and status of a subscription it refuses.
     */
    public static final int ITEM_NOT_AVAILABLE = 1;

    private static final long ANSWER_DELAY_MILLIS = 5;

    private final int frameSize;
    private final ScheduledExecutorService boxThread = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "car-box");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<UUID, PublishSubject<byte[]>> notifications = new ConcurrentHashMap<>();
    private final ObjectMapper cbor = new ObjectMapper(new CBORFactory());
    private final AtomicInteger failingWrites = new AtomicInteger();
    private volatile int failureStatus;

    // Vehicle data and pending pushes: used on the box thread only.
    private final Map<Long, ObjectNode> items = new LinkedHashMap<>();
    private final Set<Long> subscribedItems = new HashSet<>();
    private final Map<String, byte[]> pushedFiles = new HashMap<>();
    private int pushRequestId;
    private SegResponse upload;
    private final ByteArrayOutputStream uploadContent = new ByteArrayOutputStream();

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Set<String> refusedResources = ConcurrentHashMap.newKeySet();
    private final List<SegResponse> answers = new CopyOnWriteArrayList<>();

    /**
     * @param frameSize the largest frame of a file transfer, as the library's frame size
     */
    public CarBox(int frameSize) {
        this.frameSize = frameSize;
    }

    /**
     * Gives the box an item value, or changes it; a subscribed item then goes out as a
     * NOTIFICATION.
     */
    public void setItem(long id, Object value, int unit, int error, long time) {
        onBoxThread(() -> {
            ObjectNode item = cbor.createObjectNode();
            item.set("v", cbor.valueToTree(value));
            item.put("t", time);
            item.put("u", unit);
            item.put("e", error);
            items.put(id, item);
            if (subscribedItems.contains(id)) {
                sendVehicleData(VehicleDataOperation.NOTIFICATION, generator -> {
                    generator.writeStartArray();
                    writeItem(generator, id);
                    generator.writeEndArray();
                });
            }
        });
    }

    public void putFile(String resource, byte[] content) {
        files.put(resource, content);
    }

    public byte[] getFile(String resource) {
        return files.get(resource);
    }

    /**
     * Read and write requests for the resource are answered RESPONSE_NOT_ALLOWED.
     */
    public void refuse(String resource) {
        refusedResources.add(resource);
    }

    /**
     * Offers a file to the app with a REQUEST_READ_NOTIFY header, and sends it once the app
     * answers RESPONSE_OK.
     */
    public void pushFile(String resource, byte[] content) {
        onBoxThread(() -> {
            pushedFiles.put(resource, content);
            sendHeader(new SegResponse(SegCode.REQUEST_READ_NOTIFY, ++pushRequestId & 0xFF, content.length, resource));
        });
    }

    /**
     * Tells the app with a REQUEST_NOTIFY header that the resource changed.
     */
    public void notifyResource(String resource) {
        onBoxThread(() -> sendHeader(new SegResponse(SegCode.REQUEST_NOTIFY, ++pushRequestId & 0xFF, resource)));
    }

    /**
     * The response headers the app wrote, in order.
     */
    public List<SegResponse> getAnswers() {
        return answers;
    }

    /**
     * Makes the next count writes fail with the GATT status.
     */
    public void failNextWrites(int count, int status) {
        failureStatus = status;
        failingWrites.set(count);
    }

    /**
     * RxAndroidBle looks up the characteristic, writes its client configuration descriptor and
     * errors if the characteristic is missing; this stub writes nothing, emits at once for any
     * UUID and never fails, and every setup of one UUID shares the same subject.
     */
    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid) {
        return Observable.just(notifications(characteristicUuid));
    }

    /**
     * The write completes on the box's thread, before the box acts on it, as RxAndroidBle reports
     * the write's callback before the notifications that follow it.
     */
    @Override
    public Single<byte[]> writeCharacteristic(UUID characteristicUuid, byte[] data) {
        // A failed characteristic write in RxAndroidBle gives a BleGattCharacteristicException,
        // which also names the characteristic; a forced failure here is a plain BleGattException
        // with only the status and operation type, and it hits whichever UUID write comes next,
        // whatever its characteristic.
        return Single.create(emitter -> onBoxThread(() -> {
            if (failingWrites.getAndUpdate(count -> Math.max(0, count - 1)) > 0) {
                emitter.onError(new BleGattException(failureStatus, BleGattOperationType.CHARACTERISTIC_WRITE));
            } else {
                emitter.onSuccess(data);
                received(characteristicUuid, data);
            }
        }));
    }

    @Override
    public LongWriteOperationBuilder createNewLongWriteBuilder() {
        return new LongWrite();
    }

    private PublishSubject<byte[]> notifications(UUID characteristicUuid) {
        return notifications.computeIfAbsent(characteristicUuid, uuid -> PublishSubject.create());
    }

    private void onBoxThread(Runnable action) {
        boxThread.schedule(() -> {
            try {
                action.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, ANSWER_DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void received(UUID characteristicUuid, byte[] data) {
        if (KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_TX_CHARACTERISTIC_UUID.equals(characteristicUuid)) {
            byte[] answer = new byte[data.length];
            for (int i = 0; i < data.length; i++) {
                answer[i] = data[data.length - 1 - i];
            }
            notifications(KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID).onNext(answer);
        } else if (KaasBleProfile.Rabbit.VehicleDataService.VDS_TX_CHARACTERISTIC_UUID.equals(characteristicUuid)) {
            receivedVehicleData(data);
        } else if (KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_TX_CHARACTERISTIC_UUID.equals(characteristicUuid)) {
            if (data[0] == 0 && data[1] == 0) {
                receivedHeader(new SegResponse(SegCode.valueOf(data[2] & 0x1F), data[3] & 0xFF,
                        ByteBuffer.wrap(data, 4, 4).getInt(), new String(data, 9, (data[8] & 0x1F) + 1)));
            } else {
                receivedFrame(data);
            }
        }
    }

    private void receivedVehicleData(byte[] request) {
        JsonNode body = read(Arrays.copyOfRange(request, VehicleDataService.HEADER_SIZE, request.length));
        byte operation = request[VehicleDataService.OPERATION_CODE_POSITION];
        if (operation == VehicleDataOperation.DISCOVER.getValue()) {
            sendVehicleData(VehicleDataOperation.DISCOVER, generator -> {
                generator.writeStartArray();
                for (long id : items.keySet()) {
                    generator.writeNumber(id);
                }
                generator.writeEndArray();
            });
        } else if (operation == VehicleDataOperation.GET_VALUES.getValue()) {
            sendVehicleData(VehicleDataOperation.GET_VALUES, generator -> {
                generator.writeStartArray();
                for (JsonNode id : body) {
                    writeItem(generator, id.asLong());
                }
                generator.writeEndArray();
            });
        } else if (operation == VehicleDataOperation.SUBSCRIBE.getValue()) {
            sendVehicleData(VehicleDataOperation.SUBSCRIBE, generator -> {
                generator.writeStartObject();
                for (JsonNode subscription : body) {
                    long id = Long.parseLong(subscription.fieldNames().next());
                    boolean held = items.containsKey(id);
                    if (held) {
                        subscribedItems.add(id);
                    }
                    generator.writeFieldId(id);
                    generator.writeNumber(held ? 0 : ITEM_NOT_AVAILABLE);
                }
                generator.writeEndObject();
            });
        }
    }

    /**
     * One entry of a get or notification body: the item id to its value, or to an error code.
     */
    private void writeItem(CBORGenerator generator, long id) throws IOException {
        generator.writeStartObject();
        generator.writeFieldId(id);
        ObjectNode item = items.get(id);
        cbor.writeTree(generator, item != null ? item : cbor.createObjectNode().put("e", ITEM_NOT_AVAILABLE));
        generator.writeEndObject();
    }

    private void sendVehicleData(VehicleDataOperation operation, CborBody body) {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(VehicleDataService.VIS_VERSION);
        reply.write(operation.getValue());
        try (CBORGenerator generator = (CBORGenerator) cbor.getFactory().createGenerator(reply)) {
            body.write(generator);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        notifications(KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID).onNext(reply.toByteArray());
    }

    private void receivedHeader(SegResponse header) {
        String resource = header.getResource();
        boolean request = header.getCode() == SegCode.REQUEST_READ || header.getCode() == SegCode.REQUEST_WRITE;
        if (request && refusedResources.contains(resource)) {
            sendHeader(new SegResponse(SegCode.RESPONSE_NOT_ALLOWED, header.getRequestId(), resource));
        } else if (header.getCode() == SegCode.REQUEST_READ) {
            byte[] content = files.get(resource);
            if (content == null) {
                sendHeader(new SegResponse(SegCode.RESPONSE_FILE_ERROR, header.getRequestId(), resource));
            } else {
                sendHeader(new SegResponse(SegCode.RESPONSE_OK, header.getRequestId(), content.length, resource));
                sendFrames(content);
            }
        } else if (header.getCode() == SegCode.REQUEST_WRITE) {
            upload = header;
            uploadContent.reset();
            sendHeader(new SegResponse(SegCode.RESPONSE_OK, header.getRequestId(), resource));
        } else {
            answers.add(header);
            byte[] pushed = pushedFiles.remove(resource);
            if (pushed != null && header.getCode() == SegCode.RESPONSE_OK) {
                sendFrames(pushed);
            }
        }
    }

    private void receivedFrame(byte[] frame) {
        if (upload == null) {
            return;
        }
        uploadContent.write(frame, SegProtocol.HEADER_FRAME_NUMBER_SIZE, frame.length - SegProtocol.HEADER_FRAME_NUMBER_SIZE);
        if (uploadContent.size() >= upload.getPayloadLength()) {
            files.put(upload.getResource(), uploadContent.toByteArray());
            sendHeader(new SegResponse(SegCode.RESPONSE_OK, upload.getRequestId(), upload.getResource()));
            upload = null;
        }
    }

    private void sendHeader(SegResponse header) {
        notifications(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID).onNext(header.getBytes());
    }

    private void sendFrames(byte[] content) {
        byte[] frames = new PacketSplitter(content, frameSize).getData();
        for (int start = 0; start < frames.length; start += frameSize) {
            notifications(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID)
                    .onNext(Arrays.copyOfRange(frames, start, Math.min(start + frameSize, frames.length)));
        }
    }

    private JsonNode read(byte[] body) {
        try {
            return cbor.readTree(body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface CborBody {
        void write(CBORGenerator generator) throws IOException;
    }

    /**
     * Writes the bytes in batches of the max batch size, in order, each through the ack strategy,
     * and emits all the bytes once at the end.
     */
    private final class LongWrite implements LongWriteOperationBuilder {
        private byte[] bytes;
        private UUID characteristicUuid;
        /**
         * setMaxBatchSize must be called before build in this stub, since there is no default
         * here, whereas RxAndroidBle falls back to a batch size of the MTU minus 3 when none is
         * set.
         */
        private int maxBatchSize;
        private WriteOperationAckStrategy ackStrategy = acks -> acks;

        @Override
        public LongWriteOperationBuilder setBytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        @Override
        public LongWriteOperationBuilder setCharacteristicUuid(UUID uuid) {
            this.characteristicUuid = uuid;
            return this;
        }

        @Override
        public LongWriteOperationBuilder setMaxBatchSize(int maxBatchSize) {
            this.maxBatchSize = maxBatchSize;
            return this;
        }

        /**
         * The box's long writes do not fail, so nothing is retried.
         */
        @Override
        public LongWriteOperationBuilder setWriteOperationRetryStrategy(WriteOperationRetryStrategy retryStrategy) {
            return this;
        }

        @Override
        public LongWriteOperationBuilder setWriteOperationAckStrategy(WriteOperationAckStrategy ackStrategy) {
            this.ackStrategy = ackStrategy;
            return this;
        }

        @Override
        public Observable<byte[]> build() {
            // RxAndroidBle writes one batch at a time, waits for its write callback, and lets the
            // ack strategy decide when the next batch goes out; here range hands every batch to
            // the box thread straight away, so the strategy can only delay what build finally
            // emits, not the batches, and no batch can fail.
            return Observable.range(0, (bytes.length + maxBatchSize - 1) / maxBatchSize)
                    .map(batch -> {
                        byte[] written = Arrays.copyOfRange(bytes, batch * maxBatchSize, Math.min((batch + 1) * maxBatchSize, bytes.length));
                        onBoxThread(() -> received(characteristicUuid, written));
                        return Boolean.TRUE;
                    })
                    .compose(ackStrategy)
                    .ignoreElements()
                    .andThen(Observable.fromCallable(() -> bytes));
        }

        @Override
        public LongWriteOperationBuilder setCharacteristic(BluetoothGattCharacteristic characteristic) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Single<RxBleDeviceServices> discoverServices() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<RxBleDeviceServices> discoverServices(long timeout, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid, NotificationSetupMode setupMode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic, NotificationSetupMode setupMode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid, NotificationSetupMode setupMode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic, NotificationSetupMode setupMode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<BluetoothGattCharacteristic> getCharacteristic(UUID characteristicUuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<byte[]> readCharacteristic(UUID characteristicUuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<byte[]> readCharacteristic(BluetoothGattCharacteristic characteristic) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<byte[]> writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<byte[]> readDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<byte[]> readDescriptor(BluetoothGattDescriptor descriptor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Completable writeDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Completable writeDescriptor(BluetoothGattDescriptor descriptor, byte[] data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Completable requestConnectionPriority(int connectionPriority, long delay, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<ConnectionParameters> observeConnectionParametersUpdates() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<Integer> readRssi() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<Integer> requestMtu(int mtu) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getMtu() {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation, Priority priority) {
        throw new UnsupportedOperationException();
    }
}
