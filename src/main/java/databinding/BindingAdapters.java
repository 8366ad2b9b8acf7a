/*
 * Data-binding helpers for a TextView: they read its text as a String, write new text only when it
 * differs from what is shown, and install one TextWatcher that passes edits to up to four optional
 * callbacks. setTextIfChanged relies on differs for plain text. setTextWatcher uses
 * ViewTags.swapTag to remember the watcher it installed, so that the next call can remove it.
 */
package databinding;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

public class BindingAdapters {

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable editable);
    }

    public interface BeforeTextChangedListener {
        void beforeTextChanged(CharSequence sequence, int start, int count, int after);
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence sequence, int start, int before, int count);
    }


    public static String getText(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * Compares character by character, so two different CharSequence types holding the same
     * characters count as equal, and null equals only null. For example, "ab" against "ac" returns
     * true at index 1, and "ab" against "abc" returns true on the length check.
     */
    public static boolean differs(CharSequence charSequence, CharSequence charSequence2) {
        if (charSequence == null != (charSequence2 == null)) {
            return true;
        }
        if (charSequence == null) {
            return false;
        }
        int len = charSequence.length();
        if (len != charSequence2.length()) {
            return true;
        }
        for (int i = 0; i < len; i++) {
            if (charSequence.charAt(i) == charSequence2.charAt(i)) {
            } else {
                return true;
            }
        }
        return false;
    }

    public static void setTextIfChanged(TextView textView, CharSequence newText) {
        CharSequence oldText = textView.getText();
        // Skips the update when both are the same object, or when null meets empty text, because
        // setText would fire the text watchers again for no change.
        if (newText == oldText || (newText == null && oldText.length() == 0)) {
            return;
        }
        // Spanned text is compared with equals instead of differs, which looks only at characters.
        if (!(newText instanceof Spanned)) {
            if (!differs(newText, oldText)) {
                return;
            }
        } else if (newText.equals(oldText)) {
            return;
        }
        textView.setText(newText);
    }

    public static void setTextWatcher(final TextView textView, final BeforeTextChangedListener beforeTextChanged, final OnTextChangedListener onTextChanged, final AfterTextChangedListener afterTextChanged, final InverseBindingListener textAttrChanged) {
        final TextWatcher newValue;
        // With no callbacks, null is stored so that any earlier watcher is removed and none is
        // added.
        if (beforeTextChanged == null && afterTextChanged == null && onTextChanged == null && textAttrChanged == null) {
            newValue = null;
        } else {
            newValue = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (afterTextChanged != null) {
                        afterTextChanged.afterTextChanged(s);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                    if (beforeTextChanged != null) {
                        beforeTextChanged.beforeTextChanged(sequence, start, count, after);
                    }
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    if (onTextChanged != null) {
                        onTextChanged.onTextChanged(sequence, start, before, count);
                    }
                    // The inverse-binding listener fires on each onTextChanged, after the text
                    // callback, so two-way binding can read the new value.
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }
            };
        }
        // Storing the new watcher under the view tag returns the one from a previous call. That
        // watcher must be removed, or both would keep firing.
        TextWatcher oldValue = ViewTags.swapTag(textView, newValue, com.torvenor.androidtv.R.id.textWatcher);
        if (oldValue != null) {
            textView.removeTextChangedListener(oldValue);
        }
        if (newValue != null) {
            textView.addTextChangedListener(newValue);
        }
    }
}
