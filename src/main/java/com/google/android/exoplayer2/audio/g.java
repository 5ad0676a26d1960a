/*
 * Parses AC-3 and E-AC-3 headers into formats, syncframe details, frame sizes and sample counts,
 * and finds and measures frames marked by a fixed four-byte pattern. The two Format builders and
 * the syncframe parser take their values from calls on the t and s arguments in a fixed order,
 * with earlier values deciding which later calls happen, so moving any step shifts every field
 * after it. Six static tables map header codes to block counts, sample rates, channel counts,
 * bitrates and 44.1 kHz frame sizes. One private helper sizes AC-3 frames for both the parser and
 * the byte-array size method. The ByteBuffer methods read at absolute indices and leave the
 * position unchanged.
 */
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.util.s;
import com.google.android.exoplayer2.util.t;

import java.nio.ByteBuffer;

/**
 * Utility methods for parsing AC-3 and E-AC-3 formatted audio data.
 */
public final class g {

    /**
     * Holds sample format information as presented by a syncframe header.
     */
    public static final class b_2 {
        /**
         * Fields are assigned by meaning, not by declaration order: a is the MIME type, b the
         * sample rate, c the channel count, d the frame size in bytes and e the sample count.
         */
        public final String a;
        public final int c;
        public final int b;
        public final int d;
        public final int e;

        private b_2(
                String mimeType, int streamType, int channelCount, int sampleRate,
                int frameSize, int sampleCount) {
            this.a = mimeType;
            this.c = channelCount;
            this.b = sampleRate;
            this.d = frameSize;
            this.e = sampleCount;
        }
    }

