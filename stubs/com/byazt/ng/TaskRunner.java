// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): runs a task.
package com.byazt.ng;

public class TaskRunner {
    public static void run(Task task) {
        task.run();
    }
}
