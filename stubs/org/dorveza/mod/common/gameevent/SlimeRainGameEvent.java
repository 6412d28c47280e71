// Stand-in for the game mod's slime rain event: only its key.
package org.dorveza.mod.common.gameevent;

import net.minecraft.resources.ResourceLocation;

public final class SlimeRainGameEvent {
    public static final ResourceLocation KEY = new ResourceLocation("dorveza", "slime_rain");
}
