/*
 * Stand-in for Minecraft (not served here): the sounds the mod plays.
 */
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {

    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_PLING = note("pling");

    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BELL = note("bell");

    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_SNARE = note("snare");

    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_HAT = note("hat");

    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BASS = note("bass");

    public static final SoundEvent LIGHTNING_BOLT_THUNDER = new SoundEvent(Identifier.withDefaultNamespace("entity.lightning_bolt.thunder"));

    /**
     * Unlike Minecraft, which registers each note sound in the sound registry, this stub only
     * wraps it in a holder.
     */
    private static Holder.Reference<SoundEvent> note(String instrument) {
        return new Holder.Reference<>(new SoundEvent(Identifier.withDefaultNamespace("block.note_block." + instrument)));
    }
}
