// Stand-in for Minecraft's SoundManager: no audio device here, so a played sound is printed.
package net.minecraft.client.sounds;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundManager {
    public void play(SimpleSoundInstance instance) {
        System.out.println("sound " + instance.sound().getLocation());
    }

    /** Each namespace's sound definitions, read once as the game reads them on resource load. */
    private static final Map<String, JsonObject> DEFINITIONS = new HashMap<>();

    /** Prints the sound, or that its namespace's sounds.json defines no such event, as the game logs it. */
    public static void announce(SoundEvent sound) {
        ResourceLocation id = sound.getLocation();
        String file = "assets/" + id.namespace() + "/sounds.json";
        JsonObject sounds = DEFINITIONS.computeIfAbsent(id.namespace(), namespace -> read(file));
        System.out.println(sounds.has(id.path()) ? "sound " + id : "sound " + id + " has no entry in " + file);
    }

    private static JsonObject read(String file) {
        try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream(file)) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
