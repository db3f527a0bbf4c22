// Stand-in for Minecraft's client: one level and player, the client tick, a Java2D frame of fog and GUI layers, tooltips and block entity renderers.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class Minecraft {
    public static final float RENDER_DISTANCE = 192;
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();
    public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRendererProviders = new LinkedHashMap<>();
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new LinkedHashMap<>();
    private final Camera camera = new Camera();
    public float fogNear;
    public float fogFar;
    public float fogRed;
    public float fogGreen;
    public float fogBlue;
    public GuiGraphics gui;

    private Minecraft() { guiLayers.put(VanillaGuiLayers.HOTBAR, this::renderHotbar); }

    public static Minecraft getInstance() { return INSTANCE; }

    /**
     * Always false; the game reports true while a single-player world is paused.
     */
    public boolean isPaused() { return false; }

    public void start() {
        level = new ClientLevel();
        player = new LocalPlayer(level);
        level.addFreshEntity(player);
        options.hideGui = false;
        gui = null;
        createBlockEntityRenderers();
    }

    /**
     * Runs queued payload work, then posts only ClientTickEvent.Post; the game also posts Pre and
     * ticks the level and player.
     */
    public void tick() {
        List<Runnable> work = new ArrayList<>(PacketDistributor.CLIENT_WORK);
        PacketDistributor.CLIENT_WORK.clear();
        work.forEach(Runnable::run);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public BufferedImage frame(int width, int height) {
        ViewportEvent.RenderFog fog = NeoForge.EVENT_BUS.post(new ViewportEvent.RenderFog(camera, RENDER_DISTANCE,
                RENDER_DISTANCE - Mth.clamp(RENDER_DISTANCE / 10, 4, 64)));
        // As in NeoForge, changed plane distances only take effect when the event is cancelled.
        fogFar = fog.isCanceled() ? fog.getFarPlaneDistance() : RENDER_DISTANCE;
        fogNear = fog.isCanceled() ? fog.getNearPlaneDistance() : RENDER_DISTANCE - Mth.clamp(RENDER_DISTANCE / 10, 4, 64);
        ViewportEvent.ComputeFogColor color = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(camera, 0.75F, 0.85F, 1.0F));
        fogRed = color.getRed();
        fogGreen = color.getGreen();
        fogBlue = color.getBlue();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        gui = new GuiGraphics(image);
        gui.fill(0, 0, width, height, 0xFF000000 | channel(fogRed) << 16 | channel(fogGreen) << 8 | channel(fogBlue));
        for (LayeredDraw.Layer layer : new ArrayList<>(guiLayers.values())) layer.render(gui, DeltaTracker.ONE);
        return image;
    }

    private static int channel(float value) { return Math.round(Mth.clamp(value, 0, 1) * 255); }

    /**
     * Draws two flat rectangles where the game draws the hotbar and selected-slot sprites.
     */
    private void renderHotbar(GuiGraphics graphics, DeltaTracker delta) {
        if (options.hideGui) return;
        int x = graphics.guiWidth() / 2 - 91;
        graphics.fill(x, graphics.guiHeight() - 22, x + 182, graphics.guiHeight(), 0xC0404040);
        graphics.fill(x + 1, graphics.guiHeight() - 21, x + 21, graphics.guiHeight() - 1, 0x60FFFFFF);
    }

    /**
     * Builds only a name line from the description key before ItemTooltipEvent handlers add
     * theirs; the game's tooltip holds more lines and honours custom names.
     */
    public List<Component> tooltip(ItemStack stack) {
        ResourceLocation id = stack.getItem() instanceof BlockItem block ? BuiltInRegistries.BLOCK.getKey(block.getBlock()) : BuiltInRegistries.ITEM.getKey(stack.getItem());
        String kind = stack.getItem() instanceof BlockItem ? "block." : "item.";
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable(kind + id.getNamespace() + "." + id.getPath().replace('/', '.')));
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, lines));
        return lines;
    }

    public void disconnect() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        level = null;
        player = null;
    }

    public void createBlockEntityRenderers() {
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context();
        blockEntityRendererProviders.forEach((type, provider) -> blockEntityRenderers.computeIfAbsent(type, t -> provider.create(context)));
    }
}
