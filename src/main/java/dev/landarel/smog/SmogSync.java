/*
 * Carries three values from server to client in one payload, registered in SmogSetup and handed to
 * ClientPollution.
 */
package dev.landarel.smog;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server -> client snapshot of this player's pollution. */
public record SmogSync(float value, float smog, int tier) implements CustomPacketPayload {
    public static final Type<SmogSync> TYPE = new Type<>(CreateSmog.id("pollution_sync"));

    /**
     * Fields are written and read in this order, which matches the record constructor, and tier is
     * sent as a variable-length int.
     */
    public static final StreamCodec<ByteBuf, SmogSync> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, SmogSync::value,
            ByteBufCodecs.FLOAT, SmogSync::smog,
            ByteBufCodecs.VAR_INT, SmogSync::tier,
            SmogSync::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
