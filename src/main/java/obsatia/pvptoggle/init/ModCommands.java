/*
 * Hooks the PvP command into Fabric's command registration event, so it is added to each
 * dispatcher the event supplies.
 */
package obsatia.pvptoggle.init;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import obsatia.pvptoggle.command.PvPCommand;

public class ModCommands {
    public static void register() {
        // Only the dispatcher is used; registry access and environment are ignored, so the command
        // is registered in every environment.
        CommandRegistrationCallback.EVENT.register((commandDispatcher, commandRegistryAccess, registrationEnvironment) -> {
            PvPCommand.register(commandDispatcher);
        });
    }
}
