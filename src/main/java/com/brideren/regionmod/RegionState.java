/*
 * Holds one world's regions keyed by name. get asks the world's method_17983 manager for the entry
 * "regionmod_data" using TYPE, whose factories either build an empty state or rebuild one through
 * fromNbt. method_75 writes every region as a list under "regions", the key that fromNbt reads
 * back.
 */
package com.brideren.regionmod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class RegionState extends class_18 {
    public final Map<String, Region> regions = new HashMap<>();

    public static final class_18.class_8645<RegionState> TYPE =
            new class_18.class_8645<>(RegionState::new, RegionState::fromNbt, null);

    public static RegionState get(class_3218 world) {
        return world.method_17983().method_17924(TYPE, "regionmod_data");
    }

    public static RegionState fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
        RegionState state = new RegionState();

        class_2499 list = nbt.method_10554("regions", 10);
        for (int i = 0; i < list.size(); i++) {
            Region region = Region.fromNbt(list.method_10602(i));
            // Regions that share a name leave only the last one read in the map.
            state.regions.put(region.name, region);
        }
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2499 list = new class_2499();
        for (Region region : regions.values()) {
            list.add(region.toNbt());
        }
        nbt.method_10566("regions", list);
        return nbt;
    }

}
