// Stand-in for Minecraft's Holder: the real one cannot be had here; only what this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import java.util.Optional;
import java.util.function.Predicate;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** is: the value is in the tag */
    boolean m_203656_(TagKey<T> tag);

    /** unwrapKey: empty for a direct holder */
    Optional<ResourceKey<T>> m_203543_();

    /** A registry entry: key, value, and tag membership asked of its registry. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Predicate<TagKey<T>> tags;

        public Reference(ResourceKey<T> key, T value, Predicate<TagKey<T>> tags) {
            this.key = key;
            this.value = value;
            this.tags = tags;
        }

        @Override public T m_203334_() { return value; }

        @Override public boolean m_203656_(TagKey<T> tag) { return tags.test(tag); }

        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
