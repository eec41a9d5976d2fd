/*
 * Drives the chat screen through Robolectric, along with one GroupEntity parse, checking what each
 * step leaves behind. Overlong text is cut and a toast appears. A recording that is too short adds
 * no row to the message adapter. A group's JSON with only some keys still fills the later fields.
 * A typed draft is written to SharePref under the signed-in uid plus the peer uid, and it comes
 * back when the chat opens again.
 */
package com.app.pinealgland;

import android.content.Intent;

import com.app.pinealgland.data.entity.GroupEntity;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.base.pinealagland.util.file.SharePref;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * The send checks of a chat (the text's 150 characters, the voice's shortest length) and the
 * draft kept under the chat's key.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Test
    public void aTextOverTheLimitIsCutTo150AndAVoiceUnderASecondIsNotSent() throws Exception {
        ChatJobsTest.messagesOf("10001", TestBackend.TOKEN_10001);
        SingleChatAcitity chat = ChatJobsTest.openChat("20001");
        StringBuilder tooLong = new StringBuilder();
        // Sixteen copies of an eleven-character phrase make 176 characters, so the field must drop
        // 26 and keep exactly 150.
        for (int i = 0; i < 16; i++) {
            tooLong.append("今天想说的话有很多很多");
        }
        ShadowToast.reset();
        chat.messageFragment.etContent.setText(tooLong);
        assertEquals("最多输入150个字", ShadowToast.getTextOfLatestToast());
        assertEquals(150, chat.messageFragment.etContent.length());

        chat.messageFragment.etContent.setText("");
        chat.findViewById(R.id.iv_voice).performClick();
        // The count is taken after the voice button switches the input mode, so the comparison
        // below shows the 500 ms recording added no message row.
        int shown = chat.messageFragment.adapter.getCount();
        ShadowToast.reset();
        ChatJobsTest.record(chat, 500);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, chat.messageFragment.adapter.getCount());
    }

    @Test
    public void aGroupWithoutAnOptionalKeyStillTakesTheKeysAfterIt() throws Exception {
        GroupEntity group = new GroupEntity();
        // Only three keys are given; the assertion needs groupName and ownUid filled even though
        // other keys the parser may look for are absent.
        group.parse(new JSONObject("{\"groupNo\": \"g3\", \"groupName\": \"深夜树洞群\", \"ownUid\": \"20003\"}"));
        assertEquals("深夜树洞群 20003", group.getGroupName() + " " + group.getOwnUid());
    }

    @Test
    public void theDraftIsKeptUnderTheChatsKeyAndRestoredWhenTheChatOpensAgain() throws Exception {
        ChatJobsTest.messagesOf("10001", TestBackend.TOKEN_10001);
        SingleChatAcitity chat = ChatJobsTest.openChat("20001");
        chat.messageFragment.etContent.setText("还没说完的话");
        chat.onBackPressed();
        // Leaving the chat saves the draft; the idle period lets that step run before SharePref is
        // read.
        AndroidHost.idle(1000);
        assertEquals("还没说完的话", SharePref.getInstance().getString(Account.getInstance().getUid() + "_chat_content_20001"));
        // The key is the account uid, then _chat_content_, then the peer uid; the empty result for
        // 20002 shows one chat's draft does not show up under another chat's key.
        assertEquals("", SharePref.getInstance().getString(Account.getInstance().getUid() + "_chat_content_20002"));

        SingleChatAcitity again = (SingleChatAcitity) AndroidHost.open(
                new Intent(RuntimeEnvironment.getApplication(), SingleChatAcitity.class).putExtra("uid", "20001"));
        AndroidHost.idle(500);
        assertEquals("还没说完的话", again.messageFragment.etContent.getText().toString());
    }
}
