package com.velmetra.libs.adrequest;

/**
 * Holder of five build-description strings, each public and null until set; the setters store
 * values without any checks.
 */
public final class BuildInfo {
    public String model;           // 系统型号
    public String manufacturer;    // 制造商
    public String release;         // 系统版本
    public String board;           // 主板型号
    public String hardware;        // 硬件名称

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public final void setRelease(String release) {
        this.release = release;
    }

    public final void setBoard(String board) {
        this.board = board;
    }

    public final void setHardware(String hardware) {
        this.hardware = hardware;
    }
}
