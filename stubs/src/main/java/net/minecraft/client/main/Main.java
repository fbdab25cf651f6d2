package net.minecraft.client.main;

import appeng.api.stacks.AEItemKey;
import appeng.client.gui.me.common.MEStorageScreen;
import appeng.menu.me.common.MEStorageMenu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.vertex.PoseStack;
import com.refinedmods.refinedstorage.container.GridContainerMenu;
import com.refinedmods.refinedstorage.screen.grid.GridScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGlobalGuiHandler;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ClientRegistry;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;

/**
 * The stand-in client: it does the host's part for the mod. It loads the mod like Forge (the @Mod
 * classes of the jar or folder holding META-INF/mods.toml, then client setup) and its JEI plugins
 * like JEI, gives it a world with a player and storage blocks, and plays one command a line from
 * standard input: keys, clicks and ticks go to the mod's screens and events, and {@code screen} prints
 * what a frame draws. It holds no logic of the mod. Commands are listed in the README.
 */
public final class Main {
    private static final List<String> HOSTS =
            List.of("minecraft", "forge", "the_vault", "ae2", "refinedstorage", "sophisticatedbackpacks", "jei");
    private static final String[] HOST_ITEMS = {"net.minecraft.world.item.Items", "iskallia.vault.init.ModItems",
            "net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems"};
    private static final Map<String, Block> BLOCKS = Map.of(
            "chest", new Block(new ResourceLocation("chest")),
            "ae2", new Block(new ResourceLocation("ae2", "terminal")),
            "rs", new Block(new ResourceLocation("refinedstorage", "grid")));
    private static final Map<String, Integer> KEYS = Map.of("comma", 44, "escape", 256, "enter", 257, "tab", 258,
            "backspace", 259);
    private static final long TICK_MS = 50;

    private static Main started;

    private final Minecraft mc = Minecraft.m_91087_();
    private final List<IGlobalGuiHandler> jeiHandlers = new ArrayList<>();
    private final List<String> mods = new ArrayList<>();

    // The world's storages: chests by position, and the one AE2 and one RS network.
    private final Map<BlockPos, String> kinds = new HashMap<>();
    private final Map<BlockPos, SimpleContainer> chests = new HashMap<>();
    private final Map<AEItemKey, Long> ae2 = new LinkedHashMap<>();
    private final List<ItemStack> rs = new ArrayList<>();

