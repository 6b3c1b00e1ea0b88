/*
 * Acts as the entry point: it loads the mining-level config once at startup and registers a
 * mininglevels command. Its reload subcommand re-reads the file, and its info subcommand reports
 * how many tool and block entries are loaded.
 */
package com.example.mininglevels;

import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MiningLevelsMod implements ModInitializer {

    public static final String MOD_ID = "mininglevels";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Mining Levels mod initializing");

        // Loading here fills the config before any harvest check or tooltip queries it; until then
        // both maps are empty and the mixins add no rules.
        MiningLevelsConfig.getInstance().load();

        // requires sits on the root literal, so the method_9259(2) check guards both subcommands.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("mininglevels")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9247("reload")
                                .executes(MiningLevelsMod::reloadCommand))
                        .then(class_2170.method_9247("info")
                                .executes(MiningLevelsMod::infoCommand))
                )
        );
    }

    private static int reloadCommand(CommandContext<class_2168> ctx) {
        // load refills the maps of the shared instance in place, so both mixins see the new values
        // on their next call with no re-registration.
        MiningLevelsConfig.getInstance().load();
        MiningLevelsConfig cfg = MiningLevelsConfig.getInstance();
        ctx.getSource().method_9226(
                () -> class_2561.method_43470("Mining Levels reloaded: "
                        + cfg.toolLevelCount() + " tool entries, "
                        + cfg.blockRequirementCount() + " block entries."),
                false
        );
        // 1 is the Brigadier result count for one successful execution.
        return 1;
    }

    private static int infoCommand(CommandContext<class_2168> ctx) {
        MiningLevelsConfig cfg = MiningLevelsConfig.getInstance();
        ctx.getSource().method_9226(
                () -> class_2561.method_43470("Mining Levels: "
                        + cfg.toolLevelCount() + " tool entries, "
                        + cfg.blockRequirementCount() + " block entries loaded."),
                false
        );
        return 1;
    }
}
