/*
 * Robolectric tests for the main screen's bottom tabs and the messages tab's unread badge. Before
 * each test, bindable services are set up and two SharePref values are written, then the app is
 * launched and the next activity is taken as MainActivity. With the gesture lock check off, the
 * launch goes straight to the main screen. The badge test fills a chat conversation through the
 * Hyphenate SDK and has MsgListManager reload, so the count on screen comes from the real unread
 * path.
 */
package com.app.pinealgland;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.ui.find.FindFragment;
import com.app.pinealgland.ui.listener.view.FragmentIndex;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListFragment;
import com.app.pinealgland.ui.topic.view.TopicFragment;
import com.app.pinealgland.utils.im.MsgListManager;
import com.base.pinealagland.util.file.SharePref;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The main screen's bottom tabs and the unread badge of the messages tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * Set before every test by the launch in mainScreen.
     */
    private MainActivity main;

    @Before
    public void mainScreen() throws Exception {
        AndroidHost.bindableServices(RuntimeEnvironment.getApplication());
        SharePref.getInstance().setLong("first_enter_time", 1L);
        SharePref.getInstance().setBoolean("my_gesturelock_check", false);
        main = (MainActivity) AndroidHost.next(AndroidHost.launch(), 5);
    }

    /**
     * Returns the class of the first visible fragment in the manager's order, or null when none is
     * visible, so the caller gets exactly one page per check.
     */
    private Class<?> shownFragment() {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        assertEquals(FragmentIndex.class, shownFragment());
        // The two arrays pair up by index: clicking tabs[i] must show pages[i]. The order ends on
        // the home tab, which also checks that the app can return to the first page.
        int[] tabs = {R.id.rb_discover, R.id.rb_mood, R.id.rb_im, R.id.rb_home_page};
        Class<?>[] pages = {TopicFragment.class, FindFragment.class, MessageListFragment.class, FragmentIndex.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AndroidHost.idle(300);
            assertEquals(pages[i], shownFragment());
        }
    }

    @Test
    public void moreThan99UnreadShowAs99Plus() throws Exception {
        // The true argument lets the SDK create the conversation with user 2001 if it does not
        // exist yet.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("2001", EMConversation.EMConversationType.Chat, true);
        // Inserts 150 unread messages received from 2001. Since 150 is more than 99, the badge
        // must show the capped text and not the number.
        for (int i = 0; i < 150; i++) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setDirection(EMMessage.Direct.RECEIVE);
            message.setFrom("2001");
            message.setUnread(true);
            message.addBody(new EMTextMessageBody("hello " + i));
            conversation.insertMessage(message);
        }
        // The list manager reloads all conversations and recounts the unread messages, so the
        // badge reflects the inserted messages.
        MsgListManager.getInstance().loadAllMsg();
        AndroidHost.idle(300);

        TextView badge = (TextView) main.findViewById(R.id.msgNumLabel);
        assertNotNull(badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());
    }
}
