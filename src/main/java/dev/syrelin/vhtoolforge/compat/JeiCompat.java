/*
 * Registers a JEI plugin whose one global GUI handler reports the StorageButtons areas as extra
 * GUI areas.
 */
package dev.syrelin.vhtoolforge.compat;

import dev.syrelin.vhtoolforge.client.StorageButtons;

import java.util.Collection;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGlobalGuiHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;

/**
 * Tells JEI which screen areas the storage buttons take, so its panels keep clear of them.
 */
@JeiPlugin
public final class JeiCompat implements IModPlugin {

	@Override
	public ResourceLocation getPluginUid() {
		// Fixed id under the vhtoolforge namespace that JEI uses to identify this plugin.
		return new ResourceLocation("vhtoolforge", "storage_buttons");
	}

	@Override
	public void registerGuiHandlers(IGuiHandlerRegistration registration) {
		registration.addGlobalGuiHandler(new IGlobalGuiHandler() {
			@Override
			public Collection<Rect2i> getGuiExtraAreas() {
				// Queried on demand, so the areas follow the screen held in f_91080_ at each call,
				// not a snapshot taken at registration.
				return StorageButtons.areas(Minecraft.m_91087_().f_91080_);
			}
		});
	}
}
