/*
 * Holds the data of a request to create a virtual key as an immutable object assembled through the
 * nested Builder. The Builder constructor takes the identifier, the shared device, the validity
 * window, the action count, the allowed actions and the online public-key flag. build then hands
 * the builder to the private constructor, which copies every field across one by one. Builder
 * fields named clientDevice and flagClientDevice are stored under accessDevice and
 * flagAccessDevice names in the request.
 */
package com.solraria.kaas.library.external;

import org.joda.time.DateTime;

public class CreateVirtualKeyRequest {
    private final String id;
    private final String sharedDeviceId;
    private final DateTime validityStartDate;
    private final DateTime validityEndDate;
    /**
     * Copied from the builder's clientDeviceNumberOfActionsAllowed; it is boxed, so it stays null
     * when the caller passes null.
     */
    private final Long accessDeviceNumberOfActionsAllowed;
    /**
     * Copied from clientDeviceActionsAllowed as a plain string, with no parsing here.
     */
    private final String accessDeviceActionsAllowed;
    /**
     * Copied from the builder's flagClientDevicePublicKeyOnline.
     */
    private final Boolean flagAccessDevicePublicKeyOnline;
    /**
     * This flag and the three csm strings after it are not Builder constructor arguments; they
     * take whatever the builder's matching fields hold when build is called.
     */
    private final Boolean csmFreezeSecurityCounterFlag;
    private final Boolean csmIncrementSecurityCounterFlag;
    private final String csmClientData;
    private final String csmClientSecurityData;
    private final String csmClientSecurityCode;

    /**
     * Private, so Builder.build is the only way to get an instance. It reads the builder's private
     * fields directly, which Java allows because a nested class's private members are visible to
     * its enclosing class.
     */
    private CreateVirtualKeyRequest(Builder builder) {
        this.id = builder.id;
        this.sharedDeviceId = builder.sharedDeviceId;
        this.validityStartDate = builder.validityStartDate;
        this.validityEndDate = builder.validityEndDate;
        this.accessDeviceNumberOfActionsAllowed = builder.clientDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = builder.clientDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = builder.flagClientDevicePublicKeyOnline;
        this.csmFreezeSecurityCounterFlag = builder.csmFreezeSecurityCounterFlag;
        this.csmIncrementSecurityCounterFlag = builder.csmIncrementSecurityCounterFlag;
        this.csmClientData = builder.csmClientData;
        this.csmClientSecurityData = builder.csmClientSecurityData;
        this.csmClientSecurityCode = builder.csmClientSecurityCode;
    }

    public String getId() {
        return id;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public DateTime getValidityStartDate() {
        return validityStartDate;
    }

    public DateTime getValidityEndDate() {
        return validityEndDate;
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

    @Override
    public String toString() {
        // Multi-line form with one tab-indented field per line. String fields are wrapped in
        // single quotes, dates use DateTime's own string form, and null values print as null. A
        // comma follows the last field before the closing brace.
        return "CreateVirtualKeyRequest{\n" +
                "\tid='" + id + '\'' +
                ",\n\tsharedDeviceId='" + sharedDeviceId + '\'' +
                ",\n\tvalidityStartDate=" + validityStartDate +
                ",\n\tvalidityEndDate=" + validityEndDate +
                ",\n\taccessDeviceNumberOfActionsAllowed=" + accessDeviceNumberOfActionsAllowed +
                ",\n\taccessDeviceActionsAllowed='" + accessDeviceActionsAllowed + '\'' +
                ",\n\tflagAccessDevicePublicKeyOnline=" + flagAccessDevicePublicKeyOnline +
                ",\n\tcsmFreezeSecurityCounterFlag=" + csmFreezeSecurityCounterFlag +
                ",\n\tcsmIncrementSecurityCounterFlag=" + csmIncrementSecurityCounterFlag +
                ",\n\tcsmClientData='" + csmClientData + '\'' +
                ",\n\tcsmClientSecurityData='" + csmClientSecurityData + '\'' +
                ",\n\tcsmClientSecurityCode='" + csmClientSecurityCode + '\'' +
                ",\n}";
    }

    /**
     * Collects the request fields. The six values after id are final and fixed at construction,
     * while id and the csm fields are not final.
     */
    public static class Builder {
        private String id;
        private final String sharedDeviceId;
        private final DateTime validityStartDate;
        private final DateTime validityEndDate;
        private final Long clientDeviceNumberOfActionsAllowed;
        private final String clientDeviceActionsAllowed;
        private final Boolean flagClientDevicePublicKeyOnline;
        private Boolean csmFreezeSecurityCounterFlag;
        private Boolean csmIncrementSecurityCounterFlag;
        private String csmClientData;
        private String csmClientSecurityData;
        private String csmClientSecurityCode;

        /**
         * Nothing is checked here: a null id, or a start date after the end date, passes unchanged
         * into the built request.
         */
        public Builder(String id,
                       String sharedDeviceId,
                       DateTime validityStartDate,
                       DateTime validityEndDate,
                       Long clientDeviceNumberOfActionsAllowed,
                       String clientDeviceActionsAllowed,
                       Boolean flagClientDevicePublicKeyOnline) {
            this.id = id;
            this.sharedDeviceId = sharedDeviceId;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.clientDeviceNumberOfActionsAllowed = clientDeviceNumberOfActionsAllowed;
            this.clientDeviceActionsAllowed = clientDeviceActionsAllowed;
            this.flagClientDevicePublicKeyOnline = flagClientDevicePublicKeyOnline;
        }


        /**
         * Each call creates a new request from the builder's current fields, so one builder can
         * yield several requests with the same values.
         */
        public CreateVirtualKeyRequest build() {
            return new CreateVirtualKeyRequest(this);
        }
    }
}
