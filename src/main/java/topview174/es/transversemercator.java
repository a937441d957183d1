package topview174.es;

public class transversemercator {
}
