/*
 * Stand-in for Minecraft (not served here): a dimension.
 */
package net.minecraft.world.level;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Level {

    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("overworld"));

    public static final ResourceKey<Level> NETHER = new ResourceKey<>(Identifier.withDefaultNamespace("the_nether"));

    public static final ResourceKey<Level> END = new ResourceKey<>(Identifier.withDefaultNamespace("the_end"));

    private final ResourceKey<Level> dimension;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /**
     * The host is a dedicated server, so no level is a client's.
     */
    public boolean isClientSide() {
        return false;
    }
}
