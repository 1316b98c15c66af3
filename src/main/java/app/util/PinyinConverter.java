/*
 * Singleton that converts text character by character with pinyin4j, using one output format that
 * is set once in the private constructor. For each character the first spelling pinyin4j returns
 * is used, so a character with several readings always gets the first one.
 */
package app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese characters in pinyin (lower case, no tones); other characters stay as they are.
 */
public class PinyinConverter {

    private static PinyinConverter instance;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    private PinyinConverter() {
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public String toPinyin(String text) {
        StringBuilder result = new StringBuilder();
        // Null text throws NullPointerException; empty text gives an empty string.
        for (char c : text.toCharArray()) {
            String[] spellings = null;
            try {
                // If the format combination is rejected, spellings stays null and the character is
                // copied unchanged.
                spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                LogUtils.logException(e);
            }
            // Characters with no pinyin are kept as they are; for example, "A中" becomes "Azhong".
            result.append(spellings != null && spellings.length > 0 ? spellings[0] : String.valueOf(c));
        }
        return result.toString();
    }
}
