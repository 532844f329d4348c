package obsatia.pvptoggle.util;

import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

// Utility used to calculate and play the SoundEvent feedback resources.
public class FeedbackUtil {

    // Toggle success
        // NOTE: There is no distinction between enabling and disabling, only success and error.
        // "true" for success, "false" for fail
    public static void playFeedbackSoundEvent(class_3222 serverPlayer, boolean playerFlag, boolean playerCooldown) {
        class_3419 soundCategory = class_3419.field_15248;
        float volume = 1f;
        // Pitch is 0.8 plus 0.2 times the random value, so it varies per call; for example, a
        // random value of 0.5 gives 0.9.
        float pitch = 0.8f + 0.2f * serverPlayer.method_59922().method_43057();

        // play the corresponding sound event
        if (playerFlag) { //success
            serverPlayer.method_17356(class_3417.field_15204.comp_349(), soundCategory, volume, pitch);
        } else if (playerCooldown) { //on cooldown
            // Reached only when playerFlag is false, so success takes precedence even if a
            // cooldown is also set.
            serverPlayer.method_17356(class_3417.field_14624.comp_349(), soundCategory, volume, pitch);
        } else { //failure
            serverPlayer.method_17356(class_3417.field_14622.comp_349(), soundCategory, volume, pitch);
        }
    }

}
