/*
 * Drives the SNP-2 Settings pages through three tests, each starting from openMusic() and choosing
 * Settings. Every change follows the same order: pick the page, pick the value, wait for the
 * device's notice, then reopen or return to the page and wait for the new value. A value that
 * shows up after that reload must have come from the device, not from the tap alone.
 * press(R.id.ibtn_go_back) climbs the menus. Waiting for "Setup Music Service Accounts" marks the
 * Settings top page, and the next choice depends on being there.
 */
package jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bratevo.hcmandroid.R;

import org.junit.Test;

/** The device's settings pages (800 to 834): each reads its values from the device and sets the chosen one. */
public class Snp2SettingsJobTest extends Snp2JobTestBase {

    @Test
    public void settingsHideAServiceAndSetAudioAndVideo() {
        openMusic();
        choose("Settings");
        waitForText("Setup Music Service Accounts", 15000);
        choose("Hide/Show Services");
        waitForText("SiriusXM", 15000);
        choose("Pandora"); // shown: a tap hides it
        press(R.id.ibtn_go_back);
        waitForText("Setup Music Service Accounts", 15000);

        choose("Audio Setup");
        waitForText("Audio Fade Set to Off", 15000);
        choose("Audio Fade");
        choose("Audio Fade On");
        waitForText("Audio Fade has been set On.", 10000);
        waitForText("Audio Fade Set to On", 15000);
        waitForText("Ananalog Audio Output On", 5000); // the device's S/PDIF output is off
        choose("S/PDIF or Analog Audio Output");
        choose("S/PDIF Audio Output On");
        waitForText("S/PDIF Audio Output has been set On.", 10000);
        tapText("OK", 2000);
        waitForText("Audio Fade Set to On", 15000);
        waitForText("S/PDIF Audio Output On", 5000); // read back from the device
        press(R.id.ibtn_go_back);

        choose("Video Setup");
        waitForText("Video Output Resolution is Set to Auto detect", 15000);
        choose("Set Video Output Resolution");
        choose("Set Video Output Resolution to 720p 50Hz");
        waitForText("Video output resolution has been set to\n720p 50Hz.\nSelect OK to confirm the video output\nresolution setting.", 10000);
        tapText("OK", 2000);
        waitForText("Video Output Resolution is Set to 720p 50Hz", 15000);

        press(R.id.ibtn_go_back);
        waitForText("Setup Music Service Accounts", 15000);
        press(R.id.ibtn_go_back);
        waitForText("Music Menu:", 15000);
        // Runs the host until Pandora is gone from the Music Menu or 5000 ms pass. Without this,
        // the assertions could read a menu drawn before the hide took effect.
        host.runUntil(5000, a -> host.findText("Pandora") == null);
        assertNull(host.findText("Pandora"));
        // Napster still being listed shows the menu was drawn and only the hidden service dropped
        // out.
        assertNotNull(host.findText("Napster"));
    }

