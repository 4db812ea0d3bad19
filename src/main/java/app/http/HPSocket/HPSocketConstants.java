package app.http.HPSocket;

/**
 * Index values follow HP-Socket's URL field enumeration; changing one reads another URL part.
 */
public class HPSocketConstants {
    // HP-Socket's URL fields (EnHttpUrlField) read by HttpServerDispatcher.getUrlField
    public static final int HUF_PATH = 3;
    public static final int HUF_QUERY = 4;
}
