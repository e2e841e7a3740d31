// Stand-in for Minecraft's InteractionResultHolder: an interaction result with the value it produced (e.g. the used stack).
package net.minecraft.world;

/**
 * MC's class also has fail() and the getResult and getObject getters; this stub has none of them,
 * so the result and value cannot be read back.
 */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19090_(T value) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, value); }
    public static <T> InteractionResultHolder<T> m_19096_(T value) { return new InteractionResultHolder<>(InteractionResult.CONSUME, value); }
    public static <T> InteractionResultHolder<T> m_19098_(T value) { return new InteractionResultHolder<>(InteractionResult.PASS, value); }
    public static <T> InteractionResultHolder<T> m_19092_(T value, boolean clientSide) { return clientSide ? m_19090_(value) : m_19096_(value); }
}
