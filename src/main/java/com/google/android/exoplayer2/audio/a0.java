/*
 * Defines four int constants computed by e0.b from four-character chunk names, and maps a format
 * tag and a bit depth to an encoding int, with 0 meaning no match.
 */
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.util.e0;

/**
 * WAV ファイルを読み込むときに使用される定数と変換処理。
 */
public final class a0 {

    // WAV ファイルの各チャンクの識別子
    public static final int a = e0.b("RIFF");

    public static final int b = e0.b("WAVE");

    public static final int c = e0.b("fmt ");

    public static final int d = e0.b("data");

    /**
     * WAV のフォーマットタグとサンプルあたりのビット数に対応するエンコーディング定数を返す。
     * 対応するものが無い場合は 0 を返す。
     */
    public static int a(int formatTag, int bitsPerSample) {
        // Tags 1 and 65534 defer to e0.c with the bit depth. Tag 3 gives 4 only at 32 bits and 0
        // otherwise. Tags 6 and 7 ignore the bit depth.
        switch (formatTag) {
            case 1:
            case 65534:
                return e0.c(bitsPerSample);
            case 3:
                return bitsPerSample == 32 ? 4 : 0;
            case 6:
                return 536870912;
            case 7:
                return 268435456;
            default:
                return 0;
        }
    }
}
