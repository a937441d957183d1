/*
 * Checks that SensorExtender delivers accelerometer and magnetometer readings to subs of the test
 * class, and that its rotation-matrix and orientation helpers turn them into a heading. The static
 * subs receive each event through the BA built on this class and store the values for the
 * assertions.
 */
package anywheresoftware.b4a.sample;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import anywheresoftware.b4a.BA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import topview174.es.main;

@RunWith(RobolectricTestRunner.class)
public class SensorExtenderTest {
	/**
	 * Static, because the event subs are static and must hand the readings to the test method.
	 */
	static float[] acc, mag;
	public static String _acc_sensorchanged(float[] v) { acc = v; return ""; }
	public static String _mag_sensorchanged(float[] v) { mag = v; return ""; }

	@Test
	public void eventsGiveHeading() {
		// Setting up the activity creates main.processBA, whose context and sensor service the
		// test uses.
		Robolectric.buildActivity(main.class).setup();
		// Naming this class as the event target lets the raised events reach the static subs
		// below.
		BA ba = new BA(main.processBA.context, null, main.processBA, "topview174.es", SensorExtenderTest.class.getName());
		ba.loadHtSubs(SensorExtenderTest.class);
		ShadowSensorManager sm = shadowOf((SensorManager) main.processBA.context.getSystemService(Context.SENSOR_SERVICE));
		// The shadow sensor manager starts empty, so both sensors are registered before listening
		// starts.
		Sensor a = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), m = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		sm.addSensor(a);
		sm.addSensor(m);
		SensorExtender ea = new SensorExtender(), em = new SensorExtender();
		ea.Initialize(SensorExtender.TYPE_ACCELEROMETER);
		em.Initialize2(SensorExtender.TYPE_MAGNETIC_FIELD, 3);
		// The prefixes "Acc" and "Mag" resolve to _acc_sensorchanged and _mag_sensorchanged.
		assertTrue(ea.StartListening(ba, "Acc") && em.StartListening(ba, "Mag"));
		// lying flat, top edge (y) pointing east: north is -x, the field dips down (-z)
		sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(a, new float[] {0, 0, 9.81f}).build(), a);
		sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(m, new float[] {-20, 0, -40}).build(), m);
		float[] r = new float[9], i = new float[9];
		assertTrue(ea.GetRotationMatrix(r, i, mag, acc));
		float[] o = ea.GetOrientation(r);
		// An azimuth of π/2 means the top edge points east, and zero pitch and roll match a device
		// lying flat, each within 1e-3 rad.
		assertEquals(Math.PI / 2, o[0], 1e-3);
		assertEquals(0, o[1], 1e-3);
		assertEquals(0, o[2], 1e-3);
	}
}
