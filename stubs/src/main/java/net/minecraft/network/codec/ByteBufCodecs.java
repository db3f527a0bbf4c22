// Stand-in for Minecraft's basic stream codecs over a netty buffer.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Float> FLOAT = new StreamCodec<>() {
        public Float decode(ByteBuf buffer) { return buffer.readFloat(); }

        public void encode(ByteBuf buffer, Float value) { buffer.writeFloat(value); }
    };
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        // No five-byte limit; the game's reader throws when a VarInt runs longer.
        public Integer decode(ByteBuf buffer) {
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                byte b = buffer.readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return value;
            }
        }

        public void encode(ByteBuf buffer, Integer value) {
            int v = value;
            while ((v & ~0x7F) != 0) {
                buffer.writeByte((v & 0x7F) | 0x80);
                v >>>= 7;
            }
            buffer.writeByte(v);
        }
    };

    private ByteBufCodecs() {}
}
