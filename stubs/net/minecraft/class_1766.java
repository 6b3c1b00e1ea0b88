// Stand-in for Minecraft's MiningToolItem (intermediary class_1766). The game's own harvest rule is
// not rebuilt: every block suits it.
package net.minecraft;

public class class_1766 extends class_1792 {

    public boolean method_7856(class_2680 state) {
        return true;
    }
}
