package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

import com.vega.mobitv.MobiTV;
import com.vega.mobitv.Theme;

/** Jobs 20-27: layouts, palette images, backgrounds and styles, fonts, display thread, input, toggles, HTTP. */
public class ToolkitTest {
    /**
     * Opaque ARGB colours, as pixels read back from chunks carry full alpha.
     */
    private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /** A component of a fixed preferred size. */
    static final class Box extends LayoutItem {
        private final int w, h;

        Box(int w, int h) {
            this.w = w;
            this.h = h;
            // Zero padding makes the box's size equal to its preferred size.
            getPadding().setPadding(0, 0, 0, 0);
        }

        protected Size calcPreferredSize() {
            return new Size(w, h);
        }
    }

    /**
     * Sizes come as width, height pairs, one box each; padding is zeroed and scrolling is off so
     * positions equal layout results, and refresh runs the layout.
     */
    private static LayoutContainer container(Layout layout, int w, int h, int... sizes) {
        LayoutContainer c = new LayoutContainer();
        c.getPadding().setPadding(0, 0, 0, 0);
        c.setScrollable(false);
        c.setLayout(layout);
        for (int i = 0; i < sizes.length; i += 2) {
            c.add(new Box(sizes[i], sizes[i + 1]));
        }
        c.setWidth(w);
        c.setHeight(h);
        c.refresh();
        return c;
    }

    /**
     * Copies the chunk's ARGB pixels row by row, so pixel (x, y) is at index y * width + x.
     */
    private static int[] pixels(Chunk chunk) {
        int[] rgb = new int[chunk.getWidth() * chunk.getHeight()];
        chunk.copyPixels(rgb, 0, 0, 0, chunk.getWidth(), chunk.getHeight());
        return rgb;
    }

    @Test
    public void job20GridAndAlignedRowLayOutTheirContainers() {
        // In 100x60 a 2x2 grid gives 50x30 cells and stretches each item to its cell, so the
        // fourth sits at (50, 30) sized 50x30; the preferred size is the largest item, 30x10,
        // times two columns and two rows, giving 60x20.
        LayoutContainer grid = container(new GridArrangement(2, 2), 100, 60, 10, 10, 20, 5, 10, 10, 30, 8);
        LayoutItem last = grid.getItem(3);
        assertEquals("50,30,50,30", last.getX() + "," + last.getY() + "," + last.getWidth() + "," + last.getHeight());
        assertEquals(new Size(60, 20), new GridArrangement(2, 2).preferredSize(grid));
        // Five items in two columns need three rows of 60 / 3 = 20, so the fifth starts at y = 40.
        LayoutContainer crowded = container(new GridArrangement(2, 2), 100, 60, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        assertEquals("five items take three rows", 40, crowded.getItem(4).getY());
        try {
            new GridArrangement(0, 2);
            fail();
        } catch (IllegalArgumentException expected) {
            // rows and columns must be positive
        }

        // In width 50, 30 + 30 overflows, so the second box starts row two at x = 0; that row
        // holds 30x6 and 10x10, is 10 high, and centres the 6-high box at 10 + 2 = 12; the third
        // fits at x = 30.
        LayoutContainer row = container(new AlignedRowLayout(), 50, 40, 30, 10, 30, 6, 10, 10);
        assertEquals(0, row.getItem(0).getY());
        assertEquals("the second starts a row, centred in its height", 12, row.getItem(1).getY());
        assertEquals(0, row.getItem(1).getX());
        assertEquals(30, row.getItem(2).getX());
        // Unlimited, all three share one row: 30 + 30 + 10 = 70 wide and as tall as the tallest,
        // 10.
        assertEquals(new Size(70, 10), new AlignedRowLayout().preferredSize(row));
        LayoutContainer padded = container(new AlignedRowLayout(), 50, 40, 30, 10);
        // A left padding of 4 must place the item at x = 4, not 8.
        padded.getPadding().setPadding(0, 4, 0, 0);
        padded.refresh();
        assertEquals("the left padding counts once", 4, padded.getItem(0).getX());
    }

    /**
     * Builds a 2x2 two-colour animation of three frames: all index 0, then all index 1, then a
     * frame that rewrites only row 1 as indices 0 and 1.
     */
    private static byte[] animation() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(2);
        out.writeInt(RED);
        out.writeInt(BLUE);
        out.writeShort(2);
        out.writeShort(2);
        out.writeByte(3);
        out.writeInt(200);
        out.writeBoolean(true);
        out.write(new byte[] { 0, 0, 0, 0 });
        out.writeInt(100);
        out.writeBoolean(true);
        out.write(new byte[] { 1, 1, 1, 1 });
        out.writeInt(50);
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeShort(1);
        out.write(new byte[] { 0, 1 });
        out.writeShort(-1);
        return bytes.toByteArray();
    }

