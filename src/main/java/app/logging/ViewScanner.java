/*
 * Walks a view tree to collect its leaf views, skipping subtrees whose tag is in ignoredTags, and
 * hands the list to a TaskHost by posting a HandoffTaskAdapter on the host owner's dispatcher
 * handler. ViewCollector performs the walk as a Runnable; its callback must be a TaskHost and is
 * dropped after one run.
 */
package app.logging;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.dispatch.HandlerHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ViewScanner {

    public final List<Object> ignoredTags;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface ScanCallback {
    }

    public ViewScanner(List<Object> ignoredTags) {
        super();
        this.ignoredTags = ignoredTags;
    }

    public final class ViewCollector implements Runnable {
        public final View root;
        public ScanCallback scanCallback;

        public ViewCollector(ViewGroup viewRoot,
                             TaskHost callback) {
            super();
            this.root = viewRoot;
            this.scanCallback = callback;
        }

        // Collects the leaf views below the given view, skipping views with ignored tags.
        public final List<View> collectViews(View view) {
            // An ignored tag prunes the whole subtree, children included, and if ignoredTags holds
            // null, every untagged view is pruned as well.
            if (ignoredTags.contains(view.getTag())) {
                return Collections.emptyList();
            } else if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                ArrayList<View> viewList = new ArrayList<View>();
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    List<View> cc = collectViews(vg.getChildAt(i));
                    viewList.addAll(cc);
                }

                return viewList;
            } else {
                // AdapterViews land here along with other non-group views, so their children are
                // never visited; a layout holding a TextView and a ListView yields just those two
                // views.
                List<View> viewList = new ArrayList<View>();
                viewList.add(view);
                return viewList;
            }
        }

        @Override
        public final void run() {
            List<View> views = this.collectViews(this.root);
            ScanCallback cb = this.scanCallback;
            if (cb != null) {
                TaskHost host = (TaskHost) cb;
                HandlerHolder dispatcher = host.owner.dispatcher;
                HandoffTaskAdapter task = new HandoffTaskAdapter(0, host, views);
                ((Handler) dispatcher.handler).post(task);
            }

            // The callback is cleared after posting, so running the same collector again walks the
            // tree but posts nothing.
            this.scanCallback = null;
        }
    }
}
