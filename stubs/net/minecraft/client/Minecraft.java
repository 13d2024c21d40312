// Stand-in for the host (Minecraft), not the real class: the client, whose thread is the host's task
// queue, with a 960x540 GUI.
package net.minecraft.client;

import java.io.File;
import java.util.concurrent.Executor;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {

    private static Minecraft instance;

    /** gameDirectory */
    public final File f_91069_;
    /** player */
    public LocalPlayer f_91074_;
    /** Host: the integrated server this client plays on. */
    public MinecraftServer singleplayerServer;
    /** Host: the open screen. */
    public Screen screen;
    private final Executor thread;
    private final Thread clientThread = Thread.currentThread();
    private final PackRepository packRepository;
    private final ResourceManager resourceManager = new ResourceManager();
    private final TextureManager textureManager = new TextureManager();

    public Minecraft(File gameDirectory, Executor thread) {
        this.f_91069_ = gameDirectory;
        this.thread = thread;
        this.packRepository = new PackRepository(gameDirectory.toPath().resolve("resourcepacks"));
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen */
    public void m_91152_(Screen screen) {
        // The old screen gets no removed() call here, unlike Minecraft's setScreen.
        this.screen = screen;
        if (screen != null) {
            screen.m_6575_(this, 960, 540);
        }
    }

    /** getResourcePackRepository */
    public PackRepository m_91099_() {
        return packRepository;
    }

    /** reloadResourcePacks: the stand-in has no resources to rebuild, but is called on the client thread. */
    public void m_91391_() {
        if (Thread.currentThread() != clientThread) {
            throw new IllegalStateException("Resources reloaded off the client thread");
        }
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textureManager;
    }

    public void execute(Runnable task) {
        thread.execute(task);
    }
}
