// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageType, as far as the mod calls it.
package net.minecraft.world.damagesource;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Only two fields; the game's type also has scaling, effects and death message type.
 */
public record DamageType(String msgId, float exhaustion) {
    public static final Codec<DamageType> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("message_id").forGetter(DamageType::msgId),
            Codec.FLOAT.fieldOf("exhaustion").forGetter(DamageType::exhaustion)
    ).apply(instance, DamageType::new));
}
