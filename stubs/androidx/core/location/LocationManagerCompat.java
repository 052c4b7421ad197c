// Stand-in for AndroidX core's LocationManagerCompat (outside code): its shrunk lambda handing a location on.
package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

public class LocationManagerCompat {
    public static void a(Consumer consumer, Location location) {
        consumer.accept(location);
    }
}
