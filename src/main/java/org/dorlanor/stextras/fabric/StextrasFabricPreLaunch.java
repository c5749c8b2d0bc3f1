package org.dorlanor.stextras.fabric;

import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

import org.dorlanor.stextras.Stextras;

/**
 * Sets a conservative Fabric registry-sync packet chunk size before normal mod init runs.
 */
public final class StextrasFabricPreLaunch implements PreLaunchEntrypoint {
    /**
     * This system property is read by Fabric's registry sync; preLaunch runs before normal mod
     * init, so it is set first.
     */
    private static final String REGISTRY_SYNC_PAYLOAD_PROPERTY = "fabric.registry.direct.maxPayloadSize";

    // Use a smaller split size unless the server operator has explicitly overridden it.
    private static final int SAFE_REGISTRY_SYNC_PAYLOAD_BYTES = 128 * 1024;

    @Override
    public void onPreLaunch() {
        String current = System.getProperty(REGISTRY_SYNC_PAYLOAD_PROPERTY);
        // A blank value counts as unset, so only a real operator value is kept.
        if (current != null && !current.isBlank()) {
            Stextras.LOGGER.warn("[STExtras] Using preconfigured {}={} during Fabric preLaunch.", REGISTRY_SYNC_PAYLOAD_PROPERTY, current);
            return;
        }

        // 128 × 1024 = 131072 bytes.
        System.setProperty(REGISTRY_SYNC_PAYLOAD_PROPERTY, Integer.toString(SAFE_REGISTRY_SYNC_PAYLOAD_BYTES));
        Stextras.LOGGER.warn("[STExtras] Set {}={} during Fabric preLaunch for proxy-safe registry sync chunking.", REGISTRY_SYNC_PAYLOAD_PROPERTY, SAFE_REGISTRY_SYNC_PAYLOAD_BYTES);
    }
}
