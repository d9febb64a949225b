// Stand-in for Minecraft: net.minecraft.client.particle.SpriteSet, as far as the mod calls it.
package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    TextureAtlasSprite get(int age, int lifetime);

    TextureAtlasSprite get(RandomSource random);

    TextureAtlasSprite first();

    static SpriteSet of(List<TextureAtlasSprite> sprites) {
        if (sprites.isEmpty()) {
            throw new IllegalArgumentException("A sprite set needs at least one sprite");
        }
        List<TextureAtlasSprite> frames = List.copyOf(sprites);
        return new SpriteSet() {
            @Override
            public TextureAtlasSprite get(int age, int lifetime) {
                int last = frames.size() - 1;
                // Clamps the index and takes the last frame for a lifetime of zero or less, where
                // Minecraft's sprite set divides by the lifetime unchecked; for example, age 5 of
                // lifetime 10 over 3 frames gives index 5 * 2 / 10 = 1.
                return frames.get(lifetime <= 0 ? last : Math.min(last, Math.max(0, age * last / lifetime)));
            }

            @Override
            public TextureAtlasSprite get(RandomSource random) {
                return frames.get(random.nextInt(frames.size()));
            }

            @Override
            public TextureAtlasSprite first() {
                return frames.getFirst();
            }
        };
    }
}
