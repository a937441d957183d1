package anywheresoftware.b4a.sample;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import anywheresoftware.b4a.BA;

import java.util.List;

@BA.Version(0.01f)
@BA.ShortName("SensorExtender")
@BA.Author("Jordan Example")
public class SensorExtender {
	
	public static int TYPE_ACCELEROMETER = Sensor.TYPE_ACCELEROMETER;
	
	public static int TYPE_MAGNETIC_FIELD = Sensor.TYPE_MAGNETIC_FIELD;
	
	public static int TYPE_ORIENTATION = Sensor.TYPE_ORIENTATION;
	
	public static int TYPE_GYROSCOPE  = Sensor.TYPE_GYROSCOPE;
	public static int TYPE_LIGHT = Sensor.TYPE_LIGHT;
	public static int TYPE_PRESSURE = Sensor.TYPE_PRESSURE;
	public static int TYPE_TEMPERATURE  = Sensor.TYPE_TEMPERATURE;
	public static int TYPE_PROXIMITY = Sensor.TYPE_PROXIMITY;
	
	public static int TYPE_ROTATION_VECTOR = Sensor.TYPE_ROTATION_VECTOR;
	
	public static final float STANDARD_GRAVITY = SensorManager.GRAVITY_EARTH;
	public static final float FILTERING_FACTOR_Recommended = 0.3f;
	
	public static final int AXIS_X = SensorManager.AXIS_X;   //1
	public static final int AXIS_MINUS_X = SensorManager.AXIS_MINUS_X; //129
	
	public static final int AXIS_Z = SensorManager.AXIS_Z;  //3
	public static final int AXIS_MINUS_Z = SensorManager.AXIS_MINUS_Z; //131
	
	public static final int SENSOR_STATUS_UNRELIABLE = 0;
	public static final int SENSOR_STATUS_ACCURACY_LOW = 1;
	public static final int SENSOR_STATUS_ACCURACY_MEDIUM = 2;
	public static final int SENSOR_STATUS_ACCURACY_HIGH = 3;
	
	public static final int AXIS_Y = SensorManager.AXIS_Y;  //2
	public static final int AXIS_MINUS_Y = SensorManager.AXIS_MINUS_Y; // 130
	
	private int currentType;
	
	/**
	 * Get the rotation matrix. <br>
	 * <br>
	 * Return: <br>
	 * 
	 * Return true if the rotation matrix was successfully computed.
	 * 
	 * @param R the solution matrix to fill in.
	 * @param I the inclination matrix to fill in.
	 * @param geomagnetic - the magnetic vector, in the device coordinate
     *  system.
	 * @param gravity the gravity vector, in the device coordinate system.
	 * @return true if the matrix was successfully computed.
	 */
	 public boolean GetRotationMatrix(float[] R, float[] I, float[] geomagnetic,  float[] gravity){      
		 return SensorManager.getRotationMatrix(R, I,  gravity, geomagnetic);
		 
	}
	/**
	 * Rotates the rotation matrix <code>inR</code> so that it is expressed in
	 * the coordinate system given by the axes <code>X</code> and <code>Y</code>,
	 * storing the result in <code>outR</code>.
	 * 
	 * @return true if the remapping succeeded.
	 */
	 public  boolean RemapCoordinateSystem(float[] inR, int X, int Y, float[] outR){ 
		 return SensorManager.remapCoordinateSystem(inR, X, Y, outR);
	 }
	 
	 /**
	  * List of object:
	  *    North (myHeading)
	  *    Pitch  (Tilt Angle)
	  *    Roll (just roll :)  )
	  * 
	  * @param R the rotation matrix
	  * @return azimuth, pitch and roll
	  */
	 public  float[] GetOrientation(float[] R){
		 // Filled with azimuth, pitch and roll, in radians.
		 float[] values = new float[3];
		 SensorManager.getOrientation(R, values);
		 return values;
	 }
	 
