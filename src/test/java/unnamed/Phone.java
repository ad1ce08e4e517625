package unnamed;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

import standin.ApiStandIn;

/** Runs the MIDlet in-process against the API stand-in: keys, the shown screen, its pixels. */
final class Phone {
    static ApiStandIn server;

    static synchronized void start() throws Exception {
        if (server == null) {
            server = new ApiStandIn().start(0);
            use(server);
            Headless.main(new String[] { "--appclassloader", "system", "com.vega.mobitv.MobiTV" });
            waitFor(() -> App.currentScreen instanceof MainMenu && shown() == App.currentScreen);
        }
    }

    /** Points the MIDlet's HTTP at the given stand-in. */
    static void use(ApiStandIn s) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.getPort()));
    }

    static Screen shown() {
        return Platform.getInstance().getCurrent();
    }

    static Displayable displayed() {
        return GameController.getDisplay().getCurrent();
    }

    /** Presses and releases a phone button: SOFT1, SOFT2, UP, DOWN, LEFT, RIGHT, SELECT. */
    static void press(String... names) throws Exception {
        for (String name : names) {
            J2SEButton button = null;
            for (Enumeration e = DeviceFactory.getDevice().getButtons().elements(); e.hasMoreElements();) {
                J2SEButton b = (J2SEButton) e.nextElement();
                if (name.equals(b.getFunctionalName().getName())) {
                    button = b;
                }
            }
            J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
            input.buttonPressed(button, '\0');
            input.buttonReleased(button, '\0');
            idle();
        }
    }

    /** Waits until the display thread has run what is queued. */
    static void idle() throws InterruptedException {
        TaskRunner done = new TaskRunner(() -> { }, 0);
        if (App.getMidlet() != null) {
            GameController.getDisplay().callSerially(done);
        }
        for (int i = 0; i < 100 && !done.isDone() && App.getMidlet() != null; i++) {
            Thread.sleep(20);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; shown: " + shown() + ", displayed: " + displayed());
        }
        idle();
    }

    /** Waits until a screen of the type is shown, then paints it; a paint error fails the test. */
    static <T> T waitForScreen(Class<T> type) throws InterruptedException {
        waitFor(() -> type.isInstance(shown()) && displayed() == Platform.getInstance().getTextMetrics().getCanvas());
        TaskRunner paint = new TaskRunner(Platform.getInstance(), 1);
        Platform.getInstance().callSeriallyAndWait(paint);
        if (paint.getError() != null) {
            throw new AssertionError("the shown screen fails to paint", paint.getError());
        }
        return type.cast(shown());
    }

    /** Graphics of the screen's size, off the display, for painting a canvas in the test's thread. */
    static Graphics offscreen() {
        return Image.createImage(Platform.getInstance().getScreenWidth(), Platform.getInstance().getScreenHeight()).getGraphics();
    }

    /** Back to the main menu. */
    static MainMenu home() throws InterruptedException {
        App.showHome();
        return waitForScreen(MainMenu.class);
    }

    /** Takes a playing video out of full screen, then presses its Back command on the right soft key. */
    static void leaveVideo(Canvas video) throws Exception {
        press("LEFT");
        waitFor(() -> video.getHeight() < Platform.getInstance().getScreenHeight());
        press("SOFT2");
    }

    /** Opens a main-menu section: 0 favourites, 1 TV, 2 VOD, 3 account. */
    static void openSection(int section) throws Exception {
        Field selected = MainMenu.class.getDeclaredField("selected");
        selected.setAccessible(true);
        selected.setInt(home(), section);
        press("SELECT");
    }

    /** The shown display painted: ARGB pixels, row by row. */
    static int pixel(int x, int y) {
        int w = DeviceFactory.getDevice().getDeviceDisplay().getFullWidth();
        int h = DeviceFactory.getDevice().getDeviceDisplay().getFullHeight();
        J2SEMutableImage image = new J2SEMutableImage(w, h);
        MIDletBridge.getMIDletAccess().getDisplayAccess().paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** Whether two colours differ by at most 12 in each channel (JPEG art). */
    static boolean near(int a, int b) {
        for (int s = 0; s <= 16; s += 8) {
            if (Math.abs(((a >> s) & 255) - ((b >> s) & 255)) > 12) {
                return false;
            }
        }
        return true;
    }

    /** A field of the owner or its superclasses, private ones too. */
    static Object field(Object owner, String name) {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    static String text(String key) {
        return (String) com.vega.mobitv.MobiTV.locale.get(key);
    }
}
