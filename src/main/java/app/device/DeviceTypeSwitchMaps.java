/*
 * Builds tables that map enum ordinals to small case numbers starting at 1, for switches over
 * ServiceMode and DeviceType.
 */
package app.device;

import app.mode.ServiceMode;
import com.skt.aidev.nugustb.device.model.DeviceType;

public final class DeviceTypeSwitchMaps {
    /** Ordinal lookup tables used by enum switches. */
    public static final class WhenMappings {
        /**
         * Holds the ServiceMode table that is assigned at the end of the static block.
         */
        public static final int[] $SwitchMap$app$mode$ServiceMode;

        static {
            // ServiceMode ordinals 0 and 1 get cases 1 and 2. Any further ServiceMode constants
            // stay 0, which matches no case.
            int[] serviceModes = new int[ServiceMode.values().length];
            serviceModes[0] = 1;
            serviceModes[1] = 2;
            // Twelve DeviceType constants get cases 1 to 12 keyed by their ordinal, so the order
            // of constants in the enum does not affect the case numbers.
            int[] deviceTypes = new int[DeviceType.values().length];
            deviceTypes[DeviceType.BID_AI100.ordinal()] = 1;
            deviceTypes[DeviceType.BIP_AI100.ordinal()] = 2;
            deviceTypes[DeviceType.BFX_UA300.ordinal()] = 3;
            deviceTypes[DeviceType.BFX_UH200.ordinal()] = 4;
            deviceTypes[DeviceType.BFX_AT100.ordinal()] = 5;
            deviceTypes[DeviceType.BID_AT200.ordinal()] = 6;
            deviceTypes[DeviceType.BIP_UW200.ordinal()] = 7;
            deviceTypes[DeviceType.BHX_UHX00.ordinal()] = 8;
            deviceTypes[DeviceType.BKO_UH600.ordinal()] = 9;
            deviceTypes[DeviceType.BKO_AI700.ordinal()] = 10;
            deviceTypes[DeviceType.MOBILE_TEST.ordinal()] = 11;
            deviceTypes[DeviceType.INSTRUMENTATION.ordinal()] = 12;
            $SwitchMap$app$mode$ServiceMode = serviceModes;
        }
    }
}
