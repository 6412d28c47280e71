// Stand-in for the game's SimpleSoundInstance: a sound at full volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;

    public SimpleSoundInstance(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public ResourceLocation m_7904_() {
        return location;
    }

    @Override
    public float m_7769_() {
        return 1.0F;
    }
}
