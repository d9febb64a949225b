package dev.renradex.registry;

import dev.renradex.RenraDex;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

/**
 * Data-driven damage type keys. The damage types themselves live in
 * data/renradex/damage_type; the keys here let the code build sources for them.
 */
public final class SiftDamageTypes {
    /**
     * Damage from iridescent ichor to entities that are not native to the Sift.
     */
    public static final ResourceKey<DamageType> SOULSICK = ResourceKey.create(Registries.DAMAGE_TYPE, RenraDex.id("soulsick"));

    /**
     * Holds only keys and a helper, so it is never instantiated.
     */
    private SiftDamageTypes() {}

    /**
     * A damage source of the given type, looked up in the level's damage type registry; throws if
     * the data does not define the type.
     */
    public static DamageSource source(Level level, ResourceKey<DamageType> type) {
        // getOrThrow fails when the loaded data lacks the key, as when the soulsick JSON is
        // missing.
        return new DamageSource(level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(type));
    }
}
