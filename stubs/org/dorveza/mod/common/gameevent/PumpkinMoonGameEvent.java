// Stand-in for the game mod's pumpkin moon event: only its key.
package org.dorveza.mod.common.gameevent;

import net.minecraft.resources.ResourceLocation;

public final class PumpkinMoonGameEvent {
    public static final ResourceLocation KEY = new ResourceLocation("dorveza", "pumpkin_moon");
}
