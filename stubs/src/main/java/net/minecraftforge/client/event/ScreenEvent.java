package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's ScreenEvent: after a screen's init, and after it draws a frame. */
public class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class InitScreenEvent extends ScreenEvent {
        protected InitScreenEvent(Screen screen) {
            super(screen);
        }

        /** After init: the screen's listeners, to which more can be added. */
        public static class Post extends InitScreenEvent {
            private final List<GuiEventListener> listeners;
            private final Consumer<GuiEventListener> add;

            public Post(Screen screen, List<GuiEventListener> listeners, Consumer<GuiEventListener> add) {
                super(screen);
                this.listeners = listeners;
                this.add = add;
            }

            public List<GuiEventListener> getListenersList() {
                return listeners;
            }

            /**
             * Forge's Post also offers removeListener; this stub can only add.
             */
            public void addListener(GuiEventListener listener) {
                add.accept(listener);
            }
        }
    }

    public static class DrawScreenEvent extends ScreenEvent {
        protected DrawScreenEvent(Screen screen) {
            super(screen);
        }

        /** After the screen drew a frame, with the pose it drew with. */
        public static class Post extends DrawScreenEvent {
            private final PoseStack pose;

            /**
             * Forge's event also takes the mouse position and partial tick; this one carries only
             * the pose.
             */
            public Post(Screen screen, PoseStack pose) {
                super(screen);
                this.pose = pose;
            }

            public PoseStack getPoseStack() {
                return pose;
            }
        }
    }
}
