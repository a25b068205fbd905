/*
 * Registers nine slot key bindings and one that opens the config screen, then runs a per-tick
 * state machine on the client's end-tick event. A slot key writes its index into
 * method_31548().field_7545, optionally starts a press through simulateRightClick, releases it two
 * ticks later, then waits delay × 20 ticks before writing back the index that was there before.
 * The fields below carry that sequence across ticks, and each phase returns early, so at most one
 * phase advances per tick.
 */
package net.torsalia.quickslots

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.class_1268
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_3675
import net.minecraft.class_746
import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
object KeyBindings {
	private val firstSlot = KeyBindingHelper.registerKeyBinding(
		class_304("key.quickslots.first", class_3675.class_307.field_1668, GLFW.GLFW_KEY_1, "category.quickslots")
	)
	private val secondSlot = KeyBindingHelper.registerKeyBinding(
		class_304("key.quickslots.second", class_3675.class_307.field_1668, GLFW.GLFW_KEY_2, "category.quickslots")
	)
	private val thirdSlot = KeyBindingHelper.registerKeyBinding(
		class_304("key.quickslots.third", class_3675.class_307.field_1668, GLFW.GLFW_KEY_3, "category.quickslots")
	)
	private val fourthSlot = KeyBindingHelper.registerKeyBinding(
		class_304("key.quickslots.fourth", class_3675.class_307.field_1668, GLFW.GLFW_KEY_4, "category.quickslots")
	)
	private val fifthSlot = KeyBindingHelper.registerKeyBinding(
		class_304("key.quickslots.fifth", class_3675.class_307.field_1668, GLFW.GLFW_KEY_5, "category.quickslots")
	)
	private val sixthSlot = KeyBindingHelper.registerKeyBinding(
		class_304("key.quickslots.sixth", class_3675.class_307.field_1668, GLFW.GLFW_KEY_6, "category.quickslots")
	)
	private val seventhSlot = KeyBindingHelper.registerKeyBinding(
		class_304("key.quickslots.seventh", class_3675.class_307.field_1668, GLFW.GLFW_KEY_7, "category.quickslots")
	)
	private val eighthSlot = KeyBindingHelper.registerKeyBinding(
		class_304("key.quickslots.eighth", class_3675.class_307.field_1668, GLFW.GLFW_KEY_8, "category.quickslots")
	)
	private val ninthSlot = KeyBindingHelper.registerKeyBinding(
		class_304("key.quickslots.ninth", class_3675.class_307.field_1668, GLFW.GLFW_KEY_9, "category.quickslots")
	)
	private val openConfig = KeyBindingHelper.registerKeyBinding(
		class_304("key.quickslots.open_config", class_3675.class_307.field_1668, GLFW.GLFW_KEY_P, "category.quickslots")
	)

	/**
	 * Index i is paired with defaultSlotKeys[i] in the tick loop, so the order must stay first to
	 * ninth.
	 */
	private val slots = listOf(
		firstSlot, secondSlot, thirdSlot, fourthSlot, fifthSlot,
		sixthSlot, seventhSlot, eighthSlot, ninthSlot
	)

	/**
	 * previousSlot and targetSlot are set together by handleSlotActivation and cleared together;
	 * the restore step only writes while both are non-null.
	 */
	private var previousSlot: Int? = null
	private var targetSlot: Int? = null
	private var isSimulatingRightClick = false
	private var ticksHeld = 0
	private var isWaitingToReturn = false
	private var ticksWaited = 0
	/**
	 * For delay 0.1 this is (0.1 × 20).toInt() = 2, so the restore runs on the second waiting
	 * tick; delay 0 gives 0, and the restore runs on the first.
	 */
	private var ticksToWait = 0
	private var playerToSwing: class_746? = null

	fun init() {
		ClientTickEvents.END_CLIENT_TICK.register { client: class_310 ->
			val player = client.field_1724 ?: return@register

			while (openConfig.method_1436()) {
				client.method_1507(ConfigScreen.create(client.field_1755))
			}

			// Release the use key after it has been held for two ticks
			if (isSimulatingRightClick) {
				ticksHeld++
				if (ticksHeld >= 2) {
					client.field_1690.field_1904.method_23481(false)
					playerToSwing?.method_6104(class_1268.field_5808)
					isSimulatingRightClick = false
					ticksHeld = 0
					playerToSwing = null

					if (previousSlot != null && targetSlot != null) {
						isWaitingToReturn = true
						ticksToWait = (ConfigManager.config.delay * 20).toInt()
						ticksWaited = 0
					}
				}
				// Returning here means no slot key is read while a press is held.
				return@register
			}

			// Switch back to the previous slot once the delay has passed, unless the player changed slots
			if (isWaitingToReturn) {
				val currentSlot = player.method_31548().field_7545

				// If field_7545 no longer equals targetSlot, it was changed from elsewhere, so the
				// wait is abandoned without restoring previousSlot.
				if (targetSlot == null || currentSlot != targetSlot) {
					isWaitingToReturn = false
					ticksWaited = 0
					ticksToWait = 0
					previousSlot = null
					targetSlot = null
					return@register
				}

				ticksWaited++

				if (ticksWaited >= ticksToWait) {
					if (previousSlot != null && targetSlot != null) {
						player.method_31548().field_7545 = previousSlot!!
					}

					isWaitingToReturn = false
					ticksWaited = 0
					ticksToWait = 0
					previousSlot = null
					targetSlot = null
				}
				return@register
			}

			val defaultSlotKeys = client.field_1690.field_1852

			for (i in slots.indices) {
				while (slots[i].method_1436()) {
					if (ConfigManager.config.enabled) {
						// A binding left on the same key code as defaultSlotKeys[i] does nothing
						// here.
						val isDefaultKey = slots[i].method_1431() == defaultSlotKeys[i].method_1431()

						if (!isDefaultKey) {
							if (isWaitingToReturn) {
								isWaitingToReturn = false
								ticksWaited = 0
								ticksToWait = 0
								previousSlot = null
								targetSlot = null
							}
							handleSlotActivation(client, player, i)
						}
					}
				}
			}
		}
	}

	fun getKey(keyBind: class_304): String {
		return class_3675.method_15981(keyBind.method_1431()).method_27445().string
	}

	/**
	 * Takes a one-based slot number: 1 maps to slots[0], and anything outside 1–9 gives null.
	 */
	fun getKeyBinding(slot: Int): class_304? {
		return if (slot in 1..9) slots[slot - 1] else null
	}

	private fun handleSlotActivation(client: class_310, player: class_746, slotIndex: Int) {
		previousSlot = player.method_31548().field_7545
		targetSlot = slotIndex

		player.method_31548().field_7545 = slotIndex

		val itemStack = player.method_31548().method_5438(slotIndex)
		// With emptyHandClick off and an empty stack, no press is started and the return wait
		// begins at once.
		if (!ConfigManager.config.emptyHandClick && itemStack.method_7960()) {
			isSimulatingRightClick = false
			ticksHeld = 0
			playerToSwing = null

			if (previousSlot != null && targetSlot != null) {
				isWaitingToReturn = true
				ticksToWait = (ConfigManager.config.delay * 20).toInt()
				ticksWaited = 0
			}
			return
		}

		simulateRightClick(client, player)
	}

	/**
	 * Only starts the press; the tick handler releases it and calls method_6104 on the stored
	 * player two ticks later.
	 */
	private fun simulateRightClick(client: class_310, player: class_746) {
		client.field_1690.field_1904.method_23481(true)
		isSimulatingRightClick = true
		ticksHeld = 0
		playerToSwing = player
	}
}
