// Stand-in for Architectury's Mod: a loaded mod's id and version.
package dev.architectury.platform;

public record Mod(String getModId, String getVersion) {}
