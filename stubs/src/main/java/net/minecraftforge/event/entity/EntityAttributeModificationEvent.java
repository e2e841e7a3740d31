// Stand-in for Forge's EntityAttributeModificationEvent: adds attributes to existing living entity types.
package net.minecraftforge.event.entity;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> builders = new LinkedHashMap<>();
    private final List<EntityType<? extends LivingEntity>> types;

    // The launcher passes every living type that has a supplier by now.
    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> current) {
        current.forEach((type, supplier) -> builders.put(type, new AttributeSupplier.Builder(supplier)));
        this.types = List.copyOf(current.keySet());
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
        AttributeSupplier.Builder b = builders.get(entityType);
        if (b == null) throw new IllegalArgumentException("No attributes for " + entityType);
        b.m_22268_(attribute, value);
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) { add(entityType, attribute, attribute.m_22082_()); }

    // Stand-in: the modified suppliers, for the launcher to install.
    public Map<EntityType<? extends LivingEntity>, AttributeSupplier> results() {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> out = new LinkedHashMap<>();
        builders.forEach((t, b) -> out.put(t, b.m_22265_()));
        return out;
    }
}
