/*
 * verify concatenates this class's six fragments with the five public fragments of
 * PreferenceStore, in order, and compares the result to entry. On any mismatch it executes throw
 * null, which raises a NullPointerException. A null entry also throws, from the equals call.
 */
package app.weight;

public class PackageChecker
{
    static String pieceA, pieceB, pieceC, pieceD, pieceE, pieceF;
    static
    {
        pieceA = "c";
        pieceB = "om";
        pieceC = ".d";
        pieceD = "ail";
        pieceE = "ygui";
        pieceF = "des";
    }

    // Throws when the given package name is not the expected one
    public static void verify(String entry)
    {
        // The fragment order is fixed; PreferenceStore's pieces must keep their values for the
        // comparison to match.
        String sentry = pieceA + pieceB + pieceC + pieceD + pieceE + pieceF + PreferenceStore.pieceA + PreferenceStore.pieceB
                + PreferenceStore.pieceC + PreferenceStore.pieceD + PreferenceStore.pieceE;
        if(! entry.equals(sentry))
        {
            throw null;
        }
    }
}
