// Stand-in for Fabric API's KeyBindingHelper. A binding of the stand-in game takes presses from
// its constructor on, so registering hands it back.
package net.fabricmc.fabric.api.client.keybinding.v1

import net.minecraft.class_304

object KeyBindingHelper {
	fun registerKeyBinding(binding: class_304) = binding
}
