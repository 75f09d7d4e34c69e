package ov;

public class b0_2 {

    /** Runs the task on the calling thread, to completion. */
    public static void E(Runnable task) {
        task.run();
    }
}
