// Stand-in for DataFixerUpper: com.mojang.serialization.codecs.RecordCodecBuilder, as far as the mod calls it.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder<O,F> {

}
