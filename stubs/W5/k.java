// Stand-in for an internal type of the Flutter engine's platform views (a focus entry holding the
// view id) that the app's code names W5.k.c_2, written for this project from the app's calls. Only
// FocusChangeListener's copied library branch, which no job reaches, reads it: a is the view id.
package W5;

public class k {
    public static class c_2 {
        public Object a;
    }
}