    /**
     * Block counts per frame, indexed by the two-bit audioBlocks code; at 256 samples per block
     * this gives 256 to 1536 samples.
     */
    private static final int[] a = new int[] {1, 2, 3, 6};
    /**
     * Sample rates for fscod 0 to 2; fscod 3 has no entry here.
     */
    private static final int[] b = new int[] {48000, 44100, 32000};
    /**
     * Sample rates for E-AC-3 frames whose fscod is 3, indexed by the value that follows it.
     */
    private static final int[] c = new int[] {24000, 22050, 16000};
    /**
     * Base channel count for each of the eight acmod values, before any extra channel is added.
     */
    private static final int[] d = new int[] {2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Bitrates indexed by frmsizecod / 2, used for the 48 kHz and 32 kHz frame sizes.
     */
    private static final int[] e =
            new int[] {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512,
                    576, 640};
    /**
     * Frame sizes at 44.1 kHz before doubling, indexed by frmsizecod / 2; an odd frmsizecod adds
     * one before the helper doubles the value.
     */
    private static final int[] f =
            new int[] {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975,
                    1114, 1253, 1393};

    /**
     * Returns the AC-3 format parsed from the data.
     */
    public static Format a(
            t data, String trackId, String language, DrmInitData drmInitData) {
        // The top two bits give fscod, bits 3 to 5 of the next value index the channel table, and
        // bit 2 adds one channel; 0x3C gives acmod 7, five channels, plus one for six.
        int fscod = (data.t() & 0xC0) >> 6;
        int sampleRate = b[fscod];
        int nextByte = data.t();
        int channelCount = d[(nextByte & 0x38) >> 3];
        if ((nextByte & 0x04) != 0) {
            channelCount++;
        }
        return Format.a(trackId, "audio/ac3", null, -1, -1,
                channelCount, sampleRate, null, drmInitData, 0, language);
    }

    /**
     * Returns the E-AC-3 format parsed from the data.
     */
    public static Format b(
            t data, String trackId, String language, DrmInitData drmInitData) {
        // After data.f(2), fscod is again the top two bits; here acmod sits in bits 1 to 3, and
        // bit 0 adds one channel.
        data.f(2);

        int fscod = (data.t() & 0xC0) >> 6;
        int sampleRate = b[fscod];
        int nextByte = data.t();
        int channelCount = d[(nextByte & 0x0E) >> 1];
        if ((nextByte & 0x01) != 0) {
            channelCount++;
        }
        // The following value is taken only when the four-bit field in bits 1 to 4 is non-zero,
        // and its bit 1 then adds two channels.
        int chanLocPresent = (data.t() & 0x1E) >> 1;
        if (chanLocPresent > 0 && (data.t() & 2) != 0) {
            channelCount += 2;
        }
        // Short-circuit order matters: the flag value is taken only when data.a() is positive;
        // otherwise the MIME type falls back to audio/eac3.
        String mimeType = data.a() > 0 && (data.t() & 0x01) != 0
                ? "audio/eac3-joc"
                : "audio/eac3";

        return Format.a(
                trackId,
                mimeType,
                null,
                -1,
                -1,
                channelCount,
                sampleRate,
                null,
                drmInitData,
                0,
                language);
    }

    /**
     * Returns the sync frame information parsed from the data. The reader's position is restored to
     * the frame start before the header is read.
     */
    public static b_2 a(s data) {
        // Whether data.a(5) equals 16 after data.c(40) picks the branch; the value saved from
        // data.d() is handed back through data.b so that both branches start from it.
        int frameStartPosition = data.d();
        data.c(40);
        boolean isEac3 = data.a(5) == 16;
        data.b(frameStartPosition);

        int streamType = -1;
        String mimeType;
        int frameSize;
        int sampleRate;
        int sampleCount;
        int channelCount;

        if (isEac3) {
            data.c(16);

            int streamTypeCode = data.a(2);
            if (streamTypeCode == 0) {
                streamType = 0;
            } else if (streamTypeCode == 1) {
                streamType = 1;
            } else if (streamTypeCode == 2) {
                streamType = 2;
            }
            data.c(3);

            // The value from data.a(11), plus one and then doubled, is the frame size; 383 gives
            // 768.
            frameSize = (data.a(11) + 1) * 2;

            int fscod = data.a(2);
            int audioBlocks;
            int blockCount;
            // An fscod of 3 takes its rate from the reduced table and fixes six blocks with
            // audioBlocks 3. Otherwise audioBlocks indexes the block table, so audioBlocks 1 gives
            // two blocks and 512 samples.
            if (fscod == 3) {
                sampleRate = c[data.a(2)];
                audioBlocks = 3;
                blockCount = 6;
            } else {
                audioBlocks = data.a(2);
                blockCount = a[audioBlocks];
                sampleRate = b[fscod];
            }
            sampleCount = 256 * blockCount;

            int acmod = data.a(3);
            boolean lfeon = data.e();
            // acmod 7 with lfeon set gives 5 + 1 = 6 channels.
            channelCount = d[acmod] + (lfeon ? 1 : 0);
            data.c(10);

            // From here to the MIME check, results feed only conditions. Which calls happen
            // depends on flags, acmod, lfeon, streamType and audioBlocks, so changing any
            // condition or its order changes what the final MIME check reads.
            if (data.e()) {
                data.c(8);
            }
            if (acmod == 0) {
                data.c(5);
                if (data.e()) {
                    data.c(8);
                }
            }
            if (streamType == 1 && data.e()) {
                data.c(16);
            }
            if (data.e()) {
                if (acmod > 2) {
                    data.c(2);
                }
                if ((acmod & 0x1) != 0 && acmod > 2) {
                    data.c(6);
                }
                if ((acmod & 0x4) != 0) {
                    data.c(6);
                }
                if (lfeon && data.e()) {
                    data.c(5);
                }
                if (streamType == 0) {
                    if (data.e()) {
                        data.c(6);
                    }
                    if (acmod == 0 && data.e()) {
                        data.c(6);
                    }
                    if (data.e()) {
                        data.c(6);
                    }
                    int mixdef = data.a(2);
                    if (mixdef == 1) {
                        data.c(5);
                    } else if (mixdef == 2) {
                        data.c(12);
                    } else if (mixdef == 3) {
                        // mixdeflen sets the size passed to data.c after the flag groups, 8 *
                        // (mixdeflen + 2), so a value of 1 gives 24.
                        int mixdeflen = data.a(5);
                        if (data.e()) {
                            data.c(5);
                            if (data.e()) {
                                data.c(4);
                            }
                            if (data.e()) {
                                data.c(4);
                            }
                            if (data.e()) {
                                data.c(4);
                            }
                            if (data.e()) {
                                data.c(4);
                            }
                            if (data.e()) {
                                data.c(4);
                            }
                            if (data.e()) {
                                data.c(4);
                            }
                            if (data.e()) {
                                data.c(4);
                            }
                            if (data.e()) {
                                if (data.e()) {
                                    data.c(4);
                                }
                                if (data.e()) {
                                    data.c(4);
                                }
                            }
                        }
                        if (data.e()) {
                            data.c(5);
                            if (data.e()) {
                                data.c(7);
                                if (data.e()) {
                                    data.c(8);
                                }
                            }
                        }
                        data.c(8 * (mixdeflen + 2));
                        data.b();
                    }
                    if (acmod < 2) {
                        if (data.e()) {
                            data.c(14);
                        }
                        if (acmod == 0 && data.e()) {
                            data.c(14);
                        }
                    }
                    // With audioBlocks 0, a single flag guards one call; otherwise each of the
                    // blockCount blocks has its own flag.
                    if (data.e()) {
                        if (audioBlocks == 0) {
                            data.c(5);
                        } else {
                            for (int i = 0; i < blockCount; i++) {
                                if (data.e()) {
                                    data.c(5);
                                }
                            }
                        }
                    }
                }
            }
            if (data.e()) {
                data.c(5);
                if (acmod == 2) {
                    data.c(4);
                }
                if (acmod >= 6) {
                    data.c(2);
                }
                if (data.e()) {
                    data.c(8);
                }
                if (acmod == 0 && data.e()) {
                    data.c(8);
                }
                if (fscod < 3) {
                    data.f();
                }
            }
            if (streamType == 0 && audioBlocks != 3) {
                data.f();
            }
            if (streamType == 2 && (audioBlocks == 3 || data.e())) {
                data.c(6);
            }

            // Each part is taken only while the previous ones hold: the flag, then data.a(6) equal
            // to 1, then data.a(8) equal to 1 give audio/eac3-joc.
            mimeType = data.e() && data.a(6) == 1 && data.a(8) == 1
                    ? "audio/eac3-joc"
                    : "audio/eac3";
        } else {
            data.c(32);

            int fscod = data.a(2);
            // AC-3 with fscod 3 gets a null MIME type; its sample rate becomes -1 below, and the
            // frame size helper returns -1.
            mimeType = fscod == 3 ? null : "audio/ac3";

            int frmsizecod = data.a(6);
            frameSize = a(fscod, frmsizecod);

            data.c(8);

            int acmod = data.a(3);
            // Odd acmod other than 1, acmod with bit 2 set, and acmod 2 each add a data.c(2) call
            // before lfeon is taken; acmod 7 makes two such calls.
            if ((acmod & 0x1) != 0 && acmod != 0x1) {
                data.c(2);
            }
            if ((acmod & 0x4) != 0) {
                data.c(2);
            }
            if (acmod == 0x2) {
                data.c(2);
            }

            sampleRate = fscod < b.length ? b[fscod] : -1;
            boolean lfeon = data.e();
            channelCount = d[acmod] + (lfeon ? 1 : 0);

            streamType = -1;
            sampleCount = 1536;
        }

        return new b_2(
                mimeType, streamType, channelCount, sampleRate, frameSize, sampleCount);
    }

    /**
     * Returns the sample count of an E-AC-3 sync frame. The buffer's position is not modified.
     */
    public static int b(ByteBuffer buffer) {
        int blocks;
        // fscod2 is the top two bits of the byte four past the position; otherwise bits 4 and 5
        // index the block table, so numblkscod 2 gives three blocks and 768 samples.
        int fscod2 = (buffer.get(buffer.position() + 4) & 0xC0) >> 6;
        if (fscod2 != 0x3) {
            int numblkscod = (buffer.get(buffer.position() + 4) & 0x30) >> 4;
            blocks = a[numblkscod];
        } else {
            // fscod2 が 3 の場合はブロック数 6 で固定
            blocks = 6;
        }
        return 256 * blocks;
    }

    /**
     * Returns the sample count of the frame whose header starts with the sync bytes, or 0 if the
     * sync bytes are not present.
     */
    public static int b(byte[] frame) {
        // Bytes 4 to 7 must be F8, 72, 6F and then BA or BB, since the mask clears the low bit of
        // byte 7; anything else returns 0.
        if (frame[4] != (byte) 0xF8 || frame[5] != 0x72 || frame[6] != 0x6F
                || (frame[7] & 0xFE) != 0xBA) {
            return 0;
        }
        boolean truehd = (frame[7] & 0xFF) == 0xBB;
        // BB reads the length code from byte 9 and BA from byte 8. Bits 4 to 6 give a code from 0
        // to 7, and the result is 40 shifted left by it, so code 3 gives 320.
        int mat_length_code = (frame[truehd ? 9 : 8] >> 4) & 0x7;
        int EAC3_MAT_LENGTH = 40;
        return (EAC3_MAT_LENGTH << mat_length_code);
    }

    /**
     * Returns the frame size in bytes read from the header, or -1 if the header is too short or
     * the size is invalid.
     */
    public static int a(byte[] header) {
        if (header.length < 6) {
            return -1;
        }
        // The header counts as E-AC-3 when the top five bits of header[5] equal 16, matching the
        // bit parser's check.
        boolean isEac3 = ((header[5] & 0xFF) >> 3) == 16;
        if (isEac3) {
            // The size spans eleven bits, the low three of header[2] above all of header[3], plus
            // one and doubled; 0x01 and 0x7F give 383, so 768 bytes.
            int frameSize = (header[2] & 0x07) << 8;
            frameSize |= (header[3] & 0xFF);
            return (frameSize + 1) * 2;
        } else {
            // AC-3 takes fscod from the top two bits of header[4] and frmsizecod from its low six,
            // then sizes through the shared helper.
            return a((header[4] & 0xC0) >> 6, header[4] & 0x3F);
        }
    }

    /**
     * Returns the offset of the first sync bytes from the buffer's position, or -1 if not found.
     */
    public static int a(ByteBuffer data) {
        int startOffset = data.position();
        // Scanning stops ten bytes short of the limit so that a match leaves bytes up to offset 9
        // readable, as a(ByteBuffer, int) needs.
        int endOffset = data.limit() - 10;
        for (int i = startOffset; i <= endOffset; i++) {
            // The mask clears the lowest bit of the top byte, so 0xBA and 0xBB there both match;
            // which bytes land in the top byte follows the buffer's byte order.
            int syncBytes = data.getInt(i + 4) & 0xFEFFFFFF;
            if (syncBytes == 0xBA6F72F8) {
                return i - startOffset;
            }
        }
        return -1;
    }

    /**
     * Returns the sample count of the frame starting at {@code offset}. The buffer's position is
     * not modified.
     */
    public static int a(ByteBuffer buffer, int offset) {
        // No sync check is made here; offset is taken relative to the position, as a(ByteBuffer)
        // returns it, and the length code is read as in b(byte[]).
        boolean truehd = (buffer.get(buffer.position() + offset + 7) & 0xFF) == 0xBB;
        int mat_length_code = (buffer.get(buffer.position() + offset + (truehd ? 9 : 8)) >> 4) & 0x7;
        int EAC3_MAT_LENGTH = 40;
        return (EAC3_MAT_LENGTH << mat_length_code);
    }

    private static int a(int fscod, int frmsizecod) {
        // Returns -1 for fscod outside 0 to 2, a negative frmsizecod, or frmsizecod / 2 past the
        // tables. Examples: fscod 0 with frmsizecod 8 gives 64 * 4 = 256; fscod 1 with frmsizecod
        // 9 gives (139 + 1) * 2 = 280; fscod 2 with frmsizecod 8 gives 64 * 6 = 384.
        int halfFrmsizecod = frmsizecod / 2;
        if (fscod < 0 || fscod >= b.length || frmsizecod < 0 || halfFrmsizecod >= f.length) {
            return -1;
        }
        int sampleRate = b[fscod];
        if (sampleRate == 44100) {
            return (f[halfFrmsizecod] + (frmsizecod % 2)) * 2;
        }
        int bitrate = e[halfFrmsizecod];
        if (sampleRate == 32000) {
            return bitrate * 6;
        } else {
            return bitrate * 4;
        }
    }

    /**
     * Returns the sample count of an AC-3 sync frame.
     */
    public static int a() {
        // A fixed per-frame count, the same 1536 that the AC-3 branch of the bit parser reports.
        return 1536;
    }
}
