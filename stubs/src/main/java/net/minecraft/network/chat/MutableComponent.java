/*
 * Stand-in for Minecraft (not served here): literal or translated text with appended parts. A translation comes
 * from the mods' assets/<mod id>/lang/en_us.json, as Fabric API serves them on a server. The console shows no colours.
 */
package net.minecraft.network.chat;

import com.google.gson.JsonObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {

    private static Map<String, String> language;

    private final String text;

    private final Object[] args;

    private final List<Component> siblings = new ArrayList<>();

    /**
     * Literal text when args is null, else a translation key and its arguments.
     */
    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    @Override
    public String getString() {
        StringBuilder string = new StringBuilder(args == null ? text : translate());
        siblings.forEach(sibling -> string.append(sibling.getString()));
        return string.toString();
    }

    private String translate() {
        String template = language().get(text);
        if (template == null) return text;
        return String.format(template, Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg)).toArray());
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (JsonObject mod : FabricLoader.getInstance().getAllMods()) {
                URL lang = ClassLoader.getSystemResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                if (lang != null) FabricLoader.readJson(lang).entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        return language;
    }
}
