// Stand-in for DataFixerUpper's Applicative: combines two kinded values with a function.
package com.mojang.datafixers.kinds;

import java.util.function.BiFunction;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu extends K1 {
    }

    // Stand-in: the one combination the record codecs need (DFU spells it ap2).
    <A, B, R> App<F, R> combine(App<F, A> a, App<F, B> b, BiFunction<A, B, R> function);
}
