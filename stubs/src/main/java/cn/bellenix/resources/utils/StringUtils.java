/*
 * Stand-in for the maker's config library, which cannot be had: its string helper.
 */
package cn.bellenix.resources.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * @return true when the text is null or ""
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
