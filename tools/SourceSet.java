import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Copies the source tree less the paths listed in the excludes file (one path a line, relative to
 * the source tree or to the project root of src/main/java; '#' starts a comment) into the output folder, which the
 * build compiles. Copies only what changed and deletes what left the set.
 *
 * usage: java tools/SourceSet.java SRC_DIR EXCLUDES_FILE OUT_DIR
 */
public class SourceSet {
  public static void main(String[] args) throws IOException {
    Path src = Paths.get(args[0]).toAbsolutePath().normalize();
    Path excludesFile = Paths.get(args[1]);
    Path out = Paths.get(args[2]).toAbsolutePath().normalize();
    String prefix = src.getFileName().toString();
    Path root = src.getParent().getParent().getParent(); // the project root of src/main/java
    String srcRel = root.relativize(src).toString().replace('\\', '/') + "/";
    Set<String> excluded = new HashSet<>();
    if (Files.exists(excludesFile)) {
      for (String line : Files.readAllLines(excludesFile)) {
        String s = line.trim();
        if (s.isEmpty() || s.startsWith("#")) continue;
        if (s.startsWith(srcRel)) s = s.substring(srcRel.length());
        excluded.add(s);
      }
    }
    Set<String> wanted = new HashSet<>();
    try (Stream<Path> files = Files.walk(src)) {
      for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (excluded.contains(rel)) continue;
        wanted.add(rel);
        Path target = out.resolve(rel);
        if (Files.exists(target)
            && Files.size(target) == Files.size(f)
            && Files.getLastModifiedTime(target).equals(Files.getLastModifiedTime(f))) continue;
        Files.createDirectories(target.getParent());
        Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    if (Files.exists(out)) {
      List<Path> stale;
      try (Stream<Path> files = Files.walk(out)) {
        stale = files.filter(Files::isRegularFile)
            .filter(f -> !wanted.contains(out.relativize(f).toString().replace('\\', '/')))
            .collect(Collectors.toList());
      }
      for (Path f : stale) Files.delete(f);
    }
    System.out.println("[sources] " + wanted.size() + " files of " + prefix + " in the build, " + excluded.size() + " excluded");
  }
}
