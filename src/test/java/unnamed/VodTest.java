package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.vega.mobitv.MobiTV;

/** Jobs 12-14 and 19: VOD categories, videos, playback, search. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VodTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static ChannelManager categories() throws Exception {
        Phone.openSection(2);
        return Phone.waitForScreen(ChannelManager.class);
    }

    private static ResultHost open(int category) throws Exception {
        ChannelManager.getList(categories()).setSelectedIndex(category);
        Phone.press("SELECT");
        return Phone.waitForScreen(ResultHost.class);
    }

    private static ItemList videos(ResultHost host) throws Exception {
        return (ItemList) Phone.field(host, "list");
    }

    @Test
    public void job12CategoriesNewestMostViewedThenTheServersWithThumbnails() throws Exception {
        Vector list = ChannelManager.getPayload(categories()).getCategories();
        assertEquals("[Newest, Most viewed, Movies, Music, Sport]", list.toString());
        assertSame(MobiTV.res.getImage("new_vod"), ((SoftKeys) list.elementAt(0)).getImage());
        assertSame(MobiTV.res.getImage("hot_vod"), ((SoftKeys) list.elementAt(1)).getImage());
        Phone.waitFor(() -> ((SoftKeys) list.elementAt(4)).getImage() != null);
        assertEquals(24, ((SoftKeys) list.elementAt(2)).getImage().getWidth());
    }

    @Test
    public void job13CategoryShowsPagesOfVideosWithDetails() throws Exception {
        ResultHost host = open(2);
        ItemList list = videos(host);
        assertEquals(5, list.getModel().size());
        ChannelInfo2 first = (ChannelInfo2) list.getSelectedItem();
        assertEquals("The Long Road", first.getTitle());
        Phone.waitFor(() -> first.getContent() != MobiTV.res.getImage("loading-error"));
        assertEquals("The Long Road", ((Label) Phone.field(Phone.field(host, "info"), "titleLabel")).getText());
        assertEquals("1:30:00", ((Label) Phone.field(Phone.field(host, "info"), "timeLabel")).getText());
        assertEquals("A family drives from Hà Nội to Sài Gòn.", ((MessageForm) Phone.field(Phone.field(host, "info"), "descriptionBox")).getText());

        Phone.press("SOFT1", "DOWN", "SELECT");
        Phone.waitFor(() -> list.getModel().size() == 2);
        assertEquals("City Lights", ((ChannelInfo2) list.getSelectedItem()).getTitle());
        Phone.press("SOFT1", "DOWN", "SELECT");
        assertEquals("no page past the total", 2, list.getModel().size());
        Phone.press("SOFT1", "DOWN", "DOWN", "SELECT");
        Phone.waitFor(() -> list.getModel().size() == 5);
    }

    @Test
    public void job13NewestOrdersByTimeAndAnEmptyCategorySaysSo() throws Exception {
        assertEquals("Live at the Opera House", ((ChannelInfo2) videos(open(0)).getSelectedItem()).getTitle());
        ChannelManager.getList(categories()).setSelectedIndex(4);
        Phone.press("SELECT");
        ProgressScreen message = Phone.waitForScreen(ProgressScreen.class);
        Phone.waitFor(() -> Phone.text("no_video_found").equals(Phone.field(message, "message")));
        Phone.press("SELECT");
        Phone.waitForScreen(ChannelManager.class);
    }

    @Test
    public void job14PlayHandsTheVideoUrlToAPlayerAndBackReturns() throws Exception {
        ResultHost host = open(2);
        Phone.press("DOWN", "SELECT");
        Phone.waitFor(() -> Phone.displayed() instanceof VideoCanvas);
        VideoCanvas video = (VideoCanvas) Phone.displayed();
        Player player = (Player) Phone.field(video, "player");
        assertEquals(Player.STARTED, player.getState());
        assertEquals("http://media.example/stream/vod-12.3gp", Phone.field(player, "url"));
        Graphics g = Phone.offscreen();
        video.paint(g);
        video.paint(g);
        Phone.leaveVideo(video);
        assertSame(host, Phone.waitForScreen(ResultHost.class));
        assertEquals(Player.CLOSED, player.getState());
    }

    @Test
    public void job14UnknownVideoShowsTheServersError() throws Exception {
        ChannelInfo2 missing = new ChannelInfo2();
        missing.setUrl("999");
        missing.setTitle("Missing");
        VideoCanvas video = new VideoCanvas(missing);
        Graphics g = Phone.offscreen();
        video.paint(g);
        ((Thread) Phone.field(video, "loadingThread")).join();
        video.paint(g);
        video.startPlayback();
        assertEquals("Has an error: Unknown video 999", Phone.field(video, "errorMessage"));
        video.keyReleased(video.getKeyCode(Canvas.UP));
    }

    @Test
    public void job19SearchFindsVideosByName() throws Exception {
        MediaLookup found = MediaLookup.fetchVideoList(MediaLookup.buildSearchQuery("night t", 0));
        assertEquals(0, found.getErrorCode());
        assertEquals(1, found.total);
        assertEquals("Night Train", ((ChannelInfo2) found.videos.elementAt(0)).getTitle());
        assertEquals("12", ((ChannelInfo2) found.videos.elementAt(0)).getUrl());
    }

    @Test
    public void serverErrorsAndLoadFailuresComeBackAsErrorCodes() throws Exception {
        MediaLookup unknown = MediaLookup.fetchVideoList(MediaLookup.buildListQuery(42, 0));
        assertEquals(1, unknown.getErrorCode());
        assertEquals("Unknown category 42", unknown.getMessage());
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            VideoUrlResponse down = MediaLookup.fetchVideoUrl("11");
            assertEquals(-1, down.getErrorCode());
            assertEquals(Phone.text("load_error"), down.getMessage());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
