/*
 * Exposes the config screen to Mod Menu; the factory passes Mod Menu's parent screen into
 * ConfigScreen.create, so closing it returns there.
 */
package net.torsalia.quickslots

import com.terraformersmc.modmenu.api.ConfigScreenFactory
import com.terraformersmc.modmenu.api.ModMenuApi
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
class ModMenuIntegration : ModMenuApi {
	override fun getModConfigScreenFactory(): ConfigScreenFactory<*> {
		return ConfigScreenFactory<class_437> { parent -> ConfigScreen.create(parent) }
	}
}
