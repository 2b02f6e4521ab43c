// Stand-in for the Aztec editor's AztecText, written for this project from the app's calls (no
// library code copied). It is a plain EditText: the app fills it with Html.fromHtml(...) and reads
// it back with s(editor) (the name the app's code uses), which writes the text's bold, italic,
// underline, strike-through and link spans as HTML tags and leaves line breaks as "\n" (the
// callers turn them into <br />). setToolbar joins a toolbar; getPlugins lists the plugins
// Aztec.with(...).addPlugin(...) added.
package org.wordpress.aztec;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;
import java.util.ArrayList;
import java.util.List;
import org.wordpress.aztec.plugins.IToolbarButton;
import org.wordpress.aztec.toolbar.AztecToolbar;

public class AztecText extends AppCompatEditText {
    private final List<IToolbarButton> plugins = new ArrayList<>();
    private AztecToolbar toolbar;

    public AztecText(Context context) {
        super(context);
    }

    public AztecText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<IToolbarButton> getPlugins() {
        return plugins;
    }

    public void setToolbar(AztecToolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.a(this);
    }

    public AztecToolbar getToolbar() {
        return toolbar;
    }

    /** The editor's text as HTML, line breaks kept as "\n". */
    public static String s(AztecText editor) {
        CharSequence text = editor.getText();
        if (text == null) return "";
        if (!(text instanceof Spanned)) return escape(text.toString());
        Spanned spanned = (Spanned) text;
        StringBuilder out = new StringBuilder();
        int len = spanned.length();
        int i = 0;
        while (i < len) {
            int next = spanned.nextSpanTransition(i, len, CharacterStyle.class);
            CharacterStyle[] styles = spanned.getSpans(i, next, CharacterStyle.class);
            List<String> close = new ArrayList<>();
            for (CharacterStyle s : styles) {
                String tag = null, open = null;
                if (s instanceof StyleSpan) {
                    int style = ((StyleSpan) s).getStyle();
                    if ((style & Typeface.BOLD) != 0) { out.append("<b>"); close.add(0, "</b>"); }
                    if ((style & Typeface.ITALIC) != 0) { out.append("<i>"); close.add(0, "</i>"); }
                } else if (s instanceof UnderlineSpan) {
                    tag = "u";
                } else if (s instanceof StrikethroughSpan) {
                    tag = "del";
                } else if (s instanceof URLSpan) {
                    open = "<a href=\"" + escape(((URLSpan) s).getURL()) + "\">";
                    out.append(open);
                    close.add(0, "</a>");
                }
                if (tag != null) {
                    out.append('<').append(tag).append('>');
                    close.add(0, "</" + tag + ">");
                }
            }
            out.append(escape(spanned.subSequence(i, next).toString()));
            for (String c : close) out.append(c);
            i = next;
        }
        return out.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
