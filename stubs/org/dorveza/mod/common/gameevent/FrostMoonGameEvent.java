// Stand-in for the game mod's frost moon event: only its key.
package org.dorveza.mod.common.gameevent;

import net.minecraft.resources.ResourceLocation;

public final class FrostMoonGameEvent {
    public static final ResourceLocation KEY = new ResourceLocation("dorveza", "frost_moon");
}
