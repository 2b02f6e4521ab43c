package app.fade

/** How a tour tooltip comes in: it fades in over [duration] milliseconds (the reveal animator's). */
class FadeAnimation(val duration: Long = 225L)
