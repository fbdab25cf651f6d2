package dev.syrelin.vhtoolforge;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in client for a test class, which runs in a process of its own, with its own config dir. */
public abstract class InClient {
    @TempDir
    protected static Path config;
    protected static Main client;

    @BeforeAll
    static void startClient() throws Exception {
        client = Main.start(config);
    }

    /** Copies the example pack files (test resources pack/the_vault) into the config dir. */
    protected static void copyPack() throws Exception {
        Path from = Path.of(InClient.class.getResource("/pack").toURI());
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : files.filter(Files::isRegularFile).toList()) {
                Path to = config.resolve(from.relativize(p).toString());
                Files.createDirectories(to.getParent());
                Files.copy(p, to);
            }
        }
    }

    /** An identified level-30 jewel of this size with these prefix modifiers, as give and put take it. */
    protected static String jewel(int size, String... prefixes) {
        return "the_vault:jewel{gear:{state:\"IDENTIFIED\",level:30,implicit:[{id:\"the_vault:jewel_size\",value:"
                + size + "}],prefix:[" + String.join(",", prefixes) + "]}}";
    }

    /** One modifier: a the_vault attribute with an SNBT value such as 2.5f or 1b. */
    protected static String mod(String attribute, String value) {
        return "{id:\"the_vault:" + attribute + "\",value:" + value + "}";
    }
}
