package com.sybelio.library.papercalculaterecognition.jni;

/**
 * The local quality check of a photographed page (the app's own check, done in Java): too bright,
 * too dark or blurred pictures are refused before they are uploaded.
 */
public class ImageCheck {

    public static final int OK = 0;
    public static final int TOO_BRIGHT = 1;
    public static final int TOO_DARK = 2;
    public static final int BLURRED = 3;
    public static final int UNREADABLE = 4;

    /**
     * Checks pixels of height x width, channels bytes each (R, G, B first), every step-th pixel.
     * Too bright: mean luminance - 128 above bright; too dark: below dark; blurred: the mean
     * luminance step between neighbouring pixels below clear. Answers OK or the first fault.
     */
    public static int ChkImgQuality(byte[] pixels, int height, int width, int channels, int step,
                                    int bright, int dark, float clear) {
        if (pixels == null || height <= 0 || width <= 0 || pixels.length < height * width * channels) {
            return UNREADABLE;
        }
        step = Math.max(1, step);
        double sum = 0;
        double edges = 0;
        long count = 0;
        long pairs = 0;
        for (int y = 0; y < height; y += step) {
            int previous = -1;
            for (int x = 0; x < width; x += step) {
                int i = (y * width + x) * channels;
                int luma = (299 * (pixels[i] & 0xff) + 587 * (pixels[i + 1] & 0xff) + 114 * (pixels[i + 2] & 0xff)) / 1000;
                sum += luma;
                count++;
                if (previous >= 0) {
                    edges += Math.abs(luma - previous);
                    pairs++;
                }
                previous = luma;
            }
        }
        double mean = sum / count - 128;
        if (mean > bright) {
            return TOO_BRIGHT;
        }
        if (mean < dark) {
            return TOO_DARK;
        }
        return pairs > 0 && edges / pairs < clear ? BLURRED : OK;
    }
}
