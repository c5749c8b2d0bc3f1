/*
 * Fabric's client entry point, which runs Stextras.initClient to add the client-side sync
 * receivers.
 */
package org.dorlanor.stextras.fabric;

import net.fabricmc.api.ClientModInitializer;

import org.dorlanor.stextras.Stextras;

public final class StextrasFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Stextras.initClient();
    }
}
