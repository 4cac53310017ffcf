package MelnoVio;

/**
 * The application properties, filled by ApplicationMidlet.readAppProperties.
 */
public class ConfigValue {

    public static String version;
    public static String appName;
    public static String smId;
    public static String OnOffPath;
    public static String iof;
    /**
     * These stay null, and SmIdint stays 0, until they are filled.
     */
    public static int SmIdint;
}//class
