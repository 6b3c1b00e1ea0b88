/*
 * Appends a list of newly unlocked blocks to the tooltip of any item that has a configured tool
 * level. It runs when getTooltip returns, builds the item's ID string, asks the config for
 * getMinableBlocksForTool, and adds lines to the returned list. Those lines are a blank line, a
 * translated header and one formatted line per block.
 */
package com.example.mininglevels.mixin;

import com.example.mininglevels.MiningLevelsConfig;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class ItemStackTooltipMixin {

    @Inject(method = "getTooltip", at = @At("RETURN"))
    private void appendMiningLevelsTooltip(@Nullable class_1657 player, class_1836 context, CallbackInfoReturnable<List<class_2561>> cir) {
        class_1799 self = (class_1799) (Object) this;
        String itemId = class_7923.field_41178.method_10221(self.method_7909()).toString();
        MiningLevelsConfig config = MiningLevelsConfig.getInstance();

        // Items without a tool level return early, before any block lookup is done.
        if (!config.getToolLevels().containsKey(itemId)) return;

        List<String> minableBlocks = config.getMinableBlocksForTool(itemId);
        List<class_2561> tooltip = cir.getReturnValue();

        // An empty list adds nothing, not even the header, for example when no blocks are
        // configured at or below the tool's level.
        if (!minableBlocks.isEmpty()) {
            tooltip.add(class_2561.method_43473());
            tooltip.add(class_2561.method_43471("tooltip.mininglevels.can_mine")
                    .method_27692(class_124.field_1080));
            for (String blockId : minableBlocks) {
                String display = blockId.startsWith("minecraft:") ? blockId.substring("minecraft:".length()) : blockId;
                // Example: mythicmetals:deepslate_prometheum_ore becomes mythicmetals:deepslate
                // prometheum ore, the regex removes the text up to and including the first colon,
                // and title casing gives Deepslate Prometheum Ore.
                String pretty = toTitleCase(display.replace('_', ' ').replaceFirst("^[^:]+:", ""));
                tooltip.add(class_2561.method_43470("  \u2022 " + pretty)
                        .method_27692(class_124.field_1062));
            }
        }
    }

    /**
     * Only the first character of each word is uppercased, and the rest is left as is. Splitting
     * on single spaces yields empty words for repeated spaces; those are skipped, so runs of
     * spaces collapse to one.
     */
    private static String toTitleCase(String input) {
        if (input == null || input.isEmpty()) return input;
        String[] words = input.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }
}
