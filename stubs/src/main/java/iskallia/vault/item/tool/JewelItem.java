package iskallia.vault.item.tool;

import iskallia.vault.gear.data.VaultGearData;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Stand-in for the_vault's JewelItem: a gear item (size and modifiers) applied to tools; it does not stack. */
public class JewelItem extends Item {
    public JewelItem() {
        super(1);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        VaultGearData.read(stack).addTooltip(lines);
    }
}
