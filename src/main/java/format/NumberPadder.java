/*
 * Joins a prefix with a number's decimal text: "R" and 7 give "R7".
 */
package format;

public final class NumberPadder {
    public static String withPrefix(int number, String prefix) {
        return prefix + number;
    }
}
