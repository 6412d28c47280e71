// Stand-in for the game mod's overworld helpers: dimensions, heights and biome groups by id.
package org.dorveza.mod.util;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public final class OverworldUtils {
    private OverworldUtils() {
    }

    public static ResourceKey<Level> dimension() {
        return ResourceKey.create(new ResourceLocation("overworld"));
    }

    public static ResourceKey<Level> underworld() {
        return ResourceKey.create(new ResourceLocation("dorveza", "underworld"));
    }

    public static int getSurfaceY() {
        return 50;
    }

    public static int getSpaceY() {
        return 260;
    }

    public static boolean isMushroom(Holder<Biome> biome) {
        return is(biome, "minecraft:mushroom_fields");
    }

    public static boolean isSnowy(Holder<Biome> biome) {
        return is(biome, "minecraft:snowy_plains", "minecraft:ice_spikes", "minecraft:snowy_taiga");
    }

    public static boolean isCorruption(Holder<Biome> biome) {
        return is(biome, "dorveza:the_corruption");
    }

    public static boolean isCrimson(Holder<Biome> biome) {
        return is(biome, "dorveza:the_crimson");
    }

    public static boolean isHallow(Holder<Biome> biome) {
        return is(biome, "dorveza:the_hallow");
    }

    public static boolean isDesert(Holder<Biome> biome) {
        return is(biome, "minecraft:desert");
    }

    public static boolean isOcean(Holder<Biome> biome) {
        return is(biome, "minecraft:ocean", "minecraft:deep_ocean", "minecraft:warm_ocean");
    }

    public static boolean isJungle(Holder<Biome> biome) {
        return is(biome, "minecraft:jungle", "minecraft:bamboo_jungle");
    }

    private static boolean is(Holder<Biome> biome, String... ids) {
        return Set.of(ids).contains(biome.id().toString());
    }
}
