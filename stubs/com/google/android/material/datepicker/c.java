// Stand-in for Material's shrunk months pager adapter (outside code): only the path to the first month's
// calendar (constraints.start.firstOfMonth) that this project reads.
package com.google.android.material.datepicker;

import java.util.Calendar;

public class c {
    public final Constraints e;

    public c(Calendar firstOfMonth) {
        this.e = new Constraints(firstOfMonth);
    }

    public static final class Constraints {
        public final Start a;

        Constraints(Calendar firstOfMonth) {
            this.a = new Start(firstOfMonth);
        }
    }

    public static final class Start {
        public final Calendar a;

        Start(Calendar firstOfMonth) {
            this.a = firstOfMonth;
        }
    }
}
