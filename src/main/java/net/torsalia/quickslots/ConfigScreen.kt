/*
 * Builds a Cloth Config screen with one category holding three entries bound to
 * ConfigManager.config: two toggles and a float field. Each entry's save consumer writes straight
 * into the shared config object, and the saving runnable then persists it through
 * ConfigManager.saveConfig. The parent passed in is set as the screen to return to.
 */
package net.torsalia.quickslots

import me.shedaniel.clothconfig2.api.ConfigBuilder
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561

@Environment(EnvType.CLIENT)
object ConfigScreen {
    fun create(parent: net.minecraft.class_437?): net.minecraft.class_437 {
        val builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43471("mod.quickslots.config.title"))
            .setSavingRunnable { ConfigManager.saveConfig() }

        val entryBuilder = ConfigEntryBuilder.create()

        val general = builder.getOrCreateCategory(class_2561.method_43471("mod.quickslots.config.category.general"))

        general.addEntry(entryBuilder.startBooleanToggle(
            class_2561.method_43471("mod.quickslots.config.enabled"),
            ConfigManager.config.enabled
        )
            .setDefaultValue(true)
            .setSaveConsumer { newValue: Boolean -> ConfigManager.config.enabled = newValue }
            .build()
        )

        general.addEntry(entryBuilder.startBooleanToggle(
            class_2561.method_43471("mod.quickslots.config.empty_hand_click"),
            ConfigManager.config.emptyHandClick
        )
            .setTooltip(class_2561.method_43471("mod.quickslots.config.empty_hand_click.tooltip"))
            .setDefaultValue(true)
            .setSaveConsumer { newValue: Boolean -> ConfigManager.config.emptyHandClick = newValue }
            .build()
        )

        // The starting value comes from the live config, which loadConfig has already clamped; the
        // min and max keep edits in that same 0.0–1.0 range.
        general.addEntry(entryBuilder.startFloatField(
            class_2561.method_43471("mod.quickslots.config.delay"),
            ConfigManager.config.delay
        )
            .setDefaultValue(0.1f)
            .setMin(0.0f)
            .setMax(1.0f)
            .setTooltip(class_2561.method_43471("mod.quickslots.config.delay.tooltip"))
            .setSaveConsumer { newValue: Float -> ConfigManager.config.delay = newValue }
            .build()
        )

        return builder.build()
    }
}
