/*
 * Drives MemberListActivity under Robolectric against a MockWebServer that records each request's
 * URL by path and answers room lookups, removals and avatar fetches. setUp points the saved apiUrl
 * at that server, seeds local friend and room_member rows for room r1, and subscribes to EventBus.
 * Each test opens the screen in pick or remove mode, waits for the loading dialog to close, and
 * then checks rows, selection, avatars, results, toasts and events. The roomBody and
 * deleteResponse fields can be changed mid-test to alter the server's next answers.
 */
package com.cx.coolim.ui.memberlist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.ViewGroup;
import android.widget.*;

import com.cx.coolim.MyApplication;
import com.cx.coolim.R;
import com.cx.coolim.ui.message.multi.EventGroupStatus;

import de.greenrobot.event.EventBus;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;
import okio.Buffer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MemberListActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent because the dispatcher writes to it on the server's thread while the test thread
     * reads it. Only the latest URL for each path is kept.
     */
    private final Map<String, HttpUrl> requests = new ConcurrentHashMap<>();
    private final List<String> events = new ArrayList<>();
    /**
     * Three members. 100 is the logged-in user and is expected to be left out. 201 has only a
     * nickname. 202's remark Zed is expected to win over its nickname Bob.
     */
    private String roomBody = "{\"resultCode\":1,\"data\":{\"members\":[{\"userId\":\"100\"},"
            + "{\"userId\":\"201\",\"nickName\":\"Ann\"},{\"userId\":\"202\",\"nickName\":\"Bob\",\"remarkName\":\"Zed\"}]}}";
    /**
     * Null until a removal test sets it; the dispatcher returns it unchanged for every delete
     * request.
     */
    private MockResponse deleteResponse;
    private MemberListActivity activity;

    @Before
    public void setUp() throws Exception {
        // Real drawable bytes, so the avatar decodes to a bitmap and replaces the placeholder.
        final byte[] avatar = Files.readAllBytes(Paths.get("src/main/res/drawable/avatar_normal.png"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                requests.put(path, request.getRequestUrl());
                if (path.equals("/room/get")) return new MockResponse().setBody(roomBody);
                // Any other path, such as /avatar/t/201.jpg, gets the avatar image.
                return path.equals("/room/member/delete") ? deleteResponse : new MockResponse().setBody(new Buffer().write(avatar));
            }
        });
        MyApplication app = MyApplication.getInstance();
        // commit writes synchronously, so the login values are in place before the screen opens.
        app.getSharedPreferences("login", 0).edit().putString("userId", "100").putString("accessToken", "tok")
                .putString("apiUrl", server.url("/").toString()).commit();
        // Maps owner 100 and jid1 to room r1, the same ids that open passes in the intent.
        app.getDatabase().execSQL("INSERT INTO friend VALUES ('100', 'jid1', 'r1')");
        // Two local member rows; the removal test expects exactly one to remain after 201 is
        // removed.
        app.getDatabase().execSQL("INSERT INTO room_member VALUES ('r1', '201'), ('r1', '202')");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        idleMainLooper(); // re-enables ButterKnife's static debouncer
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    /**
     * EventBus finds this method by its onEvent name. It records each event as whatType:userId,
     * e.g. "10001:201".
     */
    public void onEvent(EventGroupStatus event) {
        events.add(event.whatType + ":" + event.userId);
    }

    private void open(int type) throws Exception {
        // setup drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(MemberListActivity.class, new Intent(MyApplication.getInstance(), MemberListActivity.class)
                .putExtra("roomJid", "jid1").putExtra("roomId", "r1").putExtra("type", type)).setup().get();
        // Assumes a progress dialog was shown while loading; with no dialog at all,
        // getLatestDialog returns null and this throws.
        waitFor(() -> !getLatestDialog().isShowing());
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times at 10 ms, about five seconds, running queued main-looper work each
        // time so posted callbacks are delivered. The final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        assertTrue(done.call());
    }

    private HttpUrl roomRequest(String path) {
        // Every room request must carry the saved token and room r1; the URL is returned for
        // further checks.
        HttpUrl url = requests.get(path);
        assertEquals("tok", url.queryParameter("access_token"));
        assertEquals("r1", url.queryParameter("roomId"));
        return url;
    }

    private int rows() {
        return activity.recyclerView.getAdapter().getCount();
    }

    private void tapRow(int position) {
        // Builds a fresh row view and clicks it, which runs the adapter's toggle and listener just
        // as a real tap would.
        activity.recyclerView.getAdapter().getView(position, null, activity.recyclerView).performClick();
    }

    private ViewGroup avatars() {
        // The row of avatar views is the horizontal list's only child.
        return (ViewGroup) activity.mHorizontalListView.getChildAt(0);
    }

    @Test
    public void opensRoomMembersWithoutSelf() throws Exception {
        open(MemberListActivity.SEND_PACKET);
        assertEquals("100", roomRequest("/room/get").queryParameter("pageSize"));
        assertEquals(2, rows());
        // A resultCode 0 reply is expected to leave the list empty.
        roomBody = "{\"resultCode\":0}";
        open(MemberListActivity.DELETE_MEMBER);
        assertEquals(0, rows());
    }

    @Test
    public void searchMatchesRemarkElseNickname() throws Exception {
        open(MemberListActivity.SEND_PACKET);
        // Search goes by the shown name: Bob is 202's nickname, but its remark Zed is what shows,
        // so Bob matches nothing.
        activity.mEditText.setText("Bob");
        assertEquals(0, rows());
        activity.mEditText.setText("Zed");
        assertEquals(1, rows());
        activity.mEditText.setText("");
        assertEquals(2, rows());
    }

    @Test
    public void tappingRowsSelectsAndShowsAvatars() throws Exception {
        open(MemberListActivity.SEND_PACKET);
        tapRow(0);
        assertEquals("OK 1", activity.btn.getText().toString());
        ImageView avatar = (ImageView) avatars().getChildAt(0);
        Object placeholder = avatar.getDrawable();
        waitFor(() -> avatar.getDrawable() != placeholder);
        // Row 0 is member 201, and the thumbnail path is used.
        assertTrue(requests.containsKey("/avatar/t/201.jpg"));
    }

    @Test
    public void selectAllTogglesInRemoveMode() throws Exception {
        open(MemberListActivity.DELETE_MEMBER);
        // The select-all toggle lives in the title bar and is expected to show in remove mode.
        TextView toggle = activity.findViewById(R.id.tv_title_right);
        assertTrue(toggle.isShown());
        toggle.performClick();
        assertEquals("Cancel", toggle.getText().toString());
        assertEquals("OK 2", activity.btn.getText().toString());
        assertEquals(2, avatars().getChildCount());
        toggle.performClick();
        assertEquals("Select all", toggle.getText().toString());
        assertEquals(0, avatars().getChildCount());
    }

    @Test
    public void confirmReturnsSelectionForRedPacket() throws Exception {
        open(MemberListActivity.SEND_PACKET);
        // Tapping row 1 first puts 202 ahead, so ids and names keep tap order: 202,201 and
        // Zed,Ann.
        tapRow(1);
        tapRow(0);
        activity.btn.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(MemberListActivity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("202,201", result.getStringExtra("ids"));
        assertEquals("Zed,Ann", result.getStringExtra("names"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmRemovesMembersOnSuccessOnly() throws Exception {
        // First reply fails with resultCode 0, which should give a failure toast and remove no
        // one.
        deleteResponse = new MockResponse().setBody("{\"resultCode\":0}");
        open(MemberListActivity.DELETE_MEMBER);
        tapRow(0);
        activity.btn.performClick();
        waitFor(() -> "Removal failed".equals(getTextOfLatestToast()));
        assertEquals("201", roomRequest("/room/member/delete").queryParameter("userId"));
        // Second reply drops the connection, which should give the network toast and still leave 2
        // rows.
        deleteResponse = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        activity.btn.performClick();
        waitFor(() -> "Network error".equals(getTextOfLatestToast()));
        assertEquals(2, rows());
        // Third reply succeeds. Expected: one row left, avatar row cleared, a single 10001:201
        // event, and local room_member down from 2 rows to 1.
        deleteResponse = new MockResponse().setBody("{\"resultCode\":1}");
        activity.btn.performClick();
        waitFor(() -> rows() == 1);
        assertEquals("Removed", getTextOfLatestToast());
        assertEquals(0, avatars().getChildCount());
        assertEquals(Arrays.asList("10001:201"), events);
        assertEquals(1, DatabaseUtils.queryNumEntries(MyApplication.getInstance().getDatabase(), "room_member"));
    }

    @Test
    public void backButtonClosesScreen() throws Exception {
        open(MemberListActivity.SEND_PACKET);
        // Title-bar back arrow.
        activity.findViewById(R.id.iv_title_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
