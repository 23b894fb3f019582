/*
 * Runs the mod through the loader's main, which prints the propeller values for each wheel
 * argument, and checks the captured output for expected substrings. Only the first run, in load,
 * boots Mixin and constructs the mod, so only its output, kept in loadingLog, can hold the loading
 * messages. A config file must come first among the arguments and applies to that run only.
 */
package com.draviza;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DraviZaModTest {
    private static String loadingLog;

    /**
     * Restores System.out even if main throws; the assertion message is the whole output, so a
     * failure shows what was printed instead.
     */
    private static String run(String args, String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            ModLoader.main(args.split(" "));
        } finally {
            System.setOut(out);
        }
        for (String line : lines) {
            assertTrue(buffer.toString().contains(line), buffer.toString());
        }
        return buffer.toString();
    }

    @BeforeAll
    static void load() throws Exception {
        // Routes slf4j-simple's log to System.out so that run captures it.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        loadingLog = run("small:NORTH:0");
    }

    @Test
    void loadingAppliesBothMixinsToBothWheels() {
        for (String wheel : new String[] {"] WaterWheelBlockEntity", "] LargeWaterWheelBlockEntity"}) {
            assertTrue(loadingLog.contains(wheel + " implements BlockEntitySubLevelPropellerActor: true"), loadingLog);
            assertTrue(loadingLog.contains(wheel + " implements BlockEntityPropeller: true"), loadingLog);
        }
    }

    @Test
    void serverConfigReachesTheWheelsAndOutOfRangeFallsBack() throws Exception {
        Path config = Files.writeString(Path.of("target", "draviza-server.toml"),
                "[physics]\nsmallWheelThrust = -5.0\nlargeWheelThrust = 120.0\nwaterflowReference = 32.0\n");
        // The value -5.0 is out of range, so the small wheel keeps its 30.0 default. Speed 8
        // against reference 32 gives airflow 0.25, half of what the runs without this file show.
        run(config + " small:NORTH:8 large:X:8", "small:NORTH:8 direction=EAST thrust=30.0 airflow=0.25", "large:X:8 direction=SOUTH thrust=120.0 airflow=0.25");
    }

    @Test
    void smallWaterWheelIsAPropeller() throws Exception {
        run("small:NORTH:8", "small:NORTH:8 direction=EAST thrust=30.0 airflow=0.5 scaledThrust=15.0 active=true");
    }

    @Test
    void largeWaterWheelIsAPropeller() throws Exception {
        run("large:Z:8", "large:Z:8 direction=EAST thrust=90.0 airflow=0.5 scaledThrust=45.0 active=true");
    }

    @Test
    void thrustIsPerpendicularToTheAxisNoneWhenStoppedAndClampedPastTheReference() throws Exception {
        // Speed 0 gives no airflow or thrust. Speed 40 clamps to airflow 1.0 and speed -24 to
        // -1.0, which turns the large wheel's 90 into -90.
        run("small:EAST:8 small:UP:8 large:Y:8 small:NORTH:0 small:NORTH:40 large:X:-24", "small:EAST:8 direction=SOUTH",
                "small:UP:8 direction=SOUTH", "large:Y:8 direction=SOUTH", "airflow=0.0 scaledThrust=0.0", "airflow=1.0 scaledThrust=30.0",
                "airflow=-1.0 scaledThrust=-90.0");
    }
}
