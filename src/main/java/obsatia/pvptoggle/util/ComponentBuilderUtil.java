package obsatia.pvptoggle.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

import obsatia.pvptoggle.PvPToggleCore;

public class ComponentBuilderUtil {
    public static final ChatFormatting FORMAT_GOLD = ChatFormatting.GOLD;
    public static final ChatFormatting FORMAT_RED = ChatFormatting.RED;
    public static final ChatFormatting FORMAT_YELLOW = ChatFormatting.YELLOW;
    public static final ChatFormatting FORMAT_GREEN = ChatFormatting.GREEN;
    public static final ChatFormatting FORMAT_WHITE = ChatFormatting.WHITE;
    public static final ChatFormatting FORMAT_GRAY = ChatFormatting.GRAY;

    //build literal using default white color format
    public static MutableComponent constructLiteral(String text) {
        // Falls back to white so callers that pass no color still get an explicit style.
        return constructLiteral(text, FORMAT_WHITE);
    }

    //build literal using provided color format
    public static MutableComponent constructLiteral(String text, ChatFormatting format) {
        // The style applies to the whole literal, including any siblings appended later that set
        // no color of their own.
        return Component.literal(text).withStyle(format);
    }

    //empty base component
    public static MutableComponent constructTranslatable(String translationKey) {
        // Unused argument slots are filled with empty components, so every key is built with
        // exactly three arguments.
        return constructTranslatable(translationKey, Component.empty(), Component.empty(), Component.empty(), FORMAT_WHITE);
    }

    //build empty translatable with exact color format
    public static MutableComponent constructTranslatable(String translationKey, ChatFormatting format) {
        return constructTranslatable(translationKey, Component.empty(), Component.empty(), Component.empty(), format);
    }

    //build translatable string by adding one component with exact color format
    public static MutableComponent constructTranslatable(String translationKey, Component base, ChatFormatting format) {
        return constructTranslatable(translationKey, base, Component.empty(), Component.empty(), format);
    }

    //build translatable string by adding one component with default white color format
    public static MutableComponent constructTranslatable(String translationKey, Component base) {
        return constructTranslatable(translationKey, base, Component.empty(), Component.empty(), FORMAT_WHITE);
    }

    //build translatable string by adding two components with default white color format
    public static MutableComponent constructTranslatable(String translationKey, Component base1, Component base2) {
        return constructTranslatable(translationKey, base1, base2, Component.empty(), FORMAT_WHITE);
    }

    public static MutableComponent constructTranslatable(String translationKey, Component base1, Component base2, Component base3) {
        return constructTranslatable(translationKey, base1, base2, base3, FORMAT_WHITE);
    }

    //build translatable string
    public static MutableComponent constructTranslatable(String translationKey, Component base1, Component base2, Component base3, ChatFormatting format) {
        // This is the single place translatables are created. Every overload ends here with three
        // arguments and one color for the outer text. Nested components keep their own style where
        // they set one.
        return Component.translatable(translationKey, base1, base2, base3).withStyle(format);
    }

    //build up component for the true or false key in green or red
    public static MutableComponent constructBoolean(boolean bool, String langTrue, String langFalse) {
        return constructBoolean(bool, langTrue, langFalse, FORMAT_GREEN, FORMAT_RED);
    }

    //gray operator prefix or gold regular prefix for command feedback
    public static MutableComponent constructBooleanPrefix(boolean bool) {
        // Operators see the gray op prefix and everyone else sees the gold regular prefix.
        return constructBoolean(bool, "pvptoggle.prefix.op", "pvptoggle.prefix", FORMAT_GRAY, FORMAT_GOLD);
    }

    //build up component for the true or false key in the matching color format
    public static MutableComponent constructBoolean(boolean bool, String langTrue, String langFalse, ChatFormatting formatTrue, ChatFormatting formatFalse) {
        String lang;
        ChatFormatting format;

        if (bool) {
            lang = langTrue;
            format = formatTrue;
        } else {
            lang = langFalse;
            format = formatFalse;
        }

        // The key and its color are picked together, so a true value never shows the false color.
        return constructTranslatable(lang, format);
    }

