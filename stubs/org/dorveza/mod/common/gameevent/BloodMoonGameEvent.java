// Stand-in for the game mod's blood moon event: only its key.
package org.dorveza.mod.common.gameevent;

import net.minecraft.resources.ResourceLocation;

public final class BloodMoonGameEvent {
    public static final ResourceLocation KEY = new ResourceLocation("dorveza", "blood_moon");
}
