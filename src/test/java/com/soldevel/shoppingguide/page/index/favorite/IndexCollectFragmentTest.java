/*
 * Exercises the favourites tab at position 3 and CollectActivity against the server. Logged in,
 * the page lists the user's favourites with all and invalid counts, and manage mode selects and
 * deletes invalid ones, which the server then reflects. Logged out, it opens UserLoginActivity and
 * shows a login layout, and a failed load shows a reload button. Login state lives in LoginUtil's
 * preferences, so each test either sets it or leaves it empty before the page opens.
 */
package com.soldevel.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.ServerTestBase;
import com.soldevel.shoppingguide.data.net.ApiClient;
import com.soldevel.shoppingguide.model.CollectListBean;
import com.soldevel.shoppingguide.page.favorite.CollectActivity;
import com.soldevel.shoppingguide.page.index.aindex.IndexActivity;
import com.soldevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.soldevel.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

public class IndexCollectFragmentTest extends ServerTestBase {

    /**
     * Root view of the favourites fragment; openFavorites sets it and text() reads from it.
     */
    private View page;

    private ActivityController<IndexActivity> openFavorites() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(3).performClick();
        // Taken straight after the click; the fragment's data loads later, while waitUntil runs
        // the looper.
        page = tabPage(activity, 3).getView();
        return controller;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFavoritesAndDeletesTheSelectedInvalidOnes() throws Exception {
        // Saved before the page opens, so the first load is made for a logged-in user.
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "alice");
        openFavorites();
        final RecyclerView list = page.findViewById(R.id.swipe_target);
        // More than three children means rows are laid out, so getChildAt works below.
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 3);
        assertEquals("5", text(R.id.tv_collect_all_num));
        // Two of the five favourites are invalid.
        assertEquals("2", text(R.id.tv_collect_invalid_num));

        // Manage mode shows a checkbox on each row and shows the delete bar.
        page.findViewById(R.id.linear_collect_manage).performClick();
        waitUntil(() -> list.getChildAt(0).findViewById(R.id.checkbox_goods).isShown());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_collect_delete).getVisibility());
        // Select-all checks every row. Select-invalid then replaces that selection with only the
        // invalid rows, so row 0 turns off and row 1 stays on.
        page.findViewById(R.id.linear_all_cbx).performClick();
        waitUntil(() -> ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox_goods)).isChecked());
        page.findViewById(R.id.linear_invalid_cbx).performClick();
        waitUntil(() -> !((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox_goods)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox_goods)).isChecked());
        assertTrue(((CheckBox) page.findViewById(R.id.checkbox_collect_invalid)).isChecked());
        // Deleting the two invalid favourites leaves 3 and resets the invalid count to 0.
        page.findViewById(R.id.linear_collect_delete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("0", text(R.id.tv_collect_invalid_num));

        final AtomicReference<CollectListBean> onServer = new AtomicReference<>();
        // Asks the server directly, outside the page, to prove the delete was stored and not only
        // removed from the adapter.
        ApiClient.get("favorites?user=alice", CollectListBean.class, new ApiClient.Callback<CollectListBean>() {
            @Override
            public void onSuccess(CollectListBean data) {
                onServer.set(data);
            }

            // Left empty, so a failed request leaves onServer null and the wait below times out.
            @Override
            public void onFailure(String message) {
            }
        });
        waitUntil(() -> onServer.get() != null);
        assertEquals(3, onServer.get().getAll());

        final SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        // Pull-to-refresh must still complete on the reduced list.
        swipe.setRefreshing(true);
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void loggedOutItShowsTheLoginLayoutWhoseButtonOpensLoginAndReturningLoggedInLists() throws Exception {
        // No user is saved, so opening the tab already starts log-in.
        ActivityController<IndexActivity> controller = openFavorites();
        logInFromTheLoginLayoutAndReturn(controller, page);
    }

    /**
     * Logged out, the page has opened log-in and shows its log-in layout, whose button opens log-in
     * again; logged in on return, it lists the favorites.
     */
    private void logInFromTheLoginLayoutAndReturn(ActivityController<?> controller, final View root) throws Exception {
        // Popping this first start means the next check sees only the start caused by the button.
        assertEquals(UserLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_not_login).getVisibility());
        root.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // Pausing and resuming mimics a return from log-in; the page checks login state again on
        // resume.
        controller.pause();
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "alice");
        controller.resume();
        waitUntil(() -> ((RecyclerView) root.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, root.findViewById(R.id.linear_not_login).getVisibility());
    }

    @Test
    public void aFailureShowsTheErrorLayoutWhoseButtonLoadsAgain() throws Exception {
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "alice");
        // Logged in but with no server, so the first load fails instead of showing the login
        // layout.
        server.stop();
        openFavorites();
        waitUntil(() -> page.findViewById(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        startServer(DATA);
        page.findViewById(R.id.btn_error_reload).performClick();
        waitUntil(() -> ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, page.findViewById(R.id.linear_error_reload).getVisibility());
    }

    @Test
    public void onItsOwnPageLoggingInListsAndTheBackButtonClosesIt() throws Exception {
        // CollectActivity hosts the same favourites content; android.R.id.content lets the shared
        // helper search its whole layout.
        ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class).setup();
        CollectActivity activity = controller.get();
        logInFromTheLoginLayoutAndReturn(controller, activity.findViewById(android.R.id.content));
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
