// Stand-in for Minecraft: net.minecraft.world.level.material.MapColor, as far as the mod calls it.
package net.minecraft.world.level.material;

/**
 * These constants carry no id or colour value, only identity, unlike Minecraft's MapColor, which
 * holds both for each entry.
 */
public final class MapColor {
    public static final MapColor NONE = new MapColor();
    public static final MapColor STONE = new MapColor();
    public static final MapColor SNOW = new MapColor();
    public static final MapColor COLOR_ORANGE = new MapColor();
    public static final MapColor COLOR_LIGHT_BLUE = new MapColor();
    public static final MapColor COLOR_YELLOW = new MapColor();
    public static final MapColor COLOR_PINK = new MapColor();
    public static final MapColor COLOR_CYAN = new MapColor();
    public static final MapColor COLOR_BLUE = new MapColor();
    public static final MapColor COLOR_LIGHT_GREEN = new MapColor();
    public static final MapColor TERRACOTTA_RED = new MapColor();
    public static final MapColor TERRACOTTA_CYAN = new MapColor();
    public static final MapColor DEEPSLATE = new MapColor();

    private MapColor() {
    }
}
