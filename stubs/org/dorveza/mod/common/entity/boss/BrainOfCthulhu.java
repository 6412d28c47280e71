// Stand-in for the game mod's Brain of Cthulhu: a boss with two phases.
package org.dorveza.mod.common.entity.boss;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.dorveza.lib.api.entity.Boss;

public class BrainOfCthulhu extends Entity implements Boss {
    private boolean phase2;

    public BrainOfCthulhu(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isPhase2() {
        return phase2;
    }

    public void setPhase2(boolean phase2) {
        this.phase2 = phase2;
    }
}
