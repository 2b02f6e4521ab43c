// Stand-in for an internal type of the Flutter engine's platform channel that the app's code names
// W5.j_2 (e_2: the device orientations), written for this project from the app's calls. Only
// TaskRunnable's copied library branch, which no job reaches, reads it.
package W5;

public class j_2 {
    public enum e_2 { PORTRAIT_UP, PORTRAIT_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT }
}
