/*
 * Emulates server readings as uniform random doubles in [0,1): getHJ returns one value and getUJ
 * returns a fresh pair on each call.
 */
package badef.emulator.impl;

import badef.emulator.ServerEmulator;

import java.util.Random;

public class APIServerEmulator extends ServerEmulator
{
    private Random random = new Random();

    public APIServerEmulator()
    {
        super("APIServerEmulator");
    }

    public double getHJ()
    {
        return random.nextDouble();
    }

    public double[] getUJ()
    {
        return new double[]{random.nextDouble(), random.nextDouble()};
    }
}
