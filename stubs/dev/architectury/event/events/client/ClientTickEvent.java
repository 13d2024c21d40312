// Stand-in for the host (Architectury), not the real class: fired by the host after each client tick.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import net.minecraft.client.Minecraft;

public interface ClientTickEvent {

    Event<Client> CLIENT_POST = new Event<>();

    @FunctionalInterface
    interface Client {
        void tick(Minecraft client);
    }
}
