// Stand-in for ManasCore's ManasConfig: public fields are the config's values.
package io.github.manasmods.manascore.config.api;

public abstract class ManasConfig {
    public abstract String getFileName();
}
