// Stand-in for the game mod's client event system: the world events reported started.
package org.dorveza.mod.client.gameevent;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class ClientGameEventSystem {
    private static final Set<ResourceLocation> STARTED = new HashSet<>();

    private ClientGameEventSystem() {
    }

    public static boolean isEventStarted(ResourceLocation key) {
        return STARTED.contains(key);
    }

    public static void setStarted(ResourceLocation key, boolean started) {
        if (started) STARTED.add(key);
        else STARTED.remove(key);
    }
}
