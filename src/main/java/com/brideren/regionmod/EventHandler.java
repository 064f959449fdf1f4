/*
 * Enforces region protection on the server by hooking five Fabric events: block break, block
 * attack, block use, item use and entity load. Each player hook returns early on the client side
 * and for players passing method_64475(4), then asks canModify or canInteract about one to three
 * positions, usually the player's own block position, the clicked block and the neighbour on the
 * clicked face. Both checks go through RegionManager to find a region and then a subregion:
 * outside every region anything is allowed, inside a subregion only its owner or a method_64475(4)
 * player, and elsewhere in a region only the latter. The entity hook removes explosive entities
 * and unauthorised projectiles loading inside a region.
 */
package com.brideren.regionmod;

import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1541;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1747;
import net.minecraft.class_1755;
import net.minecraft.class_1771;
import net.minecraft.class_1776;
import net.minecraft.class_1778;
import net.minecraft.class_1781;
import net.minecraft.class_1786;
import net.minecraft.class_1799;
import net.minecraft.class_1823;
import net.minecraft.class_1835;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3965;

public class EventHandler {

    /**
     * Block ids whose right-click is gated by canInteract at the clicked block, reached only when
     * the held item is neither a class_1747 item, a bucket nor a class_1781; matching is by exact
     * id, so any block not listed falls through to the held-item rule. Set.of throws when the
     * class initialises if an id is added twice, so new entries must be unique.
     */
    private static final Set<class_2960> INTERACT_BLACKLIST = Set.of(
            class_2960.method_60655("minecraft", "oak_door"),
            class_2960.method_60655("minecraft", "spruce_door"),
            class_2960.method_60655("minecraft", "birch_door"),
            class_2960.method_60655("minecraft", "jungle_door"),
            class_2960.method_60655("minecraft", "acacia_door"),
            class_2960.method_60655("minecraft", "dark_oak_door"),
            class_2960.method_60655("minecraft", "mangrove_door"),
            class_2960.method_60655("minecraft", "cherry_door"),
            class_2960.method_60655("minecraft", "bamboo_door"),
            class_2960.method_60655("minecraft", "crimson_door"),
            class_2960.method_60655("minecraft", "warped_door"),
            class_2960.method_60655("minecraft", "pale_oak_door"),
            class_2960.method_60655("minecraft", "copper_door"),
            class_2960.method_60655("minecraft", "exposed_copper_door"),
            class_2960.method_60655("minecraft", "weathered_copper_door"),
            class_2960.method_60655("minecraft", "oxidized_copper_door"),
            class_2960.method_60655("minecraft", "waxed_copper_door"),
            class_2960.method_60655("minecraft", "waxed_exposed_copper_door"),
            class_2960.method_60655("minecraft", "waxed_weathered_copper_door"),
            class_2960.method_60655("minecraft", "waxed_oxidized_copper_door"),
            class_2960.method_60655("minecraft", "oak_trapdoor"),
            class_2960.method_60655("minecraft", "spruce_trapdoor"),
            class_2960.method_60655("minecraft", "birch_trapdoor"),
            class_2960.method_60655("minecraft", "jungle_trapdoor"),
            class_2960.method_60655("minecraft", "acacia_trapdoor"),
            class_2960.method_60655("minecraft", "dark_oak_trapdoor"),
            class_2960.method_60655("minecraft", "mangrove_trapdoor"),
            class_2960.method_60655("minecraft", "cherry_trapdoor"),
            class_2960.method_60655("minecraft", "bamboo_trapdoor"),
            class_2960.method_60655("minecraft", "crimson_trapdoor"),
            class_2960.method_60655("minecraft", "warped_trapdoor"),
            class_2960.method_60655("minecraft", "pale_oak_trapdoor"),
            class_2960.method_60655("minecraft", "copper_trapdoor"),
            class_2960.method_60655("minecraft", "exposed_copper_trapdoor"),
            class_2960.method_60655("minecraft", "weathered_copper_trapdoor"),
            class_2960.method_60655("minecraft", "oxidized_copper_trapdoor"),
            class_2960.method_60655("minecraft", "waxed_copper_trapdoor"),
            class_2960.method_60655("minecraft", "waxed_exposed_copper_trapdoor"),
            class_2960.method_60655("minecraft", "waxed_weathered_copper_trapdoor"),
            class_2960.method_60655("minecraft", "waxed_oxidized_copper_trapdoor"),
            class_2960.method_60655("minecraft", "oak_fence_gate"),
            class_2960.method_60655("minecraft", "spruce_fence_gate"),
            class_2960.method_60655("minecraft", "birch_fence_gate"),
            class_2960.method_60655("minecraft", "jungle_fence_gate"),
            class_2960.method_60655("minecraft", "acacia_fence_gate"),
            class_2960.method_60655("minecraft", "dark_oak_fence_gate"),
            class_2960.method_60655("minecraft", "mangrove_fence_gate"),
            class_2960.method_60655("minecraft", "cherry_fence_gate"),
            class_2960.method_60655("minecraft", "bamboo_fence_gate"),
            class_2960.method_60655("minecraft", "crimson_fence_gate"),
            class_2960.method_60655("minecraft", "warped_fence_gate"),
            class_2960.method_60655("minecraft", "pale_oak_fence_gate"),
            class_2960.method_60655("minecraft", "chest"),
            class_2960.method_60655("minecraft", "trapped_chest"),
            class_2960.method_60655("minecraft", "ender_chest"),
            class_2960.method_60655("minecraft", "barrel"),
            class_2960.method_60655("minecraft", "hopper"),
            class_2960.method_60655("minecraft", "dispenser"),
            class_2960.method_60655("minecraft", "dropper"),
            class_2960.method_60655("minecraft", "crafter"),
            class_2960.method_60655("minecraft", "shulker_box"),
            class_2960.method_60655("minecraft", "white_shulker_box"),
            class_2960.method_60655("minecraft", "orange_shulker_box"),
            class_2960.method_60655("minecraft", "magenta_shulker_box"),
            class_2960.method_60655("minecraft", "light_blue_shulker_box"),
            class_2960.method_60655("minecraft", "yellow_shulker_box"),
            class_2960.method_60655("minecraft", "lime_shulker_box"),
            class_2960.method_60655("minecraft", "pink_shulker_box"),
            class_2960.method_60655("minecraft", "gray_shulker_box"),
            class_2960.method_60655("minecraft", "light_gray_shulker_box"),
            class_2960.method_60655("minecraft", "cyan_shulker_box"),
            class_2960.method_60655("minecraft", "purple_shulker_box"),
            class_2960.method_60655("minecraft", "blue_shulker_box"),
            class_2960.method_60655("minecraft", "brown_shulker_box"),
            class_2960.method_60655("minecraft", "green_shulker_box"),
            class_2960.method_60655("minecraft", "red_shulker_box"),
            class_2960.method_60655("minecraft", "black_shulker_box"),
            class_2960.method_60655("minecraft", "furnace"),
            class_2960.method_60655("minecraft", "blast_furnace"),
            class_2960.method_60655("minecraft", "smoker"),
            class_2960.method_60655("minecraft", "brewing_stand"),
            class_2960.method_60655("minecraft", "grindstone"),
            class_2960.method_60655("minecraft", "loom"),
            class_2960.method_60655("minecraft", "smithing_table"),
            class_2960.method_60655("minecraft", "cartography_table"),
            class_2960.method_60655("minecraft", "stonecutter"),
            class_2960.method_60655("minecraft", "anvil"),
            class_2960.method_60655("minecraft", "chipped_anvil"),
            class_2960.method_60655("minecraft", "damaged_anvil"),
            class_2960.method_60655("minecraft", "lever"),
            class_2960.method_60655("minecraft", "stone_button"),
            class_2960.method_60655("minecraft", "oak_button"),
            class_2960.method_60655("minecraft", "spruce_button"),
            class_2960.method_60655("minecraft", "birch_button"),
            class_2960.method_60655("minecraft", "jungle_button"),
            class_2960.method_60655("minecraft", "acacia_button"),
            class_2960.method_60655("minecraft", "dark_oak_button"),
            class_2960.method_60655("minecraft", "mangrove_button"),
            class_2960.method_60655("minecraft", "cherry_button"),
            class_2960.method_60655("minecraft", "bamboo_button"),
            class_2960.method_60655("minecraft", "crimson_button"),
            class_2960.method_60655("minecraft", "warped_button"),
            class_2960.method_60655("minecraft", "pale_oak_button"),
            class_2960.method_60655("minecraft", "polished_blackstone_button"),
            class_2960.method_60655("minecraft", "stone_pressure_plate"),
            class_2960.method_60655("minecraft", "oak_pressure_plate"),
            class_2960.method_60655("minecraft", "spruce_pressure_plate"),
            class_2960.method_60655("minecraft", "birch_pressure_plate"),
            class_2960.method_60655("minecraft", "jungle_pressure_plate"),
            class_2960.method_60655("minecraft", "acacia_pressure_plate"),
            class_2960.method_60655("minecraft", "dark_oak_pressure_plate"),
            class_2960.method_60655("minecraft", "mangrove_pressure_plate"),
            class_2960.method_60655("minecraft", "cherry_pressure_plate"),
            class_2960.method_60655("minecraft", "bamboo_pressure_plate"),
            class_2960.method_60655("minecraft", "crimson_pressure_plate"),
            class_2960.method_60655("minecraft", "warped_pressure_plate"),
            class_2960.method_60655("minecraft", "pale_oak_pressure_plate"),
            class_2960.method_60655("minecraft", "lectern"),
            class_2960.method_60655("minecraft", "chiseled_bookshelf"),
            class_2960.method_60655("minecraft", "bell"),
            class_2960.method_60655("minecraft", "jukebox"),
            class_2960.method_60655("minecraft", "note_block"),
            class_2960.method_60655("minecraft", "enchanting_table"),
            class_2960.method_60655("minecraft", "beacon")
    );

