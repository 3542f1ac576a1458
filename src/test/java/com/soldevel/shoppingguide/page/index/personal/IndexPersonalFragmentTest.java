/*
 * Robolectric tests of the index activity's personal tab, run against the server that
 * ServerTestBase provides. openMe builds IndexActivity, clicks the fifth tab button and keeps that
 * tab's fragment view in page, so openMe must run before text() or any lookup on page. Tests that
 * need a logged-in state call LoginUtil.saveUser before openMe, and version() changes the server's
 * version data before the activity starts. A click is judged by the next started intent: its
 * component class for in-app pages, its data string for links, and its action and extra text for
 * sharing.
 */
package com.soldevel.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.ServerTestBase;
import com.soldevel.shoppingguide.page.favorite.CollectActivity;
import com.soldevel.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.soldevel.shoppingguide.page.index.aindex.IndexActivity;
import com.soldevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.soldevel.shoppingguide.page.personal.setting.UserSettingActivity;
import com.soldevel.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class IndexPersonalFragmentTest extends ServerTestBase {

    /**
     * Root view of the personal tab. It stays null until openMe sets it.
     */
    private View page;

    private void openMe() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(4).performClick();
        page = tabPage(activity, 4).getView();
    }

    /**
     * Reads a TextView of the current page as a String, so it needs openMe first.
     */
    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Restarts the server with two changes to its "version" object: version_code becomes code, and
     * row names which update row the page should show ("pro" or "old" in these tests). Call it
     * before openMe so the page loads the changed data.
     */
    private void version(final int code, final String row) throws Exception {
        restartServerWith(data -> {
            data.getAsJsonObject("version").addProperty("version_code", code);
            data.getAsJsonObject("version").addProperty("row", row);
        });
    }

    @Test
    public void loggedOutItOpensLoginOnceAndShowsTheLoginText() throws Exception {
        openMe();
        // With no user saved, opening the tab starts the login page without any click. The second
        // login check expects the same page again, this time from the login text's click.
        assertEquals(UserLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_personal_login_register).getVisibility());
        // The savings block stays hidden while logged out.
        assertEquals(View.GONE, page.findViewById(R.id.linear_personal_save_money_base).getVisibility());
        page.findViewById(R.id.tv_personal_login_register).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInItShowsTheNameAndTheServersSumOfSavings() throws Exception {
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "alice");
        openMe();
        // The sum shows only after the server answers, so the test waits for the text "95" instead
        // of reading it at once.
        waitUntil(() -> text(R.id.tv_personal_save_money_value).equals("95"));
        assertEquals("alice", text(R.id.tv_personal_user_name));
        // A saved user means no login page is started on opening.
        assertEquals(null, nextStartedActivity());

        View title = page.findViewById(R.id.linear_personal_title_base);
        // Scrolling to the top first gives the next scroll a known starting point.
        page.findViewById(R.id.scroll_personal).scrollTo(0, 0);
        page.findViewById(R.id.scroll_personal).scrollTo(0, 2000);
        // Far down, the title bar's background is fully opaque (alpha 255). Back at the top it is
        // fully transparent (alpha 0).
        assertEquals(255, ((ColorDrawable) title.getBackground()).getAlpha());
        page.findViewById(R.id.scroll_personal).scrollTo(0, 0);
        assertEquals(0, ((ColorDrawable) title.getBackground()).getAlpha());
    }

    @Test
    public void eachEntryOpensItsPage() throws Exception {
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "alice");
        openMe();
        // Each row pairs a view id with what its click must open: an activity class name for
        // in-app pages, or a link compared with the intent's data string.
        Object[][] entries = {
                {R.id.linear_personal_to_setting, UserSettingActivity.class.getName()},
                {R.id.linear_personal_favorite, CollectActivity.class.getName()},
                {R.id.linear_personal_foot, BrowseGoodsActivity.class.getName()},
                {R.id.linear_personal_suggestion, "https://help.example.com/suggestion"},
                {R.id.linear_personal_service, "https://help.example.com/service"},
                {R.id.linear_personal_about_us, "https://help.example.com/about"},
                {R.id.linear_personal_help, "https://help.example.com/help"},
                {R.id.linear_to_my_car, "https://trade.example.com/cart"},
                {R.id.linear_to_my_order, "https://trade.example.com/orders"},
        };
        for (Object[] entry : entries) {
            page.findViewById((Integer) entry[0]).performClick();
            // The lambda can only capture effectively final locals, so a one-element array carries
            // the intent out of it.
            final Intent[] started = new Intent[1];
            waitUntil(() -> (started[0] = nextStartedActivity()) != null);
            // Intents with a component are compared by class name. All others are compared by
            // their data string.
            String opened = started[0].getComponent() != null ? started[0].getComponent().getClassName() : started[0].getDataString();
            assertEquals(entry[1], opened);
        }
        // Sharing is checked apart from the rows because its intent carries an action and extra
        // text, not a component or data.
        page.findViewById(R.id.linear_personal_share).performClick();
        final Intent[] share = new Intent[1];
        waitUntil(() -> (share[0] = nextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, share[0].getAction());
        assertEquals("领券省钱的购物指南，一起来看看吧 https://www.example.com/shoppingguide", share[0].getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theProRowDownloadsANewerPackageAndStartsTheInstall() throws Exception {
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "alice");
        openMe();
        // By default the server offers version 1.1.0 against the installed 1.0.0 on the "pro" row.
        // The row appears only after that answer, hence the wait.
        waitUntil(() -> page.findViewById(R.id.linear_personal_update_pro).getVisibility() == View.VISIBLE);
        assertEquals("当前 1.0.0", text(R.id.tv_personal_version_name_pro));
        assertEquals("新版本 1.1.0", text(R.id.tv_personal_version_name_remind_pro));
        page.findViewById(R.id.linear_personal_update_pro).performClick();
        final Intent[] install = new Intent[1];
        waitUntil(() -> (install[0] = nextStartedActivity()) != null);
        // Once the install intent is started, the status text must already read "download
        // finished".
        assertEquals("下载完成", text(R.id.tv_personal_app_update_download_status));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update.apk");
        // The saved file must contain the version text, which ties update.apk to the newer
        // package.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("1.1.0"));
    }

    @Test
    public void theOldRowOpensTheDownloadLinkOfANewerVersion() throws Exception {
        // Version code 2 with row "old" makes the page show the old row and hide the pro row.
        version(2, "old");
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "alice");
        openMe();
        waitUntil(() -> page.findViewById(R.id.linear_personal_update_old).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.linear_personal_update_pro).getVisibility());
        assertEquals("新版本 1.1.0", text(R.id.tv_personal_version_name_remind_old));
        page.findViewById(R.id.linear_personal_update_old).performClick();
        final Intent[] download = new Intent[1];
        waitUntil(() -> (download[0] = nextStartedActivity()) != null);
        // The old row opens a download link rather than downloading and installing.
        assertEquals("https://download.example.com/shoppingguide-1.1.0.apk", download[0].getDataString());
    }

    @Test
    public void anUpToDateAppSaysSo() throws Exception {
        // Version code 1 with row "pro" is treated as no newer version. The remind text is then
        // empty, and a click shows the "already the latest version" toast.
        version(1, "pro");
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "alice");
        openMe();
        waitUntil(() -> page.findViewById(R.id.linear_personal_update_pro).getVisibility() == View.VISIBLE);
        assertEquals("", text(R.id.tv_personal_version_name_remind_pro));
        page.findViewById(R.id.linear_personal_update_pro).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // Any state but VISIBLE passes, so either GONE or INVISIBLE is accepted for the download
        // status.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.linear_download_status).getVisibility());
    }
}
