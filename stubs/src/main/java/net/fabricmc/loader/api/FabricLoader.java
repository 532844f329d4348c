/*
 * Stand-in for Fabric Loader's FabricLoader (not served here): the config folder of the working folder, and
 * the fabric.mod.json of each mod on the class path.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<JsonObject> getAllMods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) mods.add(readJson(url));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    /**
     * A JSON object read from the class path, such as a fabric.mod.json, a mixin config or a lang file.
     */
    public static JsonObject readJson(URL url) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Can't read " + url, e);
        }
    }

    /**
     * The entries of a list in a fabric.mod.json, written either as strings or as objects holding the given field.
     */
    public static List<String> entries(JsonElement list, String field) {
        List<String> entries = new ArrayList<>();
        if (list == null) return entries;
        for (JsonElement entry : list.getAsJsonArray()) {
            entries.add(entry.isJsonPrimitive() ? entry.getAsString() : entry.getAsJsonObject().get(field).getAsString());
        }
        return entries;
    }
}
