// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageSource, as far as the mod calls it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

public class DamageSource {
    private final Holder<DamageType> type;
    /**
     * Stored but never returned, since this stub has no getDirectEntity as Minecraft does.
     */
    private final @Nullable Entity directEntity;
    private final @Nullable Entity causingEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    public boolean is(ResourceKey<DamageType> key) {
        return this.type.is(key);
    }

    public String getMsgId() {
        return this.type.value().msgId();
    }

    public @Nullable Entity getEntity() {
        return this.causingEntity;
    }

    @Override
    public String toString() {
        return "DamageSource(" + this.getMsgId() + ")";
    }
}
