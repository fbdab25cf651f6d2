package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Frame;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft's AbstractContainerScreen: a menu's slots drawn in a 176 x 166 panel centred
 * on the screen; a click on a slot is a PICKUP container click. The menu is the player's open one
 * while the screen is up; on close a carried stack goes back into the inventory.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private final T menu;
    private final int imageWidth = 176;
    private final int imageHeight = 166;
    private int leftPos;
    private int topPos;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T m_6262_() {
        return menu;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    public int getXSize() {
        return imageWidth;
    }

    @Override
    protected void m_7856_() {
        leftPos = (f_96543_ - imageWidth) / 2;
        topPos = (f_96544_ - imageHeight) / 2;
        // The screen sets the player's open menu itself, while in Minecraft that is set when the
        // menu is opened, not by the screen.
        if (f_96541_.f_91074_ != null) f_96541_.f_91074_.containerMenu = menu;
    }

    @Override
    public void m_6305_(PoseStack pose, int mx, int my, float partialTick) {
        f_96547_.m_92883_(pose, m_96636_().getString(), leftPos + 8, topPos + 6, 0x404040);
        for (Slot s : menu.f_38839_) f_96542_.m_115218_(s.m_7993_(), leftPos + s.f_40220_, topPos + s.y);
        super.m_6305_(pose, mx, my, partialTick);
        if (!menu.m_142621_().m_41619_()) Frame.line("carried " + menu.m_142621_().m_41786_().getString());
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (super.m_6375_(mx, my, button)) return true;
        for (Slot s : menu.f_38839_) {
            int x = leftPos + s.f_40220_;
            int y = topPos + s.y;
            if (mx >= x && mx < x + 16 && my >= y && my < y + 16) {
                f_96541_.f_91072_.m_171799_(menu.f_38840_, s.f_40219_, button, ClickType.PICKUP, f_96541_.f_91074_);
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_7861_() {
        Player player = f_96541_.f_91074_;
        if (player == null || player.containerMenu != menu) return;
        ItemStack carried = menu.m_142621_();
        Inventory inv = player.m_150109_();
        // Only empty slots take the carried stack, and one that finds none stays carried, while
        // the game first merges it into matching stacks and drops what is left.
        for (int i = 0; i < inv.m_6643_() && !carried.m_41619_(); i++) {
            if (inv.m_8020_(i).m_41619_()) {
                inv.m_6836_(i, carried);
                carried = ItemStack.f_41583_;
            }
        }
        menu.setCarried(carried);
        player.containerMenu = player.inventoryMenu;
    }
}