	 /**
		 * Low pass filter
		 * 
		 * @param input
		 * @return the updated output array
		 */
			public  float[] LowPassFilter(float[] input, float[] output,
						float factor) {
					// This is exponential smoothing that updates output in place, and both arrays
					// need at least three elements. With factor 0.3, input 10 and a previous
					// output of 0, the new output is 3. A factor of 1 copies the input, and a
					// factor of 0 keeps the old output.
					output[0] = input[0] * factor + output[0] * (1.0f - factor);
					output[1] = input[1] * factor + output[1] * (1.0f - factor);
					output[2] = input[2] * factor + output[2] * (1.0f - factor);
					return output;
			}
			/***
			 * High Pass Filter (using low pass filter values)
			 * @param currentvalues
			 * @param lowPassValues
			 * @return the difference of both value arrays
			 */			
			
			
			public  float[] HighPassFilter(float[] currentvalues, float[] lowPassValues) {
				float[] output = new float[3];
						// This subtracts the smoothed value to keep only fast changes. For
						// example, a current value of 10 minus a low-pass value of 3 gives 7. A
						// new array is returned each time.
						output[0] = currentvalues[0] - lowPassValues[0];
						output[1] = currentvalues[1] - lowPassValues[1];
						output[2] = currentvalues[2] - lowPassValues[2];
					return output;
			}
			
			public void Initialize(int type){
				// A delay of 3 is SensorManager.SENSOR_DELAY_NORMAL.
				Initialize2(type, 3);
				
			}
			public void Initialize2(int type, int sensorDelay ){
				// This must be called before StartListening, getMaxValue or GetType, because they
				// all read currentType.
				this.currentType = type;
				this.sensorDelay = sensorDelay;
			}
			private SensorEventListener listener;
			private int sensorDelay;
			
			 public boolean StartListening(final BA ba, final String eventName){
	   			final SensorManager sensorManager =(SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
	   			 // Event names are lowercased with BA.cul, and the handlers must be named
	   			 // eventName_SensorChanged and eventName_AccuracyChanged.
	   			 final String sensorChangedEvent =  eventName.toLowerCase(BA.cul) + "_sensorchanged";
				 final String accuracyChangedEvent = eventName.toLowerCase(BA.cul) + "_accuracychanged";
	   			  // The listener is kept in a field so StopListening can unregister it. This
	   			  // returns false when the device has no default sensor of currentType.
	   			  return sensorManager.registerListener(listener = new SensorEventListener() {
	   				  	
	   				  	@Override
	   				  	public void onAccuracyChanged(Sensor sensor, int accuracy) {
							ba.raiseEvent(SensorExtender.this, accuracyChangedEvent, accuracy);
						}
						
						@Override
						public void onSensorChanged(SensorEvent event) {
							// The values array is wrapped in an Object[] so that it reaches the
							// event handler as one argument instead of being spread as varargs.
							ba.raiseEvent(SensorExtender.this, sensorChangedEvent, new Object[]{event.values});
						}
	   			},sensorManager.getDefaultSensor(currentType) , this.sensorDelay);
	   			
	   			
	   		}
	   		
	   		 public void StopListening(BA ba){
	   		 // Nothing happens if StartListening was never called.
	   		 if (listener != null) {
	   			 SensorManager sensorManager = (SensorManager)ba.context.getSystemService(Context.SENSOR_SERVICE);
	  			  sensorManager.unregisterListener(listener);
	   		 }
	   		}
			 
			 public float getMaxValue (){
				 SensorManager sensorManager = (SensorManager)BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
				 // Only the first sensor of the type is used. The method returns -1 when the
				 // device has none.
				 List<Sensor> sensorList = sensorManager.getSensorList(currentType);
				 if (sensorList== null || sensorList.size() == 0)
					 return -1;
				 else
					 return sensorList.get(0).getMaximumRange();
				 
			 }
			 
			 /**
			  * The sensor type is returned as a float, or -1 when no sensor of currentType exists.
			  */
			 public float GetType(){
				
				SensorManager	sensorManager = (SensorManager)BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
					List<Sensor> sensorList = sensorManager.getSensorList(currentType);
					 if (sensorList== null || sensorList.size() == 0)
						 return -1;
					 else
						 return sensorList.get(0).getType ();
					}
			
}
