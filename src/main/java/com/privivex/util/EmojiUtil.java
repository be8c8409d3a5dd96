/*
 * Turns text containing emotion tags, which start at "[/" and end at the next ']', into a
 * SpannableString in which each tag listed in Emotions.emotionTexts is drawn as the image at the
 * same index of Emotions.emotionResIds. A first pass inserts a space before each recognized tag. A
 * second pass over the padded text covers each tag with an ImageSpan. Null input returns null.
 */
package com.privivex.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class EmojiUtil
{
    public static SpannableString buildEmojiText(Context paramContext, String paramString)
    {
        SpannableString localSpannableString = null;
        if (paramString != null)
        {
            StringBuffer localStringBuffer = new StringBuffer(paramString);
            // The first search runs on the original string, which still equals the buffer at this
            // point.
            int i = paramString.indexOf("[/");
            while (i != -1)
            {
                String str = localStringBuffer.toString();
                int i1 = str.indexOf(']', i);
                if (i1 == -1)
                    break;
                String tag = str.substring(i, i1 + 1);
                for (int i2 = 0; i2 < com.privivex.hhcar.Emotions.emotionTexts.length; i2++)
                    if (tag.equals(com.privivex.hhcar.Emotions.emotionTexts[i2]))
                    {
                        // The inserted space shifts the tag one place right, so its ']' moves to
                        // i1 + 1, and the next search from i1 starts inside this tag, not before
                        // it.
                        localStringBuffer.insert(i, ' ');
                        break;
                    }
                i = localStringBuffer.indexOf("[/", i1);
            }
            paramString = localStringBuffer.toString();
            localSpannableString = new SpannableString(paramString);
            Resources localResources = paramContext.getResources();
            int j = paramString.indexOf("[/");
            while (j != -1)
            {
                int k = paramString.indexOf(']', j);
                if (k == -1)
                    break;
                String tag = paramString.substring(j, k + 1);
                for (int l = 0; l < com.privivex.hhcar.Emotions.emotionTexts.length; l++)
                    if (tag.equals(com.privivex.hhcar.Emotions.emotionTexts[l]))
                    {
                        // Each match decodes its resource bitmap again; nothing is cached between
                        // tags or between calls.
                        ImageSpan localImageSpan = new ImageSpan(paramContext, BitmapFactory.decodeResource(localResources, com.privivex.hhcar.Emotions.emotionResIds[l]));
                        // The span runs from the '[' through the ']', since the end index is exclusive.
                        localSpannableString.setSpan(localImageSpan, j, k + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        break;
                    }
                // The search resumes one past the current '[' rather than past the ']', so a "[/"
                // that appears before this ']' is examined too.
                j = paramString.indexOf("[/", j + 1);
            }
        }
        return localSpannableString;
    }
}
