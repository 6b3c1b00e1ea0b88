// Stand-in for the Minecraft server: fires the command registration, then runs console lines (see
// README).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

public class Main {

    public static void main(String[] args) throws IOException {
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Fabric API hands listeners the game's registry access and environment; this stub passes
        // null for both.
        CommandRegistrationCallback.EVENT.fire(callback -> callback.register(dispatcher, null, null));

        class_2168 source = new class_2168(4);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String[] words = line.trim().split(" ");
            try {
                switch (words[0]) {
                    case "tooltip" -> new class_1799(item(words[1])).method_7950(null, null).forEach(System.out::println);
                    case "mine" -> System.out.println(item(words[1]).method_7856(new class_2680(
                            class_7923.field_41175.register(words[2], class_2248::new))));
                    case "deop" -> source = new class_2168(0);
                    default -> dispatcher.execute(line.trim().replaceFirst("^/", ""), source);
                }
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    private static class_1766 item(String id) {
        return (class_1766) class_7923.field_41178.register(id, class_1766::new);
    }
}
