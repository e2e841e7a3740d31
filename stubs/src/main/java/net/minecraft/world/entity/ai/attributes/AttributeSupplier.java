// Stand-in for Minecraft's AttributeSupplier: the attributes an entity type has and their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> bases;

    public AttributeSupplier(Map<Attribute, Double> bases) {
        this.bases = Collections.unmodifiableMap(new LinkedHashMap<>(bases));
    }

    public static Builder m_22244_() { return new Builder(); }

    public double m_22245_(Attribute attribute) {
        Double base = bases.get(attribute);
        if (base == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return base;
    }

    // A fresh instance at the base value, or null when this supplier lacks the attribute.
    public AttributeInstance m_22250_(Attribute attribute) {
        if (!bases.containsKey(attribute)) return null;
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.m_22100_(bases.get(attribute));
        return instance;
    }

    public static class Builder {
        private final Map<Attribute, Double> bases = new LinkedHashMap<>();

        public Builder() {
        }

        // Forge: start from an existing supplier (used by EntityAttributeModificationEvent).
        public Builder(AttributeSupplier from) {
            bases.putAll(from.bases);
        }

        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }
        public Builder m_22268_(Attribute attribute, double base) { bases.put(attribute, base); return this; }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(bases); }
    }
}
