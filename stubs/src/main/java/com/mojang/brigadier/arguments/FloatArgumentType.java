/*
 * Stand-in for Brigadier (not served here): a float argument within a range.
 */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record FloatArgumentType(float minimum, float maximum) implements ArgumentType<Float> {

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        float result = reader.readFloat();
        // NaN fails both comparisons and so passes, whereas Brigadier's reader doesn't read NaN as
        // a float.
        if (result < minimum) throw CommandSyntaxException.of("Float must not be less than " + minimum + ", found " + result);
        if (result > maximum) throw CommandSyntaxException.of("Float must not be more than " + maximum + ", found " + result);
        return result;
    }
}
