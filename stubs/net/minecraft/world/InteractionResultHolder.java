// Stand-in for Minecraft's InteractionResultHolder (accessor getObject()).
package net.minecraft.world;

public record InteractionResultHolder<T>(boolean consumed, T m_19095_) {
    /**
     * clientSide ignored; Minecraft chooses success or consume.
     */
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) { return new InteractionResultHolder<>(true, object); }

    public static <T> InteractionResultHolder<T> m_19098_(T object) { return new InteractionResultHolder<>(false, object); }
}
