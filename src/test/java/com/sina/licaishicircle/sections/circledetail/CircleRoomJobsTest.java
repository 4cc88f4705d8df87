/*
 * Robolectric tests of the circle room. setUp opens the app and enters room 1001 from the main
 * screen, so every test starts inside the room with its history loading from the server. readRoom
 * and messageInRoom scroll the RecyclerView one position at a time and idle the main looper,
 * because only rows that are bound show up in the harness's texts. A long press's actions are read
 * from Robolectric's latest popup window. Socket tests first wait until the app alone is in the
 * room and then connect ChatServer.Client peers. What reached the server is checked through the
 * harness server's recorded posts and requests for each path.
 */
package com.sina.licaishicircle.sections.circledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrezo.framework.util.ExpsParser;
import com.sina.licaishicircle.CircleHarness;
import com.sina.licaishicircle.R;
import com.sina.licaishiadmin.start.StartHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import chatserver.ChatServer;

/**
 * The circle room, entered as the app enters it (a returning planner on the main screen, asked to
 * open the circle): history, writing in it (emoticons too), members' messages over the circle socket, muting from a message.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleRoomJobsTest {
    /**
     * The circle entered in setUp, which server calls are expected to carry as relation_id or
     * circle_id.
     */
    private static final String ROOM = "1001";
    private CircleHarness c;

    @Before
    public void setUp() throws Exception {
        c = new CircleHarness();
        // The room is entered from the main screen the app has opened, so openApp must come first.
        c.openApp();
        c.enterRoomFromMainScreen(ROOM);
    }

    @After
    public void tearDown() {
        if (c != null) {
            c.close();
        }
    }

    /** The main screen's circle_id opens that circle's room, on its history from the server. */
    @Test
    public void roomShowsHistory() {
        assertEquals(CircleActivity.class.getName(), c.h.currentName());
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("收到，谢谢老师")));
        List<String> room = readRoom();
        assertTrue(room.toString(), room.contains("今天大盘怎么看？"));
        assertTrue(room.contains("早盘先看量能，别急着追高。"));
        // a reply row shows the message it answers (name:  content) under its own text
        assertEquals(room.indexOf("那我先等放量再说。") + 1, room.indexOf("本地理财师:  早盘先看量能，别急着追高。"));
        // voice rows show their play icon, and a longer clip makes a wider bubble
        int shortBubble = voiceBubbleWidth("12''");
        assertTrue(voiceBubbleWidth("45''") > shortBubble);
        assertTrue(voiceBubbleWidth("50''") > shortBubble);
        // a member's message deleted from its long press is gone, and still gone when the room is left and entered again
        messageInRoom("收到，谢谢老师").performLongClick();
        // A long press opens a popup window, and the delete action is found among that popup's
        // texts by its label.
        StartHarness.findText(shadowOf(StartHarness.app()).getLatestPopupWindow().getContentView(), "删除").performClick();
        assertTrue(c.h.settleUntil(() -> !readRoom().contains("收到，谢谢老师")));
        c.h.current().finish();
        c.enterRoomFromMainScreen(ROOM);
        // Waiting for a message that stays proves the history has reloaded, so the next check
        // cannot pass merely because nothing has loaded yet.
        assertTrue(c.h.settleUntil(() -> readRoom().contains("早盘先看量能，别急着追高。")));
        assertTrue(readRoom().toString(), !readRoom().contains("收到，谢谢老师"));
    }

    /** The width of the voice bubble showing this length, once its play icon is seen drawn beside the padding. */
    private int voiceBubbleWidth(String length) {
        View bubble = messageInRoom(length);
        // Climbs from the length text up to the enclosing voice bubble, whose width is the one
        // compared.
        while (bubble.getId() != R.id.ll_circle_detail_voice_content) {
            bubble = (View) bubble.getParent();
        }
        ImageView icon = bubble.findViewById(R.id.iv_circle_detail_content);
        assertNotNull(icon.getDrawable());
        // The icon must be at least as wide as its padding plus its drawable's own width, so the
        // play icon is not squeezed.
        assertTrue(length + " " + icon.getWidth(), icon.getWidth() >= icon.getPaddingLeft() + icon.getPaddingRight() + icon.getDrawable().getIntrinsicWidth());
        return bubble.getWidth();
    }

    /** The room's messages, read from the top of the list to the bottom as a user scrolls through it. */
    private List<String> readRoom() {
        RecyclerView list = c.h.view(R.id.rv_circle_detail);
        List<String> seen = new ArrayList<>();
        // Every position is scrolled to and idled so its row is bound before the texts are read.
        // Rows visible at several positions are added more than once, so indexOf gives where a
        // text is first seen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            seen.addAll(c.h.texts());
        }
        return seen;
    }

    /**
     * A text written in the input bar after 回复 on a message is posted to the circle as a reply to it and shown in the
     * room with the message it answers under it.
     */
    @Test
    public void sendTextFromInputBar() {
        messageInRoom("收到，谢谢老师").performLongClick();
        StartHarness.findText(shadowOf(StartHarness.app()).getLatestPopupWindow().getContentView(), "回复").performClick();
        c.h.settle();
        EditText input = c.h.view(R.id.et_content);
        // Typing is appended to whatever the reply action left in the input, yet the post's
        // content must hold only the typed text.
        c.h.type(R.id.et_content, input.getText() + "我看好半导体");
        c.h.click(R.id.btn_send);
        // Posts to app/balaComment are recorded by the harness server, and the first one is the
        // reply.
        assertTrue(c.h.settleUntil(() -> !c.h.server.posts("app/balaComment").isEmpty()));
        Map<String, String> post = c.h.server.posts("app/balaComment").get(0);
        assertEquals("我看好半导体", post.get("content"));
        assertEquals(ROOM, post.get("relation_id"));
        assertEquals("50003", post.get("reply_id"));
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("李四:  收到，谢谢老师")));
        View bubble = messageInRoom("我看好半导体");
        while (bubble.getId() != R.id.ll_circle_detail_content_with_comment) {
            bubble = (View) bubble.getParent();
        }
        // Read top down, the bubble's texts are its own text and then the quoted message.
        assertEquals("我看好半导体\n李四:  收到，谢谢老师\n", StartHarness.textsOf(bubble));
    }

    /** Another member's message arrives over the circle socket; what the app writes reaches the member. */
    @Test
    public void messagesGoBothWaysOverSocket() throws Exception {
        // Waits until the app itself is connected to the room, so the count reaching 4 means
        // exactly the three peers joined it.
        assertTrue("the room is entered", c.h.settleUntil(() -> c.chat.memberCount(ROOM) == 1));
        try (ChatServer.Client peer = new ChatServer.Client(c.chat.port()).enter(ROOM, "3001");
                ChatServer.Client zhao = new ChatServer.Client(c.chat.port()).enter(ROOM, "3004");
                ChatServer.Client sun = new ChatServer.Client(c.chat.port()).enter(ROOM, "3005")) {
            assertTrue(c.h.settleUntil(() -> c.chat.memberCount(ROOM) == 4));
            peer.say(ROOM, "{\"msg_type\":\"LCSG:IM:TXT\",\"uid\":\"3001\",\"u_type\":\"1\",\"name\":\"张三\","
                    + "\"content\":\"北向资金今天净流入\",\"identify\":\"peer-1\",\"c_time\":\"2026-12-12 10:00:00\"}");
            assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("北向资金今天净流入")));

            c.h.type(R.id.et_content, "大家好");
            c.h.click(R.id.btn_send);
            // The app's message must reach the peer as a push, not just show locally.
            assertTrue(c.h.settleUntil(() -> peer.bodies(ChatServer.CMD_PUSH).toString().contains("大家好")));
            // The peer has it from the planner as the room knows it: its name, uid and type (2, a planner).
            String said = peer.bodies(ChatServer.CMD_PUSH).get(peer.bodies(ChatServer.CMD_PUSH).size() - 1);
            assertTrue(said, said.contains("\"name\":\"本地理财师\"") && said.contains("\"uid\":\"1000001\"") && said.contains("\"u_type\":\"2\""));
            // Three messages in (most likely) one second: 赵六's two, then 孙七's once 赵六's have gone round.
            String zhaoSays = "{\"msg_type\":\"LCSG:IM:TXT\",\"uid\":\"3004\",\"u_type\":\"1\",\"name\":\"赵六\",\"content\":\"%s\"}";
            zhao.say(ROOM, String.format(zhaoSays, "光伏")).say(ROOM, String.format(zhaoSays, "底部"));
            // Waiting until the third client has the second message fixes the order of the three,
            // since their server times can fall in the same second.
            assertTrue(c.h.settleUntil(() -> sun.bodies(ChatServer.CMD_PUSH).toString().contains("底部")));
            sun.say(ROOM, "{\"msg_type\":\"LCSG:IM:TXT\",\"uid\":\"3005\",\"u_type\":\"1\",\"name\":\"孙七\",\"content\":\"港股通\"}");
            assertTrue(c.h.settleUntil(() -> c.h.texts().contains("港股通")));
        }
        // The member's message is kept: in the history when the room is entered again, and a reply to it quotes it.
        c.h.current().finish();
        c.enterRoomFromMainScreen(ROOM);
        // Waiting for the first member message means the reloaded history is in before the order
        // of the others is checked.
        assertTrue(c.h.settleUntil(() -> readRoom().contains("北向资金今天净流入")));
        List<String> room = readRoom();
        // Each indexOf must be found, and their first sightings must keep the order of sending.
        assertTrue(room.toString(), room.indexOf("光伏") > -1 && room.indexOf("光伏") < room.indexOf("底部") && room.indexOf("底部") < room.indexOf("港股通"));
        messageInRoom("北向资金今天净流入").performLongClick();
        StartHarness.findText(shadowOf(StartHarness.app()).getLatestPopupWindow().getContentView(), "回复").performClick();
        c.h.settle();
        c.h.type(R.id.et_content, ((EditText) c.h.view(R.id.et_content)).getText() + "看持续性");
        c.h.click(R.id.btn_send);
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("张三:  北向资金今天净流入")));
        // On this second visit, and in another circle entered after it, a member's new message arrives live too.
        memberSaysLive(ROOM, "午后再看");
        c.h.current().finish();
        c.enterRoomFromMainScreen("1002");
        memberSaysLive("1002", "价值股回暖");
    }

    /** A member entering the room the app is in says this; the room has it as it comes, not entered again. */
    private void memberSaysLive(String room, String text) throws Exception {
        // A count of 1 means only the app is connected to that room when the member joins.
        assertTrue("the room is entered", c.h.settleUntil(() -> c.chat.memberCount(room) == 1));
        try (ChatServer.Client member = new ChatServer.Client(c.chat.port()).enter(room, "3001")) {
            member.say(room, "{\"msg_type\":\"LCSG:IM:TXT\",\"uid\":\"3001\",\"u_type\":\"1\",\"name\":\"张三\",\"content\":\"" + text + "\"}");
            // Checked inside the try, so the member is still connected while the room is read
            // again and again.
            assertTrue(readRoom().toString(), c.h.settleUntil(() -> readRoom().contains(text)));
        }
    }

    /** A member named 小_明 writes, and a course card priced in whole yuan (99) is shared: the room shows both. */
    @Test
    public void underscoreNameAndWholeYuanCourseShow() throws Exception {
        assertTrue("the room is entered", c.h.settleUntil(() -> c.chat.memberCount(ROOM) == 1));
        try (ChatServer.Client member = new ChatServer.Client(c.chat.port()).enter(ROOM, "3006")) {
            member.say(ROOM, "{\"msg_type\":\"LCSG:IM:TXT\",\"uid\":\"3006\",\"u_type\":\"1\",\"name\":\"小_明\",\"content\":\"早上好\"}");
            // The course card sends its price as the string "99", and the room must show it as
            // "¥99".
            member.say(ROOM, "{\"msg_type\":\"LCSG:IM:COURSE\",\"uid\":\"3006\",\"u_type\":\"1\",\"name\":\"小明\","
                    + "\"discussion_course\":{\"title\":\"均线入门\",\"subscription_price\":\"99\"}}");
            assertTrue(readRoom().toString(), c.h.settleUntil(() -> readRoom().containsAll(List.of("小_明", "早上好", "¥99"))));
        }
    }

    /** An emoticon picked on the panel (the app's list, read as the main screen starts) is sent in the message. */
    @Test
    public void emoticonFromThePanelIsSent() {
        // The emoticon panel is built from this parsed list, so the test waits until the list has
        // loaded.
        assertTrue(c.h.settleUntil(() -> !ExpsParser.getInstace().expss.isEmpty()));
        c.h.click(R.id.iv_emoticon);
        GridView panel = firstGrid(c.h.current().getWindow().getDecorView());
        // Item 0 is the panel's first emoticon, and the posted content must be exactly that
        // emoticon's note.
        panel.performItemClick(null, 0, 0);
        c.h.click(R.id.btn_send);
        assertTrue(c.h.settleUntil(() -> !c.h.server.posts("app/balaComment").isEmpty()));
        assertEquals(ExpsParser.getInstace().expss.get(0).getNote(), c.h.server.posts("app/balaComment").get(0).get("content"));
    }

    /** The panel's delete key (a page's last item) after a "]" that opens no emoticon takes back that one character. */
    @Test
    public void emoticonDeleteKeyTakesBackALoneBracket() {
        assertTrue(c.h.settleUntil(() -> !ExpsParser.getInstace().expss.isEmpty()));
        c.h.type(R.id.et_content, "看多]");
        EditText input = c.h.view(R.id.et_content);
        // The caret is put at the end so the delete key acts on the last character, the "]".
        input.setSelection(input.length());
        c.h.click(R.id.iv_emoticon);
        // Position 20 is taken as the delete key, the last item of a 21-item page.
        firstGrid(c.h.current().getWindow().getDecorView()).performItemClick(null, 20, 20);
        assertEquals("看多", input.getText().toString());
    }

    /** The room's message with this text, scrolled into view once the room has it. */
    private View messageInRoom(String text) {
        // The wait's result is ignored, and if the text never shows, the loop below finds nothing
        // and null is returned.
        c.h.settleUntil(() -> c.h.texts().contains(text));
        RecyclerView list = c.h.view(R.id.rv_circle_detail);
        View message = null;
        // The loop stops at the first position where a bound row holds the text.
        for (int i = 0; message == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            message = StartHarness.findText(list, text);
        }
        return message;
    }

    /**
     * Depth-first search for the first GridView under the view, including the view itself, or null
     * if there is none.
     */
    private static GridView firstGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        // The instanceof test in the loop condition ends the search at leaf views, which have no
        // children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    /** A long press on a member's message offers its actions; 禁言 asks first, then tells the server whom to mute. */
    @Test
    public void muteMemberFromMessage() {
        messageInRoom("今天大盘怎么看？").performLongClick();
        View actions = shadowOf(StartHarness.app()).getLatestPopupWindow().getContentView();
        // A member's message must offer these four actions, in this order and no others.
        assertEquals("复制\n回复\n删除\n禁言\n", StartHarness.textsOf(actions));
        StartHarness.findText(actions, "禁言").performClick();
        c.h.settle();
        assertTrue(c.h.texts().toString(), c.h.texts().contains("确定禁言张三一天吗？"));
        ((AlertDialog) c.h.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(c.h.settleUntil(() -> "已禁言".equals(CircleHarness.toastText())));
        // Exactly one mute request, naming the member by uid and the circle by circle_id.
        List<Map<String, String>> requests = c.h.server.requests("admin/circleDisableUser");
        assertEquals(1, requests.size());
        assertEquals("3001", requests.get(0).get("uid"));
        assertEquals(ROOM, requests.get(0).get("circle_id"));
    }

    /** 设置 → 禁言名单 lists the muted member; 解除禁言 tells the server and the member leaves the list. */
    @Test
    public void unmuteFromMutedList() {
        c.h.clickText("设置");
        c.h.followNext();
        View row = StartHarness.findText(c.h.topView(), "禁言名单");
        // Climbs from the label to the first ancestor with a click listener, which is the view
        // that opens the list.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        c.h.followNext();
        assertTrue(c.h.texts().toString(), c.h.settleUntil(() -> c.h.texts().contains("王五")));
        c.h.clickText("解除禁言");
        assertTrue(c.h.settleUntil(() -> !c.h.texts().contains("王五")));
        List<Map<String, String>> requests = c.h.server.requests("admin2/apic1/circleEnableUser");
        assertEquals(1, requests.size());
        // The unmute request names the member by user_id.
        assertEquals("3003", requests.get(0).get("user_id"));
    }

    /** A message sent in the room is in its history on the next visit, after the messages already there. */
    @Test
    public void sentMessageIsInHistoryOnNextVisit() {
        assertTrue(c.h.settleUntil(() -> c.h.texts().contains("收到，谢谢老师")));
        c.sendInRoom("下周见");
        c.h.current().finish();
        c.enterRoomFromMainScreen(ROOM);
        // The failure message includes how many history requests were made, which shows whether
        // the room reloaded at all.
        assertTrue(c.h.texts() + " " + c.h.server.requests("apic1/circleCommentList").size(), c.h.settleUntil(() -> readRoom().contains("下周见")));
        List<String> room = readRoom();
        // lastIndexOf is used because rows are read more than once, and the sent message's last
        // sighting must come after the old one's.
        assertTrue(room.toString(), room.lastIndexOf("下周见") > room.lastIndexOf("收到，谢谢老师"));
    }

    /** A member's text bubble shows apart from its white row. */
    @Test
    public void memberBubbleShowsOnItsRow() {
        View bubble = messageInRoom("今天大盘怎么看？");
        while (bubble.getId() != R.id.ll_circle_detail_content_with_comment) {
            bubble = (View) bubble.getParent();
        }
        // The bubble's GradientDrawable fill must not be white, so it stands out from its white
        // row.
        assertNotEquals(Color.WHITE, ((GradientDrawable) bubble.getBackground()).getColor().getDefaultColor());
    }
}
