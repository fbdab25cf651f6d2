/*
 * Mod entry point. Its constructor registers the client event handlers, but only when running on
 * the client distribution. LOG is the logger shared under the mod id.
 */
package dev.syrelin.vhtoolforge;

import dev.syrelin.vhtoolforge.client.ClientEvents;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The mod's entry class; everything it does runs on the client. */
@Mod("vhtoolforge")
public final class VHToolForge {

    public static final Logger LOG = LogManager.getLogger("vhtoolforge");

    public VHToolForge() {
        // On a dedicated server this check fails, so nothing is registered.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientEvents.init();
        }
    }
}
