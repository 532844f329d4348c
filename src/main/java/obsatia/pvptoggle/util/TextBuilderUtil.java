/*
 * Builds formatted text components for the mod's messages from literal strings or translation keys
 * plus a class_124 colour. Every constructTranslatable overload funnels into the five-argument
 * form. That form pads unused arguments with class_2561.method_43473() results and defaults the
 * colour to FORMAT_WHITE. constructBoolean chooses one key and colour by a flag, and
 * constructBooleanPrefix, constructStatusTimer and constructGlobalState build on these builders
 * for prefixes, timers and global-state announcements.
 */
package obsatia.pvptoggle.util;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import obsatia.pvptoggle.PvPToggleCore;

public class TextBuilderUtil {
    /**
     * Named aliases let callers pick colours by these constants instead of the raw class_124
     * field_* constants.
     */
    public static final class_124 FORMAT_GOLD = class_124.field_1065;
    public static final class_124 FORMAT_RED = class_124.field_1061;
    public static final class_124 FORMAT_YELLOW = class_124.field_1054;
    public static final class_124 FORMAT_GREEN = class_124.field_1060;
    public static final class_124 FORMAT_WHITE = class_124.field_1068;
    public static final class_124 FORMAT_GRAY = class_124.field_1080;

    // ^ grand text builders

    public static class_5250 constructLiteral(final String string,final class_124 formatting) {
        return class_2561.method_43470(string).method_27692(formatting);
    }

    public static class_5250 constructTranslatable(final String key) {
        return constructTranslatable(key, class_2561.method_43473(), class_2561.method_43473(), class_2561.method_43473(), FORMAT_WHITE);
    }

    /**
     * Used by the mixin for argument-free warnings coloured FORMAT_YELLOW.
     */
    public static class_5250 constructTranslatable(final String key, final class_124 formatting) {
        return constructTranslatable(key, class_2561.method_43473(), class_2561.method_43473(), class_2561.method_43473() ,formatting);
    }

    public static class_5250 constructTranslatable(final String key, final class_2561 argument, final class_124 formatting) {
        return constructTranslatable(key, argument, class_2561.method_43473(), class_2561.method_43473(), formatting);
    }


    public static class_5250 constructTranslatable(final String key, final class_2561 argument) {
        return constructTranslatable(key, argument, class_2561.method_43473(), class_2561.method_43473(), FORMAT_WHITE);
    }

    public static class_5250 constructTranslatable(final String key, final class_2561 argument, final class_2561 secondArgument) {
        return constructTranslatable(key, argument, secondArgument, class_2561.method_43473(), FORMAT_WHITE);
    }

    public static class_5250 constructTranslatable(final String key, final class_2561 argument, final class_2561 secondArgument, final class_2561 thirdArgument) {
        return constructTranslatable(key, argument, secondArgument, thirdArgument, FORMAT_WHITE);
    }

    /**
     * Every overload ends here, so method_43469 always receives exactly three arguments, with
     * padded ones filled in when the caller supplies fewer; formatting is applied to the outer
     * component only.
     */
    public static class_5250 constructTranslatable(final String key, final class_2561 argument, final class_2561 secondArgument, final class_2561 thirdArgument, final class_124 formatting) {
        return class_2561.method_43469(key, argument, secondArgument, thirdArgument).method_27692(formatting);
    }

    // ^ component builders

    public static class_5250 constructBoolean(final boolean bool, final String translationKeyTrue, final String translationKeyFalse) {
        // The defaults colour the true key green and the false key red.
        return constructBoolean(bool, translationKeyTrue, translationKeyFalse, FORMAT_GREEN, FORMAT_RED);
    }

    /**
     * Operators get "pvptoggle.prefix.op" in gray and others "pvptoggle.prefix" in gold, so here
     * the true branch gets gray rather than green.
     */
    public static class_5250 constructBooleanPrefix(final boolean isOperator) {
        return constructBoolean(isOperator, "pvptoggle.prefix.op", "pvptoggle.prefix", FORMAT_GRAY, FORMAT_GOLD);
    }

    /**
     * Only the chosen key is translated, with no arguments; for example, bool=false with the
     * defaults gives translationKeyFalse in red.
     */
    public static class_5250 constructBoolean(final boolean bool, final String translationKeyTrue, final String translationKeyFalse, final class_124 formattingTrue, final class_124 formattingFalse) {
        String keyBase;
        class_124 formatting;

        if (bool) {
            keyBase = translationKeyTrue;
            formatting = formattingTrue;
        } else {
            keyBase = translationKeyFalse;
            formatting = formattingFalse;
        }

        return constructTranslatable(keyBase, formatting);
    }

    /**
     * TimeFormatterUtil.formatTimer does the conversion of the int, and this method only wraps its
     * output in parentheses as gray literal text.
     */
    public static class_5250 constructStatusTimer(final int timer) {
        return constructLiteral("(" + TimeFormatterUtil.formatTimer(timer) + ")", FORMAT_GRAY);
    }

    public static class_5250 constructGlobalState(final PvPToggleCore.globalPvPState newGlobalState) {
        String keyBase;
        class_124 formatting;

        // ON and OFF each pick a coloured inner label; with no matching case, the default branch
        // returns the player_controlled announcement directly in white with no argument.
        switch (newGlobalState) {
            case ON:
                keyBase = "pvptoggle.on";
                formatting = FORMAT_GREEN;
                break;
            case OFF:
                keyBase = "pvptoggle.off";
                formatting = FORMAT_RED;
                break;
            default:
                return constructTranslatable("pvptoggle.switch.global.announce.player_controlled");
        }

        // For example, ON gives "pvptoggle.switch.global.announce.switch" in white, with
        // "pvptoggle.on" in green as its single argument.
        return constructTranslatable("pvptoggle.switch.global.announce.switch", constructTranslatable(keyBase, formatting));
    }
}
