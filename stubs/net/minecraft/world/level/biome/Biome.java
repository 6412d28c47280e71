// Stand-in for the game's Biome; biomes are told apart by their holder's id.
package net.minecraft.world.level.biome;

public final class Biome {
}
