/*
 * Overrides the harvest check isSuitableFor so that configured levels decide which blocks a tool
 * can properly mine. At the start of each call it builds both ID strings and looks them up in the
 * config. When a rule applies it sets the result, which cancels the original method; otherwise the
 * original logic runs.
 */
package com.example.mininglevels.mixin;

import com.example.mininglevels.MiningLevelsConfig;

import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1766.class)
public class MiningToolItemMixin {

    @Inject(method = "isSuitableFor", at = @At("HEAD"), cancellable = true)
    private void onIsSuitableFor(class_2680 state, CallbackInfoReturnable<Boolean> cir) {
        MiningLevelsConfig config = MiningLevelsConfig.getInstance();

        String itemId = class_7923.field_41178
                .method_10221((class_1792) (Object) this)
                .toString();

        String blockId = class_7923.field_41175
                .method_10221(state.method_26204())
                .toString();

        Integer toolLevel    = config.getToolLevel(itemId);
        Integer blockRequired = config.getBlockRequired(blockId);

        // With both sides configured, levels are compared: a level-5 tool on a level-6 block
        // returns false, and on a level-5 block returns true.
        if (toolLevel != null && blockRequired != null) {
            cir.setReturnValue(toolLevel >= blockRequired);
        } else if (blockRequired != null && blockRequired > 3) {
            cir.setReturnValue(false);
        }
    }
}
