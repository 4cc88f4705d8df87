// Stand-in for toolsfinal (cn.finalteam.toolsfinal): two texts in one span string, the first at
// the first size, the second at the second size in the given colour.
package cn.finalteam.toolsfinal;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtil {
    public static SpannableString getDiffColorAndFontString(String first, String second, int secondColor,
                                                            int firstSizePx, int secondSizePx) {
        SpannableString text = new SpannableString(first + second);
        int split = first.length();
        text.setSpan(new AbsoluteSizeSpan(firstSizePx), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(secondSizePx), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(secondColor), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
