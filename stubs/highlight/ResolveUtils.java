/*
 * Stand-in for the tap-target prompt library's geometry helpers, under the name its copied shapes
 * (shapes/*) call. Not the library's code.
 */
package highlight;

import android.graphics.PointF;
import android.graphics.RectF;

public final class ResolveUtils {
    private ResolveUtils() {
    }

    /** Whether (x, y) lies within [radius] of [center]. */
    public static boolean isPointInCircle(float x, float y, PointF center, float radius) {
        float dx = x - center.x;
        float dy = y - center.y;
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * [out] is [base] scaled by [scale] around [origin]; with [even] each side moves by the same
     * amount, the one the shorter side's scaling gives.
     */
    public static void scaleRect(PointF origin, RectF base, RectF out, float scale, boolean even) {
        if (even) {
            float margin = (Math.min(base.width(), base.height()) * scale - Math.min(base.width(), base.height())) / 2f;
            out.set(base.left - margin, base.top - margin, base.right + margin, base.bottom + margin);
        } else {
            out.set(origin.x + (base.left - origin.x) * scale, origin.y + (base.top - origin.y) * scale,
                    origin.x + (base.right - origin.x) * scale, origin.y + (base.bottom - origin.y) * scale);
        }
    }
}
