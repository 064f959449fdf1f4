/*
 * Registers two admin command trees, region and subregion, through Fabric's command registration
 * callback, each guarded by method_9259(2) on the command source. Every executes lambda reads its
 * word and block-position arguments from the context, passes them with the source's method_9225()
 * value to RegionManager, and turns the outcome into a feedback line or an error line. Returning 1
 * tells Brigadier the command succeeded and 0 that it failed. No command exists until register()
 * has been called and the callback has fired.
 */
package com.brideren.regionmod;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

public class CommandRegistry {

    /**
     * Needs to be called during mod initialisation so the listener is in place before the callback
     * fires; each further call adds another listener that registers the same literals again.
     */
    public static void register() {
        // registryAccess and environment are not read, so both trees are registered in whatever
        // environment the callback reports.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Region-Befehle
            dispatcher.register(class_2170.method_9247("region")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("create")
                            .then(class_2170.method_9244("name", StringArgumentType.word())
                                    .then(class_2170.method_9244("pos1", class_2262.method_9698())
                                            .then(class_2170.method_9244("pos2", class_2262.method_9698())
                                                    .executes(ctx -> {
                                                        // Both corners are read as block positions and
                                                        // passed to addRegion exactly as typed; no ordering
                                                        // between p1 and p2 is imposed here.
                                                        class_2168 src = ctx.getSource();
                                                        class_2338 p1 = class_2262.method_48299(ctx, "pos1");
                                                        class_2338 p2 = class_2262.method_48299(ctx, "pos2");
                                                        // The name comes from StringArgumentType.word(), so
                                                        // it is a single unquoted token and cannot contain
                                                        // spaces; the same holds for every name argument in
                                                        // both trees.
                                                        String name = StringArgumentType.getString(ctx, "name");
                                                        RegionManager.addRegion(src.method_9225(), name, p1, p2);
                                                        // Feedback follows addRegion unconditionally, so
                                                        // this path always returns 1, whatever RegionManager
                                                        // does with a name that already exists.
                                                        src.method_9226(() -> class_2561.method_43470("Region \"" + name + "\" erstellt."), false);
                                                        return 1;
                                                    })))))
                    .then(class_2170.method_9247("remove")
                            .then(class_2170.method_9244("name", StringArgumentType.word())
                                    .executes(ctx -> {
                                        class_2168 src = ctx.getSource();
                                        String name = StringArgumentType.getString(ctx, "name");
                                        // The confirmation is sent only if a region with that
                                        // name existed.
                                        if (!RegionManager.removeRegion(src.method_9225(), name)) {
                                            // The error goes through method_9213, and the 0 result
                                            // marks the run as failed, mirroring the 1 on the
                                            // success path.
                                            src.method_9213(class_2561.method_43470("Region \"" + name + "\" nicht gefunden."));
                                            return 0;
                                        }
                                        src.method_9226(() -> class_2561.method_43470("Region \"" + name + "\" gelöscht."), false);
                                        return 1;
                                    }))));

            // SubRegion-Befehle
            dispatcher.register(class_2170.method_9247("subregion")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("create")
                            .then(class_2170.method_9244("region", StringArgumentType.word())
                                    .then(class_2170.method_9244("name", StringArgumentType.word())
                                            .then(class_2170.method_9244("player", StringArgumentType.word())
                                                    .then(class_2170.method_9244("pos1", class_2262.method_9698())
                                                            .then(class_2170.method_9244("pos2", class_2262.method_9698())
                                                                    .executes(ctx -> {
                                                                        // All three words are read before any lookup; player
                                                                        // is a plain word rather than an entity selector, so
                                                                        // it is resolved only through the name lookup below.
                                                                        class_2168 src = ctx.getSource();
                                                                        String regionName = StringArgumentType.getString(ctx, "region");
                                                                        String subName = StringArgumentType.getString(ctx, "name");
                                                                        String playerName = StringArgumentType.getString(ctx, "player");
                                                                        
                                                                        // Spieler-UUID suchen
                                                                        MinecraftServer server = src.method_9211();
                                                                        // The lookup yields an Optional; orElse(null) turns
                                                                        // an unknown name into null so the check below can
                                                                        // stop before anything is built or stored.
                                                                        GameProfile profile = server.method_3793()
                                                                            .method_14515(playerName)
                                                                            .orElse(null);
                                                                        
                                                                        if (profile == null) {
                                                                            src.method_9213(class_2561.method_43470("Spieler \"" + playerName + "\" nicht gefunden."));
                                                                            return 0;
                                                                        }
                                                                        
                                                                        // The owner is stored as the UUID's string form,
                                                                        // e.g. 123e4567-e89b-12d3-a456-426614174000;
                                                                        // EventHandler compares player.method_5845() with
                                                                        // this string using equals, so both must produce
                                                                        // identical text for the owner to be recognised.
                                                                        String ownerUuid = profile.getId().toString();
                                                                        // The SubRegion is built before its parent is looked
                                                                        // up, with both corners read straight from the
                                                                        // context in the order typed; a missing parent is
                                                                        // only detected by addSubRegion returning false.
                                                                        SubRegion sub = new SubRegion(
                                                                                subName,
                                                                                class_2262.method_48299(ctx, "pos1"),
                                                                                class_2262.method_48299(ctx, "pos2"),
                                                                                ownerUuid
                                                                        );
                                                                        // Any false result from addSubRegion is reported as
                                                                        // a missing parent region, so if RegionManager
                                                                        // rejects the subregion for another reason the same
                                                                        // message appears.
                                                                        if (!RegionManager.addSubRegion(src.method_9225(), regionName, sub)) {
                                                                            src.method_9213(class_2561.method_43470("Region \"" + regionName + "\" nicht gefunden."));
                                                                            return 0;
                                                                        }
                                                                        // playerName is echoed as typed, not taken from the
                                                                        // resolved profile.
                                                                        src.method_9226(() -> class_2561.method_43470("SubRegion \"" + subName + "\" in Region \"" + regionName + "\" für " + playerName + " erstellt."), false);
                                                                        return 1;
                                                                    })))))))
                    .then(class_2170.method_9247("remove")
                            .then(class_2170.method_9244("region", StringArgumentType.word())
                                    .then(class_2170.method_9244("name", StringArgumentType.word())
                                            .executes(ctx -> {
                                                class_2168 src = ctx.getSource();
                                                String regionName = StringArgumentType.getString(ctx, "region");
                                                String subName = StringArgumentType.getString(ctx, "name");
                                                // removeSubRegion's single boolean does not say
                                                // whether the region or the subregion was missing,
                                                // so the error names both.
                                                if (!RegionManager.removeSubRegion(src.method_9225(), regionName, subName)) {
                                                    src.method_9213(class_2561.method_43470("SubRegion \"" + subName + "\" in Region \"" + regionName + "\" nicht gefunden."));
                                                    return 0;
                                                }
                                                src.method_9226(() -> class_2561.method_43470("SubRegion \"" + subName + "\" aus Region \"" + regionName + "\" gelöscht."), false);
                                                return 1;
                                            })))));
        });
    }
}
