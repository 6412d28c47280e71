// Stand-in for the game mod's Boss: marks boss entities.
package org.dorveza.lib.api.entity;

public interface Boss {
}
