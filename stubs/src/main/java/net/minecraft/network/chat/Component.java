// Stand-in for Minecraft: net.minecraft.network.chat.Component, as far as the mod calls it.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {

    String getString();

    static Component literal(String text) {
        return new Literal(text);
    }

    static Component translatable(String key, Object... args) {
        return new Translatable(key, List.of(args));
    }

    record Literal(String text) implements Component {
        @Override
        public String getString() {
            return text;
        }
    }

    record Translatable(String key, List<Object> args) implements Component {
        @Override
        public String getString() {
            return key;
        }
    }
}
