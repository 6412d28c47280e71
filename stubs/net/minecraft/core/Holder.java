// Stand-in for the game's Holder: here it only knows the id of what it holds.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public record Holder<T>(ResourceLocation id) {
}
