/*
 * Keeps the card number field grouped as four digits and a space as the user types or deletes.
 * beforeTextChanged spots the deletion of a single space. onTextChanged then rebuilds the whole
 * text from its digits and writes it back with a corrected cursor, and the isFormatting flag keeps
 * that write from being formatted a second time.
 */
package com.unionpay.uppay.view;

import android.text.Editable;
import android.text.TextWatcher;

final class CardNumberWatcher implements TextWatcher {
    private int cursorPosition;
    /**
     * Cleared while this watcher calls setText, so the onTextChanged fired by its own write is
     * skipped.
     */
    private boolean isFormatting;
    private boolean pendingSpaceDelete;
    final CardFormView form;

    CardNumberWatcher(CardFormView cardFormView) {
        this.form = cardFormView;
        this.isFormatting = true;
        this.pendingSpaceDelete = false;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // One character removed, none inserted, and it was a space: a backspace over a separator.
        if (count == 1 && after == 0 && s.charAt(start) == ' ') {
            this.pendingSpaceDelete = true;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.isFormatting) {
            CharSequence previousString;
            if (this.pendingSpaceDelete) {
                // Deleting a separator also removes the digit in front of it
                previousString = s.subSequence(0, start - 1);
                if (start < s.length()) {
                    previousString = previousString.toString() + s.subSequence(start, s.length());
                }
                start--;
                this.pendingSpaceDelete = false;
            } else {
                previousString = s;
            }
            this.isFormatting = false;
            int selectionIndex = start + count;
            int numDigits = 0;
            int len = previousString.length();
            StringBuffer formattedString = new StringBuffer();
            // Regroup the digits in blocks of four separated by spaces
            for (int i = 0; i < len; i++) {
                char currentChar = previousString.charAt(i);
                if (currentChar != ' ') {
                    numDigits++;
                }
                // A space goes before the 5th, 9th, 13th… digit, where the digit count mod 4 is 1,
                // so typing 5 after "1234" yields "1234 5".
                if (!(currentChar == ' ' || i == 0 || (numDigits & 3) != 1)) {
                    formattedString.append(' ');
                }
                // The cursor maps to the rebuilt position of the character at the old selection
                // index, after any space inserted in front of it.
                if (i == selectionIndex) {
                    this.cursorPosition = formattedString.length();
                }
                if (currentChar != ' ') {
                    formattedString.append(currentChar);
                }
            }
            // A selection past the last character keeps the cursor at the end of the rebuilt text.
            if (selectionIndex == len) {
                this.cursorPosition = formattedString.length();
            }
            String formattedNumber = formattedString.toString();
            this.form.cardNumberField.getEditText().setText(formattedNumber);
            this.form.cardNumberField.getEditText().setSelection(this.cursorPosition);
            this.isFormatting = true;
        }
    }
}
