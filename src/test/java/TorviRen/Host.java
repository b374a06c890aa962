package TorviRen;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's headless host and presses its keys, for the tests. */
public final class Host {

    /**
     * One MIDlet is shared by every test in the JVM, so a test must leave the screen and the
     * settings as it found them.
     */
    private static Main main;

    /** Starts the MIDlet once per test JVM and returns it with its first screen shown. */
    public static synchronized Main start() throws Exception {
        if (main == null) {
            // Loading the MIDlet with the system class loader lets the cast to Main below succeed
            // in the tests' own class loader.
            Headless.main(new String[] {"--usesystemclassloader", "TorviRen.Main"});
            main = (Main) MIDletBridge.getMIDletAccess().midlet;
            settle();
        }
        return main;
    }

    /** Starts the MIDlet again in the same host, as after an exit. */
    public static synchronized Main restart() throws Exception {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        main = (Main) MIDletBridge.getMIDletAccess().midlet;
        settle();
        return main;
    }

    /** Presses and releases each key in turn, as a user would, waiting for the host after each. */
    public static void press(int... keys) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (int key : keys) {
            display.keyPressed(key);
            display.keyReleased(key);
            // Waiting after each key lets the next key reach the screen the previous one opened.
            settle();
        }
    }

    /** Holds a key down long enough for it to repeat once. */
    public static void hold(int key) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(key);
        // Exactly one repeat event is sent between press and release.
        display.keyRepeated(key);
        display.keyReleased(key);
        settle();
    }

    /** The screen the host shows now. */
    public static Object current() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    /** A private field of one of the program's items, such as a ScrollText's text. */
    public static Object field(Object item, String name) throws Exception {
        // getDeclaredField only sees the fields a class declares itself, so the search walks up
        // through the superclasses.
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                // Needed to read private fields.
                f.setAccessible(true);
                return f.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Waits until the host has handled every event queued so far, paints included, and then the
     * events those queued, such as the change of screen a key asked for. An ended MIDlet's
     * display runs nothing more, so the wait also ends when the MIDlet has ended.
     */
    public static void settle() throws InterruptedException {
        // Taken before waiting, so an exit during the wait is noticed.
        Object midlet = MIDletBridge.getCurrentMIDlet();
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            // callSerially runs the countdown only after the events queued before it, so its
            // arrival means those are done.
            Main.display.callSerially(done::countDown);
            for (int waited = 0; !done.await(50, TimeUnit.MILLISECONDS); waited += 50) {
                if (MIDletBridge.getCurrentMIDlet() != midlet) {
                    return;
                }
                // The host is polled every 50 milliseconds and given about 20 seconds in all.
                if (waited > 20000) {
                    throw new IllegalStateException("the host did not answer");
                }
            }
        }
    }
}
