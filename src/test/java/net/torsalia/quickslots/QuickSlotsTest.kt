/*
 * Drives the mod through the stubbed client: each test sets keys, hotbar stacks and config, fires
 * the end-of-tick event a counted number of times, then checks the selected slot, the use key,
 * swings, the open screen or the config file. The mod's client setup runs once, in the companion
 * object, which also keeps the file that setup wrote after the old file was deleted. All tests
 * share one client, player, key list and config, so reset must undo whatever a test leaves behind
 * before the next one starts.
 */
package net.torsalia.quickslots

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import me.shedaniel.clothconfig2.api.ClothConfigScreen
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.minecraft.class_1799
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_437
import net.minecraft.class_746
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

class QuickSlotsTest {
	companion object {
		private val configFile = File("config/quickslots.json")
		private val client = class_310().apply { field_1724 = class_746() }

		// The bindings and the tick handler are registered once, as the loader starts the mod once.
		private val writtenAtStart = configFile.run { delete(); QuickSlotsClient.onInitializeClient(); readText() }
	}

	private val player = client.field_1724!!
	private val inventory = player.method_31548()
	private val useKey = client.field_1690.field_1904

	private fun tick(times: Int = 1) = repeat(times) { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client) }

	/**
	 * Every binding on that key is pressed, hotbar keys included, so a quick slot still bound to
	 * its hotbar key is pressed together with that hotbar key.
	 */
	private fun press(key: Int) = class_304.all.filter { it.boundKey == key }.forEach { it.timesPressed++ }

	/** Binds quick slot 3 away from the hotbar key 3, presses it and ticks once. */
	private fun activateThirdSlot() {
		KeyBindings.getKeyBinding(3)!!.boundKey = GLFW.GLFW_KEY_Z
		press(GLFW.GLFW_KEY_Z)
		tick()
	}

	@BeforeEach
	fun reset() {
		ConfigManager.config = ConfigManager.Config()
		(1..9).forEach { KeyBindings.getKeyBinding(it)!!.boundKey = GLFW.GLFW_KEY_0 + it }
		client.method_1507(null)
		inventory.field_7545 = 0
		inventory.hotbar.fill(class_1799(0))
		// These ticks run against the fresh state, and swings are zeroed only after them, so any
		// swing they cause is not counted against the next test.
		tick(3)
		player.swings = 0
	}

	@Test
	fun startWritesDefaultsClampsDelayAndLogs() {
		// The file written on a start with no config file must hold exactly the default config.
		assertEquals(ConfigManager.Config(), Gson().fromJson(writtenAtStart, ConfigManager.Config::class.java))

		configFile.writeText("""{ "delay": 5 }""")
		ConfigManager.loadConfig()
		// A delay of 5 loads as 1.0, so loading clamps an out-of-range value instead of rejecting
		// the file.
		assertEquals(1.0f, ConfigManager.config.delay)
		// An empty file and broken JSON both fall back to the full defaults.
		for (text in listOf("", "{")) {
			configFile.writeText(text)
			ConfigManager.loadConfig()
			assertEquals(ConfigManager.Config(), ConfigManager.config)
		}

		val stderr = System.err
		// Standard error is swapped for a buffer only around onInitialize and is restored before
		// the check.
		val err = ByteArrayOutputStream().also { System.setErr(PrintStream(it)) }
		QuickSlots.onInitialize()
		System.setErr(stderr)
		assertTrue("Hello Fabric world!" in err.toString())
	}

	@Test
	fun quickSlotKeyUsesTheSlotThenReturns() {
		inventory.hotbar[2] = class_1799(1)
		activateThirdSlot()
		assertEquals(2, inventory.field_7545)
		assertTrue(useKey.isPressed)

		// With the default delay, the use key is held for two more ticks and one swing is made
		// when it is released; the slot stays on 2 for one further tick and is back on 0 after the
		// next, four ticks after the press.
		tick(2)
		assertFalse(useKey.isPressed)
		assertEquals(1, player.swings)

		tick()
		assertEquals(2, inventory.field_7545)
		tick()
		assertEquals(0, inventory.field_7545)
	}

	@Test
	fun disabledDoesNothing() {
		ConfigManager.config.enabled = false
		inventory.hotbar[2] = class_1799(1)
		activateThirdSlot()
		assertEquals(0, inventory.field_7545)
		assertFalse(useKey.isPressed)
	}

	@Test
	fun emptySlotWithoutEmptyHandClickStillReturns() {
		ConfigManager.config.emptyHandClick = false
		activateThirdSlot()
		assertEquals(2, inventory.field_7545)
		assertFalse(useKey.isPressed)

		// With emptyHandClick off, an empty slot gets no click and no swing, yet the slot still
		// returns, here after two ticks instead of four.
		tick(2)
		assertEquals(0, inventory.field_7545)
		assertEquals(0, player.swings)
	}

	@Test
	fun selectingBySlotDuringTheWaitCancelsTheReturn() {
		inventory.hotbar[2] = class_1799(1)
		activateThirdSlot()
		tick(2)
		// Picking another slot by hand after the click stops the return, so slot 5 survives the
		// ticks that would have restored slot 0.
		inventory.field_7545 = 5
		tick(3)
		assertEquals(5, inventory.field_7545)
	}

	@Test
	fun quickSlotKeyOnTheHotbarKeyIsIgnored() {
		inventory.hotbar[2] = class_1799(1)
		press(GLFW.GLFW_KEY_3)
		tick()
		assertEquals(0, inventory.field_7545)
		assertFalse(useKey.isPressed)
	}

	@Test
	fun openConfigKeyOpensTheScreenOverTheOpenOne() {
		val parent = class_437()
		client.method_1507(parent)
		press(GLFW.GLFW_KEY_P)
		tick()
		// The screen opened by the key keeps the screen that was open as its parent.
		assertSame(parent, (client.field_1755 as ClothConfigScreen).parent)
	}

	@Test
	fun configScreenStartsFromTheConfigAndSavesIntoItAndTheFile() {
		ConfigManager.config.emptyHandClick = false
		val screen = ConfigScreen.create(null) as ClothConfigScreen
		// The entries are enabled, emptyHandClick and delay, in that order, and the indexes used
		// below follow that order.
		assertEquals(listOf(true, false, 0.1f), screen.entries.map { it.value })

		screen.entries[2].set("1.5")
		// 1.5 is outside the delay's range, so the whole save is refused and nothing is written
		// until the save with valid values.
		assertFalse(screen.save())
		screen.entries[0].set("false")
		screen.entries[1].set("true")
		screen.entries[2].set("0.5")
		assertTrue(screen.save())
		val saved = ConfigManager.Config(enabled = false, emptyHandClick = true, delay = 0.5f)
		assertEquals(saved, ConfigManager.config)
		assertEquals(saved, Gson().fromJson(configFile.readText(), ConfigManager.Config::class.java))
	}

	@Test
	fun modMenuBuildsTheConfigScreenOverItsParent() {
		val parent = class_437()
		val screen = ModMenuIntegration().getModConfigScreenFactory().create(parent)
		assertSame(parent, (screen as ClothConfigScreen).parent)
	}

	@Test
	fun keyBindingsOfSlotsOneToNineAndTheirKeys() {
		assertEquals((1..9).map { "$it" }, (1..9).map { KeyBindings.getKey(KeyBindings.getKeyBinding(it)!!) })
		// Only slots 1 to 9 have bindings, so 0 and 10 give null.
		assertNull(KeyBindings.getKeyBinding(0))
		assertNull(KeyBindings.getKeyBinding(10))
	}
}
