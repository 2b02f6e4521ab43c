package app.functions

/** A callback of five values (R8's name for it), answered through b; the start dialog's submit. */
interface s_2<P1, P2, P3, P4, P5, R> {
    fun b(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
