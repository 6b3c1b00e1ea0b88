/*
 * Holds two ID-to-level tables read from mininglevels.json in the Fabric config directory: one
 * gives each tool a level, the other gives each block the minimum level needed to harvest it. A
 * single static instance shares these tables, so both mixins and the commands see the same data.
 * load must run before lookups return anything; it writes a default file when none exists, then
 * fills both maps from it. The lookups return null for unconfigured IDs, which callers treat as
 * having no rule, and getMinableBlocksForTool combines both maps to list only the blocks a tool
 * unlocks beyond lower tiers.
 */
package com.example.mininglevels;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class MiningLevelsConfig {

    /**
     * The private constructor means this is the only instance, so load and every lookup act on the
     * same two maps.
     */
    private static final MiningLevelsConfig INSTANCE = new MiningLevelsConfig();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Keys are full namespaced IDs such as mythicmetals:kyber_pickaxe, matching the strings the
     * mixins build from the game's ID lookups.
     */
    private final Map<String, Integer> toolLevels = new HashMap<>();
    private final Map<String, Integer> blockRequirements = new HashMap<>();

    private MiningLevelsConfig() {}

    public static MiningLevelsConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Both maps are cleared first, so a reload replaces entries rather than merging them. If the
     * read fails, or the file holds malformed JSON or a non-integer level, the maps stay empty.
     */
    public void load() {
        toolLevels.clear();
        blockRequirements.clear();

        // The path is resolved on every call, so a file deleted while running is recreated on the
        // next reload.
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve("mininglevels.json");

        // If writing the default fails, the read below throws, and the catch logs the error and
        // leaves both maps empty.
        if (!Files.exists(configPath)) {
            writeDefaultConfig(configPath);
        }

        try {
            String json = Files.readString(configPath);
            // getAsJsonObject throws a RuntimeException when the top level is not an object, and
            // the catch handles it. Keys other than toolLevels and blockRequirements, such as
            // _comment, are ignored.
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();

            if (root.has("toolLevels")) {
                JsonObject tools = root.getAsJsonObject("toolLevels");
                tools.entrySet().forEach(e -> toolLevels.put(e.getKey(), e.getValue().getAsInt()));
            }

            if (root.has("blockRequirements")) {
                JsonObject blocks = root.getAsJsonObject("blockRequirements");
                blocks.entrySet().forEach(e -> blockRequirements.put(e.getKey(), e.getValue().getAsInt()));
            }

            MiningLevelsMod.LOGGER.info("Mining Levels: loaded {} tool entries, {} block entries",
                    toolLevels.size(), blockRequirements.size());
        } catch (IOException | RuntimeException e) {
            // Clearing again discards entries added before a mid-file failure, such as a
            // non-numeric level, so a half-read file never takes partial effect.
            toolLevels.clear();
            blockRequirements.clear();
            MiningLevelsMod.LOGGER.error("Failed to read mininglevels.json", e);
        }
    }

    private void writeDefaultConfig(Path path) {
        String defaultJson = """
                {
                  "_comment": "toolLevels: assign a mining level to any tool item ID. blockRequirements: minimum level needed to harvest.",
                  "toolLevels": {
                    "mythicmetals:prometheum_pickaxe": 4,
                    "mythicmetals:aquarium_pickaxe": 4,
                    "mythicmetals:carmot_pickaxe": 4,
                    "mythicmetals:kyber_pickaxe": 4,
                    "mythicmetals:orichalcum_pickaxe": 5,
                    "mythicmetals:osmium_pickaxe": 5,
                    "mythicmetals:palladium_pickaxe": 5,
                    "mythicmetals:silver_pickaxe": 5,
                    "mythicmetals:adamantite_pickaxe": 6,
                    "mythicmetals:banglum_pickaxe": 6,
                    "mythicmetals:calcite_pickaxe": 6,
                    "mythicmetals:celestium_pickaxe": 6,
                    "mythicmetals:durasteel_pickaxe": 6,
                    "mythicmetals:hallowed_pickaxe": 6,
                    "mythicmetals:manganese_pickaxe": 6,
                    "mythicmetals:metallurgium_pickaxe": 7,
                    "mythicmetals:midas_gold_pickaxe": 7,
                    "mythicmetals:mythril_pickaxe": 7,
                    "mythicmetals:runite_pickaxe": 7,
                    "mythicmetals:star_platinum_pickaxe": 8,
                    "mythicmetals:stormyx_pickaxe": 8
                  },
                  "blockRequirements": {
                    "mythicmetals:prometheum_ore": 4,
                    "mythicmetals:deepslate_prometheum_ore": 4,
                    "mythicmetals:aquarium_ore": 4,
                    "mythicmetals:kyber_ore": 4,
                    "mythicmetals:orichalcum_ore": 5,
                    "mythicmetals:deepslate_orichalcum_ore": 5,
                    "mythicmetals:osmium_ore": 5,
                    "mythicmetals:palladium_ore": 5,
                    "mythicmetals:adamantite_ore": 6,
                    "mythicmetals:deepslate_adamantite_ore": 6,
                    "mythicmetals:banglum_ore": 6,
                    "mythicmetals:celestium_ore": 6,
                    "mythicmetals:durasteel_ore": 6,
                    "mythicmetals:hallowed_ore": 6,
                    "mythicmetals:mythril_ore": 7,
                    "mythicmetals:deepslate_mythril_ore": 7,
                    "mythicmetals:runite_ore": 7,
                    "mythicmetals:star_platinum_ore": 8,
                    "mythicmetals:stormyx_ore": 8,
                    "mythicmetals:deepslate_stormyx_ore": 8
                  }
                }
                """;
        try {
            Files.writeString(path, defaultJson);
            MiningLevelsMod.LOGGER.info("Mining Levels: wrote default config to {}", path);
        } catch (IOException e) {
            MiningLevelsMod.LOGGER.error("Failed to write default mininglevels.json", e);
        }
    }

    /**
     * Null means the item has no configured level; MiningToolItemMixin relies on this to decide
     * whether to override the harvest check.
     */
    public Integer getToolLevel(String itemId) {
        return toolLevels.get(itemId);
    }

    public Integer getBlockRequired(String blockId) {
        return blockRequirements.get(blockId);
    }

    public int toolLevelCount() {
        return toolLevels.size();
    }

    public int blockRequirementCount() {
        return blockRequirements.size();
    }

    // Returns block IDs that this tool can mine but that no lower-tier tool can mine.
    // Excludes blocks with a requirement of level 3 or below.
    public List<String> getMinableBlocksForTool(String itemId) {
        Integer toolLevel = toolLevels.get(itemId);
        // Unknown tools get an immutable empty list; known tools get a fresh mutable one.
        if (toolLevel == null) return List.of();

        List<String> result = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : blockRequirements.entrySet()) {
            int req = entry.getValue();
            // Example with the defaults: for the orichalcum pickaxe (level 5), a level-4 ore is
            // skipped because the prometheum pickaxe at 4 satisfies lvl >= 4 and lvl < 5. A
            // level-5 ore is kept because no tool level lies in [5, 5). The prometheum pickaxe
            // itself lists all four level-4 ores.
            if (req > 3 && req <= toolLevel) {
                // All tool levels are scanned for each qualifying block, so the cost grows with
                // tools times blocks, and it is paid each time a tooltip is built.
                boolean lowerToolExists = toolLevels.values().stream()
                        .anyMatch(lvl -> lvl >= req && lvl < toolLevel);
                if (!lowerToolExists) {
                    result.add(entry.getKey());
                }
            }
        }
        // Sorting by full ID, namespace included, gives a fixed order that does not depend on
        // HashMap iteration order.
        result.sort(String::compareTo);
        return result;
    }

    /**
     * This returns the live map rather than a copy, so a change made by a caller stays until the
     * next load clears it.
     */
    public Map<String, Integer> getToolLevels() {
        return toolLevels;
    }
}
