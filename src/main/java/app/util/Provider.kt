package app.util

/** javax.inject.Provider, as the hand-kept Hilt components name it. */
typealias Provider<T> = javax.inject.Provider<T>
