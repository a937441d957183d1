package topview174.es;

/** The name epsg and myclaseet use for the string module s (as s extends FileStrings): its static members, no more. */
public class TextUtils extends s {
}
