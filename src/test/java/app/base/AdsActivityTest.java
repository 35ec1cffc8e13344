/*
 * Checks the ads base screen on the main activity and the settings screen under Robolectric. The
 * tests cover the toolbar as action bar with its menu, how the rate and remove-ads items and the
 * ad view follow the install age, the intents each menu item starts, the permission request with
 * its rationale dialog on first start, and the settings screen's up button. A settle step lets
 * work handed over from other threads reach the main looper before each check.
 */
package app.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brameza.picorecorder.activity.MainActivity;
import com.brameza.picorecorder.activity.SettingsActivity;
import com.brameza.picorecorder.app.LanbezaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The shared Robolectric application gives access to the app's storage, strings and permission
     * list.
     */
    private final LanbezaApplication app = (LanbezaApplication) RuntimeEnvironment.getApplication();

    @Test
    public void toolbarIsTheActionBarWithTheMenuAndAdsFollowTheInstallAge() throws Exception {
        // Setup takes the activity through create, start and resume before the checks.
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        final MainActivity activity = controller.get();
        final Toolbar toolbar = activity.findViewById(R.id.base_toolbar);
        assertEquals("Voice Recorder", toolbar.getTitle().toString());
        final Menu menu = toolbar.getMenu();
        assertNotNull(menu.findItem(R.id.i_menuMain_settings));
        // A new install: rate instead of remove ads, and no ad/promo view.
        assertTrue(menu.findItem(R.id.i_menuMain_rate).isVisible());
        assertFalse(menu.findItem(R.id.i_menuMain_removeAds).isVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.base_ad).getVisibility());

        // Moving the install time two days back makes the install old enough for the promo to be
        // shown.
        app.storageGen.installedTs(System.currentTimeMillis() - 2 * DAY);
        // The menu is built again so the rate and remove-ads items are chosen from the new install
        // time.
        activity.invalidateOptionsMenu();
        // Pause and resume run the screen's resume work again, which shows or hides the ad view
        // for the new install age.
        controller.pause().resume();
        settle();
        assertFalse(toolbar.getMenu().findItem(R.id.i_menuMain_rate).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.i_menuMain_removeAds).isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_ad).getVisibility());
    }

    @Test
    public void menuItemsStartTheirIntents() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        final Menu menu = ((Toolbar) activity.findViewById(R.id.base_toolbar)).getMenu();

        // The rate item opens the app's store page; the more apps item opens a publisher search.
        assertEquals("market://details?id=com.brameza.picorecorder", started(menu, R.id.i_menuMain_rate).getDataString());
        assertEquals("market://search?q=pub:Sample+Studio", started(menu, R.id.i_menuMain_moreApps).getDataString());

        // Share goes through a chooser, whose inner intent carries the subject and text from the
        // app's strings.
        final Intent chooser = started(menu, R.id.i_menuMain_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.stringGen.shareTitle, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.stringGen.shareSubject, share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.stringGen.shareText, share.getStringExtra(Intent.EXTRA_TEXT));

        // Contact starts a mail intent to the app's contact address with its subject.
        final Intent mail = started(menu, R.id.i_menuMain_contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.stringGen.contactEmail, mail.getDataString());
        assertEquals(app.stringGen.contactSubject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void firstStartRequestsThePermissionsAfterTheRationale() {
        // Only create runs here, so the rationale can be set before start makes the request.
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(app.permissions[0], true);
        controller.start();
        final ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // The request uses code 1 and asks for all of the app's permissions at once.
        assertEquals(1, request.requestCode);
        assertArrayEquals(app.permissions, request.requestedPermissions);
        // The rationale shows as an alert with the permission message and the OK text.
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.stringGen.permissionMessage,
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(app.stringGen.okText, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void upOnTheSettingsScreenGoesBack() {
        final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final Toolbar toolbar = activity.findViewById(R.id.base_toolbar);
        // The settings toolbar has no title set.
        assertNull(toolbar.getTitle());
        ImageButton up = null;
        // The up button has no id here, so it is found as the toolbar's image button child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                up = (ImageButton) toolbar.getChildAt(i);
            }
        }
        // Clicking up has to finish the settings activity.
        up.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Clicks the item as the toolbar's menu does and reads back the activity it started. */
    private Intent started(final Menu menu, final int itemId) {
        // The click is handled by the menu, and true means an action ran for the item.
        assertTrue(menu.performIdentifierAction(itemId, 0));
        // Each call takes the next started intent off the application's queue, so calls read the
        // intents in order.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Billing, the bus and the app executor hand on from their own threads to the main looper. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 30 ms sleep and a main looper idle give about 300 ms for posts from other
        // threads to land.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
