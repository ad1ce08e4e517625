package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 7-11: TV list, playback, favourites, schedules. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TvTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static ChannelListScreen tvList() throws Exception {
        Phone.openSection(1);
        return Phone.waitForScreen(ChannelListScreen.class);
    }

    private static String menuEntry(int index) throws Exception {
        Phone.press("SOFT1");
        String label = ((ItemList) Phone.field(Phone.shown(), "menu")).getModel().getItem(index).toString();
        Phone.press("SOFT2");
        return label;
    }

    private static TextItem channel(String id) {
        TextItem channel = new TextItem();
        channel.setId(id);
        channel.setName("Channel " + id);
        return channel;
    }

    @Test
    public void job07SelectOnTvListsTheServersChannels() throws Exception {
        ItemList list = ChannelListScreen.getList(tvList());
        assertEquals(4, list.getModel().size());
        assertEquals("VTV1", list.getModel().getItem(0).toString());
        assertEquals("HTV7", list.getModel().getItem(3).toString());
    }

    @Test
    public void job08PlayHandsTheStreamToAPlayerWithVolumeFullScreenAndBack() throws Exception {
        tvList();
        Phone.press("SELECT");
        Phone.waitFor(() -> Phone.displayed() instanceof VideoScreen);
        VideoScreen video = (VideoScreen) Phone.displayed();
        Player player = (Player) Phone.field(video, "player");
        assertEquals(Player.STARTED, player.getState());
        assertEquals("http://media.example/stream/tv-1.3gp", Phone.field(player, "url"));
        Graphics g = Phone.offscreen();
        video.paint(g);
        video.paint(g);
        VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
        Phone.press("UP");
        Phone.waitFor(() -> volume.getLevel() == 60);
        Phone.press("DOWN", "DOWN");
        Phone.waitFor(() -> volume.getLevel() == 40);
        VideoControl control = (VideoControl) player.getControl("VideoControl");
        int[] width = new int[1];
        Platform.getInstance().callSeriallyAndWait(() -> {
            video.keyReleased(video.getKeyCode(Canvas.LEFT));
            width[0] = (Integer) Phone.field(control, "width");
        });
        assertEquals("out of full screen the video is as wide as the screen", Platform.getInstance().getScreenWidth(), width[0]);
        Phone.waitFor(() -> video.getHeight() < Platform.getInstance().getScreenHeight());
        Phone.press("RIGHT");
        Phone.waitFor(() -> video.getHeight() == Platform.getInstance().getScreenHeight());
        Phone.leaveVideo(video);
        Phone.waitForScreen(ChannelListScreen.class);
        assertTrue(video.isFinished());
        assertEquals(Player.CLOSED, player.getState());
    }

    @Test
    public void job08UnknownChannelShowsTheServersError() throws Exception {
        VideoScreen video = new VideoScreen(channel("99"));
        Graphics g = Phone.offscreen();
        video.paint(g);
        ((Thread) Phone.field(video, "loadingThread")).join();
        video.paint(g);
        video.startPlayback();
        assertEquals("Unknown channel 99", Phone.field(video, "errorMessage"));
    }

    @Test
    public void job09MenuTurnsBetweenAddAndRemoveFavourite() throws Exception {
        tvList();
        assertEquals(Phone.text("add_favourite_channel"), menuEntry(1));
        Phone.press("SOFT1", "DOWN", "SELECT");
        Phone.waitFor(() -> Favourites.getInstance().contains("1"));
        assertEquals(Phone.text("remove_favorite_channel"), menuEntry(1));
        Phone.press("SOFT1", "DOWN", "SELECT");
        Phone.waitFor(() -> !Favourites.getInstance().contains("1"));
        assertEquals(Phone.text("add_favourite_channel"), menuEntry(1));
    }

    @Test
    public void job10ScheduleShowsTheProgrammeAndScrollsLongTitles() throws Exception {
        ChannelListScreen.getList(tvList()).setSelectedIndex(0);
        Phone.press("SOFT1", "DOWN", "DOWN", "SELECT");
        ScheduleScreen schedule = Phone.waitForScreen(ScheduleScreen.class);
        ItemList lines = (ItemList) Phone.field(schedule, "listView");
        assertEquals(4, lines.getModel().size());
        ScrollingTitleItem renderer = (ScrollingTitleItem) Phone.field(lines, "renderer");
        Phone.press("DOWN", "DOWN");
        assertEquals("09:00", ((ScheduleEntry) lines.getSelectedItem()).getKey());
        Phone.waitFor(() -> (Integer) Phone.field(lines, "lastIndex") == 2 && (Integer) Phone.field(renderer, "scrollX") > 0);
        int scrolled = (Integer) Phone.field(renderer, "scrollX");
        Thread.sleep(1000);
        assertTrue("5 pixels each 300 ms", (Integer) Phone.field(renderer, "scrollX") - scrolled <= 20);
        Phone.press("SOFT2");
        Phone.waitForScreen(ChannelListScreen.class);
    }

    @Test
    public void job10EmptyScheduleSaysSo() throws Exception {
        ChannelListScreen.getList(tvList()).setSelectedIndex(3);
        Phone.press("SOFT1", "DOWN", "DOWN", "SELECT");
        ScheduleScreen schedule = Phone.waitForScreen(ScheduleScreen.class);
        assertEquals(Phone.text("no_schedule"), ((MessageForm) schedule.getRootPanel().getItem(0)).getText());
        assertEquals(0, ((ItemList) Phone.field(schedule, "listView")).getModel().size());
    }

    @Test
    public void job10UnknownChannelScheduleShowsTheError() throws Exception {
        Vector channels = new Vector();
        channels.addElement(channel("99"));
        ProgressScreen progress = new ProgressScreen(0, null);
        new ScheduleThread(new ChannelListScreen(channels), progress).run();
        assertEquals("Unknown channel 99", Phone.field(progress, "message"));
    }

    @Test
    public void job11FavouritesAreKeptAndPlayScheduleRemoveWork() throws Exception {
        Favourites.getInstance().add(channel("2"));
        Field instance = Favourites.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertTrue("read back from the record store", Favourites.getInstance().contains("2"));

        Phone.openSection(0);
        FavoritesScreen favourites = Phone.waitForScreen(FavoritesScreen.class);
        ItemList list = FavoritesScreen.getList(favourites);
        assertEquals("Channel 2", list.getSelectedItem().toString());

        Phone.press("SELECT");
        Phone.waitFor(() -> Phone.displayed() instanceof VideoScreen);
        assertEquals("http://media.example/stream/tv-2.3gp", Phone.field(Phone.field(Phone.displayed(), "player"), "url"));
        Phone.leaveVideo((VideoScreen) Phone.displayed());
        assertSame(favourites, Phone.waitForScreen(FavoritesScreen.class));

        Phone.press("SOFT1", "DOWN", "DOWN", "SELECT");
        ScheduleScreen schedule = Phone.waitForScreen(ScheduleScreen.class);
        assertEquals(2, ((ItemList) Phone.field(schedule, "listView")).getModel().size());
        Phone.press("SOFT2");
        Phone.waitForScreen(FavoritesScreen.class);

        Phone.press("SOFT1", "DOWN", "SELECT");
        Phone.waitFor(() -> list.getModel().size() == 0);
        assertFalse(Favourites.getInstance().contains("2"));
        Phone.press("SELECT", "SOFT1", "DOWN", "DOWN", "SELECT");
        assertSame("an empty list opens nothing", favourites, Phone.shown());
        Phone.press("SOFT2");
        Phone.waitForScreen(MainMenu.class);
    }
}
