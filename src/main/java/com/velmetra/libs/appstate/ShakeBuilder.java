/*
 * Builds a centered white-on-translucent-black hint TextView sized from string settings and the
 * parent's width, and when shaking is requested listens to the accelerometer so that the first
 * strong shake unregisters the listener and clicks the given container once.
 */
package com.velmetra.libs.appstate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmetra.libs.ad3.MediaType;

/**
 * Builds the "shake or tap" hint of an ad; when shaking is enabled a shake of the phone clicks the
 * ad's click container once.
 */
public final class ShakeBuilder implements SensorEventListener {
    public final Context context;
    /**
     * These strings are parsed with Integer.parseInt in build, so a non-numeric value throws
     * NumberFormatException; widthPercent may carry a trailing percent sign.
     */
    public String widthPercent = "50%";
    public String heightValue = "100";
    public String radiusValue = "100";
    public ViewGroup clickTarget;
    public boolean fired;

    public ShakeBuilder(Context context) {
        this.context = context;
    }

    public final android.view.View build(ViewGroup click, ViewGroup parent, float scale, String label, MediaType mediaType, boolean shakeEnabled) {
        TextView hint = new TextView(context);
        hint.setText(label);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scale);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(dp(Integer.parseInt(radiusValue)));
        hint.setBackground(background);
        // Percent of the measured parent width, e.g. 1080 px at 50% gives 540 px; an unmeasured
        // parent with width 0 falls back to WRAP_CONTENT.
        int width = parent.getWidth() > 0 ? parent.getWidth() * Integer.parseInt(widthPercent.replace("%", "")) / 100 : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Height is heightValue times scale over ten, in dp: 100 with scale 12 gives 120 dp.
        hint.setLayoutParams(new ViewGroup.LayoutParams(width, (int) dp(Integer.parseInt(heightValue) * scale / 10f)));
        // Both clickTarget and the sensor registration happen only here, so onSensorChanged can
        // rely on clickTarget being set.
        if (shakeEnabled && click != null) {
            clickTarget = click;
            SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
        return hint;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Fires when total acceleration exceeds 2.5 g, about 24.5 m/s², while a phone at rest
        // reads about 1 g; the fired flag and unregistering keep it to one click even if queued
        // events arrive.
        if (!fired && Math.sqrt(x * x + y * y + z * z) > 2.5 * SensorManager.GRAVITY_EARTH) {
            fired = true;
            ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
            // Posting runs the click through the view's message queue rather than inside the
            // sensor callback.
            clickTarget.post(clickTarget::performClick);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