    private static int[] drawn(Chunk image) {
        // Draws onto opaque white, so any transparent pixel reads back as white.
        Chunk target = Chunk.create(image.getWidth(), image.getHeight(), 0xFFFFFF);
        target.getPainter().drawChunk(image, 0, 0);
        return pixels(target);
    }

    @Test
    public void job21PaletteImagesDrawScaleAndAnimate() throws Exception {
        // Indices 0, 1, 1, 0 map to RED, BLUE, BLUE, RED, so pixel 1 is BLUE.
        IndexedImage image = new IndexedImage(2, 2, new int[] { RED, BLUE }, new byte[] { 0, 1, 1, 0 });
        assertTrue(image.isOpaque());
        // A palette entry with alpha 0x80 makes the image non-opaque.
        assertFalse(new IndexedImage(1, 1, new int[] { 0x80FFFFFF }, new byte[1]).isOpaque());
        assertEquals(BLUE, drawn(image)[1]);
        // Scaled to 4x4 each source pixel becomes a 2x2 block: index 2 is (2, 0), from source (1,
        // 0), and index 8 is (0, 2), from source (0, 1), both BLUE.
        int[] big = drawn(image.getScaled(4, 4));
        assertEquals(RED, big[0]);
        assertEquals(BLUE, big[2]);
        assertEquals(BLUE, big[8]);
        try {
            // Asking an indexed image for a painter must throw.
            image.getPainter();
            fail();
        } catch (RuntimeException expected) {
            // indexed images are immutable
        }

        AnimatedIndexedImage anim = AnimatedIndexedImage.read(new DataInputStream(new ByteArrayInputStream(animation())));
        assertTrue(anim.isAnimated());
        // The first tick starts the clock and reports no change, leaving the all-RED first frame.
        assertFalse("the first tick starts the clock", anim.animate());
        assertEquals(RED, drawn(anim)[3]);
        // Moving startTime back stands in for waiting, placing the clock 120 ms and then 170 ms
        // into the animation without sleeping.
        Field start = AnimatedIndexedImage.class.getDeclaredField("startTime");
        start.setAccessible(true);
        start.setLong(anim, System.currentTimeMillis() - 120);
        assertTrue(anim.animate());
        assertEquals(BLUE, drawn(anim)[0]);
        start.setLong(anim, System.currentTimeMillis() - 170);
        assertTrue(anim.animate());
        int[] delta = drawn(anim);
        assertEquals("row 0 from the key frame", BLUE, delta[0]);
        assertEquals("row 1 changed", RED, delta[2]);
        // Scaling keeps the current frame: index 8 is (0, 2), from source (0, 1), which the last
        // frame set to RED.
        int[] scaled = drawn(anim.getScaled(4, 4));
        assertEquals(BLUE, scaled[0]);
        assertEquals(RED, scaled[8]);
        assertEquals(BLUE, scaled[15]);
        // A stream holding a single frame, which must never report a change after the first tick.
        byte[] oneFrame = { 1, -1, 0, 0, 0, 0, 1, 0, 1, 1, 0, 0, 0, 100, 1, 0 };
        AnimatedIndexedImage still = AnimatedIndexedImage.read(new DataInputStream(new ByteArrayInputStream(oneFrame)));
        still.animate();
        assertFalse("a single frame never changes", still.animate());

        // The resource image is 24 wide; scaling to 12x6 halves it, and a 90-degree rotation swaps
        // the sides to width 6.
        Chunk wrapped = MobiTV.res.getImage("loading-error");
        assertTrue(wrapped instanceof WrappedChunk);
        assertEquals(24, wrapped.getWidth());
        assertEquals(12, wrapped.getScaled(12, 6).getWidth());
        assertEquals(6, wrapped.getScaled(12, 6).rotate(90).getWidth());
        // Clearing the weak cache drops the decoded pixels, as collection would; the width must
        // still be the resized 12.
        Chunk resized = WrappedChunk.wrap(Chunk.readAll(MobiTV.class.getResourceAsStream("/loading-error.png")));
        resized.resize(12, 6);
        ((WeakReference) Phone.field(resized, "cache")).clear();
        assertEquals("the size outlives the decoded image", 12, resized.getWidth());
    }

