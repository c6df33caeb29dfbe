package com.jalvetro.dexguard.runtime.report;

/**
 * What a hook check found: the value it answers (the ok value it was given when nothing was
 * found) and, when the native check names the hook, the six fields of its description.
 */
public class HookDetectorReport
{
    private final int okValue;
    private final int returnValue;
    private final String[] details;

    public HookDetectorReport(int okValue, int returnValue)
    {
        this(okValue, returnValue, new String[0]);
    }

    public HookDetectorReport(int okValue, int returnValue, String detail1, String detail2, String detail3,
                              String detail4, String detail5, String detail6)
    {
        this(okValue, returnValue, new String[]{detail1, detail2, detail3, detail4, detail5, detail6});
    }

    private HookDetectorReport(int okValue, int returnValue, String[] details)
    {
        this.okValue = okValue;
        this.returnValue = returnValue;
        this.details = details;
    }

    public int getReturnValue()
    {
        return returnValue;
    }
}
