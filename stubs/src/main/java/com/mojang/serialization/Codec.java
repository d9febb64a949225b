// Stand-in for DataFixerUpper: com.mojang.serialization.Codec, as far as the mod calls it.
package com.mojang.serialization;

public interface Codec<A> {

}
