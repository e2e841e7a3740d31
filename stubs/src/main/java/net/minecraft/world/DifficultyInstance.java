// Stand-in for Minecraft's DifficultyInstance: local difficulty from level difficulty, level time, chunk time and moon, as MC computes it.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        float time = clamp((levelTime - 72000.0F) / 1440000.0F) * 0.25F;
        float local = clamp(chunkInhabitedTime / 3600000.0F) * (base == Difficulty.HARD ? 1.0F : 0.75F)
                + Math.max(0.0F, Math.min(time, moonBrightness * 0.25F));
        if (base == Difficulty.EASY) local *= 0.5F;
        this.effectiveDifficulty = base == Difficulty.PEACEFUL ? 0.0F : base.m_19028_() * (0.75F + time + local);
    }

    private static float clamp(float v) { return Math.max(0.0F, Math.min(1.0F, v)); }
}
