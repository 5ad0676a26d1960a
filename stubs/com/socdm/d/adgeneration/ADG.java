// Stand-in for the AdGeneration SDK (com.socdm.d.adgeneration, not served by Maven Central): only the ad frame
// sizes that the kit names (app_kit/ad/view/AdGenerationAdSize.kt); sizes in dp.
package com.socdm.d.adgeneration;

public class ADG {
    public enum AdFrameSize {
        SP(320, 50), LARGE(320, 100), RECT(300, 250), TABLET(728, 90), FREE(0, 0);

        private final int width;
        private final int height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() { return width; }

        public int getHeight() { return height; }
    }
}
