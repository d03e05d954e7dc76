/*
 * Holds the characteristic UUIDs, grouped by box type and service, as constants in classes that
 * cannot be instantiated. Each Rabbit service has a TX and an RX characteristic. The RckTwo groups
 * only name RX characteristics, and those fields hold the very same UUID objects as Rabbit's, so
 * code comparing against either constant matches the same characteristic.
 */
package com.solraria.kaas.ble;

import java.util.UUID;

/**
 * GATT characteristics of the boxes. An RckTwo box is served by the same secure channel and
 * transfer classes as a Rabbit box, so its characteristics are Rabbit's.
 */
public final class KaasBleProfile {

    private KaasBleProfile() { }

    public static final class Rabbit {

        private Rabbit() { }

        public static final class SecureChannelService {
            public static final UUID SCS_AUTH_TX_CHARACTERISTIC_UUID = UUID.fromString("6b610001-5c1a-4d2e-9f3b-0a1b2c3d4e5f");
            public static final UUID SCS_AUTH_RX_CHARACTERISTIC_UUID = UUID.fromString("6b610002-5c1a-4d2e-9f3b-0a1b2c3d4e5f");

            private SecureChannelService() { }
        }

        public static final class TransferFileService {
            public static final UUID TFS_FILE_TX_CHARACTERISTIC_UUID = UUID.fromString("6b610101-5c1a-4d2e-9f3b-0a1b2c3d4e5f");
            public static final UUID TFS_FILE_RX_CHARACTERISTIC_UUID = UUID.fromString("6b610102-5c1a-4d2e-9f3b-0a1b2c3d4e5f");

            private TransferFileService() { }
        }

        public static final class VehicleDataService {
            public static final UUID VDS_TX_CHARACTERISTIC_UUID = UUID.fromString("6b610201-5c1a-4d2e-9f3b-0a1b2c3d4e5f");
            public static final UUID VDS_RX_CHARACTERISTIC_UUID = UUID.fromString("6b610202-5c1a-4d2e-9f3b-0a1b2c3d4e5f");

            private VehicleDataService() { }
        }
    }

    public static final class RckTwo {

        private RckTwo() { }

        public static final class SecureChannelService {
            /**
             * An alias, not a second parse: changing the Rabbit UUID changes this one too.
             */
            public static final UUID SCS_AUTH_RX_CHARACTERISTIC_UUID = Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID;

            private SecureChannelService() { }
        }

        public static final class TransferFileService {
            /**
             * Likewise aliased to the Rabbit file RX characteristic.
             */
            public static final UUID TFS_FILE_RX_CHARACTERISTIC_UUID = Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID;

            private TransferFileService() { }
        }
    }
}
