package badef.emulator;

/**
 * Superclass of the emulators that produce server data without a server.
 */
public abstract class ServerEmulator
{
    /** Name of the emulator, fixed by each subclass. */
    protected String name;

    public ServerEmulator(String name)
    {
        this.name = name;
    }
}
