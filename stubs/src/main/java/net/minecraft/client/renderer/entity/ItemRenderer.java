package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.main.Frame;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's ItemRenderer: an item icon is recorded in the frame with its name. */
public class ItemRenderer {

    public void m_115218_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        PoseStack mv = RenderSystem.m_157191_();
        String count = stack.m_41613_() > 1 ? " x" + stack.m_41613_() : "";
        Frame.draw("icon", mv.screenX(x), mv.screenY(y), stack.m_41786_().getString() + count);
    }
}
