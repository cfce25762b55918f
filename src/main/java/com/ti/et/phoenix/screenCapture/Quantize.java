package com.ti.et.phoenix.screenCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reduces the colors of an image to a palette of at most a given number of colors, by median cut:
 * the box of the image's colors is split at the median of its widest color channel until there
 * are as many boxes as colors allowed; each box gives the average of its colors, weighted by how
 * often they occur. An image with no more colors than allowed keeps its colors exactly.
 */
public final class Quantize {

    private Quantize() {
    }

    /**
     * @param pixels the RGB pixels of the image, indexed [x][y]; on return each holds the index
     *            of its color in the palette.
     * @param maxColors the largest number of colors in the palette (at least 1).
     * @return the palette, as RGB values.
     */
    public static int[] quantizeImage(int[][] pixels, int maxColors) {
        // A maxColors of 0 or less counts as 1.
        maxColors = Math.max(1, maxColors);
        Map<Integer, Integer> histogram = new HashMap<Integer, Integer>();
        for (int[] column : pixels) {
            for (int p : column) {
                // The alpha byte is masked off, so pixels that differ only in alpha count as one
                // color.
                int rgb = p & 0xFFFFFF;
                Integer count = histogram.get(rgb);
                histogram.put(rgb, count == null ? 1 : count + 1);
            }
        }
        int[] colors = new int[histogram.size()];
        int[] counts = new int[histogram.size()];
        int n = 0;
        for (Map.Entry<Integer, Integer> e : histogram.entrySet()) {
            colors[n] = e.getKey();
            counts[n] = e.getValue();
            n++;
        }

        Map<Integer, Integer> indexOf = new HashMap<Integer, Integer>();
        int[] palette;
        // Few enough colors: each color keeps its own exact palette entry, so the palette may hold
        // fewer than maxColors entries.
        if (n <= maxColors) {
            palette = colors;
            for (int i = 0; i < n; i++) {
                indexOf.put(colors[i], i);
            }
        } else {
            List<int[]> boxes = new ArrayList<int[]>();
            int[] all = new int[n];
            for (int i = 0; i < n; i++) {
                all[i] = i;
            }
            boxes.add(all);
            // Each pass splits, among all boxes, the one whose colors spread widest on a single
            // channel.
            while (boxes.size() < maxColors) {
                int best = -1;
                int bestRange = 0;
                int bestChannel = 0;
                for (int b = 0; b < boxes.size(); b++) {
                    int[] box = boxes.get(b);
                    // A box of one color cannot be split.
                    if (box.length < 2) {
                        continue;
                    }
                    for (int channel = 0; channel < 3; channel++) {
                        int min = 255, max = 0;
                        for (int i : box) {
                            int v = channel(colors[i], channel);
                            min = Math.min(min, v);
                            max = Math.max(max, v);
                        }
                        // Strictly greater, so ties keep the earlier box, and red before green
                        // before blue.
                        if (max - min > bestRange) {
                            bestRange = max - min;
                            best = b;
                            bestChannel = channel;
                        }
                    }
                }
                if (best < 0) {
                    break;
                }
                int[] box = boxes.remove(best);
                sortByChannel(box, colors, bestChannel);
                int total = 0;
                for (int i : box) {
                    total += counts[i];
                }
                // The cut falls after the first colors that hold at least half the box's pixels,
                // but never at either end, so both halves get a color. With counts 5, 1, 1, 1
                // (total 8) it falls after the first, since 5 * 2 >= 8.
                int half = 0;
                int cut = 1;
                for (int k = 0; k < box.length - 1; k++) {
                    half += counts[box[k]];
                    cut = k + 1;
                    if (half * 2 >= total) {
                        break;
                    }
                }
                int[] lower = new int[cut];
                int[] upper = new int[box.length - cut];
                System.arraycopy(box, 0, lower, 0, cut);
                System.arraycopy(box, cut, upper, 0, upper.length);
                boxes.add(lower);
                boxes.add(upper);
            }
            palette = new int[boxes.size()];
            for (int b = 0; b < boxes.size(); b++) {
                // The weighted sums are long, because 255 times a large pixel count can pass the
                // int range.
                long r = 0, g = 0, bl = 0, w = 0;
                for (int i : boxes.get(b)) {
                    r += (long) channel(colors[i], 0) * counts[i];
                    g += (long) channel(colors[i], 1) * counts[i];
                    bl += (long) channel(colors[i], 2) * counts[i];
                    w += counts[i];
                    // Every color of the box maps to the box's palette entry.
                    indexOf.put(colors[i], b);
                }
                // w is never 0, since every box holds a color that occurs at least once. With 3
                // pixels of 0x000000 and 1 of 0x0000FF the blue is 255 / 4 = 63, giving 0x00003F.
                palette[b] = (int) ((r / w) << 16 | (g / w) << 8 | (bl / w));
            }
        }

        for (int[] column : pixels) {
            for (int y = 0; y < column.length; y++) {
                // Each pixel is replaced in place by its palette index; every masked color is in
                // the map, so get never yields null.
                column[y] = indexOf.get(column[y] & 0xFFFFFF);
            }
        }
        return palette;
    }

    private static int channel(int rgb, int channel) {
        // Channel 0 is red (bits 16 to 23), 1 is green and 2 is blue.
        return (rgb >> (16 - 8 * channel)) & 0xFF;
    }

    private static void sortByChannel(int[] box, final int[] colors, final int channel) {
        Integer[] boxed = new Integer[box.length];
        for (int i = 0; i < box.length; i++) {
            boxed[i] = box[i];
        }
        // The subtraction cannot overflow, as both values are 0 to 255; the sort is stable, so
        // equal values keep their order.
        java.util.Arrays.sort(boxed, (a, b) -> channel(colors[a], channel) - channel(colors[b], channel));
        for (int i = 0; i < box.length; i++) {
            box[i] = boxed[i];
        }
    }
}
