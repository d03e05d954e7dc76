/*
 * Encodes a SubscribeVehicleDataRequest as an array with one single-entry map per subscribed item.
 * Each map is keyed by the item's integer id and holds a map of only the options that are set. The
 * sizes of the array and of both maps are written before their contents, so calculateMapSize must
 * count exactly the fields that serialize later writes.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscriptionOptions;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.fasterxml.jackson.dataformat.cbor.CBORGenerator;

import java.io.IOException;

public class SubscribeVehicleDataSerializer extends StdSerializer<SubscribeVehicleDataRequest> {

    public SubscribeVehicleDataSerializer() {
        this(null);
    }

    public SubscribeVehicleDataSerializer(Class<SubscribeVehicleDataRequest> t) {
        super(t);
    }

    /**
     * Counts the non-null options with the same four checks serialize uses; if the checks differ,
     * the declared map size and the written entries fall out of step.
     */
    private static int calculateMapSize(SubscriptionOptions options) {
        int fieldCount = 0;
        if (options.getOnChange() != null) fieldCount++;
        if (options.getHighThreshold() != null) fieldCount++;
        if (options.getLowThreshold() != null) fieldCount++;
        if (options.getPeriod() != null) fieldCount++;
        return fieldCount;
    }

    @Override
    public void serialize(SubscribeVehicleDataRequest value, JsonGenerator gen, SerializerProvider provider)
        throws IOException {

        int requestsCount = value.getItemSubscriptions().size();
        gen.writeStartArray(requestsCount);

        // Walks the entries by position, reading the i-th key and then looking up its options; an
        // empty request yields an empty array.
        for (int i = 0; i < requestsCount; i++) {
            int itemId = value.getItemSubscriptions().keyAt(i);
            SubscriptionOptions options = value.getItemSubscriptions().get(itemId);

            // A CBOR generator is required here, because integer map keys can only be written
            // through writeFieldId.
            CBORGenerator cgen = (CBORGenerator) gen;

            cgen.writeStartObject(1); // map with 1 entry
            cgen.writeFieldId(itemId);
            // Example: onChange true and period 1000 give an inner size of 2 and encode as {id:
            // {"c": true, "p": 1000}}.
            cgen.writeStartObject(calculateMapSize(options));
            if (options.getOnChange() != null)
                cgen.writeBooleanField("c", options.getOnChange());
            if (options.getHighThreshold() != null)
                cgen.writeNumberField("h", options.getHighThreshold());
            if (options.getLowThreshold() != null)
                cgen.writeNumberField("l", options.getLowThreshold());
            if (options.getPeriod() != null)
                cgen.writeNumberField("p", options.getPeriod());
            gen.writeEndObject();
            gen.writeEndObject();
        }

        gen.writeEndArray();
    }
}
