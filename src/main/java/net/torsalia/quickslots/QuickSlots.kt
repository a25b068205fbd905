/*
 * Common-side entry point; it only logs one message at initialization.
 */
package net.torsalia.quickslots

import net.fabricmc.api.ModInitializer
import org.slf4j.LoggerFactory

object QuickSlots : ModInitializer {
	private val logger = LoggerFactory.getLogger("quickslots")

	override fun onInitialize() {
		logger.info("Hello Fabric world!")
	}
}
