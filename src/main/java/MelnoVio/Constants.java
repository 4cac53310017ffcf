/*
 * Holds shared constants: key codes compared against keyPressed arguments, screen size fields that
 * start at 0, profile keys, the help and story texts, and a helper that measures text width in the
 * default font.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;

public class Constants {

    public static int CANVAS_WIDTH = 0;
    public static int CANVAS_HEIGHT = 0;
    /**
     * Negative codes are device key codes, not characters; LoadingCanvas compares key presses
     * against the soft-key pair.
     */
    public static final int UP_KEY = -1;
    public static final int DOWN_KEY = -2;
    public static final int RIGHT_KEY = -4;
    public static final int LEFT_KEY = -3;
    public static final int OK_KEY = -5;
    public static final int RIGHT_SOFT_KEY = -7;
    public static final int LEFT_SOFT_KEY = -6;
    /**
     * Digit, star and hash codes are the character values themselves, so FIVE_KEY equals 53.
     */
    public static final int ZERO_KEY = '0';
    public static final int ONE_KEY = '1';
    public static final int TWO_KEY = '2';
    public static final int THREE_KEY = '3';
    public static final int FOUR_KEY = '4';
    public static final int FIVE_KEY = '5';
    public static final int SIX_KEY = '6';
    public static final int SEVEN_KEY = '7';
    public static final int EIGHT_KEY = '8';
    public static final int NINE_KEY = '9';
    public static final int ASTERIC_KEY = '*';
    public static final int HASH_KEY = '#';
    public static final int CLEAR_KEY = -8;
    public static final String MENU = "MENU";
    public static final String PROFILE = "PROFILE";
    public static final String PROFILE_NAME = "Name";
    public static final String CONFERENCE_NUMBER = "Number";
    public static final String CONFERENCE_CODE = "Code";
    public static final String LEADER_PIN = "Pin";
    public static final String NOTES = "Notes";
    public static int selectedAdsColorCode = 0x8000;
    public static final int[] CHARACTER_POSITION_ARRAY = new int[]{0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76};
    static String defaultUrl = "http://developer.example/pp/pp.html";
    public static final String SMALL_LATTER = " 0_$()\"'/&*@.?#-,:;%=+<>[]^`{!}1abc2def3ghi4jkl5mno6pqrs7tuv8wxyz9";
    /**
     * Segments are divided by " # "; helpTextForSmall holds only the key list, and story only the
     * opening text.
     */
    public static String helpText = "You are going on Galaxy to Fight for you planet and make it a big day but few elements do not want this. Just fight for it and show them that you are a tough champ."+
                                    " # ------------------- # LEFT/Key 4 : move left # UP/Key 2 : move up # RIGHT/Key 6 : move right # DOWN/Key 8 : move down # Ok/Key 5 : To Fire";
    public static String helpTextForSmall = "LEFT/Key 4 : move left # UP/Key 2 : move up # RIGHT/Key 6 : move right # DOWN/Key 8 : move down # Ok/Key 5 : To Fire";
    public static String story = "You are going on Galaxy to Fight for you planet and make it a big day but few elements do not want this. Just fight for it and show them that you are a tough champ.";
    /**
     * Measures with Font.getDefaultFont, so the width can differ from text drawn in another font,
     * such as the small monospace font LoadingCanvas sets.
     */
    public static int getStringWidth(String text)

    {

        Font f = Font.getDefaultFont();
        return f.stringWidth(text);
    }
}
