/*
 * Reads a list of ByteBuffers as one stream: bufferIndex picks the current buffer, and that
 * buffer's own position is the read point inside it. getPosition and setPosition convert this pair
 * to and from one offset, counting every earlier buffer by its limit. Each read method goes
 * through readBytes, which moves on to the next buffer, rewound to 0, when the current one runs
 * dry. bufferIndex must hold a valid index before any read or forward move, and the shared scratch
 * arrays and indices suit one reader at a time.
 */
package com.elvovia.ad.internal.util;

import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * [SDK 内部用] 複数の {@link ByteBuffer} を連続した 1 つのデータとして読み出すためのクラス。
 * 数値はビッグエンディアンで読み出す。
 */
public final class ChunkedByteBufferReader {
    public final List<ByteBuffer> buffers = new ArrayList<ByteBuffer>();
    // 現在読み出し中のバッファのインデックス。未設定の場合は -1
    public int bufferIndex = -1;
    public int pendingIndex = 0;
    private final byte[] oneByte = new byte[1];
    private final byte[] twoBytes = new byte[2];
    private final byte[] threeBytes = new byte[3];
    private final byte[] fourBytes = new byte[4];
    private final byte[] eightBytes = new byte[8];

    public int getPosition() {
        if (bufferIndex < 0) {
            return 0;
        }

        // Example: limits 10 and 20 for buffers 0 and 1, with bufferIndex 2 at position 5, give
        // 35.
        int ret = 0;
        for (int i = 0; i < bufferIndex; i++) {
            ret += buffers.get(i).limit();
        }

        return ret + buffers.get(bufferIndex).position();
    }

    public void setPosition(int pos) {
        int delta = pos - getPosition();
        if (delta == 0) {
            return;
        }

        if (delta < 0) {
            // Moving back consumes the current position, then steps to the previous buffer
            // starting from its limit. With limits 10 and 10 and index 1 at 3 (offset 13), target
            // 5 turns delta -8 into -5 at buffer 0, which ends at 10 - 5 = 5.
            int position = buffers.get(bufferIndex).position();
            while (position < -delta) {
                delta += position;
                bufferIndex--;
                if (bufferIndex < 0) {
                    throw new BufferUnderflowException();
                }
                position = buffers.get(bufferIndex).limit();
            }
            ((Buffer) buffers.get(bufferIndex)).position(position + delta);
        } else if (delta > 0) {
            // Moving forward uses up each buffer's remaining bytes and continues from 0 in the
            // next. With limits 10 and 10 at offset 8, target 15 leaves delta 5 after 2 bytes and
            // lands at 5 in buffer 1. A target at a buffer's exact end stays on that buffer at its
            // limit. Running past the last buffer throws, leaving bufferIndex equal to the buffer
            // count.
            int position = buffers.get(bufferIndex).position();
            int size = buffers.size();
            do {
                int remaining = buffers.get(bufferIndex).limit() - position;
                if (delta <= remaining) {
                    ((Buffer) buffers.get(bufferIndex)).position(position + delta);
                    return;
                }
                delta -= remaining;
                bufferIndex++;
                position = 0;
            } while (bufferIndex < size);
            throw new BufferOverflowException();
        }
    }

    public void readBytes(byte[] bytes) {
        ByteBuffer buf = this.buffers.get(bufferIndex);
        int in = 0;
        while (true) {
            // Copies what fits from the current buffer, then moves on. If data runs out, the
            // exception comes after a partial copy, with bufferIndex past the end. An empty array
            // copies nothing.
            int left = bytes.length - in;
            int remain = buf.limit() - buf.position();

            if (left <= remain) {
                buf.get(bytes, in, left);

                break;
            }

            buf.get(bytes, in, remain);
            in += remain;

            bufferIndex++;
            if (this.buffers.size() <= bufferIndex) throw new BufferUnderflowException();
            buf = this.buffers.get(bufferIndex);
            ((Buffer) buf).position(0);
        }
    }

    public byte readByte() {
        readBytes(oneByte);
        return oneByte[0];
    }

    public short readShort() {
        readBytes(twoBytes);

        // The short cast keeps the sign: bytes FF FE give -2, and 12 34 give 4660.
        return
                (short) ((short) (twoBytes[0] & 0xFF) << 8 |
                        (short) (twoBytes[1] & 0xFF)
                );
    }

    public int readInt() {
        readBytes(fourBytes);

        // A first byte of 0x80 or more gives a negative int.
        return
                (fourBytes[0] & 0xFF) << 24 |
                        (fourBytes[1] & 0xFF) << 16 |
                        (fourBytes[2] & 0xFF) << 8 |
                        (fourBytes[3] & 0xFF)
                ;
    }

    public long readLong() {
        readBytes(eightBytes);

        // Each byte is widened to long before shifting, because an int shift of 56 or 48 would
        // wrap to a shift of 24 or 16.
        return
                (long) (eightBytes[0] & 0xFF) << 56 |
                        (long) (eightBytes[1] & 0xFF) << 48 |
                        (long) (eightBytes[2] & 0xFF) << 40 |
                        (long) (eightBytes[3] & 0xFF) << 32 |
                        (long) (eightBytes[4] & 0xFF) << 24 |
                        (long) (eightBytes[5] & 0xFF) << 16 |
                        (long) (eightBytes[6] & 0xFF) << 8 |
                        (long) (eightBytes[7] & 0xFF)
                ;
    }

    public int readInt24() {
        readBytes(threeBytes);

        // Three bytes always give a non-negative value from 0 to 16777215; FF FF FF gives
        // 16777215.
        return
                (threeBytes[0] & 0xFF) << 16 |
                        (threeBytes[1] & 0xFF) << 8 |
                        (threeBytes[2] & 0xFF)
                ;
    }
}