    /**
     * Paints a 10x10 box with one background type onto white; every type gets the same tile, a
     * green colour and a black-to-white gradient, so each assertion shows which parts a type uses.
     */
    private static int[] background(int type, Chunk image) {
        Box box = new Box(10, 10);
        box.setWidth(10);
        box.setHeight(10);
        Style s = box.getPadding();
        s.setBgType(type);
        s.setValue(image, false);
        s.setBgColor(0x00FF00);
        s.setGradient(0x000000, 0xFFFFFF);
        s.setAlignment(-91);
        Chunk target = Chunk.create(10, 10, 0xFFFFFF);
        box.paint(target.getPainter());
        return pixels(target);
    }

    @Test
    public void job22BackgroundsOfEachTypeAndStylesKeptInStep() {
        // Type 0 with the default transparency draws nothing, leaving white.
        assertEquals("transparent colour", WHITE, background(0, null)[0]);
        Box box = new Box(10, 10);
        box.setWidth(10);
        box.setHeight(10);
        box.getPadding().setBgColor(0x00FF00);
        // Full opacity makes the colour fill show, so the centre pixel (5, 5) is opaque green.
        box.getPadding().setTransparency(255, false);
        Chunk target = Chunk.create(10, 10, 0xFFFFFF);
        box.paint(target.getPainter());
        assertEquals(0xFF00FF00, pixels(target)[55]);

        Chunk tile = Chunk.create(4, 4, 0x0000FF);
        // Type 1 stretches a 5x5 image over the box, reaching the corner (9, 9); type 2 repeats a
        // 4x4 tile until it does.
        int[] scaled = background(1, Chunk.create(5, 5, 0x0000FF));
        assertEquals(BLUE, scaled[99]);
        assertEquals(BLUE, background(2, tile)[99]);
        // Type 3 repeats the tile down one column only: (0, 9) is blue but (5, 0), past the tile's
        // width, stays white.
        int[] down = background(3, tile);
        assertEquals(BLUE, down[90]);
        assertEquals(WHITE, down[5]);
        // Type 4 repeats it across one row only: (9, 0) is blue and (0, 5), below the tile, is
        // white.
        int[] across = background(4, tile);
        assertEquals(BLUE, across[9]);
        assertEquals(WHITE, across[50]);
        // Type 5 draws one tile in the middle, covering (5, 5) but not the corner.
        int[] centred = background(5, tile);
        assertEquals(BLUE, centred[55]);
        assertEquals(WHITE, centred[0]);
        // Type 6 runs dark at the top to bright at the bottom with equal ends of each row; type 7
        // does the same left to right.
        int[] vertical = background(6, null);
        assertTrue((vertical[0] & 255) < 40 && (vertical[90] & 255) > 200 && vertical[0] == vertical[9]);
        int[] horizontal = background(7, null);
        assertTrue((horizontal[0] & 255) < 40 && (horizontal[9] & 255) > 200 && horizontal[0] == horizontal[90]);
        // Type 8 differs between the corner and the centre.
        int[] radial = background(8, null);
        assertNotEquals(radial[0], radial[55]);
        Box radialBox = new Box(10, 10);
        radialBox.getPadding().setBgType(8);
        radialBox.getPadding().setGradient(0x000000, 0xFFFFFF);
        TileView direct = new TileView(radialBox);
        // Painting five sizes first makes the view rebuild its background each time; the later
        // paint into a 10x10 region at (10, 10) must still leave (5, 5) white and fill (15, 15).
        for (int size = 1; size <= 5; size++) {
            direct.paint(Chunk.create(size, size, 0xFFFFFF).getPainter(), new Region(0, 0, new Size(size, size)));
        }
        Chunk quarter = Chunk.create(20, 20, 0xFFFFFF);
        direct.paint(quarter.getPainter(), new Region(10, 10, new Size(10, 10)));
        int[] drawnDirectly = pixels(quarter);
        assertEquals("after five rebuilds type 8 still keeps to its area", WHITE, drawnDirectly[5 * 20 + 5]);
        assertNotEquals(WHITE, drawnDirectly[15 * 20 + 15]);
        boolean[] custom = new boolean[1];
        // With a delegate given, painting goes to it instead of the style's own background.
        new TileView(box, p -> custom[0] = true, (p, area) -> { }).paint(target.getPainter(), new Region(0, 0, new Size(10, 10)));
        assertTrue("a delegate hands painting to the painter", custom[0]);

        Box item = new Box(1, 1);
        CharBuffer bold = MobiTV.res.getFont("titleFont");
        item.getPadding().setFont(bold);
        item.getPadding().setMargin(1, 2, 3, 4);
        item.getPadding().setFgColor(0x123456);
        // The focus style shares the font, margins and border with the normal style but keeps its
        // own colours: margin (1, 2, 3, 4) gives inset 3 of 4, and the fg colour set on the normal
        // style does not reach it.
        assertSame(bold, item.getFocusStyle().getFont());
        assertEquals(4, item.getFocusStyle().getInset(3));
        assertEquals("colours are each style's own", 0xFFCC00, item.getFocusStyle().getFgColor());
        item.getFocusStyle().setBorder(2, false);
        assertEquals(2, item.getPadding().getBorder().getThickness());
    }

