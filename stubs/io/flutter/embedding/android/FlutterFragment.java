// Stand-in for the Flutter engine's FlutterFragment, written for this project from the app's calls
// (no library code copied). The ticket module's fragment extends it: on attach it makes a
// FlutterEngine (which renders nothing) and hands it to configureFlutterEngine, where the app sets
// up its channels; its view is an empty frame.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragment extends Fragment {
    private FlutterEngine flutterEngine;

    public FlutterFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(context);
            configureFlutterEngine(flutterEngine);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** Lets go of the engine; the next attach makes a new one. */
    public void detachFromFlutterEngine() {
        if (flutterEngine != null) flutterEngine.destroy();
        flutterEngine = null;
    }

    /** Builds a fragment of the given FlutterFragment class with a new engine. */
    public static class NewEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private String initialRoute = "/";

        public NewEngineFragmentBuilder() {
            this(FlutterFragment.class);
        }

        public NewEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public NewEngineFragmentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString("initial_route", initialRoute);
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not make a " + fragmentClass.getName(), e);
            }
        }
    }
}
