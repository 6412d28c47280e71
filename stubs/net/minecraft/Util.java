// Stand-in for the game's Util.
package net.minecraft;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;

public final class Util {
    private Util() {
    }

    public static <T> T m_214621_(List<T> list, RandomSource random) {
        return list.get(random.m_188503_(list.size()));
    }

    /** Milliseconds on a monotonic clock. */
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }

    public static <T> T m_137469_(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }
}
