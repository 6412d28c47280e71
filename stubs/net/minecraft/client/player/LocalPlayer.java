// Stand-in for the game's client player.
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Entity {
    public LocalPlayer(Level level) {
        super(null, level);
    }
}
