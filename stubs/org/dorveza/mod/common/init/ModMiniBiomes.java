// Stand-in for the game mod's mini-biomes.
package org.dorveza.mod.common.init;

import net.minecraft.resources.ResourceLocation;

import org.dorveza.lib.common.worldgen.biome.MiniBiome;

public final class ModMiniBiomes {
    public static final MiniBiome METEORITE = new MiniBiome(new ResourceLocation("dorveza", "meteorite"));
    public static final MiniBiome GRAVEYARD = new MiniBiome(new ResourceLocation("dorveza", "graveyard"));
    public static final MiniBiome SHIMMER = new MiniBiome(new ResourceLocation("dorveza", "shimmer"));
    public static final MiniBiome TOWN = new MiniBiome(new ResourceLocation("dorveza", "town"));

    private ModMiniBiomes() {
    }
}
