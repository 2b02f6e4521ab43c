/*
 * Member injection entry point for SelvaVoFragment, taking the fragment to inject.
 */
package app.selvavo;

import selvavo.SelvaVoFragment;

public interface SelvaVoFragmentInjector {
    void inject(SelvaVoFragment selvaVoFragment);
}
