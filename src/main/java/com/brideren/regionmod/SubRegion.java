/*
 * A Region that also stores an owner UUID string, adding it to the parent's tag on save and
 * reading it back along with the name and corners.
 */
package com.brideren.regionmod;

import net.minecraft.class_2338;
import net.minecraft.class_2487;

public class SubRegion extends Region {
    public String ownerUuid;

    public SubRegion(String name, class_2338 p1, class_2338 p2, String ownerUuid) {
        super(name, p1, p2);
        this.ownerUuid = ownerUuid;
    }

    @Override
    public class_2487 toNbt() {
        class_2487 nbt = super.toNbt();
        nbt.method_10582("ownerUuid", ownerUuid);
        return nbt;
    }

    /**
     * Builds the object directly rather than through Region.fromNbt, so no subregions are read
     * back from the "subs" list.
     */
    public static SubRegion fromNbt(class_2487 nbt) {
        return new SubRegion(
                nbt.method_10558("name"),
                class_2338.method_10092(nbt.method_10537("p1")),
                class_2338.method_10092(nbt.method_10537("p2")),
                nbt.method_10558("ownerUuid"));
    }
}
