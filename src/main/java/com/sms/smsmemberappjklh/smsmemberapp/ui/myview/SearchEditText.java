/*
 * Sets the field in its constructor to a single line with a search action key on the soft
 * keyboard.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/** A one-line EditText whose keyboard action key is "search" (IME_ACTION_SEARCH). */
public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        // Code and XML inflation both pass through the two-argument constructor, so they get the
        // same setup.
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
