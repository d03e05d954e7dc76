/*
 * Holds the values for updating a virtual key as an immutable object. A caller picks one of two
 * Builder constructors, passing the validity window, version and access-device settings, then
 * calls build. build hands the builder to the private constructor, which copies each field into
 * the request's final fields, and the getters return those values unchanged. Nothing in the shown
 * code checks any value, so any getter may return null.
 */
package com.solraria.kaas.library.external;

import org.joda.time.DateTime;

/**
 * The only constructor is private, so instances come solely from Builder.build, and every field is
 * final, so a built request keeps the values it was given.
 */
public class UpdateVirtualKeyRequest {

    /**
     * Exactly one of integratorId and id comes from the caller, and the other is null, depending
     * on which Builder constructor was used.
     */
    private final String integratorId;
    private final Long id;
    private final DateTime validityStartDate;
    private final DateTime validityEndDate;
    private final Integer version;

    private final Long accessDeviceNumberOfActionsAllowed;
    private final String accessDeviceActionsAllowed;
    private final Boolean flagAccessDevicePublicKeyOnline;
    private final Boolean csmFreezeSecurityCounterFlag;
    private final Boolean csmIncrementSecurityCounterFlag;
    private final String csmClientData;
    private final String csmClientSecurityData;
    private final String csmClientSecurityCode;

    /**
     * This constructor can read the builder's private fields directly because Builder is nested in
     * this class.
     */
    private UpdateVirtualKeyRequest(Builder builder) {
        this.version = builder.version;
        this.integratorId = builder.integratorId;
        this.id = builder.id;
        this.validityStartDate = builder.validityStartDate;
        this.validityEndDate = builder.validityEndDate;

        this.accessDeviceNumberOfActionsAllowed = builder.accessDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = builder.accessDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = builder.flagAccessDevicePublicKeyOnline;
        this.csmFreezeSecurityCounterFlag = builder.csmFreezeSecurityCounterFlag;
        this.csmIncrementSecurityCounterFlag = builder.csmIncrementSecurityCounterFlag;
        this.csmClientData = builder.csmClientData;
        this.csmClientSecurityData = builder.csmClientSecurityData;
        this.csmClientSecurityCode = builder.csmClientSecurityCode;
    }


    public String getIntegratorId() {
        return integratorId;
    }

    public Long getId() {
        return id;
    }

    public DateTime getValidityStartDate() {
        return validityStartDate;
    }

    public DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public Integer getVersion() {
        return version;
    }

    public Long getAccessDeviceNumberOfActionsAllowed() {
        return accessDeviceNumberOfActionsAllowed;
    }

    public String getAccessDeviceActionsAllowed() {
        return accessDeviceActionsAllowed;
    }

    public Boolean getFlagAccessDevicePublicKeyOnline() {
        return flagAccessDevicePublicKeyOnline;
    }

    public Boolean getCsmFreezeSecurityCounterFlag() {
        return csmFreezeSecurityCounterFlag;
    }

    public Boolean getCsmIncrementSecurityCounterFlag() {
        return csmIncrementSecurityCounterFlag;
    }

    public String getCsmClientData() {
        return csmClientData;
    }

    public String getCsmClientSecurityData() {
        return csmClientSecurityData;
    }

    public String getCsmClientSecurityCode() {
        return csmClientSecurityCode;
    }

    /**
     * The first seven constructor arguments are stored in final fields and cannot change after
     * construction.
     */
    public static class Builder {
        private final Long id;
        private final String integratorId;
        private final DateTime validityStartDate;
        private final DateTime validityEndDate;

        private final Long accessDeviceNumberOfActionsAllowed;
        private final String accessDeviceActionsAllowed;
        private final Boolean flagAccessDevicePublicKeyOnline;

        private Integer version;
        private Boolean csmFreezeSecurityCounterFlag;
        private Boolean csmIncrementSecurityCounterFlag;
        private String csmClientData;
        private String csmClientSecurityData;
        private String csmClientSecurityCode;

        /**
         * Identifies the key by its numeric id and forces integratorId to null. For example, new
         * Builder(42L, 1, start, end, 5L, actions, true).build() gives getId() 42 and
         * getIntegratorId() null.
         */
        public Builder(Long id, Integer version, DateTime validityStartDate, DateTime validityEndDate, Long accessDeviceNumberOfActionsAllowed, String accessDeviceActionsAllowed, Boolean flagAccessDevicePublicKeyOnline) {
            this.id = id;
            this.integratorId = null;
            this.version = version;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
        }

        /**
         * Identifies the key by integratorId and forces id to null. The two constructors differ
         * only in the first parameter's type, so a bare null there is ambiguous and will not
         * compile; cast it to Long or String to choose one.
         */
        public Builder(String integratorId, Integer version, DateTime validityStartDate, DateTime validityEndDate, Long accessDeviceNumberOfActionsAllowed, String accessDeviceActionsAllowed, Boolean flagAccessDevicePublicKeyOnline) {
            this.id = null;
            this.integratorId = integratorId;
            this.version = version;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
        }

        /**
         * Each call returns a new request holding the builder's current values, so one builder can
         * produce several equal requests.
         */
        public UpdateVirtualKeyRequest build() {
            return new UpdateVirtualKeyRequest(this);
        }
    }
}
