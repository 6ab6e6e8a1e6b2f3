/*
 * Holds one immutable set of 27 integer codes for remote, kids remote and device keys, plus remote
 * battery states. The constructor only stores them in declaration order. There is no range or
 * duplicate check, so two fields may share a code. A few getters expose the mic keys and the key
 * that closes the config dialog. equals, hashCode and toString each walk all 27 fields in that
 * same order, which gives the class value semantics.
 */
package app.remote.keys;


public final class KeyCodeInfo {

    /**
     * Each code is a plain int compared by value; no field has a default, so every one must come
     * through the constructor.
     */
    public final int hwBluetoothKey;
    public final int rcuMicKey;
    public final int hwMicKey;
    public final int kidsRcuMicKey;
    public final int rcuSearchKey;
    public final int rcuBackKey;
    public final int rcuOutKey;
    public final int rcuVolumeUpKey;
    public final int rcuVolumeDownKey;
    public final int rcuHomeKey;
    public final int rcuEarphoneConnectKey;
    public final int rcuRttMicKey;
    public final int rcuRewindKey;
    public final int rcuFastForwardKey;
    public final int rcuOptionKey;
    public final int rcuGuideKey;
    public final int rcuPreferredChannel;
    public final int hwChannelUp;
    public final int hwChannelDown;
    public final int hwMicMute;
    /**
     * The battery fields hold codes for battery states of the remote and the kids remote, kept
     * alongside the key codes and compared like them.
     */
    public final int rcuHomeBatteryNormal;
    public final int rcuHomeBatteryLow;
    public final int rcuHomeBatteryEmpty;
    public final int rcuBatteryCharging;
    public final int rcuBatteryChargeEnd;
    public final int kidsBatteryCharging;
    public final int kidsBatteryChargeEnd;

    /**
     * All 27 parameters are positional ints, so two swapped arguments still compile and silently
     * misassign codes. Keep call sites in declaration order, the order that equals, hashCode and
     * toString also follow.
     */
    public KeyCodeInfo(int hwBluetoothKey, int rcuMicKey, int hwMicKey, int kidsRcuMicKey, int rcuSearchKey, int rcuBackKey, int rcuOutKey, int rcuVolumeUpKey, int rcuVolumeDownKey, int rcuHomeKey, int rcuEarphoneConnectKey, int rcuRttMicKey, int rcuRewindKey, int rcuFastForwardKey, int rcuOptionKey, int rcuGuideKey, int rcuPreferredChannel, int hwChannelUp, int hwChannelDown, int hwMicMute, int rcuHomeBatteryNormal, int rcuHomeBatteryLow, int rcuHomeBatteryEmpty, int rcuBatteryCharging, int rcuBatteryChargeEnd, int kidsBatteryCharging, int kidsBatteryChargeEnd) {
        this.hwBluetoothKey = hwBluetoothKey;
        this.rcuMicKey = rcuMicKey;
        this.hwMicKey = hwMicKey;
        this.kidsRcuMicKey = kidsRcuMicKey;
        this.rcuSearchKey = rcuSearchKey;
        this.rcuBackKey = rcuBackKey;
        this.rcuOutKey = rcuOutKey;
        this.rcuVolumeUpKey = rcuVolumeUpKey;
        this.rcuVolumeDownKey = rcuVolumeDownKey;
        this.rcuHomeKey = rcuHomeKey;
        this.rcuEarphoneConnectKey = rcuEarphoneConnectKey;
        this.rcuRttMicKey = rcuRttMicKey;
        this.rcuRewindKey = rcuRewindKey;
        this.rcuFastForwardKey = rcuFastForwardKey;
        this.rcuOptionKey = rcuOptionKey;
        this.rcuGuideKey = rcuGuideKey;
        this.rcuPreferredChannel = rcuPreferredChannel;
        this.hwChannelUp = hwChannelUp;
        this.hwChannelDown = hwChannelDown;
        this.hwMicMute = hwMicMute;
        this.rcuHomeBatteryNormal = rcuHomeBatteryNormal;
        this.rcuHomeBatteryLow = rcuHomeBatteryLow;
        this.rcuHomeBatteryEmpty = rcuHomeBatteryEmpty;
        this.rcuBatteryCharging = rcuBatteryCharging;
        this.rcuBatteryChargeEnd = rcuBatteryChargeEnd;
        this.kidsBatteryCharging = kidsBatteryCharging;
        this.kidsBatteryChargeEnd = kidsBatteryChargeEnd;
    }

    /** The remote's mic key. */
    /** The key that closes the service config dialog: the out key. */
    public int getConfigKeyCode() {
        // Reuses rcuOutKey, so a different out key also changes which key closes the config
        // dialog.
        return rcuOutKey;
    }

