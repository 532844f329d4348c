/*
 * Stand-in for Minecraft (not served here): an entity's random numbers.
 */
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
}
