package app.di2;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Declares no members; an implementation must satisfy every listed interface.
 */
public abstract class ViewModelBase implements w5.b.c_2, GeneratedComponent {

}
