/*
 * Robolectric tests of the login page against the server, plus a check of the settings page's back
 * button. login() builds a fresh activity on each call, fills in name and password, clicks the
 * button and returns the activity. A success shows as the activity finishing with the name stored
 * by LoginUtil. A refusal shows as a toast while the activity stays open.
 */
package com.soldevel.shoppingguide.page.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.ServerTestBase;
import com.soldevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.soldevel.shoppingguide.page.personal.setting.UserSettingActivity;
import com.soldevel.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserLoginActivityTest extends ServerTestBase {

    private UserLoginActivity login(String name, String password) {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void aKnownUserIsStoredAndThePageCloses() throws Exception {
        final UserLoginActivity activity = login("alice", "alice123");
        // The answer comes from the server, so the test waits for the page to finish rather than
        // checking at once.
        waitUntil(activity::isFinishing);
        assertEquals("alice", LoginUtil.getUserName(activity));
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldShowsAMessageAndStays() throws Exception {
        UserLoginActivity activity = login("alice", "wrong");
        // The wrong-password message arrives with the server's reply, which is why this toast is
        // waited for.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity = login("alice", "");
        // Read right after the click with no wait, the "enter name and password" toast must be
        // shown at click time. Otherwise the latest toast would still be the wrong-password one.
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        // The refused attempts must leave no user stored.
        assertFalse(LoginUtil.isLogin(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsIsAPageWithABackButton() {
        UserSettingActivity activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        activity.findViewById(R.id.linear_left_back).performClick();
        // Back finishes the settings page at once, with no server call to wait for.
        assertTrue(activity.isFinishing());
    }
}
