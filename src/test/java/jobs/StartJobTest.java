/*
 * Two start-up tests, with host.answerPermissions fixing the permission reply before launch. When
 * permissions are granted, MainActivity must end on top with "Log in" showing. When denied,
 * PermissionCheckActivity stays on top with a SETTINGS action.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** The start: the launcher activity asks for the permissions, then MainActivity shows the intro list. */
public class StartJobTest extends JobTestBase {
    @Test
    public void allowedPermissionsOpenTheIntroList() {
        host.answerPermissions(true);
        host.launch();
        waitForText("Log in", 20000);
        assertEquals("com.bratevo.hcmandroid.MainActivity", top().getClass().getName());
    }

    @Test
    public void deniedPermissionsShowTheSettingsSnackbar() {
        host.answerPermissions(false);
        host.launch();
        assertNotNull(waitForText("SETTINGS", 10000));
        assertEquals("com.bratevo.hcmandroid.PermissionCheckActivity", top().getClass().getName());
    }
}
