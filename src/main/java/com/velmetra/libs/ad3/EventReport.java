/*
 * Holds one event to report, filled either as a key with a value and a counter or as a timed ad
 * event with ad id, slot id and body; all fields are public and can be changed after construction.
 */
package com.velmetra.libs.ad3;

public final class EventReport {

    public String eventType;
    public String value;
    public int count;
    public String adId;
    public String slotId;
    public long elapsed;
    public String body;

    /**
     * Key/value form. The counter starts at 0 and the timing fields stay unset.
     */
    public EventReport(String eventType, String value) {
        this.eventType = eventType;
        this.value = value;
        this.count = 0;
    }

    /**
     * Form for timed ad event reports. Elapsed is in milliseconds.
     */
    public EventReport(String eventType, String adId, String slotId, String body, long elapsed) {
        this.eventType = eventType;
        this.adId = adId;
        this.slotId = slotId;
        this.elapsed = elapsed;
        this.body = body;
    }

    /**
     * Every field keeps its Java default here: null strings, a zero count and a zero elapsed time.
     */
    public EventReport() {
    }
}
