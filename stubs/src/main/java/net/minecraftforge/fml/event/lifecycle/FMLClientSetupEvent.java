package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's FMLClientSetupEvent: client setup, with work queued for the main thread. */
public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable r) {
        work.add(r);
    }

    /** The host runs the queued work on its main thread after the event. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
    }
}
