// Stand-in for Minecraft's RandomSource: a seeded java.util.Random behind MC's names.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int m_188503_(int bound);
    float m_188501_();
    double m_188500_();
    double m_188583_();

    /**
     * MC seeds create() from its unique-seed generator, but this stub seeds it from
     * System.nanoTime().
     */
    static RandomSource m_216327_() { return m_216335_(System.nanoTime()); }

    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public int m_188503_(int bound) { return random.nextInt(bound); }
            public float m_188501_() { return random.nextFloat(); }
            public double m_188500_() { return random.nextDouble(); }
            public double m_188583_() { return random.nextGaussian(); }
        };
    }
}
