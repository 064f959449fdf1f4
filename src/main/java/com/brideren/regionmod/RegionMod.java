/*
 * On initialisation, calls CommandRegistry.register and then EventHandler.register.
 */
package com.brideren.regionmod;

import net.fabricmc.api.ModInitializer;

public class RegionMod implements ModInitializer {
    public static final String MOD_ID = "regionmod";

    @Override
    public void onInitialize() {
        CommandRegistry.register();
        EventHandler.register();
    }
}
