package com.sybelio.jzt.livestream.talkfun.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expressions in text: a "[name]" for which the app has an image of the given resource type
 * (e.g. "mipmap") is shown as that image; other text stays as it is.
 */
public final class EmojiParser {
    private static final Pattern CODE = Pattern.compile("\\[([a-z0-9_]+)\\]");

    public static CharSequence parse(Context context, String text, String defType) {
        SpannableString out = new SpannableString(text);
        Matcher m = CODE.matcher(text);
        while (m.find()) {
            int id = context.getResources().getIdentifier(m.group(1), defType, context.getPackageName());
            if (id != 0) {
                out.setSpan(new ImageSpan(context, id), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }

    /** How many characters before the cursor make one expression (deleted as a whole). */
    public static int getEmojiLength(Context context, String text, int end) {
        if (end <= 0) return 0;
        Matcher m = CODE.matcher(text.substring(0, end));
        int last = -1;
        while (m.find()) {
            if (m.end() == end) last = m.start();
        }
        if (last >= 0) return end - last;
        return end >= 2 && Character.isSurrogatePair(text.charAt(end - 2), text.charAt(end - 1)) ? 2 : 1;
    }

    private EmojiParser() {
    }
}
