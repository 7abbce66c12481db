/*
 * Holds app-wide static string lists that fragments read directly; each stays null until assigned,
 * hence the null checks before use.
 */
package com.vallerex.app.scan.other;

import java.util.ArrayList;

public class MyConstants {
    public static ArrayList<String> allImageList;
    public static ArrayList<String> urlImages;
    public static ArrayList<String> urlVideos;
    public static ArrayList<String> urlSavedImages;
    public static ArrayList<String> urlSavedVideos;
}
