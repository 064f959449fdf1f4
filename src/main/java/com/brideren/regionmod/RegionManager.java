/*
 * Static helpers that fetch the world's RegionState and read or change its region map and each
 * region's subregion map. Methods that change the maps then call method_80 on the state through
 * markDirty. Lookups scan the maps and return the first match, or null if nothing matches.
 */
package com.brideren.regionmod;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class RegionManager {

    private static RegionState getState(class_3218 world) {
        return RegionState.get(world);
    }

    private static void markDirty(class_3218 world) {
        getState(world).method_80();
    }

    /**
     * An existing region with the same name is replaced by a new Region, whose subregion map
     * starts empty.
     */
    public static void addRegion(class_3218 world, String name, class_2338 p1, class_2338 p2) {
        RegionState state = getState(world);
        state.regions.put(name, new Region(name, p1, p2));
        markDirty(world);
    }

    /**
     * Returns false if no region had that name.
     */
    public static boolean removeRegion(class_3218 world, String name) {
        RegionState state = getState(world);
        boolean removed = state.regions.remove(name) != null;
        // The state is marked here even when no region had that name.
        markDirty(world);
        return removed;
    }

    /**
     * If the region name is unknown, nothing is stored, the state is not marked and false is returned.
     */
    public static boolean addSubRegion(class_3218 world, String region, SubRegion sub) {
        RegionState state = getState(world);
        Region r = state.regions.get(region);
        if (r != null) {
            r.subRegions.put(sub.name, sub);
            markDirty(world);
        }
        return r != null;
    }

    /**
     * Returns false if the region or the subregion is unknown.
     */
    public static boolean removeSubRegion(class_3218 world, String region, String sub) {
        RegionState state = getState(world);
        Region r = state.regions.get(region);
        if (r != null) {
            boolean removed = r.subRegions.remove(sub) != null;
            // Marked whether or not the subregion existed; an unknown region returns false before
            // anything is marked.
            markDirty(world);
            return removed;
        }
        return false;
    }

    /**
     * Regions are scanned in HashMap order, so when regions overlap, which one is found first is
     * not fixed; returns null when no region contains pos.
     */
    public static Region getRegionAt(class_3218 world, class_2338 pos) {
        RegionState state = getState(world);
        return state.regions.values().stream()
                .filter(r -> r.contains(pos))
                .findFirst().orElse(null);
    }

    /**
     * Searches only the given region's subregions, so region must not be null; returns null when
     * none contains pos.
     */
    public static SubRegion getSubRegionAt(class_3218 world, Region region, class_2338 pos) {
        return region.subRegions.values().stream()
                .filter(s -> s.contains(pos))
                .findFirst().orElse(null);
    }
}
