// Example host: a stand-in for the Fabric loader and the game. It starts the mod's entrypoints from
// fabric.mod.json and plays a client with a player in the world from commands on standard input.
package example

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.terraformersmc.modmenu.api.ModMenuApi
import me.shedaniel.clothconfig2.api.ClothConfigScreen
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_746
import net.torsalia.quickslots.KeyBindings

private fun json(path: String) = JsonParser.parseReader(class_310::class.java.getResourceAsStream(path)!!.reader()).asJsonObject

private val mod = json("/fabric.mod.json")

/** Each entrypoint of that name: the object for adapter "kotlin", else a new instance. */
private fun entrypoints(name: String) = (mod["entrypoints"].asJsonObject[name]?.asJsonArray ?: JsonArray()).map {
	val entry = if (it.isJsonObject) it.asJsonObject else null
	// The value is taken only as a plain class name; Fabric Loader also accepts Class::member
	// values, on which Class.forName fails here.
	val type = Class.forName(entry?.get("value")?.asString ?: it.asString)
	if (entry?.get("adapter")?.asString == "kotlin") type.getField("INSTANCE").get(null) else type.getDeclaredConstructor().newInstance()
}

private fun keyCode(key: String) = key.uppercase().single().also { require(it in '1'..'9' || it in 'A'..'Z') { "keys are 1-9 and a-z" } }.code

private fun configScreen(client: class_310) = client.field_1755 as? ClothConfigScreen ?: error("no config screen is open")

fun main() {
	// Only en_us is loaded, whatever the language setting is, unlike Minecraft, which loads the
	// selected language over en_us.
	json("/assets/${mod["id"].asString}/lang/en_us.json").entrySet().forEach { class_2561.language[it.key] = it.value.asString }
	entrypoints("main").forEach { (it as ModInitializer).onInitialize() }
	entrypoints("client").forEach { (it as ClientModInitializer).onInitializeClient() }

	val client = class_310().apply { field_1724 = class_746() }
	val player = client.field_1724!!
	val inventory = player.method_31548()
	while (true) {
		val words = (readLine() ?: break).trim().split(Regex("\\s+"))
		try {
			when (words[0]) {
				"bind" -> class_304.all.first { it.translationKey == words[1] }.boundKey = keyCode(words[2])
				"press" -> class_304.all.filter { it.boundKey == keyCode(words[1]) }.forEach { it.timesPressed++ }
				"tick" -> repeat(words.getOrNull(1)?.toInt() ?: 1) { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client) }
				"give", "take" -> inventory.hotbar[words[1].toInt()] = class_1799(if (words[0] == "give") 1 else 0)
				"select" -> inventory.field_7545 = words[1].toInt().also { require(it in 0..8) { "slots are 0-8" } }
				"modmenu" -> entrypoints("modmenu").forEach {
					client.method_1507((it as ModMenuApi).getModConfigScreenFactory().create(client.field_1755))
				}
				"set" -> configScreen(client).entries[words[1].toInt() - 1].set(words[2])
				"save" -> if (!configScreen(client).save()) println("refused: an entry is out of its range")
				"cancel" -> configScreen(client).cancel()
				"key" -> println(KeyBindings.getKeyBinding(words[1].toInt())?.let(KeyBindings::getKey) ?: "none")
				else -> error("unknown command: ${words[0]}")
			}
		} catch (e: Exception) {
			println("error: ${e.message ?: e}")
		}
		val screen = when (val open = client.field_1755) {
			null -> "none"
			is ClothConfigScreen -> open.title.string + open.entries.joinToString(", ", " [", "]") { "${it.label.string} = ${it.value}" }
			else -> open.javaClass.simpleName
		}
		val use = if (client.field_1690.field_1904.isPressed) "held" else "up"
		println("slot ${inventory.field_7545} | use key $use | swings ${player.swings} | screen $screen")
	}
}