    /**
     * Listeners read region data through RegionManager on every event rather than caching it, so
     * changes made by the region commands are seen by the next event.
     */
    public static void register() {
        // Block-Break
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (world.field_9236) return true; // Client-Seite ignorieren
            if (player.method_64475(4)) return true; // OP darf alles
            // Both positions are evaluated before either is tested, so canModify logs both even
            // when the first fails. Requiring the player's standing block as well means, e.g., an
            // owner standing in the surrounding region cannot break a block just inside their own
            // subregion.
            boolean canModifyPlayer = canModify(player, player.method_24515());
            boolean canModifyTarget = canModify(player, pos);
            if (!canModifyPlayer) {
                System.out.println("[RegionMod] Block break failed: Player at " + player.method_24515() + " cannot modify");
                // Returning false cancels the break before it happens; true lets it proceed.
                return false;
            }
            // The target check is reached only after the player check passes, so each refused
            // break logs exactly one reason.
            if (!canModifyTarget) {
                System.out.println("[RegionMod] Block break failed: Target block at " + pos + " cannot be modified");
                return false;
            }
            return true;
        });

        // Block-Klick (Linksklick)
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            // In this and the following callbacks class_1269.field_5811 is the allow result and
            // field_5814 the deny result.
            if (world.field_9236) return class_1269.field_5811;
            if (player.method_64475(4)) return class_1269.field_5811; // OP darf alles
            // Same two-position rule as block breaking: a left-click is refused unless both the
            // player's block position and the clicked block pass canModify.
            if (!canModify(player, player.method_24515())) {
                System.out.println("[RegionMod] Attack block failed: Player at " + player.method_24515() + " cannot modify");
                return class_1269.field_5814;
            }
            if (!canModify(player, pos)) {
                System.out.println("[RegionMod] Attack block failed: Target block at " + pos + " cannot be modified");
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        // Block-Platzierung & Interaktion (Rechtsklick)
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.field_9236) return class_1269.field_5811;
            if (player.method_64475(4)) return class_1269.field_5811; // OP darf alles

            // Every non-operator right-click on the server prints this line, before the held item
            // is even examined.
            System.out.println("[RegionMod] UseBlockCallback: Player " + player.method_5477().getString() + " right-clicked");

            // id is the clicked block's identifier in the same form as the INTERACT_BLACKLIST
            // entries, and is used only by the interaction checks after the placement branch.
            class_2338 pos = hit.method_17777();
            class_2960 id = world.method_8320(pos).method_26204()
                    .method_40142().method_40237().method_29177();
            // The stack in the hand that fired the event decides between placement and interaction
            // below.
            class_1799 stack = player.method_5998(hand);

            // Zielposition ist der Nachbarblock an der angeklickten Seite.
            class_2338 targetPos = pos.method_10093(hit.method_17780());
            // class_1747 items and anything isBucket accepts count as placement: all three
            // positions are computed first, then checked in the order player, clicked block,
            // target, and the first failure decides the log line. E.g. clicking the top face of
            // the block at (10, 64, 10) makes targetPos (10, 65, 10), which must be modifiable as
            // well as (10, 64, 10).
            if (stack.method_7909() instanceof class_1747 || isBucket(stack)) {
                System.out.println("[RegionMod] UseBlockCallback: BlockItem/Bucket placement attempt at " + targetPos);
                
                boolean canModifyPlayer = canModify(player, player.method_24515());
                boolean canModifyClicked = canModify(player, pos);
                boolean canModifyTarget = canModify(player, targetPos);
                
                System.out.println("[RegionMod] UseBlockCallback: PlayerPos=" + player.method_24515() + ", Clicked=" + pos + ", Target=" + targetPos);
                System.out.println("[RegionMod] UseBlockCallback: canModifyPlayer=" + canModifyPlayer + ", canModifyClicked=" + canModifyClicked + ", canModifyTarget=" + canModifyTarget);
                
                // Spieler muss in einem Bereich stehen wo er platzieren darf
                if (!canModifyPlayer) {
                    System.out.println("[RegionMod] Block placement blocked: Player at " + player.method_24515() + " cannot modify");
                    return class_1269.field_5814;
                }
                
                // Geklickter Block
                if (!canModifyClicked) {
                    System.out.println("[RegionMod] Block placement blocked: Clicked block at " + pos + " cannot be modified");
                    return class_1269.field_5814;
                }
                
                // Zielposition
                if (!canModifyTarget) {
                    System.out.println("[RegionMod] Block placement blocked: Target position " + targetPos + " cannot be modified");
                    
                    // Falls der Block trotzdem gesetzt wurde, wird er im nächsten Tick wieder entfernt.
                    class_2248 before = world.method_8320(targetPos).method_26204();
                    // before is read now, while the event is still running, and the task queued on
                    // the server by method_8503().execute compares it with the block at targetPos
                    // when it runs; any different block found there is broken with method_8651,
                    // whatever put it there. Only this refusal schedules such a check; the two
                    // above return without one.
                    world.method_8503().execute(() -> {
                        System.out.println("[RegionMod] Checking for illegal block at " + targetPos);
                        if (world.method_8320(targetPos).method_26204() != before) { // Wenn da jetzt ein anderer Block ist
                            System.out.println("[RegionMod] Removing illegal block at " + targetPos);
                            world.method_8651(targetPos, true, player); // Lösche Block
                        }
                    });
                    
                    // The deny result is still returned, so the deferred check only matters if a
                    // block reaches targetPos despite it.
                    return class_1269.field_5814;
                }
                
                System.out.println("[RegionMod] Block placement allowed");
                return class_1269.field_5811;
            }
            
            // class_1781 items pass without any region check, matching the same exception in the
            // item-use and entity-load hooks.
            if (stack.method_7909() instanceof class_1781) {
                return class_1269.field_5811;
            }
            
            // Listed blocks and the dragon egg below are judged by canInteract at the clicked
            // block only; unlike placement, the player's own position is not consulted.
            if (INTERACT_BLACKLIST.contains(id)) {
                return canInteract(player, pos) ? class_1269.field_5811 : class_1269.field_5814;
            }
            if (id.equals(class_2960.method_60655("minecraft", "dragon_egg"))) {
                return canInteract(player, pos) ? class_1269.field_5811 : class_1269.field_5814;
            }
            // Any other non-empty held item used on a block needs canInteract at the clicked
            // block, while an empty hand on an unlisted block is always allowed, e.g.
            // right-clicking plain stone barehanded inside another player's subregion.
            if (!stack.method_7960()) {
                return canInteract(player, pos) ? class_1269.field_5811 : class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        // Item-Nutzung (außerhalb von Blöcken, z.B. in die Luft)
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (world.field_9236) {
                System.out.println("[RegionMod] UseItemCallback: Client side, skipping");
                return class_1269.field_5811;
            }
            class_1799 stack = player.method_5998(hand);
            System.out.println("[RegionMod] UseItemCallback triggered for item: " + stack.method_7909().method_63680().getString());
            
            // The method_64475(4) check comes after the trigger log line, so even these players
            // produce that line.
            if (player.method_64475(4)) {
                System.out.println("[RegionMod] UseItemCallback: Player is OP, allowing");
                return class_1269.field_5811; // OP darf alles
            }
            
            if (stack.method_7909() instanceof class_1781) {
                System.out.println("[RegionMod] UseItemCallback: Firework rocket, allowing");
                return class_1269.field_5811;
            }
            
            // Blockposition in Blickrichtung berechnen
            class_3965 hit = (class_3965) player.method_5745(5.0, 0.0F, false);
            // This event supplies no hit, so the clicked block and face come from the ray cast
            // above and targetPos is derived as in the use-block hook, e.g. a hit on the top face
            // of (0, 70, 0) gives (0, 71, 0).
            class_2338 targetPos = hit.method_17777().method_10093(hit.method_17780());
            
            System.out.println("[RegionMod] UseItemCallback: Player at " + player.method_24515() + ", clicked " + hit.method_17777() + ", target " + targetPos);
            
            // Same three positions as in the use-block hook, but here a refusal at the player's
            // own position also queues the deferred block check, while a refusal at the clicked
            // block does not.
            if (stack.method_7909() instanceof class_1747 || isBucket(stack)) {
                System.out.println("[RegionMod] UseItemCallback: BlockItem or Bucket detected");
                
                // Spieler muss in einem Bereich stehen wo er platzieren darf
                boolean canModifyPlayer = canModify(player, player.method_24515());
                // Geklickter Block
                boolean canModifyClicked = canModify(player, hit.method_17777());
                // Zielposition
                boolean canModifyTarget = canModify(player, targetPos);
                
                if (!canModifyPlayer) {
                    System.out.println("[RegionMod] Block placement failed: Player at " + player.method_24515() + " cannot modify");
                    
                    // Zusätzliche Sicherheit: Wenn trotzdem ein Block platziert wurde, entferne ihn
                    class_2248 before = world.method_8320(targetPos).method_26204();
                    // before is read synchronously, so the queued task detects any change at
                    // targetPos between this event and the moment the server runs it, and logs
                    // either outcome.
                    world.method_8503().execute(() -> {
                        System.out.println("[RegionMod] Checking if block was placed at " + targetPos);
                        if (world.method_8320(targetPos).method_26204() != before) { // Wenn da jetzt ein anderer Block ist
                            System.out.println("[RegionMod] Block found at " + targetPos + ", removing...");
                            world.method_8651(targetPos, true, player); // Lösche Block
                            System.out.println("[RegionMod] Removed illegally placed block at " + targetPos);
                        } else {
                            System.out.println("[RegionMod] No new block at " + targetPos + ", nothing to remove");
                        }
                    });
                    
                    return class_1269.field_5814;
                }
                
                if (!canModifyClicked) {
                    System.out.println("[RegionMod] Block placement failed: Clicked block at " + hit.method_17777() + " cannot be modified");
                    return class_1269.field_5814;
                }
                
                if (!canModifyTarget) {
                    System.out.println("[RegionMod] Block placement failed: Target position " + targetPos + " cannot be modified");
                    
                    // Zusätzliche Sicherheit: Wenn trotzdem ein Block platziert wurde, entferne ihn
                    class_2248 before = world.method_8320(targetPos).method_26204();
                    // Same deferred check as for the player-position refusal above, here for a
                    // target position that fails canModify.
                    world.method_8503().execute(() -> {
                        System.out.println("[RegionMod] Checking if block was placed at " + targetPos);
                        if (world.method_8320(targetPos).method_26204() != before) { // Wenn da jetzt ein anderer Block ist
                            System.out.println("[RegionMod] Block found at " + targetPos + ", removing...");
                            world.method_8651(targetPos, true, player); // Lösche Block
                            System.out.println("[RegionMod] Removed illegally placed block at " + targetPos);
                        } else {
                            System.out.println("[RegionMod] No new block at " + targetPos + ", nothing to remove");
                        }
                    });
                    
                    return class_1269.field_5814;
                }
                
                System.out.println("[RegionMod] Block placement allowed");
                return class_1269.field_5811;
            }
            
            // For the four item classes listed here, which the comment below calls throwables, the
            // player's position and the looked-at neighbour must pass canModify; the clicked block
            // itself is not checked. Projectiles they spawn are judged again by the entity-load
            // hook.
            if (stack.method_7909() instanceof class_1776
                    || stack.method_7909() instanceof class_1823
                    || stack.method_7909() instanceof class_1771
                    || stack.method_7909() instanceof class_1835) {
                // Wurf-Items: Spieler und Zielposition müssen veränderbar sein
                boolean canModifyPlayer = canModify(player, player.method_24515());
                // targetPos is the neighbour of the ray-cast block, not the spot where a thrown
                // entity will land.
                boolean canModifyTarget = canModify(player, targetPos);
                
                if (!canModifyPlayer) {
                    System.out.println("[RegionMod] Throwable failed: Player at " + player.method_24515() + " cannot modify");
                    return class_1269.field_5814;
                }
                
                if (!canModifyTarget) {
                    System.out.println("[RegionMod] Throwable failed: Target position " + targetPos + " cannot be modified");
                    return class_1269.field_5814;
                }
                
                return class_1269.field_5811;
            }
            
            // For class_1786 and class_1778 the player's own position must pass first; the clicked
            // block is checked only when it is class_2246.field_10375, class_2246.field_23152 or
            // any class_2244, and any other block falls through to the final allow.
            if (stack.method_7909() instanceof class_1786
                    || stack.method_7909() instanceof class_1778) {
                if (!canModify(player, player.method_24515())) return class_1269.field_5814;
                class_2248 block = world.method_8320(hit.method_17777()).method_26204();
                if (block == class_2246.field_10375
                        || block == class_2246.field_23152
                        || block instanceof class_2244) {
                    // Here the ray-cast block itself, not its neighbour, is the position checked.
                    return canModify(player, hit.method_17777())
                            ? class_1269.field_5811 : class_1269.field_5814;
                }
            }
            
            // Items matching none of the branches above are allowed without any region check.
            return class_1269.field_5811;
        });

        // Entities (z.B. TNT, Projektile) werden direkt beim Spawn in der Welt überprüft
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (world.method_8608()) return; // Client-Seite ignorieren
            
            // Only the block position where the entity loads is looked at; the hook does not
            // follow the entity afterwards.
            class_2338 pos = entity.method_24515();
            Region region = RegionManager.getRegionAt(world, pos);
            
            if (region == null) return; // Außerhalb von Regions wird nichts verhindert
            
            // The firework exception matches the lowercased text of method_5864(), so any entity
            // type whose text contains firework is kept; wither_skull and fireball are matched the
            // same way below.
            if (entity.method_5864().toString().toLowerCase().contains("firework")) {
                // Feuerwerk ist immer erlaubt
                return;
            }
            
            // Entfernt alle Projektile, wenn der Spieler nicht in seinem Bereich steht
            if (entity instanceof class_1676 projectile) {
                // Being the first branch of the else-if chain, any class_1676 is judged only by
                // its owner and never reaches the name checks below. A player owner keeps it when
                // passing method_64475(4), or when both their current position and the load
                // position pass canModify, e.g. an owner shooting from inside their own subregion
                // while the projectile also loads inside it.
                class_1297 owner = projectile.method_24921();
                if (owner instanceof class_1657 player) {
                    // Wenn der Spieler OP ist: immer erlauben
                    if (!player.method_64475(4)) {
                        // Erlaube nur, wenn die Position sowohl des Spielers als auch des Projektils in einem erlaubten Bereich sind
                        if (!canModify(player, player.method_24515()) || !canModify(player, pos)) {
                            // The player's position is read when the projectile loads, not when it
                            // was fired.
                            projectile.method_31472();
                        }
                    }
                } else {
                    // Projektil ohne Spieler als Besitzer: in Region verhindern
                    projectile.method_31472();
                }
            } 
            // Entfernt alle sprengenden Entities
            else if (entity instanceof class_1541) {
                // TNT
                entity.method_31472();
            }
            else if (entity instanceof class_1548) {
                // Creeper
                entity.method_31472();
            }
            else if (entity instanceof class_1511) {
                // Enderkristalle
                entity.method_31472();
            }
            else if (entity.method_5864().toString().toLowerCase().contains("wither_skull")) {
                // Wither-Schädel
                entity.method_31472();
            }
            else if (entity.method_5864().toString().toLowerCase().contains("fireball")) {
                // Ghast-Feuerbälle und andere Fireballs
                entity.method_31472();
            }
        });
    }

    /**
     * Resolves pos to a region and then to one of that region's subregions through RegionManager
     * and applies the permission rule: true outside every region, the owner or a method_64475(4)
     * player inside a subregion, and only the latter elsewhere in the region. The cast to
     * class_3218 holds because every caller runs only after its hook has returned early on the
     * client side. Each call prints a trace line, and the hooks call it up to three times per
     * event.
     */
    private static boolean canModify(class_1657 player, class_2338 pos) {
        class_3218 serverWorld = (class_3218) player.method_37908();
        Region region = RegionManager.getRegionAt(serverWorld, pos);
        // A null region means pos lies outside every region, so the rule is open there even for
        // blocks right next to a region border.
        if (region == null) {
            System.out.println("[RegionMod] canModify: Position " + pos + " is NOT in any region -> ALLOWED");
            return true;
        }
        System.out.println("[RegionMod] canModify: Position " + pos + " is in region '" + region.name + "'");
        
        // Only subregions of the region found at pos are searched, so when regions overlap, the
        // one getRegionAt returns decides which subregions count.
        SubRegion sub = RegionManager.getSubRegionAt(serverWorld, region, pos);
        if (sub != null) {
            // equals compares the text exactly, so ownerUuid must be in the same form
            // player.method_5845() returns; CommandRegistry stores UUID.toString() there.
            boolean allowed = player.method_5845().equals(sub.ownerUuid) || player.method_64475(4);
            System.out.println("[RegionMod] canModify: Position " + pos + " is in subregion '" + sub.name + "', owner: " + sub.ownerUuid + ", player: " + player.method_5845() + ", allowed: " + allowed);
            return allowed;
        }
        
        // In einer Region, aber außerhalb jeder SubRegion: nur OPs
        boolean allowed = player.method_64475(4);
        System.out.println("[RegionMod] canModify: Position " + pos + " is in region but NOT in subregion, player OP: " + player.method_64475(4) + ", allowed: " + allowed);
        return allowed;
    }

    /**
     * Same region, subregion, owner and operator rules as canModify, without logging; the two are
     * separate copies, so a change to the permission rules has to be made in both.
     */
    private static boolean canInteract(class_1657 player, class_2338 pos) {
        class_3218 serverWorld = (class_3218) player.method_37908();
        Region region = RegionManager.getRegionAt(serverWorld, pos);
        if (region == null) return true;
        SubRegion sub = RegionManager.getSubRegionAt(serverWorld, region, pos);
        if (sub != null) {
            return player.method_5845().equals(sub.ownerUuid) || player.method_64475(4);
        }
        // Nur OPs dürfen außerhalb von Subregions interagieren
        return player.method_64475(4);
    }

    /**
     * Accepts class_1755 items and any item whose toString text, lowercased, contains bucket, so
     * an item outside class_1755 is also treated as placement when its text includes that word.
     */
    private static boolean isBucket(class_1799 stack) {
        return stack.method_7909() instanceof class_1755 || stack.method_7909().toString().toLowerCase().contains("bucket");
    }
}
