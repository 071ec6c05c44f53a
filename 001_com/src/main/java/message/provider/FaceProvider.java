package message.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.renvenix.x431.diag.R;

/**
 * The chat faces: a face is written in the text as "[@NNN]" (three digits) and shown as its
 * image, sized to the text.
 */
public class FaceProvider {
    /** The face images by number; key "[@000]" is the first. */
    public static final int[] FACES = {R.drawable.im_face_0, R.drawable.im_face_1, R.drawable.im_face_2,
            R.drawable.im_face_3, R.drawable.im_face_4, R.drawable.im_face_5, R.drawable.im_face_6, R.drawable.im_face_7};

    public static String keyOf(int index) {
        return String.format(java.util.Locale.US, "[@%03d]", index);
    }

    /** The key with its face image over it, or null when key names no face. */
    public static SpannableStringBuilder toSpannableString(Context context, String key, float textSize) {
        if (key == null || !key.matches("\\[@[0-9]{3}]")) {
            return null;
        }
        int index = Integer.parseInt(key.substring(2, 5));
        if (index >= FACES.length) {
            return null;
        }
        Drawable face = context.getResources().getDrawable(FACES[index], context.getTheme());
        face.setBounds(0, 0, (int) textSize, (int) textSize);
        SpannableStringBuilder text = new SpannableStringBuilder(key);
        text.setSpan(new ImageSpan(face), 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
