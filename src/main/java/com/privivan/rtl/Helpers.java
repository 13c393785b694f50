/*
 * Scales dp to pixels by the display density, truncating fractions; 20 dp at 1.5 gives 30.
 */
package com.privivan.rtl;

public class Helpers
{
    public static int ConvertDpToPx(int iNumber)
    {
        float fDensity = MainActivity.oInstance.getResources().getDisplayMetrics().density;

        return (int)((float)iNumber * fDensity);
    }
}
