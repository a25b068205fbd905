/*
 * Holds the settings in memory and persists them as pretty-printed JSON in config/quickslots.json,
 * relative to the working directory. loadConfig replaces config from the file, or writes the
 * defaults when no file exists; saveConfig writes the current values back.
 */
package net.torsalia.quickslots

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.io.File
import java.nio.file.Files
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object ConfigManager {
    @Environment(EnvType.CLIENT)
	data class Config(
		var enabled: Boolean = true,
		var emptyHandClick: Boolean = true,
		var delay: Float = 0.1f
	) {
		init {
			delay = delay.coerceIn(0.0f, 1.0f)
		}
	}

	private val configFile = File("config/quickslots.json")
	private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
	var config: Config = Config()

	fun loadConfig() {
		if (configFile.exists()) {
			val json = String(Files.readAllBytes(configFile.toPath()))
			// An empty or malformed file falls back to the defaults.
			config = try { gson.fromJson(json, Config::class.java) } catch (e: JsonParseException) { null } ?: Config()
			// Gson sets the fields after the object is constructed, so the init clamp never sees
			// the file's value; a stored 2.5 becomes 1.0 here.
			config.delay = config.delay.coerceIn(0.0f, 1.0f)
		} else {
			saveConfig()
		}
	}

	fun saveConfig() {
		configFile.parentFile.mkdirs()
		Files.writeString(configFile.toPath(), gson.toJson(config))
	}
}
