// Stand-in for NeoForge's ModConfigSpec, read from the TOML config handed in.
package net.neoforged.neoforge.common;

import java.util.function.Function;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    private UnmodifiableConfig config;

    public void acceptConfig(UnmodifiableConfig config) {
        this.config = config;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private String path = "";

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), spec);
        }

        /**
         * Ignored here; NeoForge attaches it to the next value.
         */
        public Builder comment(String comment) {
            return this;
        }

        public void push(String name) {
            path += name + ".";
        }

        public void pop() {
            path = path.substring(0, path.lastIndexOf('.', path.length() - 2) + 1);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(spec, path + name, defaultValue, min, max);
        }
    }

    public record DoubleValue(ModConfigSpec spec, String path, double defaultValue, double min, double max) {

        public Double get() {
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            Object value = spec.config.get(path);
            // Out-of-range or non-numeric values give the default on each read; NeoForge corrects
            // them at load.
            return value instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max
                    ? number.doubleValue() : defaultValue;
        }
    }
}
