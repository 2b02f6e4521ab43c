package app.di2;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Declares no members; an implementation must satisfy every listed interface.
 */
public abstract class MarkerBase implements s5.a_2, x5.a_2.a_3, x5.c_2.c_3, GeneratedComponent {

}
