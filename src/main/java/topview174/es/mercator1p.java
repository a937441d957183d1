package topview174.es;

public class mercator1p {
}
