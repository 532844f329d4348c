/*
 * Stand-in for Minecraft (not served here): a registry of values.
 */
package net.minecraft.core;

public class Registry<T> {

    public Holder<T> wrapAsHolder(T value) {
        return new Holder.Reference<>(value);
    }
}
