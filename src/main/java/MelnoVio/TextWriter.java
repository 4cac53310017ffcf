package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Writes text in the system font and in its own colour, chosen by 3, 4 or 5, so it reads on the
 * light panels the callers fill just before.
 */
public class TextWriter {

    /**
     * Indexed by the colour argument. Indices 0 to 2 are black, and anything above 5 throws.
     */
    private static final int[] COLOURS = {0, 0, 0, 0x000080, 0x800000, 0x000000};
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * align 2 ends the text at x; any other value centres it on x.
     */
    public void paint(Graphics g, String text, int x, int y, int colour, int align) {
        g.setFont(font);
        g.setColor(COLOURS[colour]);
        // TOP anchors y to the top of the text.
        g.drawString(text, x, y, (align == 2 ? Graphics.RIGHT : Graphics.HCENTER) | Graphics.TOP);
    }
}//class
