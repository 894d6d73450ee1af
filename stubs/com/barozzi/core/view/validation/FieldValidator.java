// Stands in for the com.barozzi.core framework: checks the text of form fields.
package com.barozzi.core.view.validation;

import android.widget.EditText;

import com.barozzi.core.data.util.NumberUtils;

import java.text.DateFormat;
import java.text.ParsePosition;

/**
 * Field checks: -1 for a required field left empty, 0 for a value that is not valid, 1 otherwise.
 */
public final class FieldValidator {

    /** Marker for objects that take part in field validation. */
    public interface Callback {
    }

    private FieldValidator() {
    }

    /** Checks a text field; any non-blank text is valid. */
    public static int validateText(EditText field, boolean required) {
        return isEmpty(field) ? emptyResult(required) : 1;
    }

    /** Checks a decimal number field; null bounds are not checked. */
    public static int validateNumber(EditText field, boolean required, Double min, Double max) {
        if (isEmpty(field)) {
            return emptyResult(required);
        }
        String text = value(field);
        if (!NumberUtils.isNumeric(text)) {
            return 0;
        }
        double number = Double.parseDouble(text);
        if ((min != null && number < min) || (max != null && number > max)) {
            return 0;
        }
        return 1;
    }

    /** Checks a date field against the device's date format, parsed strictly. */
    public static int validateDate(EditText field, boolean required) {
        if (isEmpty(field)) {
            return emptyResult(required);
        }
        String text = value(field);
        DateFormat format = android.text.format.DateFormat.getDateFormat(field.getContext());
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        if (format.parse(text, position) == null || position.getIndex() != text.length()) {
            return 0;
        }
        return 1;
    }

    private static String value(EditText field) {
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    private static boolean isEmpty(EditText field) {
        return value(field).isEmpty();
    }

    private static int emptyResult(boolean required) {
        return required ? -1 : 1;
    }
}
