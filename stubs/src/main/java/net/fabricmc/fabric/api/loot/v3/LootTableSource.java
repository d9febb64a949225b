// Stand-in for Fabric API: net.fabricmc.fabric.api.loot.v3.LootTableSource, as far as the mod calls it.
package net.fabricmc.fabric.api.loot.v3;

/**
 * Fabric also has REPLACED, which is not builtin and is missing from this stub.
 */
public enum LootTableSource {
	VANILLA(true),
	MOD(true),
	DATA_PACK(false);

	private final boolean builtin;

	LootTableSource(boolean builtin) {
		this.builtin = builtin;
	}

	public boolean isBuiltin() {
		return builtin;
	}
}
