// Stand-in for Minecraft: net.minecraft.world.level.block.state.BlockState, as far as the mod calls it.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState extends StateHolder<Block, BlockState> {
    public static final Codec<BlockState> CODEC = Codec.of(BlockState::toJson, BlockState::fromJson);

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        super(owner, values, definition);
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.isIn(owner, tag);
    }

    public boolean isAir() {
        return owner.properties().isAir;
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public boolean canBeReplaced() {
        return owner.canBeReplaced(this);
    }

    /**
     * This stub decides from the properties alone and ignores the block's shape, while Minecraft
     * needs an occluding full-cube shape as well.
     */
    public boolean isSolidRender() {
        return owner.properties().canOcclude && owner.properties().hasCollision && !isAir();
    }

    public boolean blocksMotion() {
        return owner.properties().hasCollision && !isAir();
    }

    public boolean isRandomlyTicking() {
        return owner.isRandomlyTicking(this);
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return owner.canSurvive(this, level, pos);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.randomTick(this, level, pos, random);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.tick(this, level, pos, random);
    }

    public BlockState updateShape(LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction direction,
                                  BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return owner.updateShape(this, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        owner.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean movedByPiston) {
        owner.affectNeighborsAfterRemoval(this, level, pos, movedByPiston);
    }

    public void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean intersects) {
        owner.entityInside(this, level, pos, entity, effectApplier, intersects);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return owner.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    public void attack(Level level, BlockPos pos, Player player) {
        owner.attack(this, level, pos, player);
    }

    /**
     * A face counts as sturdy here only when getShape returns the FULL_SHAPE instance itself. A
     * separately built full cube or a partial shape fails, whereas Minecraft tests the face of the
     * block's shape.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction direction) {
        return owner.properties().hasCollision && owner.getShape(this, level, pos, null) == BlockBehaviour.FULL_SHAPE;
    }

    private static JsonElement toJson(BlockState state) {
        JsonObject json = new JsonObject();
        json.addProperty("Name", BuiltInRegistries.BLOCK.getKey(state.owner).toString());
        if (!state.values.isEmpty()) {
            JsonObject properties = new JsonObject();
            state.values.forEach((property, value) -> properties.addProperty(property.getName(), nameOf(property, value)));
            json.add("Properties", properties);
        }
        return json;
    }

    private static <T extends Comparable<T>> String nameOf(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    private static BlockState fromJson(JsonElement json) {
        JsonObject object = json.getAsJsonObject();
        Identifier id = Identifier.parse(object.get("Name").getAsString());
        Block block = BuiltInRegistries.BLOCK.getValue(id);
        if (block == null) {
            throw new IllegalStateException("Unknown block: " + id);
        }
        BlockState state = block.defaultBlockState();
        if (object.has("Properties")) {
            for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("Properties").entrySet()) {
                Property<?> property = block.getStateDefinition().getProperty(entry.getKey());
                if (property == null) {
                    throw new IllegalStateException(id + " has no property " + entry.getKey());
                }
                state = withNamedValue(state, property, entry.getValue().getAsString());
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withNamedValue(BlockState state, Property<T> property, String name) {
        T value = property.getValue(name)
                .orElseThrow(() -> new IllegalStateException("Bad value " + name + " for " + property.getName()));
        return state.setValue(property, value);
    }

    @Override
    public String toString() {
        String id = String.valueOf(BuiltInRegistries.BLOCK.getKey(owner));
        if (values.isEmpty()) {
            return "Block{" + id + "}";
        }
        // Values print through their own toString, not the property's getName as in Minecraft, so
        // DoubleBlockHalf shows UPPER here where Minecraft shows upper.
        return "Block{" + id + "}" + values.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + e.getValue())
                .collect(Collectors.joining(",", "[", "]"));
    }
}
