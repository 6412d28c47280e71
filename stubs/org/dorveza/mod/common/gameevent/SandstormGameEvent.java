// Stand-in for the game mod's sandstorm event: only its key.
package org.dorveza.mod.common.gameevent;

import net.minecraft.resources.ResourceLocation;

public final class SandstormGameEvent {
    public static final ResourceLocation KEY = new ResourceLocation("dorveza", "sandstorm");
}
