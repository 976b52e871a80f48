// Stand-in for Minecraft's client entry point: loads the mod as NeoForge would, then plays typed commands a line at a time.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;

public class Main {
    static {
        // The event bus logs through log4j-api; without log4j-core it would complain on start.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("java.awt.headless", "true");
    }

    private final Minecraft minecraft = new Minecraft();
    private final IEventBus modBus = BusBuilder.builder().build();
    private int mouseX;
    private int mouseY;
    private GuiGraphics lastFrame;

    public static void main(String[] args) throws IOException {
        Main main = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                main.run(line.trim());
            }
        }
    }

    /** Creates the client, then loads the mod found through META-INF/neoforge.mods.toml. */
    public static Main start() {
        Main main = new Main();
        try {
            main.loadMod();
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("could not load the mod", e);
        }
        main.frame();
        return main;
    }

    public GuiGraphics lastFrame() {
        return lastFrame;
    }

    private void loadMod() throws IOException, ReflectiveOperationException, URISyntaxException {
        ClassLoader loader = Main.class.getClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        if (toml == null) {
            throw new IllegalStateException("no META-INF/neoforge.mods.toml on the class path");
        }
        String tomlText;
        try (InputStream in = toml.openStream()) {
            tomlText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(tomlText);
        if (!modId.find()) {
            throw new IllegalStateException("neoforge.mods.toml names no modId");
        }
        Language.load(modId.group(1));

        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                type.getConstructor(IEventBus.class).newInstance(modBus);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        Registries.ALL.forEach(key -> modBus.post(new RegisterEvent(key)));
        modBus.post(new RegisterKeyMappingsEvent(minecraft.options.keyMappings));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLClientSetupEvent());
        printLoaded(modId.group(1));
    }

    private void printLoaded(String modId) {
        System.out.println("loaded mod " + modId);
        Registry.get(Registries.ITEM).entries().forEach((id, item) -> System.out.println("item " + id + ", stacks to " + item.getDefaultMaxStackSize()));
        Registry.get(Registries.SOUND_EVENT).entries().keySet().forEach(id -> System.out.println("sound event " + id));
        Registry.get(Registries.CREATIVE_MODE_TAB).entries().forEach((id, tab) -> System.out.println("creative tab " + id + " \""
                + tab.getDisplayName().getString() + "\", icon " + itemId(tab.getIconItem()) + ": "
                + tab.buildContents().stream().map(this::itemId).collect(Collectors.joining(", "))));
        for (KeyMapping mapping : minecraft.options.keyMappings) {
            System.out.println("key " + keyName(mapping.getKeyCode()) + " = \"" + Component.translatable(mapping.getName()).getString()
                    + "\" under \"" + Component.translatable(mapping.getCategory()).getString() + "\"");
        }
        PayloadRegistrar.TO_SERVER.forEach((id, registration) -> System.out.println("payload " + id + " to server, version " + registration.version()));
    }

    /** Runs one typed command and prints what the player would see or hear. */
    public void run(String line) {
        System.out.println("> " + line);
        String[] args = line.split("\\s+");
        switch (args[0]) {
            case "give" -> {
                Item item = Registry.get(Registries.ITEM).get(ResourceLocation.parse(args[1]));
                if (item == null) {
                    System.out.println("no such item: " + args[1]);
                } else if (!minecraft.player.getInventory().add(new ItemStack(item, args.length > 2 ? Integer.parseInt(args[2]) : 1))) {
                    System.out.println("inventory full");
                }
            }
            case "select" -> minecraft.player.getInventory().selected = Integer.parseInt(args[1]);
            case "key" -> key(args[1]);
            case "mouse" -> {
                mouseX = Integer.parseInt(args[1]);
                mouseY = Integer.parseInt(args[2]);
                frame();
            }
            case "click" -> click("left".equals(args[1]) ? 0 : 1);
            case "drag" -> drag(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
            case "hold" -> minecraft.options.keyUse.setDown(true);
            case "release" -> minecraft.options.keyUse.setDown(false);
            case "tick" -> {
                for (int i = args.length > 1 ? Integer.parseInt(args[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "spawn" -> {
                LivingEntity target = new LivingEntity(minecraft.serverLevel, UUID.randomUUID());
                target.setPos(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
                minecraft.serverLevel.addFreshEntity(target);
            }
            case "wall" -> minecraft.serverLevel.setSolid(BlockPos.containing(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])));
            case "look" -> {
                float yaw = Float.parseFloat(args[1]);
                minecraft.player.setYRot(yaw);
                minecraft.player.yHeadRot = yaw;
                minecraft.player.yBodyRot = yaw;
                minecraft.player.setXRot(Float.parseFloat(args[2]));
            }
            case "gamemode" -> {
                minecraft.player.getAbilities().instabuild = "creative".equals(args[1]);
                minecraft.serverPlayer.getAbilities().instabuild = "creative".equals(args[1]);
            }
            case "time" -> {
                minecraft.level.setDayTime(Long.parseLong(args[1]));
                minecraft.serverLevel.setDayTime(Long.parseLong(args[1]));
            }
            case "status" -> status();
            case "screenshot" -> {
                try {
                    ImageIO.write(lastFrame.image, "png", new File(args[1]));
                    System.out.println("wrote " + args[1]);
                } catch (IOException e) {
                    System.out.println("could not write " + args[1] + ": " + e.getMessage());
                }
            }
            default -> System.out.println("unknown command: " + args[0]);
        }
    }

    /** The open screen takes the key, else the vanilla mappings do; then the key event goes to listeners. */
    private void key(String name) {
        // Press and release are posted back to back, and shift holds only for this call; in
        // Minecraft each event arrives when the key actually moves.
        boolean shift = name.startsWith("shift+");
        int code = keyCode(shift ? name.substring("shift+".length()) : name);
        minecraft.getWindow().shiftDown = shift;
        if (minecraft.screen != null) {
            minecraft.screen.keyPressed(code, 0, shift ? GLFW.GLFW_MOD_SHIFT : 0);
        } else if (minecraft.options.keyInventory.matches(code, 0)) {
            minecraft.setScreen(new InventoryScreen(minecraft.player));
        } else if (minecraft.options.keyDrop.matches(code, 0)) {
            ItemStack held = minecraft.player.getItemInHand(InteractionHand.MAIN_HAND);
            if (!held.isEmpty()) {
                minecraft.player.drop(held.split(1), false);
            }
        } else if (minecraft.options.keyTogglePerspective.matches(code, 0)) {
            minecraft.options.setCameraType(minecraft.options.getCameraType().cycle());
        }
        NeoForge.EVENT_BUS.post(new InputEvent.Key(code, 0, GLFW.GLFW_PRESS));
        NeoForge.EVENT_BUS.post(new InputEvent.Key(code, 0, GLFW.GLFW_RELEASE));
        minecraft.getWindow().shiftDown = false;
        frame();
    }

    private static int keyCode(String name) {
        return switch (name) {
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "F5" -> GLFW.GLFW_KEY_F5;
            default -> {
                if (name.length() != 1 || !Character.isLetterOrDigit(name.charAt(0))) {
                    throw new IllegalArgumentException("unknown key: " + name);
                }
                yield Character.toUpperCase(name.charAt(0));
            }
        };
    }

    private static String keyName(int code) {
        return code == GLFW.GLFW_KEY_ESCAPE ? "ESCAPE" : code == GLFW.GLFW_KEY_F5 ? "F5" : String.valueOf((char) code);
    }

    private void click(int button) {
        if (minecraft.screen != null) {
            minecraft.screen.mouseClicked(mouseX, mouseY, button);
            if (minecraft.screen != null) {
                minecraft.screen.mouseReleased(mouseX, mouseY, button);
            }
        } else if (!NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(button)).isCanceled()) {
            if (button == 0) {
                System.out.println("swing");
            } else {
                ItemStack held = minecraft.player.getItemInHand(InteractionHand.MAIN_HAND);
                System.out.println("use: " + held.getItem().use(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND).getResult());
            }
        }
        frame();
    }

    private void drag(int dx, int dy) {
        if (minecraft.screen != null) {
            // The whole move is one mouseDragged call with the right button; Minecraft sends one
            // for each cursor movement while a button is held.
            minecraft.screen.mouseClicked(mouseX, mouseY, 1);
            minecraft.screen.mouseDragged(mouseX + dx, mouseY + dy, 1, dx, dy);
            minecraft.screen.mouseReleased(mouseX + dx, mouseY + dy, 1);
        }
        frame();
    }

    /** One game tick: the client player, then the integrated server, which follows the client's position and view. */
    private void tick() {
        // Runs even while a pausing screen is open, and the integrated server ticks here on the
        // client's thread right after the client player, copying its position and view. Minecraft
        // pauses singleplayer ticks under a pause screen, runs its server on a separate thread and
        // learns movement from packets.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(minecraft.player));
        minecraft.serverPlayer.setPos(minecraft.player.getX(), minecraft.player.getY(), minecraft.player.getZ());
        minecraft.serverPlayer.setYRot(minecraft.player.getYRot());
        minecraft.serverPlayer.setXRot(minecraft.player.getXRot());
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(minecraft.serverPlayer));
        minecraft.serverLevel.runQueued();
        minecraft.player.getCooldowns().tick();
        minecraft.timer.tick();
        frame();
    }

    /** One rendered frame: camera angles, the hand, the HUD, then the open screen. */
    private void frame() {
        minecraft.timer.startFrame();
        int width = minecraft.getWindow().getGuiScaledWidth();
        int height = minecraft.getWindow().getGuiScaledHeight();
        GuiGraphics graphics = new GuiGraphics(width, height);
        ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(minecraft.player.getYRot(), minecraft.player.getXRot()));
        minecraft.camera.setRotation(angles.getYaw(), angles.getPitch());
        // One RenderHandEvent is posted per frame here and drawn as a fixed rectangle; NeoForge
        // posts one for each hand.
        if (minecraft.options.getCameraType().isFirstPerson() && !NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled()) {
            graphics.fill(width - 80, height - 60, width - 40, height, 0xFFC69C6D);
        }
        if (!NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics)).isCanceled()) {
            graphics.drawString(minecraft.font, "vanilla HUD", 2, height - 10, 0xFFFFFFFF);
        }
        if (minecraft.screen != null) {
            minecraft.screen.render(graphics, mouseX, mouseY, 0.0f);
        }
        lastFrame = graphics;
    }

    private void status() {
        ItemStack held = minecraft.player.getItemInHand(InteractionHand.MAIN_HAND);
        System.out.println("held: " + describe(held));
        tooltip(held).forEach(line -> System.out.println("  tooltip: " + line.getString()
                + (line.getFormatting() == null ? "" : " (" + line.getFormatting().name().toLowerCase() + ")")));
        System.out.println("inventory:");
        List<ItemStack> items = minecraft.player.getInventory().items;
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).isEmpty()) {
                System.out.println("  slot " + slot + ": " + describe(items.get(slot)));
            }
        }
        if (!minecraft.player.inventoryMenu.getCarried().isEmpty()) {
            System.out.println("carried: " + describe(minecraft.player.inventoryMenu.getCarried()));
        }
        for (Entity entity : minecraft.serverLevel.getEntities()) {
            if (entity instanceof LivingEntity target) {
                System.out.printf("target at %.1f %.1f %.1f: health %.1f/%.1f%n", target.getX(), target.getY(), target.getZ(), target.getHealth(), target.getMaxHealth());
            }
        }
        System.out.printf("player pitch %.1f yaw %.1f, camera pitch %.1f yaw %.1f, %s%n", minecraft.player.getXRot(), minecraft.player.getYRot(),
                minecraft.camera.getXRot(), minecraft.camera.getYRot(), minecraft.options.getCameraType().name().toLowerCase());
        System.out.println("screen: " + (minecraft.screen == null ? "none" : minecraft.screen.getClass().getSimpleName()));
        System.out.println("frame text: " + lastFrame.texts.stream().map(GuiGraphics.Text::text).collect(Collectors.joining(" | ")));
    }

    private String describe(ItemStack stack) {
        if (stack.isEmpty()) {
            return "nothing";
        }
        String lines = tooltip(stack).stream().map(Component::getString).collect(Collectors.joining("; "));
        return itemId(stack) + " x" + stack.getCount() + (lines.isEmpty() ? "" : " [" + lines + "]");
    }

    private static List<Component> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        if (!stack.isEmpty()) {
            stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        }
        return lines;
    }

    private String itemId(ItemStack stack) {
        return String.valueOf(Registry.get(Registries.ITEM).getKey(stack.getItem()));
    }
}
