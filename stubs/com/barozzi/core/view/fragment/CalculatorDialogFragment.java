// Stands in for the com.barozzi.core framework: a small calculator that fills a form field.
package com.barozzi.core.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Computes an arithmetic expression and writes the result into the view whose id is given by
 * the "output_text_view_id" argument.
 */
public class CalculatorDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title_resource_id";
    private static final String ARG_OUTPUT = "output_text_view_id";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        int titleResId = args.getInt(ARG_TITLE, 0);
        final int outputId = args.getInt(ARG_OUTPUT, View.NO_ID);

        final EditText expressionInput = new EditText(getActivity());
        expressionInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        expressionInput.setHint("12 * 3000");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(expressionInput)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showResult(expressionInput.getText().toString(), outputId);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (titleResId != 0) {
            builder.setTitle(titleResId);
        }
        return builder.create();
    }

    private void showResult(String expression, int outputId) {
        String result;
        try {
            result = format(evaluate(expression));
        } catch (IllegalArgumentException | ArithmeticException e) {
            Toast.makeText(getActivity(), "Expression invalide", Toast.LENGTH_SHORT).show();
            return;
        }
        View output = getActivity() == null ? null : getActivity().findViewById(outputId);
        if (output instanceof TextView) {
            ((TextView) output).setText(result);
        }
    }

    /** Writes the number without float noise or a trailing ".0", e.g. "36000" or "1234.5". */
    private static String format(double value) {
        return BigDecimal.valueOf(value).setScale(10, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * Computes the arithmetic expression with exp4j, without implicit multiplication.
     *
     * @throws IllegalArgumentException if the expression is not valid or has no finite value
     */
    private static double evaluate(String expression) {
        double value = new ExpressionBuilder(expression).implicitMultiplication(false).build()
                .evaluate();
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException("No finite value");
        }
        return value;
    }
}
