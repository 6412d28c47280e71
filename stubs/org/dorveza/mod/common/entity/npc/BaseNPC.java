// Stand-in for the game mod's town NPC.
package org.dorveza.mod.common.entity.npc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class BaseNPC extends Entity {
    public BaseNPC(Level level) {
        super(null, level);
    }
}
