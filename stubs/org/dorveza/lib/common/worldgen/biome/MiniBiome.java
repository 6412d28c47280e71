// Stand-in for the game mod's mini-biomes: markers placed in a level, each an area around a centre.
package org.dorveza.lib.common.worldgen.biome;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record MiniBiome(ResourceLocation id) {
    /** Every marker placed. */
    public static final List<Marker> MARKERS = new ArrayList<>();

    public record Marker(Level level, ResourceLocation id, BlockPos centre, int radius) {
    }

    public static void place(Level level, ResourceLocation id, BlockPos centre, int radius) {
        MARKERS.add(new Marker(level, id, centre, radius));
    }

    /** The marker in {@code level} whose area holds {@code pos}, the nearest centre first, or null. */
    public static Marker primaryAt(Level level, BlockPos pos) {
        return MARKERS.stream()
                .filter(m -> m.level() == level && m.centre().distSqr(pos) <= (double) m.radius() * m.radius())
                .min(Comparator.comparingDouble(m -> m.centre().distSqr(pos)))
                .orElse(null);
    }
}
