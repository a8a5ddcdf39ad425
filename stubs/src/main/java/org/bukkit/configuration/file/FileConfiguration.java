// Stand-in for the Bukkit API: a plugin's config.yml, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> defaults;
	private final Map<String, Object> values;
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		this.defaults = read(defaults);
		try {
			this.values = read(file.exists() ? new FileInputStream(file) : null);
		} catch (IOException ex) {
			throw new IllegalStateException("Could not read " + file, ex);
		}
	}

	private static Map<String, Object> read(InputStream in) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (in != null) {
			try (InputStream stream = in) {
				// YAML that fails to parse throws out of here in this stub, whereas Bukkit's
				// config loading logs the error and carries on.
				Map<String, Object> loaded = new Yaml().load(stream);
				if (loaded != null) {
					map.putAll(loaded);
				}
			} catch (IOException ex) {
				throw new IllegalStateException(ex);
			}
		}
		return map;
	}

	private Object get(String key) {
		// Only top-level keys are found here; Bukkit reads a dotted key such as a.b as a path into
		// nested sections.
		return values.containsKey(key) ? values.get(key) : defaults.get(key);
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	public int getInt(String key) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(get(key));
	}

	/** The options live on the configuration itself here. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	/** Writes the values, and the defaults too where copyDefaults is set. */
	public void save() throws IOException {
		Map<String, Object> saved = new LinkedHashMap<String, Object>();
		if (copyDefaults) {
			saved.putAll(defaults);
		}
		saved.putAll(values);
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(saved, out);
		}
	}
}
