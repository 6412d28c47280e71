// Stand-in for the game's Level: its dimension, one biome, the clock, the weather and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;

public class Level {
    public ResourceKey<Level> dimension;
    public Holder<Biome> biome;
    public long dayTime;
    public boolean raining;
    public boolean thundering;
    public final List<Entity> entities = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, Holder<Biome> biome) {
        this.dimension = dimension;
        this.biome = biome;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public boolean m_46471_() {
        return raining;
    }

    public boolean m_46470_() {
        return thundering;
    }

    /** The entities in {@code box} that match {@code predicate}, leaving out {@code except}. */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return entities.stream().filter(e -> e != except && box.contains(e) && predicate.test(e)).toList();
    }
}
