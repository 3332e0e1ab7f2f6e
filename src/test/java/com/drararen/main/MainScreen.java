/*
 * Shared base for the main-screen tests. Before each test it installs a default ProxySelector that
 * sends new connections direct or, while the static offline flag is set, to a proxy that can't be
 * reached; tests use this to make requests fail without changing app code. After each test it
 * waits a second so late replies don't reach the next test. The static helpers find the visible
 * fragment, a load layout's adapter, hint and row views, and poll with the inherited waitFor.
 */
package com.drararen.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drararen.AppTest;
import com.drararen.ui.view.loadlayout.HintLayout;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/** What the main screen's tests share: the shown tab, a list's rows, scroll, pull, the network. */
abstract class MainScreen extends AppTest {
    /**
     * volatile because network threads read it in select() while the test thread writes it.
     */
    private static volatile boolean offline;

    /** New connections (a screen's first request; later ones reuse its connection) go to a proxy that can't be reached while offline. */
    @Before
    public void network() throws Exception {
        // The flag is static, so each test starts online no matter how the last one ended.
        offline = false;
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // An unresolved host "offline" on port 1 can't be connected to, so every new
                // connection fails while the flag is set.
                return Collections.singletonList(offline ? new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("offline", 1)) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Replies still on their way would land in the next test. */
    @After
    public void drain() {
        settle();
    }

    static void offline(boolean off) {
        offline = off;
    }

    /** Lets replies that may still come arrive for a second. */
    static void settle() {
        // Fixes the deadline first, then polls until the clock passes it, so the wait is one
        // second whatever the helper does between polls.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static Fragment shown(FragmentActivity activity) {
        Fragment shown = null;
        // Takes the last visible fragment in the manager's order; null when none is visible.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f.isVisible()) shown = f;
        return shown;
    }

    static ListLoadLayout list(Activity activity, int id) {
        return (ListLoadLayout) activity.findViewById(id);
    }

    static BaseQuickAdapter rows(ListLoadLayout list) {
        return (BaseQuickAdapter) list.getRv().getAdapter();
    }

    static void waitRows(BaseQuickAdapter adapter, int count) {
        waitFor(() -> adapter.getData().size() == count);
    }

    /** The hint a load layout shows instead of its list (loading, empty or failed), or null. */
    static ViewGroup hint(ViewGroup load) {
        // Only the first three children are checked, and the first visible one is taken as the
        // hint; null means none of them shows.
        for (int i = 0; i < 3; i++) if (load.getChildAt(i).getVisibility() == View.VISIBLE) return (ViewGroup) load.getChildAt(i);
        return null;
    }

    static String hintText(ViewGroup load) {
        // Casts to HintLayout for its text; null when no hint shows.
        return hint(load) == null ? null : ((HintLayout) hint(load)).getHintTv().getText().toString();
    }

    /** A view of a list's row. */
    static <T extends View> T cell(RecyclerView rv, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, which would
        // throw here, so callers wait for the holder first.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The text of a view of a list's row. */
    static String row(RecyclerView rv, int position, int id) {
        return ((TextView) cell(rv, position, id)).getText().toString();
    }

    /** Scrolls to the list's end, where the footer asks for the next page. */
    static void scrollToEnd(RecyclerView rv) {
        // Scrolls to the last item, footer included, then idles so the scroll and the page request
        // it starts get to run.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
    }
}
