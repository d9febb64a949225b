// Stand-in for Minecraft: net.minecraft.client.renderer.texture.OverlayTexture, as far as the mod calls it.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    private OverlayTexture() {}

    public static int pack(int u, int v) {
        return u | v << 16;
    }

    public static int pack(float whiteOverlay, boolean hurt) {
        return pack((int) (whiteOverlay * 15.0F), hurt ? 3 : 10);
    }
}
