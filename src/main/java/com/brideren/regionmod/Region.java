/*
 * Models a named box between two corner positions that owns a map of named subregions. contains
 * tests whether a position lies inside the box. toNbt and fromNbt convert the region to and from a
 * tag for saving: the name, both corners (stored as the value method_10063 returns and read back
 * with method_10092) and a list holding each subregion's own tag.
 */
package com.brideren.regionmod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

public class Region {
    public String name;
    public class_2338 pos1;
    public class_2338 pos2;
    /**
     * Keyed by subregion name; adding another subregion with the same name replaces the earlier
     * one.
     */
    public Map<String, SubRegion> subRegions = new HashMap<>();

    public Region(String name, class_2338 p1, class_2338 p2) {
        this.name = name;
        pos1 = p1;
        pos2 = p2;
    }

    /**
     * Bounds are inclusive, and corner order does not matter: with corner values 5 and 2 on one
     * axis, any value from 2 to 5 passes on that axis.
     */
    public boolean contains(class_2338 pos) {
        return pos.method_10263() >= Math.min(pos1.method_10263(), pos2.method_10263()) &&
                pos.method_10263() <= Math.max(pos1.method_10263(), pos2.method_10263()) &&
                pos.method_10264() >= Math.min(pos1.method_10264(), pos2.method_10264()) &&
                pos.method_10264() <= Math.max(pos1.method_10264(), pos2.method_10264()) &&
                pos.method_10260() >= Math.min(pos1.method_10260(), pos2.method_10260()) &&
                pos.method_10260() <= Math.max(pos1.method_10260(), pos2.method_10260());
    }

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("name", name);
        nbt.method_10544("p1", pos1.method_10063());
        nbt.method_10544("p2", pos2.method_10063());
        class_2499 subs = new class_2499();
        // Each entry calls SubRegion.toNbt, so the owner field is saved along with the name and
        // corners.
        for (SubRegion s : subRegions.values()) subs.add(s.toNbt());
        nbt.method_10566("subs", subs);
        return nbt;
    }

    public static Region fromNbt(class_2487 nbt) {
        Region r = new Region(
                nbt.method_10558("name"),
                class_2338.method_10092(nbt.method_10537("p1")),
                class_2338.method_10092(nbt.method_10537("p2")));
        class_2499 subs = nbt.method_10554("subs", 10);
        for (int i = 0; i < subs.size(); i++) {
            SubRegion s = SubRegion.fromNbt(subs.method_10602(i));
            // If the saved list has two subregions with the same name, only the last one read is
            // kept.
            r.subRegions.put(s.name, s);
        }
        return r;
    }
}
