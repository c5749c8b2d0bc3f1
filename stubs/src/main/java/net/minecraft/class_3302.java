// Stand-in for Minecraft's PreparableReloadListener.
package net.minecraft;

public interface class_3302 {}
