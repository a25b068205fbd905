// Stand-in for Fabric API's client tick event: listeners are kept in order, and the invoker calls
// each of them.
package net.fabricmc.fabric.api.client.event.lifecycle.v1

import net.minecraft.class_310

class Event<T>(private val invokerOf: (List<T>) -> T) {
	private val listeners = mutableListOf<T>()

	fun register(listener: T) {
		listeners += listener
	}

	fun invoker() = invokerOf(listeners)
}

object ClientTickEvents {
	val END_CLIENT_TICK = Event<EndTick> { listeners -> EndTick { client -> listeners.forEach { it.onEndTick(client) } } }

	fun interface EndTick {
		fun onEndTick(client: class_310)
	}
}
