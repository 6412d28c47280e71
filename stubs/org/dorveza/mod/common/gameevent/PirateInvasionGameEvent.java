// Stand-in for the game mod's pirate invasion event: only its key.
package org.dorveza.mod.common.gameevent;

import net.minecraft.resources.ResourceLocation;

public final class PirateInvasionGameEvent {
    public static final ResourceLocation KEY = new ResourceLocation("dorveza", "pirate_invasion");
}
