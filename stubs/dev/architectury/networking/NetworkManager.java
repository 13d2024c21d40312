// Stand-in for the host (Architectury), not the real class: one process plays the client and the
// integrated server, so a packet goes straight to the other side's receiver.
package dev.architectury.networking;

import dev.architectury.utils.Env;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {

    public enum Side {
        S2C, C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver {
        void receive(FriendlyByteBuf buf, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable task);

        Env getEnvironment();
    }

    private static final Map<ResourceLocation, NetworkReceiver> S2C = new HashMap<>();
    private static final Map<ResourceLocation, NetworkReceiver> C2S = new HashMap<>();

    public static void registerReceiver(Side side, ResourceLocation id, NetworkReceiver receiver) {
        (side == Side.S2C ? S2C : C2S).put(id, receiver);
    }

    /** Only the local player has a client in this process; packets to other players go nowhere. */
    public static void sendToPlayer(ServerPlayer player, ResourceLocation id, FriendlyByteBuf buf) {
        Minecraft mc = Minecraft.m_91087_();
        NetworkReceiver receiver = S2C.get(id);
        if (receiver != null && mc.f_91074_ != null
                && mc.f_91074_.m_36316_().getName().equals(player.m_36316_().getName())) {
            receiver.receive(buf, context(mc.f_91074_, mc::execute, Env.CLIENT));
        }
    }

    /**
     * Unlike Architectury, which sends the packet over the connection, this stub calls the server
     * receiver at once, on the calling thread, with the same buffer object.
     */
    public static void sendToServer(ResourceLocation id, FriendlyByteBuf buf) {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer player = mc.singleplayerServer.m_6846_().m_11255_(mc.f_91074_.m_36316_().getName());
        NetworkReceiver receiver = C2S.get(id);
        if (receiver != null && player != null) {
            receiver.receive(buf, context(player, player.f_8924_::execute, Env.SERVER));
        }
    }

    private static PacketContext context(Player player, Executor thread, Env env) {
        return new PacketContext() {
            @Override
            public Player getPlayer() {
                return player;
            }

            @Override
            public void queue(Runnable task) {
                thread.execute(task);
            }

            @Override
            public Env getEnvironment() {
                return env;
            }
        };
    }

    private NetworkManager() {
    }
}