    /**
     * Returns only the remote's general mic code. The RTT, kids and device mic codes have their
     * own getters, and none of them falls back to another.
     */
    public int getMicKey() {
        return rcuMicKey;
    }

    /** The remote's RTT mic key. */
    public int getRttMicKey() {
        return rcuRttMicKey;
    }

    /** The kids remote's mic key. */
    public int getKidsMicKey() {
        return kidsRcuMicKey;
    }

    /** The box's own mic key. */
    public int getDeviceMicKey() {
        return hwMicKey;
    }

    /**
     * Compares all 27 fields and returns false at the first mismatch. Because the class is final,
     * the instanceof test accepts only KeyCodeInfo itself, and it also turns equals(null) into
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        // Identity shortcut that skips the 27 comparisons when both sides are the same instance.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyCodeInfo)) {
            return false;
        }
        // The cast cannot fail, since the instanceof check above already returned for anything
        // else.
        KeyCodeInfo keyCodeInfo = (KeyCodeInfo) obj;
        // The checks run in declaration order; the order only changes how soon a mismatch returns,
        // never the result.
        if (this.hwBluetoothKey != keyCodeInfo.hwBluetoothKey) {
            return false;
        }
        if (this.rcuMicKey != keyCodeInfo.rcuMicKey) {
            return false;
        }
        if (this.hwMicKey != keyCodeInfo.hwMicKey) {
            return false;
        }
        if (this.kidsRcuMicKey != keyCodeInfo.kidsRcuMicKey) {
            return false;
        }
        if (this.rcuSearchKey != keyCodeInfo.rcuSearchKey) {
            return false;
        }
        if (this.rcuBackKey != keyCodeInfo.rcuBackKey) {
            return false;
        }
        if (this.rcuOutKey != keyCodeInfo.rcuOutKey) {
            return false;
        }
        if (this.rcuVolumeUpKey != keyCodeInfo.rcuVolumeUpKey) {
            return false;
        }
        if (this.rcuVolumeDownKey != keyCodeInfo.rcuVolumeDownKey) {
            return false;
        }
        if (this.rcuHomeKey != keyCodeInfo.rcuHomeKey) {
            return false;
        }
        if (this.rcuEarphoneConnectKey != keyCodeInfo.rcuEarphoneConnectKey) {
            return false;
        }
        if (this.rcuRttMicKey != keyCodeInfo.rcuRttMicKey) {
            return false;
        }
        if (this.rcuRewindKey != keyCodeInfo.rcuRewindKey) {
            return false;
        }
        if (this.rcuFastForwardKey != keyCodeInfo.rcuFastForwardKey) {
            return false;
        }
        if (this.rcuOptionKey != keyCodeInfo.rcuOptionKey) {
            return false;
        }
        if (this.rcuGuideKey != keyCodeInfo.rcuGuideKey) {
            return false;
        }
        if (this.rcuPreferredChannel != keyCodeInfo.rcuPreferredChannel) {
            return false;
        }
        if (this.hwChannelUp != keyCodeInfo.hwChannelUp) {
            return false;
        }
        if (this.hwChannelDown != keyCodeInfo.hwChannelDown) {
            return false;
        }
        if (this.hwMicMute != keyCodeInfo.hwMicMute) {
            return false;
        }
        if (this.rcuHomeBatteryNormal != keyCodeInfo.rcuHomeBatteryNormal) {
            return false;
        }
        if (this.rcuHomeBatteryLow != keyCodeInfo.rcuHomeBatteryLow) {
            return false;
        }
        if (this.rcuHomeBatteryEmpty != keyCodeInfo.rcuHomeBatteryEmpty) {
            return false;
        }
        if (this.rcuBatteryCharging != keyCodeInfo.rcuBatteryCharging) {
            return false;
        }
        if (this.rcuBatteryChargeEnd != keyCodeInfo.rcuBatteryChargeEnd) {
            return false;
        }
        if (this.kidsBatteryCharging != keyCodeInfo.kidsBatteryCharging) {
            return false;
        }
        if (this.kidsBatteryChargeEnd != keyCodeInfo.kidsBatteryChargeEnd) {
            return false;
        }
        // Reached only when every one of the 27 fields matched.
        return true;
    }

    /**
     * Folds the codes as h = h * 31 + code in declaration order, where Integer.hashCode of an int
     * is the int itself. int overflow wraps silently, which is harmless for a hash. For two fields
     * 5 and 7 the fold gives 5 * 31 + 7 = 162. Equal objects always hash alike, because equals and
     * this method read the same fields.
     */
    @Override
    public int hashCode() {
        // The outermost term adds kidsBatteryChargeEnd after the final multiplication by 31; this
        // is the same fold written inside out, and a new field would need to join it at the
        // matching depth.
        return Integer.hashCode(this.kidsBatteryChargeEnd) + (((((((((((((((((((((((((Integer.hashCode(this.hwBluetoothKey) * 31 + Integer.hashCode(this.rcuMicKey)) * 31 + Integer.hashCode(this.hwMicKey)) * 31 + Integer.hashCode(this.kidsRcuMicKey)) * 31 + Integer.hashCode(this.rcuSearchKey)) * 31 + Integer.hashCode(this.rcuBackKey)) * 31 + Integer.hashCode(this.rcuOutKey)) * 31 + Integer.hashCode(this.rcuVolumeUpKey)) * 31 + Integer.hashCode(this.rcuVolumeDownKey)) * 31 + Integer.hashCode(this.rcuHomeKey)) * 31 + Integer.hashCode(this.rcuEarphoneConnectKey)) * 31 + Integer.hashCode(this.rcuRttMicKey)) * 31 + Integer.hashCode(this.rcuRewindKey)) * 31 + Integer.hashCode(this.rcuFastForwardKey)) * 31 + Integer.hashCode(this.rcuOptionKey)) * 31 + Integer.hashCode(this.rcuGuideKey)) * 31 + Integer.hashCode(this.rcuPreferredChannel)) * 31 + Integer.hashCode(this.hwChannelUp)) * 31 + Integer.hashCode(this.hwChannelDown)) * 31 + Integer.hashCode(this.hwMicMute)) * 31 + Integer.hashCode(this.rcuHomeBatteryNormal)) * 31 + Integer.hashCode(this.rcuHomeBatteryLow)) * 31 + Integer.hashCode(this.rcuHomeBatteryEmpty)) * 31 + Integer.hashCode(this.rcuBatteryCharging)) * 31 + Integer.hashCode(this.rcuBatteryChargeEnd)) * 31 + Integer.hashCode(this.kidsBatteryCharging)) * 31;
    }

