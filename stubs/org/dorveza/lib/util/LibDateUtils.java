// Stand-in for the game mod's clock helpers: tick 0 is 06:00, 1000 ticks an hour, 24000 a day.
package org.dorveza.lib.util;

import net.minecraft.world.level.Level;

public final class LibDateUtils {
    public static final int _04$30 = getDayTime(4, 30);
    private static final int _19$30 = getDayTime(19, 30);

    private LibDateUtils() {
    }

    public static int getDayTime(int hour, int minute) {
        return Math.floorMod(hour - 6, 24) * 1000 + minute * 1000 / 60;
    }

    public static int getDayTime(Level level) {
        return (int) Math.floorMod(level.dayTime, 24000L);
    }

    /** Day runs from 04:30 up to 19:30. */
    public static boolean isDay(int time) {
        return isWithinDayTime(_04$30, _19$30, time);
    }

    /** Whether {@code time} lies in [start, end), a window that may wrap past midnight. */
    public static boolean isWithinDayTime(int start, int end, int time) {
        return start <= end ? start <= time && time < end : time >= start || time < end;
    }
}
