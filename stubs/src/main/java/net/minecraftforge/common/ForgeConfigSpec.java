// Stand-in for Forge's ForgeConfigSpec: typed entries with defaults, ranges and validation, loaded from a map.
package net.minecraftforge.common;

import java.util.*;
import java.util.function.*;

/**
 * Config entries are defined through a Builder with a dotted section path and filled by load from
 * a map, and get throws until load has run. The comments the Builder collects are kept on each
 * value but never written anywhere.
 */
public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
        values.values().forEach(v -> v.spec = this);
    }

    // Stand-in for reading the file: entries by dotted path; a missing or invalid value is corrected to its default.
    public void load(Map<String, ?> saved) {
        for (ConfigValue<?> v : values.values()) {
            Object raw = saved.get(String.join(".", v.path));
            v.accept(raw != null && v.validator.test(raw) ? raw : v.defaultValue);
        }
        loaded = true;
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> section = new ArrayList<>();
        List<String> comment = List.of();

        public Builder comment(String comment) {
            this.comment = List.of(comment);
            return this;
        }

        public Builder comment(String... comment) {
            this.comment = Arrays.asList(comment);
            return this;
        }


        public Builder push(String path) {
            section.addAll(Arrays.asList(path.split("\\.")));
            comment = List.of();
            return this;
        }

        public Builder pop() {
            if (section.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root");
            section.remove(section.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            List<String> path = new ArrayList<>(section);
            path.addAll(Arrays.asList(name.split("\\.")));
            value.path = List.copyOf(path);
            value.comment = comment;
            comment = List.of();
            if (values.putIfAbsent(String.join(".", path), value) != null) {
                throw new IllegalArgumentException("Config value " + path + " defined twice");
            }
            return value;
        }


        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            // A number outside min to max falls back to the default here, where Forge's range
            // correction clamps it to the nearest bound instead.
            return add(path, new DoubleValue(defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(path, new ConfigValue<>(defaultValue, o -> o instanceof List<?> l && l.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() {
            if (!section.isEmpty()) throw new IllegalStateException("Unclosed config section " + section);
            return new ForgeConfigSpec(new LinkedHashMap<>(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private final Predicate<Object> validator;
        ForgeConfigSpec spec;
        List<String> path = List.of();
        List<String> comment = List.of();
        private T value;

        ConfigValue(T defaultValue, Predicate<Object> validator) {
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        @SuppressWarnings("unchecked")
        protected T convert(Object raw) { return raw instanceof List<?> l ? (T) Collections.unmodifiableList(new ArrayList<>(l)) : (T) raw; }
        private void accept(Object raw) { value = convert(raw); }

        @Override public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue, Predicate<Object> validator) { super(defaultValue, validator); }

        @Override protected Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }
}