    /**
     * Prints every field as name=value, comma-separated and in declaration order, after the prefix
     * given to the StringBuilder. For example, codes 1 and 2 start the text as hwBluetoothKey=1,
     * rcuMicKey=2 and the whole text ends with ')'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("StbKeyCodeInfo(hwBluetoothKey=");
        sb.append(this.hwBluetoothKey);
        sb.append(", rcuMicKey=");
        sb.append(this.rcuMicKey);
        sb.append(", hwMicKey=");
        sb.append(this.hwMicKey);
        sb.append(", kidsRcuMicKey=");
        sb.append(this.kidsRcuMicKey);
        sb.append(", rcuSearchKey=");
        sb.append(this.rcuSearchKey);
        sb.append(", rcuBackKey=");
        sb.append(this.rcuBackKey);
        sb.append(", rcuOutKey=");
        sb.append(this.rcuOutKey);
        sb.append(", rcuVolumeUpKey=");
        sb.append(this.rcuVolumeUpKey);
        sb.append(", rcuVolumeDownKey=");
        sb.append(this.rcuVolumeDownKey);
        sb.append(", rcuHomeKey=");
        sb.append(this.rcuHomeKey);
        sb.append(", rcuEarphoneConnectKey=");
        sb.append(this.rcuEarphoneConnectKey);
        sb.append(", rcuRttMicKey=");
        sb.append(this.rcuRttMicKey);
        sb.append(", rcuRewindKey=");
        sb.append(this.rcuRewindKey);
        sb.append(", rcuFastForwardKey=");
        sb.append(this.rcuFastForwardKey);
        sb.append(", rcuOptionKey=");
        sb.append(this.rcuOptionKey);
        sb.append(", rcuGuideKey=");
        sb.append(this.rcuGuideKey);
        sb.append(", rcuPreferredChannel=");
        sb.append(this.rcuPreferredChannel);
        sb.append(", hwChannelUp=");
        sb.append(this.hwChannelUp);
        sb.append(", hwChannelDown=");
        sb.append(this.hwChannelDown);
        sb.append(", hwMicMute=");
        sb.append(this.hwMicMute);
        sb.append(", rcuHomeBatteryNormal=");
        sb.append(this.rcuHomeBatteryNormal);
        sb.append(", rcuHomeBatteryLow=");
        sb.append(this.rcuHomeBatteryLow);
        sb.append(", rcuHomeBatteryEmpty=");
        sb.append(this.rcuHomeBatteryEmpty);
        sb.append(", rcuBatteryCharging=");
        sb.append(this.rcuBatteryCharging);
        sb.append(", rcuBatteryChargeEnd=");
        sb.append(this.rcuBatteryChargeEnd);
        sb.append(", kidsBatteryCharging=");
        sb.append(this.kidsBatteryCharging);
        sb.append(", kidsBatteryChargeEnd=");
        // The last value and the closing parenthesis are appended inside the return expression, so
        // any new field has to be added before this line to appear inside the parentheses.
        return sb.append(this.kidsBatteryChargeEnd).append(')').toString();
    }
}