    //build up timer string in format (mm:ss) or (hh:mm:ss) if timer is at least 1hr
    public static MutableComponent constructStatusTimer(int timer) {
        // The timer is wrapped in gray parentheses. For example, 75 gives "(01:15)" and 3725 gives
        // "(01:02:05)". Zero gives "(0)" rather than "(00:00)".
        return constructLiteral("(" + TimeFormatterUtil.formatTimer(timer) + ")", FORMAT_GRAY);
    }

    //construct the global PvP statechange message in the appropriate chat format for all players to see
    public static MutableComponent constructGlobalStateChange(PvPToggleCore.GlobalPvPState newGlobalState) {
        String langToDisplay;

        // Only ON and OFF announce a state word. Every other state returns early with the
        // player-controlled message, which takes no arguments.
        switch (newGlobalState) {
            case ON:
                langToDisplay = "pvptoggle.on";
                break;
            case OFF:
                langToDisplay = "pvptoggle.off";
                break;
            default:
                return constructTranslatable("pvptoggle.switch.global.announce.player_controlled");
        }

        // The outer announce text stays white, and only the inserted on/off word is green or red.
        return constructTranslatable("pvptoggle.switch.global.announce.switch", constructTranslatable(langToDisplay, getGlobalStateFormatting(newGlobalState)));
    }

    /**
     * Any state other than ON or OFF maps to gray, matching the player-controlled announcement.
     */
    public static ChatFormatting getGlobalStateFormatting(PvPToggleCore.GlobalPvPState newGlobalState) {
        ChatFormatting formatToDisplay;

        switch (newGlobalState) {
            case ON:
                formatToDisplay = FORMAT_GREEN;
                break;
            case OFF:
                formatToDisplay = FORMAT_RED;
                break;
            default:
                formatToDisplay = FORMAT_GRAY;
        }

        return formatToDisplay;
    }

    //status start showing the target's display name
    public static MutableComponent constructOtherPvPStatus(ServerPlayer target) {
        return ComponentBuilderUtil.constructTranslatable("pvptoggle.status.other.pvp", target.getDisplayName());
    }

    //construct a status message for the PvP toggle state
    public static MutableComponent constructPvPStatus(ServerPlayer target, MutableComponent prefix) {
        // The caller's prefix fills the first argument slot and the green/red on/off word fills
        // the second.
        return constructTranslatable("pvptoggle.status.other.toggle",
                prefix,
                constructBoolean(PvPToggleCore.isPvPToggled(target), "pvptoggle.on", "pvptoggle.off"));
    }

    //construct a status message for the cooldown state and remaining time
    public static MutableComponent constructCooldownStatus(ServerPlayer target, MutableComponent prefix) {
        // The remaining time fills the third slot even when the player is not on cooldown.
        return constructTranslatable("pvptoggle.status.other.cooldown",
                prefix,
                constructBoolean(PvPToggleCore.isPlayerOnCooldown(target), "pvptoggle.true", "pvptoggle.false"),
                constructStatusTimer(PvPToggleCore.getRemainingCooldown(target)));
    }

    //construct a status message for the flag state and remaining time
    public static MutableComponent constructFlagStatus(ServerPlayer target, MutableComponent prefix) {
        // Flag status follows the same three-slot layout as the cooldown status.
        return constructTranslatable("pvptoggle.status.other.flag",
                prefix,
                constructBoolean(PvPToggleCore.isPlayerFlagged(target), "pvptoggle.true", "pvptoggle.false"),
                constructStatusTimer(PvPToggleCore.getRemainingFlagTime(target)));
    }

    //construct a status message for the timeout state and remaining time
    public static MutableComponent constructTimeoutStatus(ServerPlayer target, MutableComponent prefix) {
        // Timeout status uses the same prefix, true/false and timer slots as the cooldown and flag
        // statuses.
        return constructTranslatable("pvptoggle.status.other.timeout",
                prefix,
                constructBoolean(PvPToggleCore.isPlayerTimedOut(target), "pvptoggle.true", "pvptoggle.false"),
                constructStatusTimer(PvPToggleCore.getRemainingTimeout(target)));
    }
}
