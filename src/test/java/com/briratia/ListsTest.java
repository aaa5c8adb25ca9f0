/*
 * Covers the list screens through MainActivity's bottom tabs, using the shared server. It tests
 * the hot list for a visitor and for a logged-in subscriber, recovery after failed fetches, and
 * the Input, Number table and Result flow. Assertions check request paths in the server log, row
 * text and visibility, and which drawable each digit box was inflated from.
 */
package com.briratia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briratia.Fragment.DataFragmant;
import com.briratia.Fragment.InputFragment;
import com.briratia.Utils.Constances;
import com.briratia.Utils.Prefs;
import com.briratia.v3.BillingProcessor;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppTest {

    /** A visitor sends an empty token and sees digit boxes without sums; the next visit uses the cache. */
    @Test
    public void hotListForVisitor() throws Exception {
        MainActivity activity = startMain();
        // Counting from the log's size before the tap keeps requests from earlier tests out of the
        // check.
        int before = server.requests.size();
        tap(activity, R.id.navigation_hotlist);
        final RecyclerView list = (RecyclerView) find(activity, R.id.rv_hotlist);
        waitFor(() -> list.getAdapter() != null);
        // A visitor has no stored token, so the api_token parameter is sent empty.
        assertTrue(server.requests.contains("/api/lottery/hot_list?api_token="));
        assertEquals(10, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("042", digits(first));
        assertEquals(View.GONE, first.findViewById(R.id.ll_sum).getVisibility());

        // Leaving for Input and coming back must reuse the cached list, so the log grows by
        // exactly one request in total.
        tap(activity, R.id.navigation_input);
        tap(activity, R.id.navigation_hotlist);
        assertEquals("one request in all", before + 1, server.requests.size());
        assertEquals("042", digits(row((RecyclerView) find(activity, R.id.rv_hotlist), 0)));
    }

    /** A logged-in subscriber sends the stored token and sees sums and orange 0 and 5 boxes. */
    @Test
    public void hotListForLoggedInSubscriber() throws Exception {
        BillingProcessor.setSubscribed(PRODUCT_ID, true);
        MainActivity activity = startMain();
        // The token is saved after the activity has started but before the Hot List tab is tapped,
        // and the request still carries it.
        Prefs.setPreferanceString(activity, Constances.L_Token, "token-1");
        Constances.checklogin = true;
        tap(activity, R.id.navigation_hotlist);
        final RecyclerView list = (RecyclerView) find(activity, R.id.rv_hotlist);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(server.requests.contains("/api/lottery/hot_list?api_token=token-1"));
        View first = row(list, 0);
        // From the stub data, the first row's sum reads 6. The first boxes of rows one and two are
        // orange, and the first row's second box uses the plain background.
        assertEquals("6", ((TextView) first.findViewById(R.id.tv_sum)).getText().toString());
        assertEquals(R.drawable.edit_orange_bg, background(first, R.id.ll_num_1));
        assertEquals(R.drawable.edit_bg, background(first, R.id.ll_num_2));
        assertEquals(R.drawable.edit_orange_bg, background(row(list, 1), R.id.ll_num_1));
    }

    /** A failed fetch says why, and the next visit fetches again. */
    @Test
    public void hotListFailuresFetchAgain() throws Exception {
        MainActivity activity = startMain();
        // Under the missing/ path the request gets no usable body, which the screen must report as
        // not found.
        Constances.BASE_URL = server.baseUrl() + "missing/";
        tap(activity, R.id.navigation_hotlist);
        waitFor(() -> "Result is not found".equals(ShadowToast.getTextOfLatestToast()));

        // Nothing listens on port 1 of the loopback address, so onFailure runs; the loader must
        // still be hidden afterwards.
        Constances.BASE_URL = "http://127.0.0.1:1/api/";
        tap(activity, R.id.navigation_input);
        tap(activity, R.id.navigation_hotlist);
        waitFor(() -> "Please Check Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, find(activity, R.id.loader).getVisibility());

        // Restoring the address shows that neither failure left a cache behind: the next visit
        // fetches again and shows all 10 rows.
        Constances.BASE_URL = server.baseUrl();
        tap(activity, R.id.navigation_input);
        tap(activity, R.id.navigation_hotlist);
        final RecyclerView list = (RecyclerView) find(activity, R.id.rv_hotlist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
    }

    /** Input adds numbers and refuses an empty one; Number table; Result shows them. */
    @Test
    public void inputNumberTableAndResult() {
        MainActivity activity = startMain();
        Prefs.setPreferanceString(activity, Constances.L_Token, "token-1");
        tap(activity, R.id.navigation_input);
        // "7" is stored as typed but shown on Result as 007. The empty entry adds no row and only
        // raises the toast.
        submit(activity, "7");
        submit(activity, "517");
        submit(activity, "");
        assertEquals("Please enter a number", ShadowToast.getTextOfLatestToast());
        RecyclerView submitted = (RecyclerView) find(activity, R.id.rv_submit);
        assertEquals(2, submitted.getAdapter().getItemCount());
        assertEquals("517", ((TextView) row(submitted, 1)).getText().toString());

        // The Number table page loads a URL ending in number_table with the stored token, and its
        // own back button restores InputFragment.
        find(activity, R.id.btn_number_table).performClick();
        idle();
        assertTrue(shown(activity) instanceof DataFragmant);
        WebView table = (WebView) find(activity, R.id.wv_Data);
        assertTrue(shadowOf(table).getLastLoadedUrl().endsWith("number_table?api_token=token-1"));
        find(activity, R.id.iv_data_back).performClick();
        idle();
        assertTrue(shown(activity) instanceof InputFragment);

        tap(activity, R.id.navigation_result);
        RecyclerView result = (RecyclerView) find(activity, R.id.rv_result);
        assertEquals(2, result.getAdapter().getItemCount());
        assertEquals("007", digits(row(result, 0)));
        assertEquals("517", digits(row(result, 1)));
        // No subscription was set, so Result rows hide their sum.
        assertEquals(View.GONE, row(result, 0).findViewById(R.id.ll_sum).getVisibility());
    }

    private static void submit(MainActivity activity, String number) {
        ((TextView) find(activity, R.id.et_number)).setText(number);
        find(activity, R.id.btn_submit).performClick();
        idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so this
     * helper is used only for positions already on screen.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Joins the texts of the three digit boxes. The leading empty string makes + build a String
     * from the CharSequences.
     */
    private static String digits(View row) {
        return "" + ((TextView) row.findViewById(R.id.tv_num_1)).getText()
                + ((TextView) row.findViewById(R.id.tv_num_2)).getText()
                + ((TextView) row.findViewById(R.id.tv_num_3)).getText();
    }

    /**
     * getCreatedFromResId gives the drawable resource the background was loaded from, so boxes are
     * compared by resource id.
     */
    private static int background(View row, int box) {
        return shadowOf(row.findViewById(box).getBackground()).getCreatedFromResId();
    }
}
