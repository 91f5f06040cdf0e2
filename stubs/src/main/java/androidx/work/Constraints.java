// Stand-in for androidx.work's Constraints. Network types count from 1 in the library's order
// (1 not required, 2 connected); only the network type is kept, as no other constraint is enforced here.
package androidx.work;

import java.util.Set;

public final class Constraints {

    public static final int NETWORK_NOT_REQUIRED = 1;
    public static final int NETWORK_CONNECTED = 2;
    public static final Constraints NONE = new Constraints(NETWORK_NOT_REQUIRED, false, false, false, false, -1L, -1L, Set.of());

    public final int requiredNetworkType;

    public Constraints(int requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle,
            boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis,
            long contentTriggerMaxDelayMillis, Set<?> contentUriTriggers) {
        this.requiredNetworkType = requiredNetworkType;
    }
}
