/*
 * Reads and writes length-prefixed UTF-8 strings and variable-length integers on a Netty ByteBuf,
 * with string lengths stored as VarInts in seven-bit groups.
 */
package com.chaos.ranks.net;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

final class WireBuffer {
    private final ByteBuf buffer;

    WireBuffer(ByteBuf buffer) { this.buffer = buffer; }

    String readUtf(int maxLength) {
        int length = readVarInt();
        // maxLength counts characters, and each UTF-16 char becomes at most 3 UTF-8 bytes, so the
        // byte length is checked against that bound and the readable bytes before anything is
        // read.
        if (length < 0 || length > maxLength * 3 || length > buffer.readableBytes()) {
            throw new IllegalArgumentException("Invalid UTF-8 length");
        }
        var text = buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
        // Decoding can yield fewer chars than bytes, so the character limit is checked again on
        // the result.
        if (text.length() > maxLength) throw new IllegalArgumentException("String too long");
        return text;
    }

    void writeUtf(String text, int maxLength) {
        if (text.length() > maxLength) throw new IllegalArgumentException("String too long");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) throw new IllegalArgumentException("UTF-8 too long");
        writeVarInt(bytes.length); buffer.writeBytes(bytes);
    }

    /**
     * Low seven bits come first and a set high bit means another byte follows: bytes 0xAC 0x02
     * give 44 + (2 << 7) = 300.
     */
    int readVarInt() {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            int b = buffer.readUnsignedByte();
            value |= (b & 0x7F) << (i * 7);
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("VarInt too long");
    }

    long readVarLong() {
        long value = 0;
        for (int i = 0; i < 10; i++) {
            int b = buffer.readUnsignedByte();
            value |= (long) (b & 0x7F) << (i * 7);
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("VarLong too long");
    }

    void writeVarInt(int value) {
        do {
            // The unsigned shift makes a negative value take the full five bytes instead of
            // looping forever.
            int b = value & 0x7F; value >>>= 7;
            buffer.writeByte(value == 0 ? b : b | 0x80);
        } while (value != 0);
    }

    void writeVarLong(long value) {
        do {
            int b = (int) value & 0x7F; value >>>= 7;
            buffer.writeByte(value == 0 ? b : b | 0x80);
        } while (value != 0);
    }
}