    @Test
    public void settingsSetDateScreenSaverAndStaticAddressAndShowTheVersion() {
        openMusic();
        choose("Settings");
        choose("Date and Time");
        choose("Manually Set Date and Time");
        waitForText("June", 15000);
        // The device's starting date is June 14th 2024 at 9:30 AM. The fields must appear in this
        // order: month, day, year, hour, minute, AM/PM.
        inOrder("June", "14th", "2024", "9", "30", "AM");
        // One step right on Month turns June into July. The wait below checks the page redrew
        // before Done sends it.
        arrowRight("Month");
        waitForText("July", 5000);
        press(R.id.ibtn_option_2); // Done
        waitForText("Setup Music Service Accounts", 15000);
        choose("Date and Time");
        choose("Manually Set Date and Time");
        waitForText("July", 15000); // read back from the device
        press(R.id.ibtn_go_back);
        waitForText("Setup Music Service Accounts", 15000);

        choose("Screen Saver");
        choose("Screen Saver Time");
        choose("Five Minutes");
        // The notice names both settings: the new Five Minutes and the cycling period still on the
        // device, Fifteen Seconds.
        waitForText("Screen saver is set to appear after\nFive Minutes of inactivity, and cycle every\nFifteen Seconds.", 10000);
        waitForText("Screen Saver Cycling", 15000);
        press(R.id.ibtn_option_2); // Done
        waitForText("Setup Music Service Accounts", 15000);
        choose("Screen Saver");
        choose("Screen Saver Cycling");
        choose("Seven Seconds");
        // Only the cycling changed here. Five Minutes in this notice shows the earlier time
        // setting stayed on the device.
        waitForText("Screen saver is set to appear after\nFive Minutes of inactivity, and cycle every\nSeven Seconds.", 10000);
        waitForText("Screen Saver Cycling", 15000);
        press(R.id.ibtn_go_back);

        choose("Network Properties and Setup");
        waitForText("SNP-2 Using Static IP: No", 15000);
        choose("Set SNP-2 to Static IP");
        choose("Set DNS Server");
        waitForText("127.0.0.1", 10000);
        erase(1);
        typeOnKeyboard("2");
        waitForText("You are setting the SNP-2's DNS Server\naddress to 127.0.0.2.", 10000);
        tapText("Confirm", 2000);
        waitForText("127.0.0.2", 10000);
        press(R.id.ibtn_option_2); // Done
        host.run(1500);
        press(R.id.ibtn_go_back);
        // Only the DNS server was set, yet the page must now show a static address with DHCP off.
        // Choosing "Set SNP-2 to Static IP" is what switches the mode.
        waitForText("SNP-2 Using Static IP: Yes", 15000);
        waitForText("DHCP Status: Off", 5000);
        press(R.id.ibtn_go_back);

        choose("About SNP-2");
        choose("SNP-2 Version Information");
        waitForText("Firmware Version: 2.4.17\nHardware Version: Mar 02 2016", 10000);
    }

    @Test
    public void settingsMyMusicManagerAndAccountsWithAWrongPassword() {
        openMusic();
        choose("Settings");
        choose("My Music Manager");
        // The schedule read from the device is 3:00am. One step right on Hour gives 4am, and after
        // Done the summary line must say 4:00am.
        waitForText("Automatic Scan Set For 3:00am", 15000);
        choose("Artist Display");
        choose("Artist");
        // Yes confirms the new artist display. The page then reloads with Compilation Sort still
        // listed.
        tapText("Yes", 5000);
        waitForText("Compilation Albums Sorted by Album Artist", 15000);
        inOrder("Artist Display", "Artist", "Compilation Sort"); // read back from the device
        choose("Automatic: Scan Schedule");
        waitForText("3am", 15000);
        arrowRight("Hour");
        waitForText("4am", 5000);
        press(R.id.ibtn_option_2); // Done
        waitForText("Automatic Scan Set For 4:00am", 15000);

        choose("Shared Folder Manager");
        choose("Add Shared Drive");
        // The share is built in steps: machine MEDIAPC, user name guest, validation, then the
        // folder Podcasts. After Yes, the folder list may take up to 20 s and must include
        // Podcasts.
        choose("MEDIAPC");
        choose("Enter Username");
        typeOnKeyboard("guest");
        choose("Done/Validation");
        choose("Podcasts");
        waitForText("Podcasts, location on\nMEDIAPC\nhas been selected for sharing.", 10000);
        tapText("Yes", 5000);
        waitForText("Select to add new shared folder to My Music", 20000);
        waitForText("Podcasts", 10000);
        press(R.id.ibtn_go_back);
        waitForText("Automatic Scan Set For 4:00am", 15000);
        press(R.id.ibtn_go_back);

        choose("Account Setup");
        choose("Deezer Account");
        choose("Enter Password");
        // The field is emptied first so the typed text replaces the stored password instead of
        // being added to it.
        eraseAll();
        type("wrong");
        choose("Done/Validation");
        waitForText("Logon to Deezer is unsuccessful.\nPlease check the username and password.", 10000);
        waitForText("Deezer Account Setup", 10000);
        // After the failure the account page returns. Waiting 1000 ms before reopening the field
        // lets the retry with deezer-pass run on a settled page and end in the success notice.
        host.run(1000);
        choose("Enter Password");
        eraseAll();
        type("deezer-pass");
        choose("Done/Validation");
        waitForText("Validation check... ok.\nEnjoy Deezer on your SNP-2.", 10000);
    }
}
