/*
 * Stand-in for Minecraft (not served here): chat text.
 */
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