    @Test
    public void job23TextBufferMeasuresTheSystemFont() {
        CharBuffer font = Theme.getFont();
        Font system = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The theme font must measure exactly like the small plain system font.
        assertEquals(system.stringWidth("Hello TV"), font.stringWidth("Hello TV"));
        assertEquals(system.getHeight(), font.getHeight());
        assertEquals(system.charWidth('W'), font.charWidth('W'));
        // charsWidth here takes a start and an end index, so (1, 3) covers the same "bc" as the
        // system's offset 1, length 2; substringWidth likewise turns (2, 5) into "llo".
        assertEquals(system.charsWidth("abcd".toCharArray(), 1, 2), font.charsWidth("abcd".toCharArray(), 1, 3));
        assertEquals(system.stringWidth("llo"), font.substringWidth("Hello TV", 2, 5));
        // The empty buffer measures with the default font.
        assertEquals(Font.getDefaultFont().stringWidth("x"), TextBuffer.EMPTY.stringWidth("x"));
    }

    @Test
    public void job24TaskRunnerModesAndRequests() throws Exception {
        // In mode 1 the runner keeps the task's exception for getError instead of throwing it.
        TaskRunner failing = new TaskRunner(() -> {
            throw new IllegalStateException("kept");
        }, 1);
        failing.run();
        assertEquals("kept", failing.getError().getMessage());

        Thread[] ranOn = new Thread[1];
        // callSeriallyAndWait runs the task on the display thread and returns only after it ran,
        // so ranOn is set and differs from the test's thread.
        Platform.getInstance().callSeriallyAndWait(() -> ranOn[0] = Thread.currentThread());
        assertNotEquals(Thread.currentThread(), ranOn[0]);
        assertTrue(ranOn[0] != null);

        boolean[] state = new boolean[2];
        // The work sleeps 100 ms, so right after submit the request is still incomplete; the
        // callback copies state[0], so state[1] turns true only if the callback ran after the
        // work.
        AsyncRequest request = new AsyncRequest(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            state[0] = true;
        });
        Platform.getInstance().submit(request, new Callback(() -> state[1] = state[0]));
        assertFalse(request.isComplete());
        Phone.waitFor(() -> state[1]);

