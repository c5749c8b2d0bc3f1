/*
 * Fabric's common entry point, which hands start-up to the shared Stextras.init.
 */
package org.dorlanor.stextras.fabric;

import net.fabricmc.api.ModInitializer;

import org.dorlanor.stextras.Stextras;

public final class StextrasFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Stextras.init();
    }
}
