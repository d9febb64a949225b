// Stand-in for DataFixerUpper: com.mojang.serialization.MapCodec, as far as the mod calls it.
package com.mojang.serialization;

public abstract class MapCodec<A> {

}
