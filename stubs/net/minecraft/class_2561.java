// Stand-in for Minecraft's Text (intermediary class_2561): plain text, formatting not shown; a
// translatable key resolves through assets/<namespace>/lang/en_us.json.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class class_2561 {

    private final String text;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public static class_2561 method_43471(String key) {
        // Minecraft resolves translation keys when the text is shown, not when created.
        String lang = "/assets/" + key.split("\\.")[1] + "/lang/en_us.json";
        try (InputStream in = class_2561.class.getResourceAsStream(lang)) {
            JsonObject translations = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new class_2561(translations.has(key) ? translations.get(key).getAsString() : key);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class_2561 method_43473() {
        return new class_2561("");
    }

    public class_2561 method_27692(class_124 formatting) {
        // The formatting is ignored here; Minecraft's formatted applies it to the text's style.
        return this;
    }

    @Override
    public String toString() {
        return text;
    }
}
