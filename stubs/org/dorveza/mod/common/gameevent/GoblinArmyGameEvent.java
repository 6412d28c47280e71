// Stand-in for the game mod's goblin army event: only its key.
package org.dorveza.mod.common.gameevent;

import net.minecraft.resources.ResourceLocation;

public final class GoblinArmyGameEvent {
    public static final ResourceLocation KEY = new ResourceLocation("dorveza", "goblin_army");
}
