// Stand-in for Minecraft: net.minecraft.world.item.Item, as far as the mod calls it.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getMaxDamage() {
        return properties.maxDamage;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.isIn(this, tag);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (properties.armorType != null) {
            // Worn armour: swaps into its slot.
            EquipmentSlot slot = properties.armorType.getSlot();
            player.setItemInHand(hand, player.getItemBySlot(slot));
            player.setItemSlot(slot, stack);
            return InteractionResult.SUCCESS;
        }
        if (properties.consumable == null) {
            return InteractionResult.PASS;
        }
        // The stand-in eats at once instead of over a use duration.
        player.setItemInHand(hand, finishUsingItem(stack, level, player));
        return InteractionResult.CONSUME;
    }

    public InteractionResult useOn(UseOnContext context) {
        // A disc on a jukebox: the jukebox takes it and plays its song from the data.
        if (properties.jukeboxSong == null || !context.getLevel().getBlockState(context.getClickedPos()).is(Blocks.JUKEBOX)) {
            return InteractionResult.PASS;
        }
        JukeboxSong song = context.getLevel().registryAccess().lookupOrThrow(Registries.JUKEBOX_SONG)
                .getOrThrow(properties.jukeboxSong).value();
        context.getLevel().playSound(null, context.getClickedPos(), song.soundEvent().value(), SoundSource.RECORDS, 4.0F, 1.0F);
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.SUCCESS;
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (properties.consumable == null) {
            return stack;
        }
        if (properties.food != null && entity instanceof Player player) {
            player.getFoodData().eat(properties.food);
        }
        if (level instanceof ServerLevel serverLevel) {
            properties.consumable.onConsumeEffects().forEach(effect -> effect.apply(serverLevel, stack, entity));
        }
        stack.consume(1, entity);
        if (properties.usingConvertsTo == null) {
            return stack;
        }
        ItemStack converted = new ItemStack(properties.usingConvertsTo);
        if (stack.isEmpty()) {
            return converted;
        }
        if (entity instanceof Player player && !player.isCreative() && level instanceof ServerLevel serverLevel) {
            // Drops the leftover on the ground at once, whereas Minecraft first tries to put it in
            // the player's inventory.
            player.spawnAtLocation(serverLevel, converted);
        }
        return stack;
    }

    @Override
    public String toString() {
        return properties.id == null ? "item" : properties.id.identifier().toString();
    }

    public static class Properties {
        public ResourceKey<Item> id;
        public int maxDamage;
        public FoodProperties food;
        public Consumable consumable;
        public Item usingConvertsTo;
        public ResourceKey<JukeboxSong> jukeboxSong;
        public EntityType<?> spawnEggType;
        public ArmorType armorType;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /**
         * Ignores the size, unlike Minecraft, which sets the stack limit, so stacks are never
         * capped here.
         */
        public Properties stacksTo(int maxStackSize) {
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        /**
         * Ignores the item, so nothing is left behind after crafting, unlike Minecraft.
         */
        public Properties craftRemainder(Item craftRemainder) {
            return this;
        }

        /**
         * Ignored here, though Minecraft uses rarity to colour the item's name.
         */
        public Properties rarity(Rarity rarity) {
            return this;
        }

        public Properties food(FoodProperties food, Consumable consumable) {
            this.food = food;
            this.consumable = consumable;
            return this;
        }

        public Properties usingConvertsTo(Item item) {
            this.usingConvertsTo = item;
            return this;
        }

        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) {
            this.jukeboxSong = song;
            return this;
        }

        public Properties spawnEgg(EntityType<?> type) {
            this.spawnEggType = type;
            return this;
        }

        /**
         * Keeps only the type, while Minecraft's version also applies the material's defence,
         * toughness and durability.
         */
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            this.armorType = type;
            return this;
        }

        /**
         * Does nothing, whereas Minecraft makes the item's name key use the block prefix.
         */
        public Properties useBlockDescriptionPrefix() {
            return this;
        }
    }
}
