// Stand-in for Cloth Config's builder API and its config screen. The screen draws nothing: it
// holds its entries' values, and Save and Cancel.
package me.shedaniel.clothconfig2.api

import net.minecraft.class_2561
import net.minecraft.class_437

class ConfigBuilder private constructor() {
	private var parent: class_437? = null
	private var title = class_2561("")
	private var saving: () -> Unit = {}
	private val categories = LinkedHashMap<String, ConfigCategory>()

	fun setParentScreen(parent: class_437?) = apply { this.parent = parent }

	fun setTitle(title: class_2561) = apply { this.title = title }

	fun setSavingRunnable(saving: () -> Unit) = apply { this.saving = saving }

	fun getOrCreateCategory(title: class_2561) = categories.getOrPut(title.string) { ConfigCategory() }

	/**
	 * Entries of every category are flattened into one list, in the order each category was first
	 * asked for, whereas Cloth Config shows each category as its own tab.
	 */
	fun build() = ClothConfigScreen(parent, title, categories.values.flatMap { it.entries }, saving)

	companion object {
		fun create() = ConfigBuilder()
	}
}

class ConfigCategory {
	val entries = mutableListOf<ConfigEntry<*>>()

	fun addEntry(entry: ConfigEntry<*>) = apply { entries += entry }
}

class ConfigEntryBuilder private constructor() {
	fun startBooleanToggle(label: class_2561, value: Boolean) = FieldBuilder(label, value, String::toBooleanStrict)

	fun startFloatField(label: class_2561, value: Float) = FieldBuilder(label, value, String::toFloat)

	companion object {
		fun create() = ConfigEntryBuilder()
	}
}

class FieldBuilder<T : Comparable<T>>(private val label: class_2561, private val value: T, private val parse: (String) -> T) {
	private var min: T? = null
	private var max: T? = null
	private var save: (T) -> Unit = {}

	// The reset button and the tooltip are drawn only: not rebuilt.
	fun setDefaultValue(default: T) = this

	fun setTooltip(vararg tooltip: class_2561) = this

	fun setMin(min: T) = apply { this.min = min }

	fun setMax(max: T) = apply { this.max = max }

	fun setSaveConsumer(save: (T) -> Unit) = apply { this.save = save }

	fun build() = ConfigEntry(label, value, min, max, parse, save)
}

class ConfigEntry<T : Comparable<T>>(
	val label: class_2561, var value: T, private val min: T?, private val max: T?,
	private val parse: (String) -> T, private val save: (T) -> Unit
) {
	fun set(text: String) {
		value = parse(text)
	}

	fun isValid() = (min == null || value >= min) && (max == null || value <= max)

	fun save() = save(value)
}

class ClothConfigScreen(
	val parent: class_437?, val title: class_2561, val entries: List<ConfigEntry<*>>, private val saving: () -> Unit
) : class_437() {
	/** Refused, returning false, while an entry is out of its range. */
	fun save(): Boolean {
		if (!entries.all { it.isValid() }) return false
		entries.forEach { it.save() }
		saving()
		cancel()
		return true
	}

	fun cancel() = field_22787?.method_1507(parent)
}