        Request sync = new Request(() -> { });
        // Run with these arguments, the runner completes the request before returning.
        new TaskRunner(sync, null, false).run();
        assertTrue(sync.isComplete());
    }

    @Test
    public void job25CanvasInputReachesTheShownScreenAndTextIsEditedNatively() throws Exception {
        MainMenu menu = Phone.home();
        GameScreenCanvas canvas = Platform.getInstance().getTextMetrics().getCanvas();
        int before = (Integer) Phone.field(menu, "selected");
        // Key presses on the canvas reach the shown screen: RIGHT advances the selected section by
        // one.
        canvas.keyPressed(canvas.getKeyCode(javax.microedition.lcdui.Canvas.RIGHT));
        Phone.idle();
        assertEquals(before + 1, Phone.field(menu, "selected"));
        // A tap at the bottom-left corner acts as the left soft key and opens the menu; one at the
        // bottom-right closes it.
        canvas.pointerReleased(5, Platform.getInstance().getScreenHeight() - 2);
        assertTrue("the left soft key opens the menu", Phone.field(menu, "menu") != null);
        canvas.pointerReleased(Platform.getInstance().getScreenWidth() - 5, Platform.getInstance().getScreenHeight() - 2);
        assertNull(Phone.field(menu, "menu"));

        Vector values = new Vector();
        values.addElement("a");
        values.addElement("b");
        values.addElement("c");
        ItemList list = new ItemList(values);
        Screen screen = new Screen();
        MessageForm form = new MessageForm();
        form.setEditable(true);
        form.setText("old");
        screen.addItem(form);
        screen.addItem(list);
        screen.show();
        Phone.idle();
        // With three rows the list's preferred height divides into three equal rows; tapping half
        // a row into the second row selects index 1.
        int row = list.getPreferredHeight() / 3;
        canvas.pointerPressed(5, screen.getRootPanel().getY() + list.getY() + row + row / 2);
        assertEquals(1, list.getSelectedIndex());

        GameController controller = Platform.getInstance().getTextMetrics();
        // SELECT opens a native TextBox holding the form's text; the OK command writes the edited
        // string back and returns to the canvas and this screen.
        Phone.press("SELECT");
        Phone.waitFor(() -> Phone.displayed() instanceof TextBox);
        TextBox box = GameController.getTextBox(controller);
        assertSame(box, Phone.displayed());
        assertEquals("old", box.getString());
        box.setString("edited");
        new TextBoxListener(controller).commandAction(GameController.getOkCommand(), box);
        assertEquals("edited", form.getText());
        Phone.waitFor(() -> Phone.displayed() == canvas && Phone.shown() == screen);
        // A Cancel command leaves the form's text unchanged.
        controller.editText(form);
        GameController.getTextBox(controller).setString("dropped");
        new TextBoxListener(controller).commandAction(new Command("Cancel", Command.CANCEL, 2), GameController.getTextBox(controller));
        assertEquals("edited", form.getText());
        // Returns to the main menu so later tests start there.
        Phone.home();
    }

    @Test
    public void job26TogglesAndRenderers() throws Exception {
        Vector rows = new Vector();
        rows.addElement("one");
        rows.addElement("two");
        ToggleScreen owner = new ToggleScreen();
        ToggleListScreen toggles = new ToggleListScreen(owner, new Display2(rows));
        GameScreenCanvas canvas = Platform.getInstance().getTextMetrics().getCanvas();
        // FIRE on the list toggles the owner's checked flag on, DOWN moves the selection, and the
        // action listener toggles the flag off again.
        toggles.onKeyDown(canvas.getKeyCode(javax.microedition.lcdui.Canvas.FIRE));
        assertTrue(owner.isChecked());
        toggles.onKeyDown(canvas.getKeyCode(javax.microedition.lcdui.Canvas.RIGHT));
        toggles.onKeyDown(canvas.getKeyCode(javax.microedition.lcdui.Canvas.DOWN));
        assertEquals(1, toggles.getSelectedIndex());
        new ToggleActionListener(owner).onAction(new CommandEvent(null));
        assertFalse(owner.isChecked());

        MenuScreen menuScreen = new MenuScreen();
        boolean[] handled = new boolean[1];
        menuScreen.setCommandHandler(e -> handled[0] = true);
        menuScreen.addCommand(new ToggleCommand(menuScreen, "open", 2));
        menuScreen.addCommand(new ToggleCommand(menuScreen, "stop", 1));
        // Firing stop records the time of the last command, so lastTime becomes positive.
        menuScreen.fire(new ToggleCommand(menuScreen, "stop", 1));
        assertTrue((Long) Phone.field(menuScreen, "lastTime") > 0);
        // Firing open shows the menu screen and consumes the event, so the handler set above never
        // runs.
        menuScreen.fire(new ToggleCommand(menuScreen, "open", 2));
        assertSame(menuScreen, Phone.waitForScreen(MenuScreen.class));
        assertFalse("consumed", handled[0]);

        Vector values = new Vector();
        values.addElement("v1");
        values.addElement("v2");
        ItemList owned = new ItemList(values);
        // Handling the entry for value v2 at index 1 selects that row of the owning list.
        new ItemLogger(owned).handleItem(owned, new ListEntry("Second", "detail", "v2"), 1, false);
        assertEquals(1, owned.getSelectedIndex());

        // MainScreen draws a selected row's text in white, BaseItem in 0xFFCC00.
        assertEquals(WHITE, selectedTextColour(new MainScreen()));
        assertEquals(0xFFFFCC00, selectedTextColour(new BaseItem()));
        Phone.home();
    }

    /** The brightest non-background colour of a selected row drawn by the renderer. */
    private static int selectedTextColour(BaseItem renderer) {
        Vector rows = new Vector();
        rows.addElement("WWWW");
        ItemList list = new ItemList(rows);
        list.setRenderer(renderer);
        list.setFocused(true);
        list.setWidth(60);
        list.setHeight(20);
        // One focused row of wide letters is painted onto black, and the brightest pixel by RGB,
        // leaving out one exact colour, is taken as the text colour.
        Chunk target = Chunk.create(60, 20, 0x000000);
        list.paint(target.getPainter());
        int text = 0;
        for (int p : pixels(target)) {
            // Brightness compares RGB only, masking off alpha; text starts at 0, so nothing
            // brighter than black gives 0.
            if (p != 0xFF3366CC && (p & 0xFFFFFF) > (text & 0xFFFFFF)) {
                text = p;
            }
        }
        return text;
    }

    @Test
    public void job27ContentLoaderFetchesTextAndImages() throws Exception {
        // loadSite gives the body text, or null when the page is missing.
        assertTrue(ContentLoader.loadSite("http://api.example/api/getChannels").contains("\"VTV1\""));
        assertNull(ContentLoader.loadSite("http://api.example/api/missing"));
        // loadImage decodes a found image, and for a missing one gives the same loading-error
        // resource instance.
        assertEquals(24, ContentLoader.loadImage("http://media.example/thumb/x.png").getHeight());
        assertSame(MobiTV.res.getImage("loading-error"), ContentLoader.loadImage("http://media.example/nothing.png"));
        try {
            // Unlike loadSite, HttpLoader.load throws IOException for a missing page.
            HttpLoader.load("http://api.example/api/missing");
            fail();
        } catch (IOException expected) {
            // a failed load
        }
    }
}
