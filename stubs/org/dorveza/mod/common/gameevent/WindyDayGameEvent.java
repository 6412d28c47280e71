// Stand-in for the game mod's windy day event: only its key.
package org.dorveza.mod.common.gameevent;

import net.minecraft.resources.ResourceLocation;

public final class WindyDayGameEvent {
    public static final ResourceLocation KEY = new ResourceLocation("dorveza", "windy_day");
}
