// Stand-in for Minecraft's Holder: the real one cannot be had here; only what this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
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

    /** is(ResourceKey) */
    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(key::equals).orElse(false); }

    /** is(ResourceLocation) */
    default boolean m_203373_(ResourceLocation id) { return m_203543_().map(k -> k.m_135782_().equals(id)).orElse(false); }

    /** direct: a holder with no key, in no tag */
    static <T> Holder<T> m_205709_(T value) { return new Direct<>(value); }

    record Direct<T>(T m_203334_) implements Holder<T> {
        @Override public boolean m_203656_(TagKey<T> tag) { return false; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.empty(); }
    }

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

        /** key */
        public ResourceKey<T> m_205785_() { return key; }

        @Override public T m_203334_() { return value; }

        @Override public boolean m_203656_(TagKey<T> tag) { return tags.test(tag); }

        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
