/*
 * Maps a width and height to a SizeType, and back again. The constructor compares the pair against
 * eight fixed sizes and falls back to FREE_SIZE. fromSizeType parses the numbers out of the enum
 * constant's name, so it relies on the W<width>_H<height> naming pattern. fromIndex turns an
 * integer code into a SizeType and then goes through fromSizeType. A caller can therefore pass any
 * width and height, but only the eight fixed sizes can be built from a type or an index.
 */
package com.elvovia.ad.internal.ad;

import org.json.JSONException;

public final class AdSize {
    public final int width;
    public final int height;
    public final SizeType sizeType;

    public AdSize(int _width, int _height) {
        width = _width;
        height = _height;
        // Only an exact match selects a fixed type; for example, 320x181 falls through to
        // FREE_SIZE.
        if (width == 320 && height == 180) {
            sizeType = SizeType.W320_H180;
        } else if (width == 640 && height == 360) {
            sizeType = SizeType.W640_H360;
        } else if (width == 300 && height == 250) {
            sizeType = SizeType.W300_H250;
        } else if (width == 600 && height == 500) {
            sizeType = SizeType.W600_H500;
        } else if (width == 180 && height == 320) {
            sizeType = SizeType.W180_H320;
        } else if (width == 360 && height == 640) {
            sizeType = SizeType.W360_H640;
        } else if (width == 250 && height == 300) {
            sizeType = SizeType.W250_H300;
        } else if (width == 500 && height == 600) {
            sizeType = SizeType.W500_H600;
        } else {
            sizeType = SizeType.FREE_SIZE;
        }
    }

    public static AdSize fromSizeType(SizeType _size) {
        // FREE_SIZE carries no numbers in its name, so it is rejected before any parsing.
        if (_size == SizeType.FREE_SIZE) {
            throw new IllegalArgumentException("Require non-FREE_SIZE");
        }
        try {
            // For W320_H180, splitting on "_" gives "W320" and "H180", and dropping the first
            // character of each gives 320 and 180.
            int w = Integer.parseInt(_size.toString().split("_")[0].substring(1));
            int h = Integer.parseInt(_size.toString().split("_")[1].substring(1));
            return new AdSize(w, h);
        } catch (Throwable t) {
            throw new IllegalArgumentException("Unexpected SizeType");
        }
    }

    public static AdSize fromIndex(int _sizeIndex) throws JSONException {
        SizeType sizeType;
        // Indices 1 to 8 match the SizeType codes; 9, which is FREE_SIZE, and every other value
        // fall to default.
        switch (_sizeIndex) {
            case 1:
                sizeType = SizeType.W320_H180;
                break;
            case 2:
                sizeType = SizeType.W640_H360;
                break;
            case 3:
                sizeType = SizeType.W300_H250;
                break;
            case 4:
                sizeType = SizeType.W600_H500;
                break;
            case 5:
                sizeType = SizeType.W180_H320;
                break;
            case 6:
                sizeType = SizeType.W360_H640;
                break;
            case 7:
                sizeType = SizeType.W250_H300;
                break;
            case 8:
                sizeType = SizeType.W500_H600;
                break;
            default:
                // This is thrown as a JSONException, so callers reading a size from JSON handle it
                // the same way as other malformed input.
                throw new JSONException("Unsupported size: " + _sizeIndex);
        }
        return fromSizeType(sizeType);
    }

    public boolean isLandscape() {
        // A square size counts as landscape, since equal width and height pass the >= test.
        return width >= height;
    }

    public enum SizeType {
        W320_H180(1),
        W640_H360(2),
        W300_H250(3),
        W600_H500(4),
        W180_H320(5),
        W360_H640(6),
        W250_H300(7),
        W500_H600(8),
        FREE_SIZE(9);

        public final int code;

        SizeType(int _code) {
            code = _code;
        }
    }
}
