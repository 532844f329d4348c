/*
 * Stand-in for Fabric API's AttachmentRegistry (not served here): builds attachment types.
 */
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {

    public static <A> AttachmentType<A> create(Identifier identifier, Consumer<Builder<A>> consumer) {
        Builder<A> builder = new Builder<>();
        consumer.accept(builder);
        return new AttachmentType<>(identifier, builder.initializer, builder.copyOnDeath, builder.persistent);
    }

    public static final class Builder<A> {

        private Supplier<A> initializer;

        private boolean copyOnDeath;

        private boolean persistent;

        public Builder<A> copyOnDeath() {
            copyOnDeath = true;
            return this;
        }

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = initializer;
            return this;
        }

        /**
         * The codec is ignored and only a flag is set, unlike Fabric API, which keeps it to save
         * values.
         */
        public Builder<A> persistent(Codec<A> codec) {
            persistent = true;
            return this;
        }
    }
}
