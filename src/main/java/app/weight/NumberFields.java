package app.weight;

import android.widget.TextView;

import com.galsato.weightgainhalva.R;

/**
 * Checks the calculators' fields before they are parsed. Text such as a lone "." or "-" is not
 * empty, but Float.parseFloat refuses it.
 */
public class NumberFields
{
    // Like the empty checks, the first field that is not a number gets the error and focus.
    public static boolean allNumbers(TextView... fields)
    {
        for (TextView field : fields)
        {
            try
            {
                Float.parseFloat(field.getText().toString());
            } catch (NumberFormatException e)
            {
                field.setError(field.getResources().getString(R.string.enter_number));
                field.requestFocus();
                return false;
            }
        }
        return true;
    }
}
