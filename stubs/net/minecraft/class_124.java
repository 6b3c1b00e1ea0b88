// Stand-in for Minecraft's Formatting (intermediary class_124): gray and dark aqua.
package net.minecraft;

public enum class_124 {
    field_1080,
    field_1062
}
