package dev.renradex.item;

import net.minecraft.world.item.Item;

/**
 * A soul wisp captured in a glass bottle. It is filled by using a glass bottle on a wisp; the
 * stack size, the bottle left after crafting and the rarity all come from its properties.
 */
public class BottledSoulItem extends Item {
    /**
     * The class overrides nothing, so every difference from a plain Item comes from these
     * properties.
     */
    public BottledSoulItem(Properties properties) {
        super(properties);
    }
}
