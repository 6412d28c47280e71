// Stand-in for the mod loader's Event.
package net.minecraftforge.eventbus.api;

public class Event {
}
