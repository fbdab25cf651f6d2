package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's TickEvent: here the client tick, posted at its start and its end. */
public class TickEvent extends Event {
    public enum Phase {
        START, END
    }

    public final Phase phase;

    protected TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }
}
