package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.ApiStandIn;

/** Jobs 15-18: account, add-on registration, charging policy, the service subscription. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountTest {
    private static ApiStandIn paid;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        paid = new ApiStandIn() {
            protected boolean paid() {
                return true;
            }
        }.start(0);
    }

    @AfterClass
    public static void stop() {
        // Points HTTP back at the default server before stopping this one, so no later request
        // goes to a stopped proxy.
        Phone.use(Phone.server);
        paid.stop();
    }

    private static AccountMenu account() throws Exception {
        Phone.openSection(3);
        return Phone.waitForScreen(AccountMenu.class);
    }

    private static String answer(ProgressScreen progress) throws Exception {
        // Reads the message only once the dialog has commands, so the text read is the one shown
        // with its OK.
        Phone.waitFor(() -> ((Vector) Phone.field(progress, "commands")).size() > 0);
        return (String) Phone.field(progress, "message");
    }

    /** Registers or unregisters the first add-on; gives the answer shown. */
    private static String confirmFirstAddon() throws Exception {
        // SOFT1 opens the menu and SELECT picks its first entry, which acts on the selected
        // add-on; job16 shows that entry reads unregister once HBO is registered.
        Phone.press("SOFT1", "SELECT");
        return confirm();
    }

    /** Confirms on the shown SubscriptionScreen; gives the answer, closed with OK. */
    private static String confirm() throws Exception {
        Phone.waitForScreen(SubscriptionScreen.class);
        // SOFT1 confirms; SELECT later closes the answer, which returns to the main menu.
        Phone.press("SOFT1");
        String text = answer(Phone.waitForScreen(ProgressScreen.class));
        Phone.press("SELECT");
        Phone.waitForScreen(MainMenu.class);
        return text;
    }

    @Test
    public void job15AccountListsTheAddonsFromThePackages() throws Exception {
        AccountMenu menu = account();
        ItemList list = (ItemList) Phone.field(menu, "list");
        assertEquals(2, list.getModel().size());
        assertEquals("HBO", list.getModel().getItem(0).toString());
        assertFalse(((Settings) Phone.field(menu, "settings")).isLoggedIn());
    }

    @Test
    public void job16RegisterIsAnsweredUnpaid() throws Exception {
        AccountMenu menu = account();
        AddonInfo hbo = (AddonInfo) ((ItemList) Phone.field(menu, "list")).getSelectedItem();
        // The default server refuses the charge, so the add-on stays inactive.
        assertEquals("Payment refused: the account has no credit", confirmFirstAddon());
        assertFalse(hbo.isActive());
    }

    @Test
    public void job16RegisterAndUnregisterWhenPaid() throws Exception {
        Phone.use(paid);
        try {
            AddonInfo hbo = (AddonInfo) ((ItemList) Phone.field(account(), "list")).getSelectedItem();
            assertEquals("HBO registered", confirmFirstAddon());
            assertTrue(hbo.isActive());
            AccountMenu again = account();
            // SOFT1 opens the menu to check its first entry; SOFT2 closes it so confirmFirstAddon
            // can reopen it and pick that entry.
            Phone.press("SOFT1");
            assertEquals(Phone.text("unregister"), ((ItemList) Phone.field(again, "menu")).getModel().getItem(0).toString());
            Phone.press("SOFT2");
            assertEquals("HBO removed", confirmFirstAddon());
        } finally {
            Phone.use(Phone.server);
        }
    }

    @Test
    public void job17ChargingPolicyShowsThePrices() throws Exception {
        account();
        // DOWN moves to the menu's second entry, which opens the charging policy.
        Phone.press("SOFT1", "DOWN", "SELECT");
        ChargingPolicyScreen policy = Phone.waitForScreen(ChargingPolicyScreen.class);
        assertEquals(Phone.text("tv_basic_price") + "15000", ((MessageForm) policy.getRootPanel().getItem(6)).getText());
        Phone.press("SOFT1");
        Phone.waitForScreen(MainMenu.class);
    }

    private static String service(boolean register) throws Exception {
        // Shows the subscription screen directly; the first argument chooses subscribing (true) or
        // unsubscribing (false), as the expected answers show.
        new SubscriptionScreen(register, true, null).showScreen();
        return confirm();
    }

    @Test
    public void job18ServiceSubscriptionAndAddedTime() throws Exception {
        // Fills Settings.subscriptionStatus from the packages, which the later isSubscribed checks
        // read.
        Settings.subscriptionStatus = SubscriptionStatus.fetchPackages();
        assertEquals("Payment refused: the account has no credit", service(true));
        // Adding time fails with error code 1 on the default server and succeeds with 0 on the
        // paid one.
        assertEquals(1, SubscriptionStatus.addTime().getErrorCode());
        Phone.use(paid);
        try {
            assertEquals("You are subscribed to the TV service", service(true));
            assertTrue(Settings.subscriptionStatus.isSubscribed());
            assertEquals(0, SubscriptionStatus.addTime().getErrorCode());
            AccountMenu menu = account();
            assertEquals(Phone.text("subscribed_until") + "2027-02-28", ((MessageForm) menu.getRootPanel().getItem(0)).getText());
            assertEquals("VTV1,VTV2,VTV3,HTV7", ((MessageForm) menu.getRootPanel().getItem(2)).getText());
            assertEquals("You are unsubscribed", service(false));
            assertFalse(Settings.subscriptionStatus.isSubscribed());
        } finally {
            Phone.use(Phone.server);
        }
    }
}
