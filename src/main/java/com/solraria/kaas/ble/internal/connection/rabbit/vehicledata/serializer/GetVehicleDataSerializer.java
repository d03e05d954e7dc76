/*
 * Writes a GetVehicleDataRequest as a flat array of its item numbers in list order, so items 5 and
 * 9 become [5, 9].
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

public class GetVehicleDataSerializer extends StdSerializer<GetVehicleDataRequest> {

    public GetVehicleDataSerializer() {
        this(null);
    }

    public GetVehicleDataSerializer(Class<GetVehicleDataRequest> t) {
        super(t);
    }

    @Override
    public void serialize(GetVehicleDataRequest value, JsonGenerator gen, SerializerProvider provider)
            throws IOException {
        // The element count is passed up front so a length-prefixed format can write a fixed-size
        // array header.
        gen.writeStartArray(value.getItemList().size());
        for (Long item : value.getItemList()) {
            gen.writeNumber(item);
        }
        gen.writeEndArray();
    }
}
