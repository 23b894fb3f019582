/*
 * Declares the server-side physics settings for water-wheel thrust and exposes them through static
 * getters that the wheel mixins call on every query. A single static block builds both the holder
 * of live values and the spec the mod registers, so both come from the same builder pass.
 */
package com.draviza.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class DraviZaConfig {

    private static final ServerConfig SERVER;
    public static final ModConfigSpec SERVER_SPEC;

    static {
        // configure runs the ServerConfig constructor against a fresh builder and returns that
        // instance paired with the finished spec. The values in SERVER become readable only once
        // that spec is loaded.
        final Pair<ServerConfig, ModConfigSpec> pair = new ModConfigSpec.Builder().configure(ServerConfig::new);
        SERVER = pair.getLeft();
        SERVER_SPEC = pair.getRight();
    }

    // ── Convenience accessors ────────────────────────────────────────────────

    public static double getSmallWheelThrust() {
        // get() throws IllegalStateException while the server config is not loaded, so each getter
        // falls back to a literal. These literals match the defineInRange defaults and have to
        // stay equal to them.
        try { return SERVER.physics.smallWheelThrust.get(); } catch (IllegalStateException e) { return 30.0; }
    }

    public static double getLargeWheelThrust() {
        try { return SERVER.physics.largeWheelThrust.get(); } catch (IllegalStateException e) { return 90.0; }
    }

    public static double getWaterflowReference() {
        try { return SERVER.physics.waterflowReference.get(); } catch (IllegalStateException e) { return 16.0; }
    }

    // ── Config sections ──────────────────────────────────────────────────────

    public static class ServerConfig {
        public final Physics physics;

        public ServerConfig(ModConfigSpec.Builder builder) {
            // Everything defined between push and pop sits in the physics section, giving keys
            // such as physics.smallWheelThrust.
            builder.push("physics");
            physics = new Physics(builder);
            builder.pop();
        }
    }

    public static class Physics {
        public final ModConfigSpec.DoubleValue smallWheelThrust;
        public final ModConfigSpec.DoubleValue largeWheelThrust;
        public final ModConfigSpec.DoubleValue waterflowReference;

        public Physics(ModConfigSpec.Builder builder) {
            smallWheelThrust = builder
                    .comment("Thrust (Sable force units) the small water wheel produces at full speed.")
                    .defineInRange("smallWheelThrust", 30.0, 0.0, Double.MAX_VALUE);

            largeWheelThrust = builder
                    .comment("Thrust (Sable force units) the large water wheel produces at full speed.")
                    .defineInRange("largeWheelThrust", 90.0, 0.0, Double.MAX_VALUE);

            // The 0.1 lower bound keeps the loaded reference above zero, since the mixins divide
            // wheel speed by it.
            waterflowReference = builder
                    .comment("RPM at which a wheel is considered to be running at 'full speed' (thrust is scaled linearly below this).")
                    .defineInRange("waterflowReference", 16.0, 0.1, 1000.0);
        }
    }
}
