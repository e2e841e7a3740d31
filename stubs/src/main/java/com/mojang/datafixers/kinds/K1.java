// Stand-in for DataFixerUpper's K1: kind marker for type witnesses.
package com.mojang.datafixers.kinds;

public interface K1 {
}
