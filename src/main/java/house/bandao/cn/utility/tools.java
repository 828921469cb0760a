/*
 * Formats a float as text, dropping ".0" when whole: 3.0f gives "3", and 3.5f gives "3.5".
 */
package house.bandao.cn.utility;

public class tools {
    public static String floatTrans(float value) {
        float rounded = Math.round(value);
        return rounded - value == 0.0f ? String.valueOf((long) value) : String.valueOf(value);
    }
}
