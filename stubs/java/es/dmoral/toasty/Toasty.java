// Stand-in for Toasty (not served by Maven Central): builds a plain android.widget.Toast with the
// message, which the caller then show()s.
package es.dmoral.toasty;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.Toast;

public class Toasty {

    private Toasty() {
    }

    @CheckResult
    public static Toast normal(@NonNull Context context, @NonNull CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    @CheckResult
    public static Toast normal(@NonNull Context context, @NonNull CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
