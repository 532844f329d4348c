/*
 * Stand-in for Brigadier (not served here): a parsed command line, or the error that stopped its parse.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record ParseResults<S>(CommandContext<S> getContext, CommandSyntaxException exception) {
}
