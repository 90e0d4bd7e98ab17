// Stand-in for the MaskedEditText library (not served): an EditText that lays what is typed into its app:mask ('#'
// takes one typed character, the mask's other characters are shown as they are) and gives back what was typed.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vallenix.aceparking.R;

public class MaskedEditText extends EditText {
    private final String mask;
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText);
        mask = a.getString(R.styleable.MaskedEditText_mask);
        a.recycle();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mask == null || formatting) {
                    return;
                }
                String raw = getRawText();
                StringBuilder masked = new StringBuilder();
                for (int i = 0, r = 0; i < mask.length() && r < raw.length(); i++) {
                    masked.append(mask.charAt(i) == '#' ? raw.charAt(r++) : mask.charAt(i));
                }
                if (!masked.toString().contentEquals(s)) {
                    // the mask's own characters are not typed: lay them in past the key listener's filter (inputType number drops them)
                    InputFilter[] filters = s.getFilters();
                    formatting = true;
                    s.setFilters(new InputFilter[0]);
                    s.replace(0, s.length(), masked);
                    s.setFilters(filters);
                    formatting = false;
                }
            }
        });
    }

    /** The typed characters: the text without the mask's own characters. */
    public String getRawText() {
        StringBuilder raw = new StringBuilder();
        for (char c : getText().toString().toCharArray()) {
            // Typed characters also found in the mask are dropped here, unlike the library.
            if (mask == null || c == '#' || mask.indexOf(c) < 0) {
                raw.append(c);
            }
        }
        return raw.toString();
    }
}
