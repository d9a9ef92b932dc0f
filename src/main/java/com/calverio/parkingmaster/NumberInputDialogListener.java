/*
 * Reads a three-digit number typed into a dialog. A value from 100 to 999 resets connectTimer and
 * selectedSlot on the game and then starts a match with that number; anything else shows a long
 * toast instead.
 */
package com.calverio.parkingmaster;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class NumberInputDialogListener implements DialogInterface.OnClickListener {
    final GameActivity activity;
    final EditText input;

    NumberInputDialogListener(GameActivity gameActivity, EditText editText) {
        this.activity = gameActivity;
        this.input = editText;
    }

    public void onClick(DialogInterface dialog, int which) {
        String text = this.input.getText().toString();
        int number;
        // The length check runs before parseInt. The dialog's field is a number field, so only
        // digits reach parseInt.
        if(text.length() == 3) {
            number = Integer.parseInt(text);
            // A leading zero passes the length check but fails here: "042" parses to 42, which is
            // not above 99, so control falls through to the toast.
            if(number > 99 && number < 1000) {
                this.activity.game.connectTimer = 0.0F;
                this.activity.game.selectedSlot = -1;
                this.activity.startMatch(number);
                return;
            }
        }

        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(2130968634), Toast.LENGTH_LONG).show();
    }
}
