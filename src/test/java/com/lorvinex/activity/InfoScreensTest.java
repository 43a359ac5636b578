package com.lorvinex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvinex.R;
import com.lorvinex.ServerTestBase;
import com.lorvinex.bean.NotificationBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class InfoScreensTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The cast fails if the id is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter holds exactly count items and at least one row view exists, so
     * getChildAt(0) is not null. A larger count waits for the next page.
     */
    private static RecyclerView listOf(android.app.Activity screen, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler_list_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void newsListOpensAnItemWithItsPictureAndSharesIt() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = listOf(news, 3);
        assertEquals("حملة نظافة شاملة في المدينة", ((TextView) list.getChildAt(0).findViewById(R.id.news_title)).getText().toString());
        // The details intent is read from the application's shadow and fed to a new NewsDetails
        // screen.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        NewsDetails details = Robolectric.buildActivity(NewsDetails.class, opened).setup().get();
        assertEquals("إغلاق مؤقت لشارع الجامعة", text(details, R.id.news_title));
        assertEquals("يغلق الشارع ليلاً لأعمال الصيانة.", text(details, R.id.news_description).trim());
        assertEquals(View.VISIBLE, details.findViewById(R.id.scrollView).getVisibility());
        ImageView img = details.findViewById(R.id.img);
        idleUntil(() -> img.getDrawable() instanceof BitmapDrawable);
        // the 4x4 picture spans the screen less 25 dp, its aspect ratio kept
        android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // At 480 px wide and density 1.5 this is 480 − round(37.5) = 442 px.
        assertEquals(screen.widthPixels - Math.round(25 * screen.density), img.getDrawable().getIntrinsicWidth());
        // The source picture is square, so the scaled height equals the width.
        assertEquals(img.getDrawable().getIntrinsicWidth(), img.getDrawable().getIntrinsicHeight());
        details.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("إغلاق مؤقت لشارع الجامعة\n"));
    }

    @Test
    public void myNotificationsLoadMoreAtTheEndUntilAnEmptyPageAndAgainWhenReopened() throws Exception {
        logIn();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The first page holds 10 notifications. Scrolling to row 9, the last, loads the next
        // page, which here brings the total to 12.
        RecyclerView list = listOf(screen, 10);
        assertEquals("إشعار 1", ((TextView) list.getChildAt(0).findViewById(R.id.notification_title)).getText().toString());
        list.scrollToPosition(9);
        listOf(screen, 12);
        // notifications is static on the activity; index 10 is the first item of the second page.
        assertEquals("إشعار 11", ((NotificationBean) NotificationActivity.notifications.get(10)).getMSG_Title());
        list.scrollToPosition(11);
        // Reaching the end of a short page asks again. hasMore turns false once a page comes back
        // empty, and the count stays 12.
        idleUntil(() -> !NotificationActivity.hasMore);
        assertEquals(12, list.getAdapter().getItemCount());
        // opened again, the screen pages from the start
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Seeing 10 and then 12 again proves the static list and hasMore were reset, not left at
        // 12 and false.
        listOf(again, 10).scrollToPosition(9);
        listOf(again, 12);
    }

    @Test
    public void noNotificationsShowsTheEmptyView() throws Exception {
        // The first user's GuidID is replaced before logIn, so the server holds no notifications
        // for that user.
        server.users.get(0).put("GuidID", "0f0f0f0f-0000-0000-0000-000000000000");
        logIn();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        idleUntil(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // The progress bar must be hidden as well as the empty view shown.
        assertEquals(View.GONE, screen.findViewById(R.id.loading_progress_bar).getVisibility());
    }

    @Test
    public void liveStreamOpensOnTheFirstStreamAndItsButtonsSwitch() {
        RadioHawaAmmanActivity screen = Robolectric.buildActivity(RadioHawaAmmanActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        // The first stream loads on open. The rh1 button loads stream two, and the button of the
        // stream now playing is disabled.
        assertEquals(screen.streamUrlOne, shadowOf(web).getLastLoadedUrl());
        screen.findViewById(R.id.rh1_load_button).performClick();
        assertEquals(screen.streamUrlTwo, shadowOf(web).getLastLoadedUrl());
        assertFalse(screen.findViewById(R.id.rh1_load_button).isEnabled());
        screen.findViewById(R.id.rh2_load_button).performClick();
        assertEquals(screen.streamUrlOne, shadowOf(web).getLastLoadedUrl());
        assertFalse(screen.findViewById(R.id.rh2_load_button).isEnabled());
        assertTrue(screen.findViewById(R.id.rh1_load_button).isEnabled());
    }

    @Test
    public void webServicesOpenTheEServicesPageUnderTheirTitle() {
        ElectronicServiceActivity services = Robolectric.buildActivity(ElectronicServiceActivity.class).setup().get();
        services.findViewById(R.id.webServiceButtonB).performClick();
        ServicesWebView screen = Robolectric.buildActivity(ServicesWebView.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("خدمات الأملاك", text(screen, R.id.servicesTitleText));
        assertEquals("https://e-services.ammancity.gov.jo/index-rtl.html",
                shadowOf((WebView) screen.findViewById(R.id.servicesWebView)).getLastLoadedUrl());
    }
}
