// Stand-in for the game mod's solar eclipse event: only its key.
package org.dorveza.mod.common.gameevent;

import net.minecraft.resources.ResourceLocation;

public final class SolarEclipseGameEvent {
    public static final ResourceLocation KEY = new ResourceLocation("dorveza", "solar_eclipse");
}
