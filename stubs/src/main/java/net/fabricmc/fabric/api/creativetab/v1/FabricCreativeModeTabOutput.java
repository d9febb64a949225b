// Stand-in for Fabric API: the creative tab output handed to CreativeModeTabEvents listeners, as far as the mod calls it.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public final class FabricCreativeModeTabOutput {
	private final List<ItemStack> stacks;

	public FabricCreativeModeTabOutput(List<ItemStack> initial) {
		this.stacks = new ArrayList<>(initial);
	}

	public List<ItemStack> getStacks() {
		return Collections.unmodifiableList(stacks);
	}

	public void accept(Item item) {
		stacks.add(new ItemStack(item));
	}

	/**
	 * The anchor is the first stack of that item, while Fabric's entries insert after the last
	 * match.
	 */
	public void insertAfter(Item anchor, Item... items) {
		int at = indexOf(anchor);
		for (Item item : items) {
			if (at < 0) {
				stacks.add(new ItemStack(item));
			} else {
				stacks.add(++at, new ItemStack(item));
			}
		}
	}

	public void insertAfter(Item anchor, Block... blocks) {
		Item[] items = new Item[blocks.length];
		for (int i = 0; i < blocks.length; i++) items[i] = itemOf(blocks[i]);
		insertAfter(anchor, items);
	}

	private int indexOf(Item anchor) {
		for (int i = 0; i < stacks.size(); i++) {
			if (stacks.get(i).getItem() == anchor) return i;
		}
		return -1;
	}

	private static Item itemOf(Block block) {
		Item item = BuiltInRegistries.ITEM.getValue(BuiltInRegistries.BLOCK.getKey(block));
		if (item == null) throw new IllegalArgumentException("Block has no item: " + BuiltInRegistries.BLOCK.getKey(block));
		return item;
	}
}
