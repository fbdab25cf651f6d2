package mezz.jei.api.registration;

import mezz.jei.api.gui.handlers.IGlobalGuiHandler;

/** Stand-in for JEI's IGuiHandlerRegistration: where plugins add their GUI handlers. */
public interface IGuiHandlerRegistration {
    void addGlobalGuiHandler(IGlobalGuiHandler handler);
}
