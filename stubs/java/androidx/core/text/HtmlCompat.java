// Stand-in for androidx core's HtmlCompat: fromHtml through the platform's Html.
package androidx.core.text;

import android.text.Html;
import android.text.Spanned;

public class HtmlCompat {

    public static final int FROM_HTML_MODE_LEGACY = Html.FROM_HTML_MODE_LEGACY;

    public static Spanned fromHtml(String source, int flags) {
        return Html.fromHtml(source, flags);
    }
}
