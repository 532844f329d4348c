/*
 * Stand-in for DataFixerUpper's Codec (not served here). Persistent attachments stay in the host's memory, so
 * nothing is encoded.
 */
package com.mojang.serialization;

public interface Codec<A> {

    Codec<Boolean> BOOL = new Codec<>() {
    };
}
