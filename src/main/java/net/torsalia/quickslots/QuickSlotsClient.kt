/*
 * Client entry point: the config is loaded before KeyBindings.init registers the tick handler, so
 * the handler and the config screen read values from the file.
 */
package net.torsalia.quickslots

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.slf4j.LoggerFactory

@Environment(EnvType.CLIENT)
object QuickSlotsClient : ClientModInitializer {
	private val logger = LoggerFactory.getLogger("QuickSlots")

	override fun onInitializeClient() {
		logger.info("Initializing QuickSlots mod")

		ConfigManager.loadConfig()

		KeyBindings.init()

		logger.info("QuickSlots mod initialized successfully")
	}
}
