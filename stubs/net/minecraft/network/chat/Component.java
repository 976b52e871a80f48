// Stand-in for Minecraft's Component: literal or translated text with one formatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final boolean translate;
    private ChatFormatting formatting;

    private Component(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    /**
     * Each call replaces the one formatting here; the game's style merges formattings, so bold and
     * red can combine.
     */
    public Component withStyle(ChatFormatting formatting) {
        this.formatting = formatting;
        return this;
    }

    public ChatFormatting getFormatting() {
        return formatting;
    }

    public String getString() {
        return translate ? Language.getOrDefault(text) : text;
    }
}
