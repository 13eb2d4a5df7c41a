package com.peltavio.xxy;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Every AndroidX class that the relocated (support-library) vlayout classes now name must exist, i.e. no
 * relocation rule of the pom points to a wrong package. Plain JUnit: classes are looked up, not initialised.
 */
public class JetifiedClassesTest {
    private static final Pattern NAME = Pattern.compile("androidx/[A-Za-z0-9_/$]+");

    @Test
    public void relocatedReferencesResolve() throws IOException {
        Path dir = Paths.get("target", "aar", "jetified");
        assertTrue("run the build first: " + dir.toAbsolutePath(), Files.isDirectory(dir));
        Set<String> names = new TreeSet<>();
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                Matcher m = NAME.matcher(new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1));
                while (m.find()) {
                    names.add(m.group());
                }
            }
        }
        assertTrue("relocated classes name no androidx class", !names.isEmpty());
        Set<String> missing = new TreeSet<>();
        for (String n : names) {
            try {
                Class.forName(n.replace('/', '.'), false, getClass().getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                missing.add(n);
            }
        }
        assertTrue("relocated to classes that do not exist: " + missing, missing.isEmpty());
    }
}
