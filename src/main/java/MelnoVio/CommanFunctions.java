/*
 * Static helpers for images and text: nearest-pixel image scaling, a percentage of a value, and
 * word-wrapping that splits text into rows fitting a pixel width.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class CommanFunctions {

    /**
     * A resized copy, each pixel taken from the nearest source pixel.
     */
    public static Image scale(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each target pixel maps back by integer division; halving a 100-wide image,
                // target x 10 reads source x 20.
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        // Passing true keeps the alpha channel of the copied pixels.
        return Image.createRGBImage(pixels, width, height, true);
    }

    public static double getPercentage(double value, double percent) {
        return value * percent / 100;
    }

    /**
     * Word-wraps the text into rows no wider than width; " # " starts a new row.
     */
    public static String[] getTextRows(String text, Font font, int width) {
        Vector rows = new Vector();
        int start = 0;
        // Using <= means an empty text still gives one empty row, since start 0 equals length 0
        // once; after the last segment start moves past the end and the loop stops.
        while (start <= text.length()) {
            int end = text.indexOf(" # ", start);
            if (end == -1) {
                end = text.length();
            }
            String row = "";
            while (start < end) {
                int space = text.indexOf(' ', start);
                if (space == -1 || space > end) {
                    space = end;
                }
                String word = text.substring(start, space);
                // A word moves to a new row only when the row already holds something, so a word
                // wider than width stands alone on one row.
                if (row.length() > 0 && font.stringWidth(row + " " + word) > width) {
                    rows.addElement(row);
                    row = word;
                } else {
                    row = row.length() == 0 ? word : row + " " + word;
                }
                // Steps past the space; at a segment end start becomes end + 1, the inner loop
                // stops, and the end + 3 below skips the whole " # " marker.
                start = space + 1;
            }
            rows.addElement(row);
            start = end + 3;
        }
        String[] result = new String[rows.size()];
        rows.copyInto(result);
        return result;
    }
}//class
