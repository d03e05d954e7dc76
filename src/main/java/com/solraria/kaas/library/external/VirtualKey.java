/*
 * Carries the settings of one virtual key as a plain serializable bean: identifiers, a Bluetooth
 * name, version and serial numbers, a validity window, a user-authentication flag, an
 * allowed-actions mask and count, and a module type. Each field has a matching getter and setter
 * with no checks, and toString lays the fields out one per line.
 */
package com.solraria.kaas.library.external;

import com.solraria.kaas.core.repository.entity.ModuleType;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Implements Serializable with no transient fields, so Java serialization writes every field,
 * including the Joda DateTime values and the ModuleType.
 */
public class VirtualKey implements Serializable {

    private String id;
    private String vehicleId;
    private String bluetoothName;

    /**
     * Primitive fields read as 0, or false for the flag, until they are set, so an unset value
     * can't be told apart from a real zero.
     */
    private long virtualKeyVersion;
    private long serialNumber;

    /**
     * Start and end are stored as given; nothing here checks that start comes before end or that
     * either one is set.
     */
    private DateTime validityStartDate;
    private DateTime validityEndDate;

    private boolean enableUserAuthenticated;

    /**
     * Kept as a String; this class does not parse it or relate it to numberOfActionsAllowed.
     */
    private String actionsAllowedMask;
    private int numberOfActionsAllowed;

    private ModuleType sharedDeviceModuleType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public long getVirtualKeyVersion() {
        return virtualKeyVersion;
    }

    public void setVirtualKeyVersion(long virtualKeyVersion) {
        this.virtualKeyVersion = virtualKeyVersion;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public DateTime getValidityStartDate() {
        return validityStartDate;
    }

    public void setValidityStartDate(DateTime validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(DateTime validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public boolean isEnableUserAuthenticated() {
        return enableUserAuthenticated;
    }

    public void setEnableUserAuthenticated(boolean enableUserAuthenticated) {
        this.enableUserAuthenticated = enableUserAuthenticated;
    }

    public String getActionsAllowedMask() {
        return actionsAllowedMask;
    }

    public void setActionsAllowedMask(String actionsAllowedMask) {
        this.actionsAllowedMask = actionsAllowedMask;
    }

    public int getNumberOfActionsAllowed() {
        return numberOfActionsAllowed;
    }

    public void setNumberOfActionsAllowed(int numberOfActionsAllowed) {
        this.numberOfActionsAllowed = numberOfActionsAllowed;
    }

    public ModuleType getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    public void setSharedDeviceModuleType(ModuleType sharedDeviceModuleType) {
        this.sharedDeviceModuleType = sharedDeviceModuleType;
    }

    /**
     * String fields are wrapped in single quotes, so a null id prints as 'null', while numbers,
     * dates and the module type print bare.
     */
    @Override
    public String toString() {
        return "VirtualKey{\n"+
                "\tid='" + id + "',\n" +
                "\tvehicleId='" + vehicleId + "',\n" +
                "\tbluetoothName='" + bluetoothName + "',\n" +
                "\tvirtualKeyVersion=" + virtualKeyVersion +
                ",\n\tserialNumber=" + serialNumber +
                ",\n\tvalidityStartDate=" + validityStartDate +
                ",\n\tvalidityEndDate=" + validityEndDate +
                ",\n\tenableUserAuthenticated=" + enableUserAuthenticated +
                ",\n\tactionsAllowedMask='" + actionsAllowedMask + "',\n" +
                "\tnumberOfActionsAllowed=" + numberOfActionsAllowed +
                ",\n\tsharedDeviceModuleType=" + sharedDeviceModuleType +
                ",\n}";
    }
}
