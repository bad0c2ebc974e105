// Stand-in of CS-CoreLib's Config (no registry serves CS-CoreLib): the config.yml in the plug-in's data folder,
// read with snakeyaml; a dotted path reaches into its sections.
package me.mrCookieSlime.CSCoreLibPlugin.Configuration;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class Config {
    private final File file;
    private Object values;

    public Config(Plugin plugin) {
        file = new File(plugin.getDataFolder(), "config.yml");
        reload();
    }

    public void reload() {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            values = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object getValue(String path) {
        Object value = values;
        for (String key : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value;
    }

    public String getString(String path) {
        Object value = getValue(path);
        return value == null ? null : String.valueOf(value);
    }

    public double getDouble(String path) {
        Object value = getValue(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(getValue(path));
    }
}
