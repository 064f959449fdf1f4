// Stand-in for Minecraft's dedicated server (net.minecraft.server.MinecraftServer), with the part of Fabric Loader
// that starts mods: one world in a folder, and a console on standard input that runs commands and fires the
// events a player's actions fire in the game. The console lines are listed in the README.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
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
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1823;
import net.minecraft.class_1835;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3312;
import net.minecraft.class_3965;
import net.minecraft.class_7157;

public class MinecraftServer {
    private static boolean modsLoaded;

    private final class_3218 world;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3312 userCache = new class_3312();
    private final Map<String, class_1657> players = new HashMap<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final StringBuilder output = new StringBuilder();

    public MinecraftServer(Path folder) throws Exception {
        world = new class_3218(this, folder);
        // Fabric Loader starts each mod once a process; the commands are built for every server.
        if (!modsLoaded) {
            modsLoaded = true;
            loadMods();
        }
        // Only mod commands are registered here; the game's dispatcher also holds the vanilla
        // commands, such as stop, which this console handles itself.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {
        }, class_2170.class_5364.DEDICATED);
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        System.out.println("Server started; type stop to save and quit.");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            String printed = line.isBlank() ? "" : server.run(line);
            if (!printed.isEmpty()) System.out.println(printed);
        }
        server.save();
    }

    /** Reads every fabric.mod.json on the classpath and calls onInitialize on each "main" entrypoint it names. */
    private static void loadMods() throws Exception {
        Enumeration<URL> files = MinecraftServer.class.getClassLoader().getResources("fabric.mod.json");
        while (files.hasMoreElements()) {
            try (InputStream in = files.nextElement().openStream()) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
                if (!main.find()) continue;
                // Only plain string entries of the main list are read here; Fabric Loader also
                // accepts objects that give an adapter and a value.
                for (Matcher entry = Pattern.compile("\"([^\"]+)\"").matcher(main.group(1)); entry.find(); ) {
                    Object initializer = Class.forName(entry.group(1)).getDeclaredConstructor().newInstance();
                    ((ModInitializer) initializer).onInitialize();
                }
            }
        }
    }

    /** Carries out one console line, then runs the tasks it queued (the next tick); returns what came of it. */
    public String run(String line) {
        output.setLength(0);
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "player" -> join(words);
                case "as" -> {
                    class_1657 player = player(words[1]);
                    command(new class_2168(this, world, player.getPermissionLevel(), this::print), line.trim().split("\\s+", 3)[2]);
                }
                case "setblock" -> world.setBlock(pos(words, 1), class_2246.get(words[4]));
                case "break" -> {
                    class_1657 player = player(words[1]);
                    class_2338 pos = pos(words, 2);
                    // Only BEFORE fires here, with no block entity; the game also fires AFTER when
                    // the block breaks and CANCELED when the break is refused.
                    boolean allowed = PlayerBlockBreakEvents.BEFORE.invoker()
                            .beforeBlockBreak(world, player, pos, world.method_8320(pos), null);
                    if (allowed) world.method_8651(pos, true, player);
                    print(allowed ? "allowed" : "refused");
                }
                case "attack" -> {
                    class_1657 player = player(words[1]);
                    print(AttackBlockCallback.EVENT.invoker()
                            .interact(player, world, class_1268.MAIN_HAND, pos(words, 2), player.getFacing().getOpposite()));
                }
                case "use" -> {
                    class_1657 player = player(words[1]);
                    player.setMainHand(stack(words[2]));
                    class_3965 hit = new class_3965(pos(words, 3), direction(words[6]));
                    class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.MAIN_HAND, hit);
                    // On PASS only a block item acts here, placing its block beside the hit face
                    // with no further checks; the game also runs the block's and the item's own
                    // use logic.
                    if (result == class_1269.field_5811 && player.method_5998(class_1268.MAIN_HAND).method_7909() instanceof class_1747 item) {
                        world.setBlock(hit.method_17777().method_10093(hit.method_17780()), item.getBlock());
                    }
                    print(result);
                }
                case "useitem" -> {
                    class_1657 player = player(words[1]);
                    player.setMainHand(stack(words[2]));
                    print(UseItemCallback.EVENT.invoker().interact(player, world, class_1268.MAIN_HAND));
                }
                case "spawn" -> {
                    class_1297 entity = entity(words[1], pos(words, 2), words.length > 5 ? player(words[5]) : null);
                    ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, world);
                    print(entity.isRemoved() ? "removed" : "kept");
                }
                default -> command(new class_2168(this, world, 4, this::print), line.trim().replaceFirst("^/", ""));
            }
        } catch (RuntimeException e) {
            print("Error: " + e.getMessage());
        }
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        return output.toString().stripTrailing();
    }

    /** Saves every dirty persistent state into the world folder. */
    public void save() throws IOException {
        world.method_17983().save();
    }

    public class_3218 getOverworld() {
        return world;
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    public class_3312 method_3793() {
        return userCache;
    }

    /** Queues the task for the next tick. */
    public void execute(Runnable task) {
        // The task always waits here until the current console line is done; the game's execute
        // runs it at once when called on the server thread outside a running task.
        tasks.add(task);
    }

    private void print(Object text) {
        output.append(text).append('\n');
    }

    private void command(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            print(e.getMessage());
        }
    }

    /** player <name> <level> <x> <y> <z> [<facing>]: joins, or moves, a player in offline mode. */
    private void join(String[] words) {
        String name = words[1];
        GameProfile profile = new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        userCache.add(profile);
        class_2338 pos = pos(words, 3);
        class_2350 facing = words.length > 6 ? direction(words[6]) : class_2350.NORTH;
        players.put(name, new class_1657(world, profile, Integer.parseInt(words[2]), pos, facing));
        print(name + " is at " + pos + ", facing " + facing);
    }

    private class_1657 player(String name) {
        class_1657 player = players.get(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    private static class_2338 pos(String[] words, int from) {
        return new class_2338(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static class_2350 direction(String name) {
        return class_2350.valueOf(name.toUpperCase(Locale.ROOT));
    }

    /** Any id that is not one of the items below is a block item; air is an empty hand. */
    private static class_1799 stack(String id) {
        id = id.replaceFirst("^minecraft:", "");
        class_1792 item = switch (id) {
            case "air" -> null;
            case "bucket", "water_bucket", "lava_bucket" -> new class_1755(id);
            case "ender_pearl" -> new class_1776(id);
            case "snowball" -> new class_1823(id);
            case "egg" -> new class_1771(id);
            case "trident" -> new class_1835(id);
            case "firework_rocket" -> new class_1781(id);
            case "flint_and_steel" -> new class_1786(id);
            case "fire_charge" -> new class_1778(id);
            case "stick" -> new class_1792(id);
            default -> new class_1747(id);
        };
        return item == null ? class_1799.EMPTY : new class_1799(item);
    }

    private class_1297 entity(String id, class_2338 pos, class_1657 owner) {
        id = id.replaceFirst("^minecraft:", "");
        return switch (id) {
            case "tnt" -> new class_1541(world, pos);
            case "creeper" -> new class_1548(world, pos);
            case "end_crystal" -> new class_1511(world, pos);
            case "arrow", "snowball", "egg", "ender_pearl", "trident", "wither_skull", "fireball", "small_fireball",
                    "firework_rocket" -> new class_1676(new class_1299<>(id), world, pos, owner);
            default -> new class_1297(new class_1299<>(id), world, pos);
        };
    }
}
