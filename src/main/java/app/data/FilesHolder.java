/*
 * Five static lists, for images, videos and sent items, with separate business fields for images
 * and videos; whatever reference was last assigned is what every reader sees.
 */
package app.data;

import java.util.ArrayList;

/**
 * The lists that the status tabs last scanned, kept for the process; null until a scan stores one.
 */
public final class FilesHolder {
    public static ArrayList<Object> images;
    public static ArrayList<Object> images_business;
    public static ArrayList<Object> videos;
    public static ArrayList<Object> videos_business;
    public static ArrayList<Object> sent;

    private FilesHolder() {
    }
}
