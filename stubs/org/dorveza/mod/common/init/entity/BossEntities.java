// Stand-in for the game mod's boss entity types; each creates a Boss entity.
package org.dorveza.mod.common.init.entity;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.dorveza.lib.api.entity.Boss;
import org.dorveza.mod.common.entity.boss.BrainOfCthulhu;

public final class BossEntities {
    public static final Supplier<EntityType<BossEntity>> KING_SLIME = type(BossEntity::new);
    public static final Supplier<EntityType<BossEntity>> EYE_OF_CTHULHU = type(BossEntity::new);
    public static final Supplier<EntityType<BossEntity>> EATER_OF_WORLDS = type(BossEntity::new);
    public static final Supplier<EntityType<BossEntity>> DEERCLOPS = type(BossEntity::new);
    public static final Supplier<EntityType<BossEntity>> QUEEN_BEE = type(BossEntity::new);
    public static final Supplier<EntityType<BossEntity>> SKELETRON = type(BossEntity::new);
    public static final Supplier<EntityType<BossEntity>> WALL_OF_FLESH = type(BossEntity::new);
    public static final Supplier<EntityType<BossEntity>> HILL_OF_FLESH = type(BossEntity::new);
    public static final Supplier<EntityType<BossEntity>> SKELETRON_PRIME = type(BossEntity::new);
    public static final Supplier<EntityType<BrainOfCthulhu>> BRAIN_OF_CTHULHU = type(BrainOfCthulhu::new);

    private BossEntities() {
    }

    private static <T extends Entity> Supplier<EntityType<T>> type(BiFunction<EntityType<T>, Level, T> factory) {
        EntityType<T> type = new EntityType<>(factory);
        return () -> type;
    }

    public static class BossEntity extends Entity implements Boss {
        public BossEntity(EntityType<?> type, Level level) {
            super(type, level);
        }
    }
}
