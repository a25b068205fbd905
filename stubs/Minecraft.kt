// Stand-in for Minecraft's client, under its intermediary names: only what QuickSlots calls and
// what the example host needs to play the game's part. No rendering, no item use.
package net.minecraft

import org.lwjgl.glfw.GLFW

/** Text, its string translated through the loaded language when made from a key. */
class class_2561(val string: String) {
	companion object {
		val language = mutableMapOf<String, String>()

		fun method_43471(key: String) = class_2561(language[key] ?: key)
	}
}

/** Screen; method_1507 sets the client it is open on. */
open class class_437 {
	var field_22787: class_310? = null
}

/** KeyBinding: live from its constructor on; presses are counted on it and taken one at a time. */
class class_304(val translationKey: String, type: class_3675.class_307, var boundKey: Int, category: String) {
	var timesPressed = 0
	var isPressed = false

	init {
		all += this
	}

	fun method_1436() = (timesPressed > 0).also { if (it) timesPressed-- }

	fun method_23481(pressed: Boolean) {
		isPressed = pressed
	}

	fun method_1431() = class_3675.translationKey(boundKey)

	companion object {
		val all = mutableListOf<class_304>()
	}
}

/** InputUtil: a key's translation key and display name are worked out from its GLFW code. */
object class_3675 {
	enum class class_307 { field_1668 }

	class class_306(private val translationKey: String) {
		fun method_27445() = class_2561(translationKey.substringAfterLast('.').uppercase())
	}

	// GLFW gives 0-9 and A-Z their ASCII codes.
	fun translationKey(code: Int) =
		"key.keyboard." + if (code in 48..57 || code in 65..90) code.toChar().lowercase() else "unknown"

	fun method_15981(translationKey: String) = class_306(translationKey)
}

/** MinecraftClient: the player (null off-world), the open screen and the options. */
class class_310 {
	var field_1724: class_746? = null
	var field_1755: class_437? = null
	val field_1690 = class_315()

	fun method_1507(screen: class_437?) {
		screen?.field_22787 = this
		field_1755 = screen
	}
}

/** GameOptions: the use key, on no key of the keyboard, and the hotbar keys on 1-9. */
class class_315 {
	val field_1904 = class_304("key.use", class_3675.class_307.field_1668, GLFW.GLFW_KEY_UNKNOWN, "key.categories.gameplay")
	val field_1852 = Array(9) {
		class_304("key.hotbar.${it + 1}", class_3675.class_307.field_1668, GLFW.GLFW_KEY_1 + it, "key.categories.inventory")
	}
}

/** The client's player: its inventory and the swings of its hand. */
class class_746 {
	private val inventory = class_1661()
	var swings = 0

	fun method_31548() = inventory

	fun method_6104(hand: class_1268) {
		swings++
	}
}

/** PlayerInventory: the selected slot and the nine hotbar stacks. */
class class_1661 {
	var field_7545 = 0
	val hotbar = Array(9) { class_1799(0) }

	fun method_5438(slot: Int) = hotbar[slot]
}

/** ItemStack, of which only the count is kept. */
class class_1799(val count: Int) {
	fun method_7960() = count <= 0
}

enum class class_1268 { field_5808 }
