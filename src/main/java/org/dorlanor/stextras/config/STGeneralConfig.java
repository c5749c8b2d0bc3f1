/*
 * Holds the dedicated server's client version check settings, saved as stextras/general_config.
 */
package org.dorlanor.stextras.config;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;

public class STGeneralConfig extends ManasConfig {

    @Comment("If true, a dedicated server disconnects clients whose STExtras version differs from its own.")
    public boolean versionControl = true;

    @Comment("Milliseconds a dedicated server waits for a client's version reply. Zero or less uses 30000.")
    public long versionCheckTimeOut = 30000L;

    @Override
    public String getFileName() {
        return "stextras/general_config";
    }
}