    /**
     * Unlike Minecraft's Main, which parses launcher options such as the game directory and then
     * opens the game window, this takes only an optional config directory as its first argument
     * (run/config when absent), prints the startup line and then plays each line of standard input
     * as a command until the input ends.
     */
    public static void main(String[] args) throws Exception {
        Main client = start(Path.of(args.length > 0 ? args[0] : "run/config"));
        System.out.print(client.started());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.print(client.run(line));
            System.out.flush();
        }
    }

    /** Starts the host once per process, with the config dir the mod reads and writes. */
    public static synchronized Main start(Path configDir) throws Exception {
        if (started == null) {
            FMLPaths.CONFIGDIR.set(configDir);
            started = new Main();
            started.load();
        }
        return started;
    }

    private void load() throws Exception {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        HOSTS.forEach(ModList.get()::add);
        for (String c : HOST_ITEMS) Class.forName(c, true, cl);
        List<Class<?>> modClasses = modClasses(cl);
        for (Class<?> c : modClasses) {
            if (c.isAnnotationPresent(Mod.class)) {
                ModList.get().add(c.getAnnotation(Mod.class).value());
                mods.add(c.getAnnotation(Mod.class).value());
                c.getDeclaredConstructor().newInstance();
            }
        }
        for (String ns : ModList.get().ids()) {
            for (URL u : Collections.list(cl.getResources("assets/" + ns + "/lang/en_us.json"))) {
                try (Reader r = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
                    I18n.load(new Gson().fromJson(r, new TypeToken<Map<String, String>>() {}.getType()));
                }
            }
        }
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(setup);
        setup.runQueuedWork();
        for (Class<?> c : modClasses) {
            if (c.isAnnotationPresent(JeiPlugin.class)) {
                ((IModPlugin) c.getDeclaredConstructor().newInstance()).registerGuiHandlers(jeiHandlers::add);
            }
        }
    }

    /** The classes of every jar or folder on the class path that holds META-INF/mods.toml. */
    private static List<Class<?>> modClasses(ClassLoader cl) throws Exception {
        List<Class<?>> out = new ArrayList<>();
        for (URL u : Collections.list(cl.getResources("META-INF/mods.toml"))) {
            Path root = "jar".equals(u.getProtocol())
                    ? FileSystems.newFileSystem(URI.create(u.toString().substring(0, u.toString().indexOf("!/"))), Map.of()).getPath("/")
                    : Path.of(u.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
                    out.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, cl));
                }
            }
        }
        return out;
    }

    public String started() {
        return "started: mods " + mods + ", key bindings " + ClientRegistry.keyBindings().size()
                + ", JEI global handlers " + jeiHandlers.size() + "\n";
    }

    /** Plays command lines and returns what they print. */
    public String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            String l = line.strip();
            if (l.isEmpty() || l.startsWith("#")) continue;
            out.append("> ").append(l).append('\n');
            try {
                out.append(command(l.split("\\s+", 2)[0], l.contains(" ") ? l.substring(l.indexOf(' ') + 1).strip() : ""));
            } catch (Exception e) {
                e.printStackTrace();
                out.append("error: ").append(e).append('\n');
            }
        }
        return out.toString();
    }

    private String command(String name, String rest) throws Exception {
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (name) {
            case "join" -> {
                boolean local = a[0].equals("local");
                mc.join(local ? new MinecraftServer(a[1]) : null, local ? null : new ServerData(a[1]));
                kinds.clear();
                chests.clear();
                ae2.clear();
                rs.clear();
                return "joined " + rest + "\n";
            }
            case "give" -> {
                ItemStack stack = item(rest.substring(rest.indexOf(' ') + 1));
                mc.f_91074_.m_150109_().m_6836_(Integer.parseInt(a[0]), stack);
                return "slot " + a[0] + ": " + describe(stack) + "\n";
            }
            case "place" -> {
                BlockPos pos = pos(a);
                if (!BLOCKS.containsKey(a[3])) return "error: unknown block " + a[3] + "\n";
                mc.f_91073_.setBlock(pos, new BlockState(BLOCKS.get(a[3])));
                kinds.put(pos, a[3]);
                if (a[3].equals("chest")) chests.put(pos, new SimpleContainer(27));
                return "placed " + a[3] + " at " + a[0] + " " + a[1] + " " + a[2] + "\n";
            }
            case "put" -> {
                return put(pos(a), item(rest.split("\\s+", 4)[3]));
            }
            case "use" -> {
                BlockPos pos = pos(a);
                if (!kinds.containsKey(pos)) return "nothing to use at " + rest + "\n";
                MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(mc.f_91073_, pos));
                return open(pos, kinds.get(pos), mc.f_91073_.m_8055_(pos).m_60734_().m_49954_().getString());
            }
            case "terminal" -> {
                return open(null, a[0], I18n.m_118938_(a[0].equals("ae2") ? "item.ae2.wireless_terminal"
                        : "item.refinedstorage.wireless_grid"));
            }
            case "inventory" -> {
                mc.m_91152_(new InventoryScreen(mc.f_91074_));
                return "opened inventory\n";
            }
            case "key" -> {
                return key(a[0]);
            }
            case "type" -> {
                for (char c : rest.toCharArray()) {
                    if (mc.f_91080_ != null) mc.f_91080_.m_5534_(c, 0);
                }
                return "";
            }
            case "click" -> {
                Screen s = requireScreen();
                frame(Integer.parseInt(a[0]), Integer.parseInt(a[1]), false);
                s.m_6375_(Integer.parseInt(a[0]), Integer.parseInt(a[1]), a.length > 2 && a[2].equals("right") ? 1 : 0);
                return "";
            }
            case "scroll" -> {
                Screen s = requireScreen();
                frame(Integer.parseInt(a[0]), Integer.parseInt(a[1]), false);
                s.m_6050_(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Double.parseDouble(a[2]));
                return "";
            }
            case "tick" -> {
                for (int i = 0; i < (a.length > 0 ? Integer.parseInt(a[0]) : 1); i++) tick();
                return "";
            }
            case "wait" -> {
                Thread.sleep(Long.parseLong(a[0]));
                return "";
            }
            case "screen" -> {
                return frame(a.length > 1 ? Integer.parseInt(a[0]) : -1, a.length > 1 ? Integer.parseInt(a[1]) : -1, true);
            }
            case "show" -> {
                return show(a);
            }
            default -> {
                return "error: unknown command " + name + "\n";
            }
        }
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]));
    }

    /** An item as {@code /give} takes it: an id, an optional SNBT tag, an optional count. */
    private static ItemStack item(String spec) throws Exception {
        Matcher m = Pattern.compile("([^{\\s]+)(\\{.*})?(?:\\s+(\\d+))?").matcher(spec.strip());
        if (!m.matches()) throw new IllegalArgumentException("not an item: " + spec);
        Item item = Registry.f_122827_.m_7745_(new ResourceLocation(m.group(1)));
        if (item == Items.f_41852_) throw new IllegalArgumentException("unknown item " + m.group(1));
        ItemStack stack = new ItemStack(item, m.group(3) == null ? 1 : Integer.parseInt(m.group(3)));
        if (m.group(2) != null) stack.m_41751_(TagParser.m_129359_(m.group(2)));
        return stack;
    }

    private String put(BlockPos pos, ItemStack stack) {
        String kind = kinds.get(pos);
        if (kind == null) return "error: no storage at that position\n";
        switch (kind) {
            case "chest" -> {
                SimpleContainer chest = chests.get(pos);
                StringBuilder out = new StringBuilder();
                for (int i = 0; i < chest.m_6643_() && !stack.m_41619_(); i++) {
                    if (chest.m_8020_(i).m_41619_()) {
                        ItemStack part = stack.split(stack.getMaxStackSize());
                        chest.m_6836_(i, part);
                        out.append("chest slot ").append(i).append(": ").append(describe(part)).append('\n');
                    }
                }
                return stack.m_41619_() ? out.toString() : out + "error: the chest is full\n";
            }
            case "ae2" -> ae2.merge(AEItemKey.of(stack), (long) stack.m_41613_(), Long::sum);
            default -> GridContainerMenu.insert(rs, stack);
        }
        return kind + " network: " + describe(stack) + "\n";
    }

    /** Opens a storage's screen; a null position is a wireless terminal. */
    private String open(BlockPos pos, String kind, String title) {
        Inventory inv = mc.f_91074_.m_150109_();
        TextComponent name = new TextComponent(title);
        mc.m_91152_(switch (kind) {
            case "chest" -> new ContainerScreen(new ChestMenu(chests.get(pos), inv), inv, name);
            case "ae2" -> new MEStorageScreen<>(new MEStorageMenu(inv, ae2), inv, name);
            default -> new GridScreen(new GridContainerMenu(inv, rs), inv, name);
        });
        return "opened " + title + "\n";
    }

    private String key(String name) {
        int code = KEYS.getOrDefault(name, name.length() == 1 ? (int) Character.toUpperCase(name.charAt(0)) : -1);
        if (code < 0) return "error: unknown key " + name + "\n";
        char typed = name.equals("comma") ? ',' : name.length() == 1 ? name.charAt(0) : 0;
        Screen s = mc.f_91080_;
        if (s == null) {
            for (KeyMapping k : ClientRegistry.keyBindings()) {
                if (k.m_90832_(code, 0)) k.click();
            }
            return "";
        }
        s.m_7933_(code, 0, 0);
        if (typed != 0 && mc.f_91080_ == s) s.m_5534_(typed, 0);
        return "";
    }

    private void tick() throws InterruptedException {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.f_91080_ != null) mc.f_91080_.m_96624_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        Thread.sleep(TICK_MS);
    }

    private Screen requireScreen() {
        if (mc.f_91080_ == null) throw new IllegalStateException("no screen open");
        return mc.f_91080_;
    }

    /** Draws one frame with the mouse at mx, my; printed when {@code print}, else only for its side effects. */
    private String frame(int mx, int my, boolean print) {
        Screen s = mc.f_91080_;
        if (s == null) return print ? "no screen open\n" : "";
        Frame.begin();
        PoseStack pose = new PoseStack();
        s.m_6305_(pose, mx, my, 0);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.DrawScreenEvent.Post(s, pose));
        for (IGlobalGuiHandler h : jeiHandlers) {
            for (Rect2i r : h.getGuiExtraAreas()) {
                Frame.line("jei keep-clear " + r.x() + "," + r.y() + " " + r.width() + "x" + r.height());
            }
        }
        String out = Frame.end();
        return print ? out : "";
    }

    private String show(String[] a) {
        StringBuilder out = new StringBuilder();
        switch (a[0]) {
            case "inventory" -> {
                Inventory inv = mc.f_91074_.m_150109_();
                for (int i = 0; i < inv.m_6643_(); i++) {
                    if (!inv.m_8020_(i).m_41619_()) out.append("slot ").append(i).append(": ").append(describe(inv.m_8020_(i))).append('\n');
                }
            }
            case "storage" -> {
                BlockPos pos = pos(new String[] {a[1], a[2], a[3]});
                String kind = kinds.getOrDefault(pos, "");
                if (kind.equals("chest")) {
                    SimpleContainer chest = chests.get(pos);
                    for (int i = 0; i < chest.m_6643_(); i++) {
                        if (!chest.m_8020_(i).m_41619_()) out.append("slot ").append(i).append(": ").append(describe(chest.m_8020_(i))).append('\n');
                    }
                } else if (kind.equals("ae2")) {
                    ae2.forEach((k, n) -> out.append(describe(k.toStack())).append(" stored ").append(n).append('\n'));
                } else if (kind.equals("rs")) {
                    rs.forEach(s -> out.append(describe(s)).append('\n'));
                }
            }
            case "backpack" -> {
                ItemStack bp = mc.f_91074_.m_150109_().m_8020_(Integer.parseInt(a[1]));
                if (!(bp.m_41720_() instanceof BackpackItem)) return "error: no backpack in slot " + a[1] + "\n";
                for (BinaryTag t : BackpackItem.contents(bp)) out.append(describe(ItemStack.of((CompoundBinaryTag) t))).append('\n');
            }
            case "carried" -> {
                ItemStack c = mc.f_91074_.containerMenu.m_142621_();
                if (!c.m_41619_()) out.append(describe(c)).append('\n');
            }
            default -> {
                return "error: show inventory|storage X Y Z|backpack SLOT|carried\n";
            }
        }
        return out.length() == 0 ? "(empty)\n" : out.toString();
    }

    private static String describe(ItemStack s) {
        return s.m_41786_().getString() + " x" + s.m_41613_() + (s.m_41783_() == null ? "" : " " + s.m_41783_());
    }
}
