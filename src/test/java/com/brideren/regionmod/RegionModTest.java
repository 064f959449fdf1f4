/*
 * Drives the mod through console lines and Brigadier commands, then checks printouts, chat
 * feedback, blocks and the region map. run returns the last line's printout, execute runs one
 * command at a chosen permission level and collects feedback in said, and regions reads the
 * overworld's RegionState. Each test gets a fresh temporary save folder, and
 * regionsSurviveARestart alone reopens it with a second server.
 */
package com.brideren.regionmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.server.MinecraftServer;

/**
 * Runs the mod in the stand-in server, which starts it from fabric.mod.json as Fabric Loader does. Each test gets a
 * new world: region "home" from 0 60 0 to 20 80 20 with Alex's subregion "plot" from 0 60 0 to 9 80 9; Alex stands
 * in his plot, Bob and the level-4 Op in the region outside it, Carl outside every region.
 */
class RegionModTest {
    /**
     * Name-based UUID of "OfflinePlayer:" plus the name, as offline-mode servers derive it; the
     * owner checks expect exactly this value.
     */
    private static final String ALEX_UUID =
            UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8)).toString();

    /**
     * JUnit makes a new empty directory for each test.
     */
    @TempDir
    Path folder;
    MinecraftServer server;
    /**
     * Feedback sent to the source that execute builds; it is cleared before each command, so it
     * holds only that command's messages.
     */
    final List<String> said = new ArrayList<>();

    @BeforeEach
    void start() throws Exception {
        server = new MinecraftServer(folder);
        // player takes name, permission level and x y z, as the level-4 Op shows; an optional
        // facing follows, as in itemUseInTheAir.
        run("player Alex 0 5 64 5", "player Bob 0 15 64 15", "player Op 4 15 64 15", "player Carl 0 50 64 50",
                "region create home 0 60 0 20 80 20", "subregion create home plot Alex 0 60 0 9 80 9");
    }

    /** Runs console lines and returns what the last one printed. */
    String run(String... lines) {
        String printed = "";
        for (String line : lines) printed = server.run(line);
        return printed;
    }

    /**
     * Bypasses the console: when a node's requirement rejects the source, the dispatcher skips
     * that node, and if nothing else parses, the call throws CommandSyntaxException instead of
     * returning.
     */
    int execute(int level, String command) throws CommandSyntaxException {
        said.clear();
        return server.getDispatcher().execute(command, new class_2168(server, server.getOverworld(), level, said::add));
    }

    class_2248 block(int x, int y, int z) {
        return server.getOverworld().method_8320(new class_2338(x, y, z)).method_26204();
    }

    Map<String, Region> regions() {
        return RegionState.get(server.getOverworld()).regions;
    }

    @Test
    void loadingRegistersCommandsAndListeners() {
        assertEquals("SubRegion \"plot\" in Region \"home\" für Alex erstellt.",
                run("subregion create home plot Alex 0 60 0 9 80 9"));
        // Bob stands in home but owns no plot there.
        assertEquals("refused", run("break Bob 15 64 15"));
    }

    @Test
    void regionCreateReplacesAndRemoveDeletes() {
        // Recreating home with new corners replaces it and drops its plot.
        run("region create home 0 0 0 5 5 5");
        assertEquals(new class_2338(5, 5, 5), regions().get("home").pos2);
        assertTrue(regions().get("home").subRegions.isEmpty());
        assertEquals("Region \"home\" gelöscht.", run("region remove home"));
        assertTrue(regions().isEmpty());
    }

    @Test
    void subregionCreateStoresOwnerAndRemoveDeletes() throws Exception {
        assertEquals(ALEX_UUID, regions().get("home").subRegions.get("plot").ownerUuid);

        // An unknown owner name returns 0, reports the name and stores nothing.
        assertEquals(0, execute(4, "subregion create home x Nobody 1 61 1 2 62 2"));
        assertEquals(List.of("Spieler \"Nobody\" nicht gefunden."), said);
        assertFalse(regions().get("home").subRegions.containsKey("x"));

        run("subregion remove home plot");
        assertTrue(regions().get("home").subRegions.isEmpty());
    }

    @Test
    void commandsNeedPermissionLevelTwo() throws Exception {
        assertThrows(CommandSyntaxException.class, () -> execute(1, "region remove home"));
        assertThrows(CommandSyntaxException.class, () -> execute(1, "subregion remove home plot"));
        assertTrue(regions().get("home").subRegions.containsKey("plot"));
        assertEquals(1, execute(2, "subregion remove home plot"));
    }

    @Test
    void regionsSurviveARestart() throws Exception {
        // Negative corners down to y -64 must round-trip; the second server reads what save wrote
        // to the same folder.
        run("region create far -30 -64 -30 -10 0 -10");
        server.save();
        Map<String, Region> read = RegionState.get(new MinecraftServer(folder).getOverworld()).regions;
        assertEquals(new class_2338(-30, -64, -30), read.get("far").pos1);
        assertEquals(new class_2338(-10, 0, -10), read.get("far").pos2);
        SubRegion plot = read.get("home").subRegions.get("plot");
        assertEquals("plot", plot.name);
        assertEquals(new class_2338(9, 80, 9), plot.pos2);
        assertEquals(ALEX_UUID, plot.ownerUuid);
    }

    @Test
    void blockBreak() {
        // Alex may break in his plot but not elsewhere in home.
        assertEquals("allowed", run("break Alex 5 64 5"));
        assertEquals("refused", run("break Alex 15 64 15"));
    }

    @Test
    void leftClick() {
        assertEquals("PASS", run("attack Alex 5 64 5"));
        assertEquals("FAIL", run("attack Bob 5 64 5"));
    }

    @Test
    void rightClickOnBlock() {
        assertEquals("PASS", run("use Alex stone 5 64 5 up"));
        run("setblock 10 64 5 chest");
        assertEquals("FAIL", run("use Alex stone 9 64 5 east")); // the new block would stand outside the plot
        assertSame(class_2246.get("chest"), block(10, 64, 5));
        // Bob is in home outside the plot. With an empty hand, a chest or a shulker box refuses
        // him but stone does not; a stick on stone fails, and a firework rocket passes even on the
        // chest.
        run("setblock 15 64 14 chest", "setblock 16 64 14 stone", "setblock 14 64 14 red_shulker_box");
        assertEquals("FAIL", run("use Bob air 15 64 14 up"));
        assertEquals("FAIL", run("use Bob air 14 64 14 up"));
        assertEquals("PASS", run("use Bob air 16 64 14 up"));
        assertEquals("FAIL", run("use Bob stick 16 64 14 up"));
        assertEquals("PASS", run("use Bob firework_rocket 15 64 14 up"));
    }

    @Test
    void itemUseInTheAir() {
        // Facing north the raycast misses and aims just past its reach; facing east it hits 10 65 5, outside the plot.
        assertEquals("PASS", run("useitem Alex stone"));
        assertEquals("PASS", run("useitem Alex snowball"));
        assertEquals("FAIL", run("useitem Bob snowball"));
        // The chest stands at Bob's eye height 65, straight north of him in column x 15; FAIL with
        // the chest unchanged shows that nothing was placed.
        run("setblock 15 65 9 chest");
        assertEquals("FAIL", run("useitem Bob stone"));
        assertSame(class_2246.get("chest"), block(15, 65, 9));
        run("player Alex 0 5 64 5 east", "setblock 10 65 5 stone");
        assertEquals("FAIL", run("useitem Alex stone"));
        assertEquals("PASS", run("useitem Alex flint_and_steel"));
        // Flint and steel, which passed on stone, fails once the aimed block is TNT.
        run("setblock 10 65 5 tnt");
        assertEquals("FAIL", run("useitem Alex flint_and_steel"));
    }

    @Test
    void entityLoad() {
        // TNT in home is removed and TNT outside every region is kept; a firework rocket and a pig
        // in home stay.
        assertEquals("removed", run("spawn tnt 15 64 15"));
        assertEquals("kept", run("spawn tnt 50 64 50"));
        assertEquals("kept", run("spawn firework_rocket 15 64 15"));
        assertEquals("kept", run("spawn pig 15 64 15"));
        // Arrows in the plot are removed unless Alex owns them, so an unowned arrow is removed
        // too.
        assertEquals("removed", run("spawn arrow 5 64 5 Bob"));
        assertEquals("kept", run("spawn arrow 5 64 5 Alex"));
        assertEquals("removed", run("spawn arrow 5 64 5"));
    }

    @Test
    void permissionTable() {
        // Carl, outside every region, and the level-4 Op in home may break; Bob, moved into Alex's
        // plot at 5 64 6, still may not.
        assertEquals("allowed", run("break Carl 51 64 50"));
        assertEquals("allowed", run("break Op 15 64 15"));
        run("player Bob 0 5 64 6");
        assertEquals("refused", run("break Bob 5 64 5"));
    }

    @Test
    void playerPositionCountsAsWellAsTarget() {
        // Where Alex stands matters: standing in home outside his plot, he may not break in the
        // plot; standing outside every region, he may.
        run("player Alex 0 15 64 15");
        assertEquals("refused", run("break Alex 5 64 5"));
        run("player Alex 0 50 64 50");
        assertEquals("allowed", run("break Alex 5 64 5"));
    }

    @Test
    void regionContainsEitherCornerOrderWithBothEnds() {
        // Corners are given high first; both bounds count, and x 6 or y -1 lies outside.
        Region region = new Region("r", new class_2338(5, 5, 5), new class_2338(0, 0, 0));
        assertTrue(region.contains(new class_2338(0, 0, 0)));
        assertTrue(region.contains(new class_2338(5, 5, 5)));
        assertFalse(region.contains(new class_2338(6, 5, 5)));
        assertFalse(region.contains(new class_2338(0, -1, 0)));
    }
}
