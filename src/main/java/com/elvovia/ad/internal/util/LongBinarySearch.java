/*
 * Finds in an ascending long array the last index whose value is at most key, or -1 when the array
 * is empty or key is below the first element.
 */
package com.elvovia.ad.internal.util;

/**
 * [SDK 内部用] ソート済み配列から key 以下で最大の要素のインデックスを二分探索で求めるクラス。
 */
public final class LongBinarySearch {
    public static int floorIndex(long[] a, long key) {
        int n = a.length;
        if (n == 0) {
            // 負値で例外として扱う
            return -1;
        }
        if (key < a[0]) {
            // 負値で例外として扱う
            return -1;
        }
        if (key >= a[n - 1]) {
            return n - 1;
        }

        int left = 0;
        int right = n;
        int center = n / 2;

        while (true) {
            // The loop keeps a[left] <= key < a[right]; with a = {10, 20, 30} and key 25, the
            // first center 1 matches because 20 <= 25 < 30.
            if (a[center] <= key && key < a[center + 1]) {
                return center;
            }

            if (key < a[center]) {
                right = center;
            } else {
                left = center;
            }

            center = left + (right - left) / 2;
        }
    }
}
