package obsatia.pvptoggle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;

/**
 * Starts the host stand-in with the mod once for all tests, on a fresh config folder, and captures what it prints.
 * Each test leaves the config file and the global state as the start left them.
 */
public abstract class HostHarness {

    protected static final Path CONFIG = Path.of("config/pvptoggle/pvptoggle-config.json");

    protected static final DedicatedServer SERVER = new DedicatedServer();

    /**
     * The config file as the start wrote it.
     */
    protected static final String DEFAULT_CONFIG;

    static {
        try (Stream<Path> files = Files.exists(Path.of("config")) ? Files.walk(Path.of("config")) : Stream.empty()) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            SERVER.start();
            DEFAULT_CONFIG = Files.readString(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @AfterEach
    void restoreDefaults() throws IOException {
        Files.writeString(CONFIG, DEFAULT_CONFIG);
        run("/pvp reload", "/pvp global neutral false");
    }

    /**
     * Runs console lines and returns what the server printed.
     */
    protected static String run(String... lines) {
        return capture(() -> {
            for (String line : lines) SERVER.handle(line);
        });
    }

    protected static String ticks(int count) {
        return capture(() -> {
            for (int tick = 0; tick < count; tick++) SERVER.tick();
        });
    }

    /**
     * Writes one config value over the start's and reloads the config.
     */
    protected static void setConfig(String key, String value) throws IOException {
        Files.writeString(CONFIG, DEFAULT_CONFIG.replaceFirst("\"" + key + "\": [^,\\n]+", "\"" + key + "\": " + value));
        run("/pvp reload");
    }

    protected static ServerPlayer player(String name) {
        return SERVER.getPlayerList().getPlayerByName(name);
    }

    protected static String capture(Runnable action) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }
}
