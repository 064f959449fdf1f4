// Stand-in for Fabric API's UseItemCallback: a player uses the held item without aiming at a block.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

@FunctionalInterface
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>(listeners -> (player, world, hand) ->
            Event.firstNotPass(listeners, listener -> listener.interact(player, world, hand)));

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand);
}
