// Stand-in for Minecraft: net.minecraft.network.chat.Component, as far as the mod calls it.
package net.minecraft.network.chat;

public interface Component {

    String getString();

    static Component translatable(String key) {
        // getString returns the raw key; Minecraft looks it up in the loaded language.
        return () -> key;
    }
}
