/*
 * Robolectric tests of the password rules and of how reply envelopes become errors. The password
 * tests drive AccountSettingActivity through changePassword, which types a current password,
 * clicks and idles; they then follow the started SetPasswordActivity and use it through submit.
 * The envelope tests subscribe to an Observable through errors and wait until the first Throwable
 * arrives.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.http.HttpAPIException;
import com.app.pinealgland.ui.mine.account.view.AccountSettingActivity;
import com.app.pinealgland.ui.mine.account.view.SetPasswordActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the account jobs rest on: the password check (2000 = none set) before a password is
 * set, and the reply envelope's codes as HttpAPIException.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private Application app;

    @Before
    public void state() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Only the backend is started here; no bindable services are registered.
        TestBackend.start();
    }

    @Test
    public void checkingThePasswordOfAnAccountWithoutOneOffersToSetOne() throws Exception {
        // Account 10002 has no password, so checking any password brings up the set-password
        // prompt instead of an error toast.
        TestBackend.holdAccount("10002", TestBackend.TOKEN_10002);
        Activity settings = changePassword("pine2024");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("还没有设置密码，现在设置？", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Accepting the prompt starts the password screen, and next opens it within 5 seconds.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity password = AndroidHost.next(settings, 5);

        // the new-password screen learns the same (2000) and then sets the password directly
        submit(password, "", "pine2026");
        // After the first submit the old-password field is hidden and the screen stays open, which
        // shows the no-password case was taken.
        assertEquals(View.GONE, password.findViewById(R.id.et_old_password).getVisibility());
        assertFalse(password.isFinishing());
        // The identical second submit, with the old-password field now hidden, is the one that
        // sets the password and finishes the screen.
        submit(password, "", "pine2026");
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(password.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedTheRightOneLetsANewOneBeSetWhichCountsFromThen() throws Exception {
        TestBackend.holdAccount("10001", TestBackend.TOKEN_10001);
        // pine2023 is wrong for 10001, so there is a toast and no started screen. pine2024 is
        // right and opens SetPasswordActivity.
        Activity settings = changePassword("pine2023");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
        Activity password = AndroidHost.next(changePassword("pine2024"), 5);
        assertTrue(password instanceof SetPasswordActivity);
        // Changes the password from pine2024 to pine2025.
        submit(password, "pine2024", "pine2025");
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(password.isFinishing());

        // After the change the old password is refused and the new one is accepted, so later
        // checks see the new password.
        changePassword("pine2024");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(AndroidHost.next(changePassword("pine2025"), 5) instanceof SetPasswordActivity);
    }

    @Test
    public void anErrorCodeOfTheEnvelopeBecomesAnHttpAPIExceptionWithThatCode() throws Exception {
        // With a uid and token the backend does not know, the envelope carries code 1. It arrives
        // as an HttpAPIException with result code 1, along with a toast.
        TestBackend.holdAccount("19999", "no-such-user");
        List<Throwable> errors = errors(AppApplication.getComponent().dataManager().fetchAccountBindInfo());
        assertEquals(1, ((HttpAPIException) errors.get(0)).getResultCode());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEnvelopeWithoutDataBecomesAnHttpAPIExceptionOfCodeMinusOne() throws Exception {
        // An envelope with code 0 but no data field still becomes an error, with result code -1.
        MessageWrapper<Object> empty = new Gson().fromJson("{\"code\":0,\"msg\":\"\"}",
                new TypeToken<MessageWrapper<Object>>() { }.getType());
        List<Throwable> errors = errors(DataManager.applySchedulers(Observable.just(empty)));
        assertEquals(-1, ((HttpAPIException) errors.get(0)).getResultCode());
    }

    /**
     * Opens the account settings and asks to change the password, giving current as the current
     * one; answers the settings screen.
     */
    private Activity changePassword(String current) throws Exception {
        // Toasts are reset so that the latest toast checked after this call can only come from
        // this click.
        ShadowToast.reset();
        Activity settings = AndroidHost.open(new Intent(app, AccountSettingActivity.class));
        ((EditText) settings.findViewById(R.id.et_password)).setText(current);
        settings.findViewById(R.id.btn_change_password).performClick();
        // One second of idling lets the reply arrive and any dialog, toast or started screen
        // appear before the caller checks.
        AndroidHost.idle(1000);
        return settings;
    }

    private static void submit(Activity password, String old, String fresh) throws Exception {
        ((EditText) password.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) password.findViewById(R.id.et_new_password)).setText(fresh);
        password.findViewById(R.id.btn_submit).performClick();
        AndroidHost.idle(1000);
    }

    /**
     * Items are ignored. TestBackend.until holds the caller until the first error arrives, and the
     * caller reads it at index 0.
     */
    private static List<Throwable> errors(Observable<?> observable) throws Exception {
        final List<Throwable> errors = new ArrayList<>();
        observable.subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                errors.add(e);
            }
        });
        TestBackend.until(() -> !errors.isEmpty());
        return errors;
    }
}
