// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// Malformed YAML makes SnakeYAML throw out of this method, whereas Bukkit logs such a file
		// and returns an empty configuration.
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Object o = stringKeys(new Yaml().load(in));
			if (o instanceof Map)
				config.map = (Map<String, Object>) o;
		} catch (IOException e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	static Object stringKeys(Object o) {
		if (!(o instanceof Map))
			return o;
		Map<String, Object> map = new LinkedHashMap<>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
			map.put(String.valueOf(e.getKey()), stringKeys(e.getValue()));
		return map;
	}
}
