/*
 * Operation codes of the vehicle data protocol, each holding the byte written at a frame's
 * operation-code position.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

public enum VehicleDataOperation{

	MIN_INFO((byte) 0x01),
	GET_VALUES((byte) 0x02),
	SUBSCRIBE((byte) 0x03),
	NOTIFICATION((byte) 0x04),
	DISCOVER((byte) 0x05);

	private byte value;

	VehicleDataOperation(byte value) {

		this.value = value;

	}

    public byte getValue() {
        return value;
    }
}
