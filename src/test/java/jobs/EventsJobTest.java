package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bratevo.hcmandroid.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import kr.co.dallavex.hcmandroid.HCMComC1;
import kr.co.dallavex.hcmandroid.OMainActivity;
import stubs.home.HomeStandIns;

/** Scheduled events of Main House's Living Room: the list, on/off, start now, days, time, scene and timer. */
public class EventsJobTest extends JobTestBase {

    /** From the main page: the list is scrolled up by a finger to its last entry, Events, which reads the room's events. */
    private void openEvents() {
        View list = waitForText("All Off", 5000);
        while (!(list instanceof ListView))
            list = (View) list.getParent();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() * 0.8f;
        View root = list.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            host.run(20);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 600, 0));
        tapWhenFree("Events", 5000);
        waitForText("Goodnight", 10000);
        waitUncovered();
    }

    /** The event as the controller stand-in keeps it. */
    private JsonObject savedEvent(int id) throws Exception {
        for (JsonElement e : controllerRest(18080, "GET", "/rest/sche_evt/db?room_id=1", null).getAsJsonArray("scheduled_events"))
            if (e.getAsJsonObject().get("id").getAsInt() == id)
                return e.getAsJsonObject();
        throw new AssertionError("no event " + id);
    }

    /** The arrow of the list row showing this label. */
    private View arrowOf(String label, int arrow) {
        View row = waitForText(label, 5000);
        while (!(row.getParent() instanceof ListView))
            row = (View) row.getParent();
        return row.findViewById(arrow);
    }

    /** On/off is posted; when another phone changed the events since they were read, the 409 notice shows and the list is reread; when the link drops, the failure shows and the event keeps its state. */
    @Test
    public void turningAnEventOffIsSavedAndAConflictShowsItsNotice() throws Exception {
        reachMainPage();
        openEvents();
        String dbId = controllerRest(18080, "GET", "/rest/sche_evt/db?room_id=1", null).get("dbId").getAsString();
        controllerRest(18080, "POST", "/rest/sche_evt/db?room_id=1", "{\"dbId\":\"" + dbId + "\",\"id\":3,\"default_state\":0}");

        tapWhenFree("Good Morning", 5000);
        tapWhenFree("Turn Event Off", 5000);
        waitForText("Events are not matched\nto the base station.", 10000);
        assertEquals(1, savedEvent(1).get("default_state").getAsInt());
        host.runUntil(10000, a -> host.findText("Turn Event Off") == null);

        tapWhenFree("Good Morning", 10000);
        waitForText("Event currently on\nM, Tu, W, Th, F\nat 07:00am.", 5000);
        tapWhenFree("Turn Event Off", 5000);
        waitForText("The Event is currently turned off.", 10000);
        assertEquals(0, savedEvent(1).get("default_state").getAsInt());
        assertEquals(0, savedEvent(3).get("default_state").getAsInt());

        // The link to the controller drops while on/off is saved: the failure shows and the cover goes; the event stays off.
        tapWhenFree("Good Morning", 10000);
        waitForText("Turn Event On", 5000);
        waitUncovered();
        HomeStandIns.stop();
        tapText("Turn Event On", 5000);
        waitForText("Save Turn Event Failed", 10000);
        HomeStandIns.start();
        assertEquals(0, ((HCMComC1) OMainActivity.obj.m_ComC1).pScheduledEventInfo.GetEvent(1).default_state);
        host.runUntil(10000, a -> host.findText("Save Turn Event Failed") == null);
        waitUncovered();
        assertNull(topView(R.id.cover_view));
    }

    /** Edit: Wednesday added to the days, the hour moved on by one, another Z-Wave scene linked; Save posts them together. */
    @Test
    public void editedDaysTimeAndSceneAreSaved() throws Exception {
        reachMainPage();
        openEvents();
        tapWhenFree("Movie Time", 5000);
        waitForText("Turn Event On", 5000);
        waitUncovered();
        tap(topView(R.id.ibtn_first));
        tapWhenFree("Set Event Days", 5000);
        tapWhenFree("Wednesday", 5000);
        tap(topView(R.id.ibtn_second));
        waitForText("W, Sat, Sun", 5000);
        tapWhenFree("Set Event Time", 5000);
        waitUncovered();
        tap(arrowOf("Hour", R.id.ibtn_arrow_right));
        waitForText("9", 2000);
        tap(topView(R.id.ibtn_second));
        waitForText("09:30pm", 5000);
        tapWhenFree("Link Event To Home Scene", 5000);
        tapWhenFree("All Lights Off - Bedroom ", 10000);
        tapWhenFree("Yes", 5000);
        waitForText("All Lights Off", 10000);
        waitUncovered();
        tap(topView(R.id.ibtn_second));
        waitForText("Your Event has been saved.", 10000);

        JsonObject ev = savedEvent(2);
        assertEquals(1 + 8 + 64, ev.get("day_week").getAsInt());
        assertEquals("21:30:00", ev.get("time").getAsString());
        assertEquals(3, ev.get("scene_id").getAsInt());
        assertEquals("All Lights Off", ev.get("scene_name").getAsString());
    }

    /** A user-run event (option 0): the timer set to 45 minutes is posted as its end time; Start Event Now sends the event's macro. */
    @Test
    public void timerIsSetAndStartNowRunsTheEvent() throws Exception {
        reachMainPage();
        openEvents();
        tapWhenFree("Goodnight", 5000);
        tapWhenFree("Set Event Timer", 5000);
        waitForText("30 Minutes", 5000);
        waitUncovered();
        tap(arrowOf("30 Minutes", R.id.ibtn_arrow_right));
        waitForText("45 Minutes", 2000);
        long now = System.currentTimeMillis() / 1000;
        tap(topView(R.id.ibtn_second));
        host.runUntil(10000, a -> stubs.home.HomeStandIns.controllerCommands().stream().anyMatch(l -> l.contains("event 3 of room 1 saved")));
        host.runUntil(10000, a -> host.findText("Start Event Now") == null);
        long timer = savedEvent(3).get("timer").getAsLong();
        assertTrue("timer " + timer + " about " + (now + 45 * 60), Math.abs(timer - (now + 45 * 60)) < 60);

        tapWhenFree("Goodnight", 10000);
        tapWhenFree("Start Event Now", 5000);
        waitForText("Starting the event.", 5000);
        host.runUntil(10000, a -> stubs.home.HomeStandIns.controllerCommands().stream().anyMatch(l -> l.endsWith("running scheduled event 3 (Goodnight)")));
        waitForText("Entertainment", 15000);
        assertTrue(stubs.home.HomeStandIns.controllerCommands().stream().anyMatch(l -> l.endsWith("running scheduled event 3 (Goodnight)")));
    }
}
