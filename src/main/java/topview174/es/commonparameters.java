package topview174.es;

/**
 * Cone constants that lambertconformalconic and lambertconformalconic2p compute for an origin
 * latitude and hand back to their _initialize (one record, B4A type style).
 */
public class commonparameters {
public double n = 0;
public double t0 = 0;
public double rho0 = 0;
public double rhoOLat = 0;
public double originLatitude = 0;
public double originLat = 0;
public double falseNorthing = 0;
public double scaleFactor = 0;
}
