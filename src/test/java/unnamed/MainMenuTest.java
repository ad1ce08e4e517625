/*
 * Checks the main menu in the running MIDlet: the background colour of each section at a probe
 * pixel, its commands, the About and Help texts, the update question and exit. Methods run in
 * ascending name order, so each starts from the main menu the previous one returned to, and job6,
 * which ends the MIDlet, runs last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 1-6: start, sections, about, help, update, exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest {
    /**
     * Expected RGB at pixel (88, 100) for each section's background, compared with Phone.near
     * rather than exactly.
     */
    private static final int FAVORITE = 0x402010, TV = 0x102040, VOD = 0x104020, ACCOUNT = 0x301040;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /**
     * Opens the soft-key menu, moves down from its first entry and selects; by job1's command
     * list, 1 is About, 2 Help, 3 Update version and 4 Exit.
     */
    private static void openMenuItem(int downs) throws Exception {
        Phone.press("SOFT1");
        for (int i = 0; i < downs; i++) {
            Phone.press("DOWN");
        }
        Phone.press("SELECT");
    }

    @Test
    public void job1StartShowsMainMenuWithTvBackgroundAndCommands() throws Exception {
        assertTrue(Phone.shown() instanceof MainMenu);
        // The actual pixel in hex is the failure message.
        assertTrue(Integer.toHexString(Phone.pixel(88, 100)), Phone.near(TV, Phone.pixel(88, 100)));
        Vector commands = (Vector) Phone.field(Phone.shown(), "commands");
        assertEquals("[Select, About, Help, Update version, Exit]", commands.toString());
        Phone.press("SOFT1");
        ItemList menu = (ItemList) Phone.field(Phone.shown(), "menu");
        assertEquals(5, menu.getModel().size());
        // SOFT2 closes the menu again, which clears the field.
        Phone.press("SOFT2");
        assertNull(Phone.field(Phone.shown(), "menu"));
    }

    @Test
    public void job2LeftAndRightTurnTheSections() throws Exception {
        // Starting on TV, RIGHT steps VOD, account, favourites and wraps back to TV after four
        // presses.
        int[] right = { VOD, ACCOUNT, FAVORITE, TV };
        for (int colour : right) {
            Phone.press("RIGHT");
            assertTrue(Phone.near(colour, Phone.pixel(88, 100)));
        }
        // LEFT from TV goes to favourites, then account; two RIGHTs pass favourites back to TV.
        Phone.press("LEFT");
        assertTrue(Phone.near(FAVORITE, Phone.pixel(88, 100)));
        Phone.press("LEFT");
        assertTrue(Phone.near(ACCOUNT, Phone.pixel(88, 100)));
        Phone.press("RIGHT", "RIGHT");
        assertTrue(Phone.near(TV, Phone.pixel(88, 100)));
    }

    @Test
    public void job3AboutShowsTheTextAndBackReturns() throws Exception {
        openMenuItem(1);
        AboutScreen about = Phone.waitForScreen(AboutScreen.class);
        MessageForm form = (MessageForm) about.getRootPanel().getItem(0);
        assertEquals(Phone.text("aboutcontent"), form.getText());
        Phone.press("SOFT1");
        Phone.waitForScreen(MainMenu.class);
    }

    @Test
    public void job4HelpShowsTheTextAndOkOrBackReturns() throws Exception {
        openMenuItem(2);
        Phone.waitFor(() -> Phone.shown() instanceof ProgressScreen);
        ProgressScreen help = (ProgressScreen) Phone.shown();
        // Help is a ProgressScreen whose message can arrive after it is shown, so the test waits
        // for the text itself.
        Phone.waitFor(() -> Phone.text("helpcontent").equals(Phone.field(help, "message")));
        Phone.press("SELECT");
        Phone.waitForScreen(MainMenu.class);
        openMenuItem(2);
        Phone.waitFor(() -> Phone.shown() instanceof ProgressScreen);
        // SOFT2 also closes the help and returns to the main menu.
        Phone.press("SOFT2");
        Phone.waitForScreen(MainMenu.class);
    }

    @Test
    public void job5UpdateAsksWhenNewerAndOpensItsUrl() throws Exception {
        // The opened URL is checked through standard output, so it is captured here and restored
        // in finally even if an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            openMenuItem(3);
            ProgressScreen question = Phone.waitForScreen(ProgressScreen.class);
            assertEquals(Phone.text("updatenotify"), Phone.field(question, "message"));
            assertEquals("[Cancel, Update]", Phone.field(question, "commands").toString());
            // With the commands ordered Cancel, Update, SOFT2 picks Update and SOFT1 below picks
            // Cancel.
            Phone.press("SOFT2");
            Phone.waitForScreen(MainMenu.class);
            Phone.waitFor(() -> printed.toString().contains("http://api.example/download/newer-version-1.1.jad"));
        } finally {
            System.setOut(out);
        }
        openMenuItem(3);
        Phone.waitForScreen(ProgressScreen.class);
        Phone.press("SOFT1");
        Phone.waitForScreen(MainMenu.class);

        Phone.server.latestVersion = "1.0";
        openMenuItem(3);
        ProgressScreen newest = Phone.waitForScreen(ProgressScreen.class);
        assertEquals(Phone.text("updatenotifynewest"), Phone.field(newest, "message"));
        assertEquals("[OK]", Phone.field(newest, "commands").toString());
        Phone.press("SOFT1");
        // assertSame on the class checks the screen is exactly MainMenu, not a subclass.
        assertSame(MainMenu.class, Phone.waitForScreen(MainMenu.class).getClass());
    }

    @Test
    public void job6ExitEndsTheMidlet() throws Exception {
        openMenuItem(4);
        // Exit clears the MIDlet reference, which the wait polls for.
        Phone.waitFor(() -> App.getMidlet() == null);
    }
}
