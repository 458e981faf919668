// Stand-in for Minecraft's HolderSet: the real one cannot be had here; only what this project calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    /** contains */
    boolean m_203333_(Holder<T> holder);

    /** direct */
    static <T> Direct<T> m_205800_(List<? extends Holder<T>> holders) { return new Direct<>(List.copyOf(holders)); }

    final class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> holders;

        Direct(List<Holder<T>> holders) { this.holders = holders; }

        /** Same holder, or a holder with the same key. */
        @Override public boolean m_203333_(Holder<T> holder) {
            for (Holder<T> h : holders) {
                if (h.equals(holder) || h.m_203543_().isPresent() && h.m_203543_().equals(holder.m_203543_())) return true;
            }
            return false;
        }

        @Override public Iterator<Holder<T>> iterator() { return holders.iterator(); }
    }
}
