package app.di2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Declares no members; an implementation must provide injectApplication and satisfy the other
 * listed interfaces.
 */
public abstract class ApplicationBase implements ApplicationInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, x5.c_2.a_2, x5.h.a_2, GeneratedComponent {

}
