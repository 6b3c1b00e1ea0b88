/*
 * Drives the mod end to end: each test starts a separate JVM running Knot on this test's class
 * path, in a fresh temporary directory, so the mod's config is written under that directory.
 * Console lines go to the child's standard input, and every line it prints on standard output is
 * collected in order, with standard error dropped. Each test compares those lines with the
 * expected replies.
 */
package com.example.mininglevels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MiningLevelsModTest {

    /**
     * Reply to mininglevels info when the mod has written its default config.
     */
    private static final String DEFAULT_INFO = "Mining Levels: 21 tool entries, 20 block entries loaded.";

    @TempDir
    Path dir;

    /** Starts the launcher and types the lines; after the first reply, edit (if any) replaces the config. */
    private List<String> run(String edit, String... lines) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Knot")
                .directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        BufferedReader out = process.inputReader(StandardCharsets.UTF_8);
        List<String> printed = new ArrayList<>();
        try (Writer in = process.outputWriter()) {
            in.write(lines[0] + "\n");
            in.flush();
            // Only the first line is answered before the edit, so the first command must print
            // exactly one line; by then the server loop is running, so the edit lands after
            // start-up.
            printed.add(out.readLine());
            if (edit != null) Files.writeString(dir.resolve("config/mininglevels.json"), edit);
            // Closing the writer flushes these lines and ends the input, which ends the server
            // loop and so the output read below.
            for (int i = 1; i < lines.length; i++) in.write(lines[i] + "\n");
        }
        out.lines().forEach(printed::add);
        return printed;
    }

    @Test
    void firstStartWritesTheDefaultConfig() throws Exception {
        assertEquals(List.of(DEFAULT_INFO), run(null, "mininglevels info"));
        assertTrue(Files.readString(dir.resolve("config/mininglevels.json")).contains("\"mythicmetals:stormyx_ore\": 8"));
    }

    @Test
    void reloadReadsTheEditedFile() throws Exception {
        assertEquals(List.of(DEFAULT_INFO, "Mining Levels reloaded: 1 tool entries, 0 block entries."),
                run("{\"_comment\": \"c\", \"toolLevels\": {\"t:low\": 3}}", "mininglevels info", "/mininglevels reload"));
    }

    @Test
    void tooltipListsTheBlocksOfTheToolsOwnTier() throws Exception {
        assertEquals(List.of("mythicmetals:adamantite_pickaxe", "", "Can mine:", "  • Adamantite Ore", "  • Banglum Ore",
                "  • Celestium Ore", "  • Deepslate Adamantite Ore", "  • Durasteel Ore", "  • Hallowed Ore"),
                run(null, "tooltip mythicmetals:adamantite_pickaxe"));
    }

    @Test
    void harvestComparesTheConfiguredLevels() throws Exception {
        // The stub pickaxe suits every block, so each false comes from the mod's configured
        // levels.
        assertEquals(List.of("false", "true", "false", "true"), run(null,
                "mine mythicmetals:silver_pickaxe mythicmetals:mythril_ore",
                "mine mythicmetals:runite_pickaxe mythicmetals:mythril_ore",
                "mine minecraft:wooden_pickaxe mythicmetals:mythril_ore",
                "mine minecraft:wooden_pickaxe minecraft:stone"));
    }

    @Test
    void levelZeroPlayerIsRefused() throws Exception {
        // deop prints nothing and drops the source to level 0, after which both commands come back
        // as unknown.
        assertEquals(List.of(DEFAULT_INFO, "Unknown command: mininglevels info", "Unknown command: mininglevels reload"),
                run(null, "mininglevels info", "deop", "mininglevels info", "mininglevels reload"));
    }

    @Test
    void levelsOfThreeOrBelowKeepTheGamesRules() throws Exception {
        // After reload the tooltip for t:low shows only its id, and the wooden pickaxe may mine
        // b:soft.
        assertEquals(List.of(DEFAULT_INFO, "Mining Levels reloaded: 1 tool entries, 1 block entries.", "t:low",
                "minecraft:stick", "true"), run("{\"toolLevels\": {\"t:low\": 3}, \"blockRequirements\": {\"b:soft\": 2}}",
                "mininglevels info", "mininglevels reload", "tooltip t:low", "tooltip minecraft:stick",
                "mine minecraft:wooden_pickaxe b:soft"));
    }

    @Test
    void malformedFileLeavesTheLevelsEmpty() throws Exception {
        // One value that is not a number leaves the tool map empty, so t:a is not counted either.
        assertEquals(List.of(DEFAULT_INFO, "Mining Levels reloaded: 0 tool entries, 0 block entries."),
                run("{\"toolLevels\": {\"t:a\": 4, \"t:b\": \"x\"}}", "mininglevels info", "mininglevels reload"));
        Files.writeString(dir.resolve("config/mininglevels.json"), "{broken");
        assertEquals(List.of("Mining Levels: 0 tool entries, 0 block entries loaded."), run(null, "mininglevels info"));
    }
}
