// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.BuiltinStructures, as far as the mod calls it.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class BuiltinStructures {
    public static final ResourceKey<Structure> ANCIENT_CITY =
            ResourceKey.create(Registries.STRUCTURE, Identifier.withDefaultNamespace("ancient_city"));

    private BuiltinStructures() {
    }
}
