/*
 * Holder of seven strings (key, value, label, type, format, source, extra), each stored as given
 * and null until its setter runs.
 */
package com.velmetra.libs.adrequest;

public final class AppInfo {
    public String key;
    public String value;
    public String label;
    public String type;
    public String format;
    public String source;
    public String extra;

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
