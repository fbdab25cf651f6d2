package mezz.jei.api.gui.handlers;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.renderer.Rect2i;

/** Stand-in for JEI's IGlobalGuiHandler: screen areas JEI keeps its panels clear of, on any screen. */
public interface IGlobalGuiHandler {
    default Collection<Rect2i> getGuiExtraAreas() {
        return List.of();
    }
}
