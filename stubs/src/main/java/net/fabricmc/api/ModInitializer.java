/*
 * Stand-in for Fabric Loader's ModInitializer (not served here): the host calls it for each "main" entrypoint.
 */
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
