package badef.emulator.impl;

import badef.emulator.ServerEmulator;

import java.util.Random;

/**
 * Builds one random reading as two S-expressions joined with no separator, for example "(HJ
 * 0.42)(UJ 0.13 0.87)", each number uniform in [0,1).
 */
public class SexpServerEmulator  extends ServerEmulator
{
    private Random random = new Random();

    public SexpServerEmulator()
    {
        super("SexpServerEmulator");
    }

    public String getSExpressionMessage()
    {
        String HJ = "(HJ "+ random.nextDouble() + ")";
        String UJ = "(UJ "+ random.nextDouble() + " "+ random.nextDouble() + ")";
        return HJ + UJ;

    }
}
