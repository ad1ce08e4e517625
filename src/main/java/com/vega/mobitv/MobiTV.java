/*
 * Starts the application once: the first startApp reads the UI strings from /locale.txt into the
 * shared locale table, creates the shared Resources and hands the MIDlet to App.start, which shows
 * the main menu. Other classes read these two static fields after that, so both are set before
 * App.start runs. getVersionURL separately asks the server about a newer version and reads the
 * "url" field of its reply.
 */
package com.vega.mobitv;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import unnamed.App;
import unnamed.AppException;
import unnamed.ContentLoader;
import unnamed.JsonObject;
import unnamed.Resources;

/** The MIDlet: UI strings, images and fonts, and the main menu on start. */
public final class MobiTV extends MIDlet {
    private static final String VERSION = "1.0";

    /** UI strings by key, from /locale.txt (key=value lines, UTF-8). */
    public static Hashtable locale;
    public static Resources res;

    protected void startApp() {
        // res doubles as the started flag: startApp can be called again after pauseApp, and this
        // check keeps the locale, the resources and the main menu from being built a second time.
        if (res == null) {
            locale = readLocale();
            res = new Resources();
            App.start(this);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    private static Hashtable readLocale() {
        Hashtable table = new Hashtable();
        try {
            InputStreamReader in = new InputStreamReader(MobiTV.class.getResourceAsStream("/locale.txt"), "UTF-8");
            StringBuffer line = new StringBuffer();
            // The loop runs one more time at end of stream while the buffer still holds text, so a
            // last key=value line without a trailing newline is kept.
            for (int c = in.read(); c != -1 || line.length() > 0; c = in.read()) {
                if (c == '\n' || c == -1) {
                    String s = line.toString();
                    int eq = s.indexOf('=');
                    // eq > 0 drops lines with no '=' and lines that start with '='; only the key
                    // is trimmed, so "title = A|B" stores key "title" with value " A" newline "B".
                    if (eq > 0) {
                        table.put(s.substring(0, eq).trim(), s.substring(eq + 1).replace('|', '\n'));
                    }
                    line.setLength(0);
                    if (c == -1) {
                        break;
                    }
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            in.close();
        } catch (IOException e) {
            // Startup cannot go on without the strings, so a read failure stops it here.
            throw new IllegalStateException("no /locale.txt");
        }
        return table;
    }

    /** The download URL of a newer version as the server reports it: "null" when there is none. */
    public static String getVersionURL() {
        String json = ContentLoader.loadSite("http://api.example/api/getVersion?version=" + VERSION);
        try {
            // A null reply, or an AppException while parsing or reading "url", gives null.
            return json == null ? null : new JsonObject(json).getString("url");
        } catch (AppException e) {
            return null;
        }
    }
}
