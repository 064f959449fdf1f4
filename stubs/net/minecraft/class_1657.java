// Stand-in for Minecraft's PlayerEntity (class_1657): a player with a permission level and an item in the main hand.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/**
 * method_5998 ignores the hand and always gives the main-hand stack; the game gives the off-hand
 * stack for OFF_HAND.
 */
public class class_1657 extends class_1297 {
    private final GameProfile profile;
    private final int permissionLevel;
    private class_1799 mainHand = class_1799.EMPTY;

    public class_1657(class_1937 world, GameProfile profile, int permissionLevel, class_2338 pos, class_2350 facing) {
        super(new class_1299<>("player"), world, pos);
        this.profile = profile;
        this.permissionLevel = permissionLevel;
        this.uuid = profile.getId();
        this.facing = facing;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public boolean method_64475(int level) {
        return permissionLevel >= level;
    }

    public class_1799 method_5998(class_1268 hand) {
        return mainHand;
    }

    public void setMainHand(class_1799 stack) {
        mainHand = stack;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }
}
