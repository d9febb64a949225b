// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageSources, as far as the mod calls it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public class DamageSources {
    private final Holder<DamageType> generic = type("generic", 0.0F);
    private final Holder<DamageType> onFire = type("onFire", 0.0F);
    private final Holder<DamageType> magic = type("magic", 0.0F);
    private final Holder<DamageType> mobAttack = type("mob", 0.1F);
    private final Holder<DamageType> playerAttack = type("player", 0.1F);
    private final Holder<DamageType> thrown = type("thrown", 0.1F);

    /**
     * Each type is a direct holder built here, while Minecraft's DamageSources looks its types up
     * in the damage type registry.
     */
    private static Holder<DamageType> type(String msgId, float exhaustion) {
        return Holder.direct(new DamageType(msgId, exhaustion));
    }

    public DamageSource generic() {
        return new DamageSource(this.generic);
    }

    public DamageSource onFire() {
        return new DamageSource(this.onFire);
    }

    public DamageSource magic() {
        return new DamageSource(this.magic);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(this.mobAttack, mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(this.playerAttack, player);
    }

    public DamageSource thrown(Entity projectile, @Nullable Entity thrower) {
        return new DamageSource(this.thrown, projectile, thrower);
    }
}
