/*
 * Logs clicks on a clickable view without losing the handler it already had. attachView captures
 * the view's existing click listener and installs a WrappedClickListener, which reports the click
 * through trackInteraction and then forwards it to that listener. detach clears the view's
 * listener and drops the references to the view, the wrapper and the manager.
 */
package app.logging;

import android.view.View;
import android.widget.Button;

import java.lang.reflect.Field;

public final class ButtonClickTracker extends InteractionTracker {
    public WrappedClickListener clickListener;
    public View view;

    public ButtonClickTracker(LogManager logManager, boolean enabled) {
        super(logManager, enabled);
    }

    @Override // app.logging.ViewAttacher
    public final void detach() {
        // Leaves the view with no click listener; the original listener held by the wrapper is not
        // put back.
        this.view.setOnClickListener(null);
        this.view = null;
        WrappedClickListener wrappedClickListener = this.clickListener;
        if (wrappedClickListener != null) {
            wrappedClickListener.original = null;
            this.clickListener = null;
        }
        this.manager = null;
    }

    @Override // app.logging.ViewAttacher
    public final <T extends View> void attachView(T t) {
        View.OnClickListener onClickListener;
        Object listenerInfo;
        this.view = t;
        // Non-clickable views get no wrapper, so their clicks are never tracked.
        if (t.isClickable()) {
            // Read the view's current click listener via reflection so it can still be called.
            try {
                Field declaredField = Class.forName("android.view.View").getDeclaredField("mListenerInfo");
                if (declaredField != null) {
                    declaredField.setAccessible(true);
                    listenerInfo = declaredField.get(t);
                } else {
                    listenerInfo = null;
                }
                Field declaredField2 = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
                onClickListener = (declaredField2 == null || listenerInfo == null) ? null : (View.OnClickListener) declaredField2.get(listenerInfo);
            } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
                // If reflection fails, the wrapper is built with null and only logs clicks.
                onClickListener = null;
            }
            WrappedClickListener wrappedClickListener = new WrappedClickListener(onClickListener);
            this.clickListener = wrappedClickListener;
            t.setOnClickListener(wrappedClickListener);
        }
    }

    public final class WrappedClickListener implements View.OnClickListener {
        public View.OnClickListener original;

        public WrappedClickListener(View.OnClickListener onClickListener) {
            this.original = onClickListener;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // The cast ties this listener to Button views. The logged text reads like "OnClick in
            // Button with { id: 42, text: OK }".
            Button button = (Button) view;
            ButtonClickTracker.this.trackInteraction("OnClick in Button with { id: " + view.getId() + ", text: " + ((Object) button.getText()) + " }");
            View.OnClickListener onClickListener = this.original;
            // The click is logged before the original listener runs, and a null original is
            // skipped.
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }
    }
}
